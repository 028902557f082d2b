package com.belsavex.healthbutler.friends;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached on convertView's tag by FriendsBaseInfoFollowersAdapter and FriendsBaseInfoFollowingAdapter.
 */
class FollowersViewHolder {
    TextView nameView;
    TextView stepsView;
    ImageView headView;
    final FriendsBaseInfoActivity activity;


    FollowersViewHolder(FriendsBaseInfoActivity activity) {
        this.activity = activity;
    }
}
