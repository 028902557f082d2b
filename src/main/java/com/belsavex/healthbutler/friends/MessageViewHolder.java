/*
 * Holds the content, sender and head views of one message row; MessageAdapter stores it on the
 * row's tag.
 */
package com.belsavex.healthbutler.friends;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    TextView contentView;
    TextView senderView;
    ImageView headView;
    final FriendsBaseInfoActivity activity;


    MessageViewHolder(FriendsBaseInfoActivity activity) {
        this.activity = activity;
    }
}
