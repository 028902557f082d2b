/*
 * Adapter for PhotoActivity's grid that builds one SelectableItemView per album item. Each view
 * gets a bitmap cached by position and a checked state that mirrors the item's selected flag. It
 * tags the select and image views with "select_<position>" and "image_<position>" so the
 * activity's click handler can find the item. PhotoAlbum.getItems sorts on every call, so
 * positions follow the latest-first date order.
 */
package com.bramerel.choosephotos.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ichoice_life.api.Api;

import java.util.HashMap;
import java.util.Map;

public class PhotoAdapter  extends BaseAdapter {
	private Context context;
	private Map thumbnailCache = new HashMap() ;
     private PhotoAlbum album;
	 /**
	  * The item count at construction time; getCount reads the current list size instead.
	  */
	 int count ;
	
	public PhotoAdapter(Context context,  PhotoAlbum album) {
		this.context = context;
		this.album = album ;
		this.count = album.getItems().size();
	}

	@Override
	public int getCount() {
		return this.album.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return  album.getItems().get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		 SelectableItemView itemView = null;
		 
		 if (convertView == null){
			 
			 itemView = new SelectableItemView(context);
			 itemView.setLayoutParams( new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
			 
		 }else
			 itemView = (SelectableItemView) convertView;
		 
		 // The tags are rewritten on every bind because a reused view may have shown another
		 // position.
		 itemView.getmSelect().setTag("select_"+position) ;
		 itemView.getmImageView().setTag("image_"+position) ;
	     
	        if( thumbnailCache.get(String.valueOf(position))==null){
	        	Bitmap bitmap = null;
	        	// Albums whose name contains "SLCK" hold plain files with index ids, so they are
	        	// decoded from the path; the others use the MediaStore micro thumbnail for the
	        	// item's id.
	        	if(album.getName().contains("SLCK"))
	        		bitmap =Api.decodeFile(album.getItems().get(position).getPath()); 
	        	else
	        		bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), album .getItems().get(position).getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
				// The cache is keyed by position and never cleared; a null bitmap is stored but
				// counts as a miss on the next bind.
				thumbnailCache.put(String.valueOf(position),bitmap);
				itemView.setBitmap((Bitmap) thumbnailCache.get(String.valueOf(position)) );
	        }else
	    		itemView.setBitmap((Bitmap) thumbnailCache.get(String.valueOf(position)) );
	    
		
	    	// Set on every bind so a reused cell never keeps the checked state of an earlier item.
	    	itemView.setChecked(album.getItems().get(position).isSelected());
	    
		 return itemView;
	}
	
}
