/*
 * Feeds the image grid one ImageView per Thumbnail added through addItem, each bitmap fitted
 * inside a cell sized by DensityUtil.dip2px from 60 by 50.
 */
package com.belsavex.healthbutler.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsavex.healthbutler.common.DensityUtil;

import java.util.ArrayList;

class LoadImagesAdapter extends BaseAdapter{ 
	final LoadImagesActivity activity;
	private Context context = null; 	
	
	/**
	 * Holds Thumbnail objects in the order they were added; getView casts each entry back to
	 * Thumbnail.
	 */
	private ArrayList items = new ArrayList(); 
	
	public LoadImagesAdapter(LoadImagesActivity loadImagesActivity, Context context) { 
		  activity = loadImagesActivity;
		  this.context = context; 	  
	 } 	 
	
	public void addItem(Thumbnail item){ 
	  items.add(item); 
	 } 	
	
	@Override
	public int getCount() { 
	   return items.size(); 
	 } 	
	
	@Override
	public Object getItem(int position) { 
	   return items.get(position); 
	 } 	
	
	@Override
	public long getItemId(int position) { 
	   // The id is just the position, because items are only appended and never removed here.
	   return position; 
	 } 	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		ImageView imageView;			
		 // A new view is built only when the grid offers none to recycle; otherwise the recycled
		 // one is reused.
		 if (convertView == null) {  
			 // if it's not recycled, initialize some attributes
			 imageView = new ImageView(activity); 
			 imageView.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(activity, 60.0F), DensityUtil.dip2px(activity, 50.0F), 1));
	     } 
		 else{
			 imageView = (ImageView) convertView; 
		 } 		
		 		
		 imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);		
		
		 // The bitmap is set on every call, because a recycled view may still show another
		 // position's thumbnail.
		 imageView.setImageBitmap(((Thumbnail)items.get(position)).getBitmap()); 		
		
		 return imageView; 
	 } 	
}
