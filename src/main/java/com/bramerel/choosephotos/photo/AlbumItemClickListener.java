/*
 * Opens PhotoActivity for the tapped album and passes the PhotoAlbum as the Serializable extra
 * "album". It looks the album up in activity.albums by position, which matches the grid because
 * AlbumAdapter reorders that same list.
 */
package com.bramerel.choosephotos.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	final PhotoAlbumActivity activity;
	AlbumItemClickListener(PhotoAlbumActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("album",(Serializable)activity.albums.get(position));
		activity.startActivity(intent);
	}

}
