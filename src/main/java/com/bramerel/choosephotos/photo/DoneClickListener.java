/*
 * Runs when the done button is clicked. It collects the selected items of the shown album and sets
 * them as the RESULT_OK result of the activity registered as "PhotoAlbumActivity". Then it
 * finishes and unregisters that activity, and closes this screen.
 */
package com.bramerel.choosephotos.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bramerel.choosephotos.ActivityRegistry;

import java.util.ArrayList;

class DoneClickListener  implements View.OnClickListener{
	final PhotoActivity activity;

	DoneClickListener(PhotoActivity	activity){
		this.activity =activity;
	}

	public void onClick(View v) {
		// The result list holds the Item objects themselves, in the latest-first order that
		// getItems gives.
		ArrayList items = new ArrayList();
		for(int x =0 ; x < activity. album .getItems().size(); x++){
			Item item = activity.album.getItems().get(x) ;
			if(item.isSelected()){
				items.add(activity.album.getItems().get(x));
			}
		}
		Intent intent =  new Intent();
		intent.putParcelableArrayListExtra("fileNames", items);
		// The result is set on the album screen that registered itself under this key in its
		// onCreate, not on this activity.
		ActivityRegistry.getActivity("PhotoAlbumActivity").setResult(Activity.RESULT_OK,intent );
		ActivityRegistry.getActivity("PhotoAlbumActivity").finish();
		ActivityRegistry.removeActivity("PhotoAlbumActivity") ;
		activity. finish() ;
	}
}
