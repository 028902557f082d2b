package com.belsavex.healthbutler.me;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.Images.Thumbnails;

import java.io.IOException;
import java.io.InputStream;

/**
 * Task used to load the thumbnails from the system media store.
 */
class LoadThumbnailsTask extends AsyncTask {
	
	final LoadImagesActivity activity;
	
	LoadThumbnailsTask(LoadImagesActivity loadImagesActivity) {
		activity = loadImagesActivity;
	}
	
	public void updateThumbnails(Thumbnail... args) {
		activity.addThumbnails(args);
    }
    /**
     * Runs off the UI thread. Each thumbnail is published as soon as it is ready, so the grid
     * fills in gradually.
     */
    @Override
    protected Object doInBackground(Object... params) {
        // Load the thumbnails available on the phone *one* at a time
        // and publish them to the grid view.
        String[] projection = {
            Thumbnails._ID
        };	        
        Cursor imageCursor = activity.getContentResolver().query(
        		Thumbnails.EXTERNAL_CONTENT_URI, null, null, null, null);	        
        // For each image we are going to load its corresponding thumbnail
        int imageIDCol = imageCursor.getColumnIndexOrThrow(Thumbnails._ID);
        int numImages = imageCursor.getCount();
        
        for (int i = 0; i < numImages && !isCancelled(); i++) {
            // Load the thumbnail by the ID of the corresponding image (its _ID)
            imageCursor.moveToPosition(i);
            int imageID = imageCursor.getInt(imageIDCol);
            Uri thumbUri = Uri.withAppendedPath(Thumbnails.EXTERNAL_CONTENT_URI, "" + imageID);            
            Bitmap thumbBitmap = null;
            try {
            	InputStream thumbStream =
            		activity.getContentResolver().openInputStream(thumbUri);
            	// decodeStream returns null for data it cannot decode; such images are simply
            	// skipped.
            	thumbBitmap = BitmapFactory.decodeStream(thumbStream);	            	
            	thumbStream.close();
            	if (thumbBitmap != null) {
	            	// Forces 70 x 70 with filtering, ignoring aspect ratio. The full bitmap is
	            	// recycled at once, so only the small copy stays in memory; a bitmap that is
	            	// already 70 x 70 comes back as it is and is kept.
	            	Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumbBitmap,
	            			70, 70, true);
	            	
	            	if (scaledBitmap != thumbBitmap) thumbBitmap.recycle();
	            	if (scaledBitmap != null) {
	            		publishProgress(new Thumbnail[]{new Thumbnail(scaledBitmap, i)});
	            	}
            	}
            } catch (IOException e) {
				
			}
        }
        
        imageCursor.close();    
        return null;
    }	    
    @Override
    protected void onPostExecute(Object result) {
    	activity.setProgressBarIndeterminateVisibility(false);
    }
    
    @Override
    public void onProgressUpdate(Object... values) {
    	// The cast holds because publishProgress gets a Thumbnail[], which Java passes as the
    	// varargs array itself.
    	updateThumbnails((Thumbnail[])values);
    } 
}
