/*
 * Adapter that shows one row per PhotoAlbum, with a cover thumbnail and a "name ( count )" label.
 * The constructor moves the album named "SLCKPIC", if present, to the front of the list it is
 * given, and it keeps and changes that same list in place. getView reuses rows through
 * AlbumViewHolder tags. It caches each row's cover bitmap by position, so a cover is loaded once
 * per position while the adapter lives.
 */
package com.bramerel.choosephotos.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.ichoice_life.api.Api;
import com.bramerel.choosephotos.util.ImageRotationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unused", "rawtypes" })
public class AlbumAdapter extends BaseAdapter {
	

	// This is the caller's own list, reordered in place, so anyone else who holds it sees the same
	// order as the grid.
	private List albums;
	private Context context;
	// Holds the views of the row being bound; it is reassigned on every getView call.
	AlbumViewHolder holder ;
	// Cover bitmaps keyed by the position as a string; no entry is ever removed.
	private Map thumbnailCache = new HashMap() ;
	
	
	@SuppressWarnings("unchecked")
	public AlbumAdapter(List  items, Context context){
		
		PhotoAlbum defaultr = null ;
		int x ;
		// Stops at the first album named SLCKPIC, and x keeps that index after the break for the
		// removal below.
		for(x = 0 ; x < items.size(); x++){
			if( ((PhotoAlbum)items.get(x)).getName().equals("SLCKPIC") ){
				defaultr=(PhotoAlbum)items.get(x) ;
				break ;
			}
		}
		if(defaultr!=null){
			// Removes by index and then inserts at 0, so [A, SLCKPIC, B] becomes [SLCKPIC, A, B].
			items.remove(x) ;
			this.albums = items ;
			this.albums.add(0, defaultr) ;
		}else
			this.albums = items;
		this.context  = context;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		
		View linear ;
		
		// A new row is inflated only when there is no view to reuse, and its holder is stored as
		// the row's tag.
		if (itemView == null){
			 LayoutInflater inflater = LayoutInflater.from(context);
			 linear = (LinearLayout)inflater.inflate(R.layout.photo_album_item, null);
			 holder = new AlbumViewHolder();
			 
			 holder.thumbnail = (ImageView)linear.findViewById(R.id.ivAlbumCover);
			 holder.label  = (TextView)linear.findViewById(R.id.tvAlbumName);
			 
			 linear.setTag(holder);
		}else {
			 linear = itemView ;
			 holder = (AlbumViewHolder) linear.getTag();
		 }
		
		
	    ContentResolver contentResolver = context.getContentResolver();
		// On a cache miss it loads the MediaStore micro thumbnail for the cover id and rotates it
		// by the degree read from the first item's path. If the result is null, it decodes that
		// file instead. getItems sorts by date with the latest first, so the first item is the
		// newest photo.
		if(thumbnailCache.get(String.valueOf(position)) == null ){
		    Bitmap bitmap =  MediaStore.Images.Thumbnails.getThumbnail(contentResolver, ((PhotoAlbum)albums.get(position)).getCoverId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);  
		    bitmap = ImageRotationUtil.rotateBitmap(bitmap, ImageRotationUtil.readPictureDegree(((PhotoAlbum)albums.get(position)).getItems().get(0).getPath()));
		    if(bitmap==null) bitmap=Api.decodeFile(((PhotoAlbum)albums.get(position)).getItems().get(0).getPath());
		    holder.thumbnail.setImageBitmap(bitmap);
		    // A null bitmap is stored as well, but get then returns null, so that position is
		    // loaded again on the next bind.
		    thumbnailCache.put(String.valueOf(position), bitmap) ;
		}else{
			 holder.thumbnail.setImageBitmap((Bitmap) thumbnailCache.get(String.valueOf(position)));
		}
		 
		// The label reads, for example, "Camera ( 12 )".
		holder.label.setText(((PhotoAlbum)albums.get(position)).getName()+ " ( "+((PhotoAlbum)albums.get(position)).getCount()+" )");
		
		return linear;
	}

}
