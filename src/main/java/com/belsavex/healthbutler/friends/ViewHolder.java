/*
 * Holds a follow-list row's name, steps and avatar views so both follow adapters can reuse them
 * through the row's tag.
 */
package com.belsavex.healthbutler.friends;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    TextView stepsView;
    ImageView headView;
    final FriendsFollowingDetailActivity activity;

    ViewHolder(FriendsFollowingDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
