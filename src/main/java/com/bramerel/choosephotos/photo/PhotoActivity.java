/*
 * Shows one album's photos in a grid and keeps a running count of selected photos. PhotoAdapter
 * tags each cell's check view "select_<position>" and its image "image_<position>", and onClick
 * parses the position back out of those tags. A click on a select view toggles the item and
 * refreshes the grid and count label. A click on an image toggles the item, decodes it into
 * Api.headPic and closes both this screen and the album screen without setting a result. The done
 * button passes the selection on to DoneClickListener.
 */
package com.bramerel.choosephotos.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.ichoice_life.api.Api;
import com.bramerel.choosephotos.ActivityRegistry;

public class PhotoActivity extends Activity implements View.OnClickListener{
private GridView gridView ;
/**
 * Package-visible so DoneClickListener can read its items.
 */
PhotoAlbum album;
private PhotoAdapter adapter ;
private TextView selectedCountText ;
private Button confirmButton ;
/**
 * Counted from the items' flags in onCreate, then moved by one on each toggle.
 */
private int selectedCount = 0 ;

public void back(View view){
  finish() ;
}

@Override
public void onClick(View v) {
	if(v.getTag() != null){
		if(v.getTag().toString().startsWith("select")){
			// substring(7) skips "select_", so "select_4" gives "4".
			String selectedItemIndex = v.getTag().toString().substring(7) ;
			if(album.getItems().get(Integer.parseInt(selectedItemIndex)).isSelected()){
				album.getItems().get(Integer.parseInt(selectedItemIndex)).setSelected(false) ;
				selectedCount-- ;
			}else{
				album.getItems().get(Integer.parseInt(selectedItemIndex)).setSelected(true) ;
				selectedCount++ ;
			}
			selectedCountText.setText("选中"+selectedCount+"个") ;
			// Rebinds the cells so each check view shows the new flag.
			adapter.notifyDataSetChanged() ;
		}else if(v.getTag().toString().startsWith("image")){
			// substring(6) skips "image_", so "image_12" gives "12".
			String selectedItemIndex = v.getTag().toString().substring(6) ;
			if(album.getItems().get(Integer.parseInt(selectedItemIndex)).isSelected()){
				album.getItems().get(Integer.parseInt(selectedItemIndex)).setSelected(false) ;
				selectedCount-- ;
			}else{
				album.getItems().get(Integer.parseInt(selectedItemIndex)).setSelected(true) ;
				selectedCount++ ;
			}
			selectedCountText.setText("选中"+selectedCount+"个") ;
			// Decodes the clicked photo into the shared Api.headPic, then finishes the registered
			// album screen and this one.
			Api.headPic=Api.decodeFile(album.getItems().get(Integer.parseInt(selectedItemIndex)).getPath() ,"");
			ActivityRegistry.getActivity("PhotoAlbumActivity").finish() ;
			ActivityRegistry.removeActivity("PhotoAlbumActivity") ;
			finish() ;
		}
	}
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.photo_grid);
	selectedCountText = (TextView) findViewById(R.id.tvSelectedCount);
	confirmButton = (Button) findViewById(R.id.btnDone);
	
	// The album comes from the "album" extra that AlbumItemClickListener puts in.
	album = ( PhotoAlbum ) this.getIntent().getExtras().get("album");
	
	for(int x = 0; x < album.getItems().size(); x++){
		if(album.getItems().get(x).isSelected())
			selectedCount ++ ;
	}
		
	gridView = (GridView) findViewById(R.id.gvPhotos);
	adapter = new PhotoAdapter( this,album) ;
	gridView.setAdapter(adapter);
	
	selectedCountText.setText("选中"+selectedCount+"个");
	confirmButton.setOnClickListener(new DoneClickListener(this));
}

}
