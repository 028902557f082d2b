/*
 * Caches one chat row's four child views for ChatMessageAdapter and records which side's layout
 * was inflated.
 */
package com.belsavex.healthbutler.friends;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {

	public TextView sendTimeView;
	public TextView userNameView;
	public TextView contentView;
	public ImageView headView;
	public boolean left = true;

}
