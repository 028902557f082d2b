/*
 * Holds a row's cover image and label views, so reused rows skip findViewById.
 */
package com.bramerel.choosephotos.photo;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {

	ImageView thumbnail ;
	TextView label ;

}
