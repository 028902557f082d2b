/*
 * Holds one search row's avatar, name and follower-count views so a recycled row is refilled
 * without repeated lookups.
 */
package com.belsavex.healthbutler.friends;

import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
	
	final FriendsFindAdapter adapter;
	
	FriendViewHolder(FriendsFindAdapter adapter) 
	{
		
		this.adapter = adapter;
	}
	
	ImageView avatar;
	TextView nameView;
	TextView followingView;
	TextView followersView;
}
