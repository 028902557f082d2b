package com.belsavex.healthbutler.friends;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached on convertView's tag by FollowersAdapter2 and FollowingAdapter2.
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
