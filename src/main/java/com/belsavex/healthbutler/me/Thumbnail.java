package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;

/**
 * Holds one scaled bitmap for the image grid.
 */
class Thumbnail{ 
	Bitmap bitmap; 
	
	Thumbnail(Bitmap bitmap){ 
		this.bitmap = bitmap; 
	} 
	
	public Bitmap getBitmap(){ 
		return bitmap; 
	} 
}
