/*
 * Binds search-result contacts to list rows showing name, following and follower counts and a
 * follow button, and starts one avatar download thread per bound row. getView sets the shared
 * imageUrl and friendImage fields before creating a FriendsAvatarLoader, which copies both when it
 * is constructed, so that order must hold. Recycled rows are found through the FriendViewHolder
 * stored as the row view's tag.
 */
package com.belsavex.healthbutler.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.contacts.ContactRecord;

import java.util.List;

/**
 * Search result rows. Each row's loader takes the adapter-wide imageUrl and friendImage as they
 * stand when the row is made, and its avatar is shown in that row's image view.
 */
public class FriendsFindAdapter extends BaseAdapter {
	
	final FriendsFindActivity activity;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the adapter, and
	 * FriendsFindHandler creates it inside handleMessage.
	 */
	Handler imageHandler = new FriendsAvatarHandler(this);
	ImageView friendImage;
	Bitmap avatar;
	String imageUrl;
	
	@SuppressWarnings("rawtypes")
	private List contacts;
	
	@SuppressWarnings("rawtypes")
	public FriendsFindAdapter(FriendsFindActivity activity, Context context, List contacts, int rowLayoutResourceId) {
		
		this.activity = activity;
		this.contacts = contacts;
		this.context = context;
		this.rowLayout = rowLayoutResourceId;
	}
	
	private Context context;
	private int rowLayout;

	@Override
	public int getCount() {

		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		
		// getItem returns the position itself, not the contact, and getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressWarnings("resource")
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The list is raw, so each element is cast, and a non-ContactRecord element throws
		// ClassCastException here.
		final ContactRecord contact = (ContactRecord) contacts.get(position);
		
		// The contact's address is used as the avatar URL and is taken by the row's loader.
		imageUrl = contact.getAddress();
		
		// Only new rows get views. Recycled rows get their name, counts, follow listener and
		// avatar updated.
		if (convertView == null) {
			
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(rowLayout, parent, false);
			
			friendImage = (ImageView) convertView.findViewById(R.id.ivFriendImage);
			TextView nickName = (TextView) convertView.findViewById(R.id.tvNickName);
			TextView following = (TextView) convertView.findViewById(R.id.tvFollowingCount);
			TextView follower = (TextView) convertView.findViewById(R.id.tvFollowerCount);			
			
			// Each newly inflated row replaces activity.moreButton, the button that
			// FollowClickListener tags and disables and that FriendsFollowTask reads; recycled
			// rows leave it unchanged.
			activity.moreButton = (Button) convertView.findViewById(R.id.btnFollowFriends);
			activity.moreButton.setOnClickListener(new FollowClickListener(this, contact));
			
			nickName.setText(contact.getName());
			following.setText("Following:" + contact.getFlag());
			follower.setText("Followers:" + contact.getLevel());
			
			// Created after friendImage is assigned above, so the loader captures this row's image
			// view and the imageUrl set at the top.
			new Thread(new FriendsAvatarLoader(this)).start();
			
			FriendViewHolder holder = new FriendViewHolder(this);

			holder.avatar = friendImage;
			holder.nameView = nickName;
			holder.followingView = following;
			holder.followersView = follower;

			convertView.setTag(holder);
			
		} else {
			FriendViewHolder holder = (FriendViewHolder) convertView.getTag();
			holder.nameView.setText(contact.getName());
			holder.followingView.setText("Following:" + contact.getFlag());
			holder.followersView.setText("Followers:" + contact.getLevel());
			((Button) convertView.findViewById(R.id.btnFollowFriends)).setOnClickListener(new FollowClickListener(this, contact));
			// Points the shared friendImage at the recycled row's view before the loader below
			// copies it; the view keeps its old image until the new download arrives.
			friendImage = holder.avatar;
			new Thread(new FriendsAvatarLoader(this)).start();
		}
		return convertView;
	}
}
