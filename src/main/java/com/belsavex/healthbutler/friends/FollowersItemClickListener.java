/*
 * Makes the tapped follower the new subject of the detail screen: the ContactRecord's fields are
 * copied into the activity, the user info is redrawn and the followers list is loaded for that
 * user.
 */
package com.belsavex.healthbutler.friends;

import android.view.View;
import android.widget.AdapterView;

import com.belsavex.healthbutler.contacts.ContactRecord;

class FollowersItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsFollowingHandler handler;

    FollowersItemClickListener(FriendsFollowingHandler handler) {
        super();
        this.handler = handler;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The record's getters map to other activity fields: type holds the user id, sortKey the
        // gender, email the avatarKey, address the photo URL and gender the rankValue.
        this.handler.activity.userId = ((ContactRecord) this.handler.activity.followersItems.get(position)).getType();
        this.handler.activity.nickName = ((ContactRecord) this.handler.activity.followersItems.get(position)).getName();
        this.handler.activity.gender = ((ContactRecord) this.handler.activity.followersItems.get(position)).getSortKey();
        this.handler.activity.avatarKey = ((ContactRecord) this.handler.activity.followersItems.get(position)).getEmail();
        this.handler.activity.photoUrl = ((ContactRecord) this.handler.activity.followersItems.get(position)).getAddress();
        this.handler.activity.rankValue = ((ContactRecord) this.handler.activity.followersItems.get(position)).getGender();
        // All fields are set before these calls because FollowersLoadTask builds its request from
        // userId.
        this.handler.activity.bindUserInfo();
        this.handler.activity.loadFollowers();
    }
}
