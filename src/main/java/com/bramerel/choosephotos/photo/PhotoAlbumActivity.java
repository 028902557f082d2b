/*
 * Entry screen of the photo picker. It registers itself in ActivityRegistry as
 * "PhotoAlbumActivity" and queries MediaStore for external images. It groups them into PhotoAlbums
 * by bucket id, adds an album for the files in the SLCKPIC directory on external storage, and
 * shows them through AlbumAdapter. Tapping an album opens PhotoActivity, and that screen and
 * DoneClickListener later finish this one through the registry, so registration must happen in
 * onCreate.
 */
package com.bramerel.choosephotos.photo;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belsavex.healthbutler.R;
import com.bramerel.choosephotos.ActivityRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends Activity {
private GridView gridView;
/**
 * loadAlbums reads these columns by index (3 = _ID, 4 = BUCKET_ID, 5 = BUCKET_DISPLAY_NAME, 6 =
 * DATA, 7 = DATE_TAKEN), so their order matters.
 */
private static final String[] projection =new  String[] {
	MediaStore.Images.Media.DISPLAY_NAME,
	MediaStore.Images.Media .LATITUDE,MediaStore.Images.Media .LONGITUDE,
	MediaStore.Images.Media._ID,
	MediaStore.Images.Media.BUCKET_ID,
	MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	MediaStore.Images.Media.DATA,
	MediaStore.Images.Media.DATE_TAKEN
};
/**
 * AlbumItemClickListener indexes this list by grid position, and AlbumAdapter reorders this same
 * list in place.
 */
List  albums;
AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this) ;
private List loadAlbums(){
		List  albums = new ArrayList();
		Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				                                        projection, null, null, "datetaken asc");
		Map albumKey = new HashMap();
		while (cursor.moveToNext()) {
			String bucketDisplayName,bucketId,name,data,dataTaken;
			// The variable called name holds the _ID column, which is parsed to an int for both
			// the cover id and the item id.
			name  = cursor.getString(3);
			bucketId = cursor.getString(4);
			bucketDisplayName = cursor.getString(5);
			data  = cursor.getString(6);
			dataTaken = cursor.getString(7);
			// Rows with no file path are skipped.
			if(data == null) continue ;
			// The first row of a bucket creates its album with the count "1" and that image as
			// cover. Rows come in ascending date order, so the cover is the bucket's earliest
			// photo. Each later row raises the count string by one, for example from "3" to "4".
			if(!albumKey.containsKey(bucketId)){
				PhotoAlbum album = new PhotoAlbum() ;
				album.setName(bucketDisplayName);
				album.setCoverId(Integer.parseInt(name)) ;
				album.setCount("1") ;
				album.getItems().add(new Item(Integer.valueOf(name), data,dataTaken));
				albumKey.put(bucketId, album);
			} else{
				PhotoAlbum album = (PhotoAlbum) albumKey.get(bucketId);
				int count = Integer.parseInt(album.getCount()) ;
				album.setCount(String.valueOf(count += 1)) ;
				album.getItems().add(new Item(Integer.valueOf(name), data, dataTaken));
			}
		}
		cursor.close();
		
		File slckpic = new File(Environment.getExternalStorageDirectory()+"/SLCKPIC") ;
		if(slckpic .exists()){
			File[] list = slckpic.listFiles() ;
			PhotoAlbum album = new PhotoAlbum() ;
			album.setName("SLCKPIC");
			album.setCoverId(0) ;
			album.setCount("1") ;
			for(int x = 0; x < list.length; x++){
				// The count becomes the number of files. For an empty directory it stays "1", but
				// that album is then not added.
				album.setCount(String.valueOf(list.length));
				// Each file gets its list index as its id and an empty date, so all these items
				// compare as equal when sorted.
				album.getItems().add(new Item(x, list[x].getAbsolutePath(),""));
			}
			// The key "000" shares the map with the bucket ids.
			if(list.length > 0) albumKey.put("000", album);
		}
		// Albums come out in HashMap iteration order, not by date; AlbumAdapter then moves only
		// SLCKPIC to the front.
		Iterator iterator = albumKey.keySet().iterator();
		while (iterator.hasNext()) {
		  albums.add(albumKey.get(iterator.next()));
		}
		return albums;
	}
public void cancel(View view){
	finish() ;
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.photo_album);
	// Registered first, so PhotoActivity and DoneClickListener can later finish this screen by its
	// key.
	ActivityRegistry.putActivity(this, "PhotoAlbumActivity") ;
	gridView = (GridView) findViewById(R.id.gvAlbums);
	albums = loadAlbums() ;
	AlbumAdapter adapter = new AlbumAdapter(albums, PhotoAlbumActivity.this);
	gridView.setAdapter(adapter);
	
	gridView.setOnItemClickListener(itemClickListener);
}
@Override
protected void onDestroy() {
	super.onDestroy();
	System.gc() ;
}	
}
