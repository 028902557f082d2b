package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;

/**
 * Holds one scaled bitmap for the image grid, and the media store row it was read from.
 */
class Thumbnail{ 
	Bitmap bitmap; 
	int row;
	
	Thumbnail(Bitmap bitmap){ 
		this(bitmap, 0); 
	} 
	
	Thumbnail(Bitmap bitmap, int row){ 
		this.bitmap = bitmap; 
		this.row = row;
	} 
	
	public Bitmap getBitmap(){ 
		return bitmap; 
	} 
}
