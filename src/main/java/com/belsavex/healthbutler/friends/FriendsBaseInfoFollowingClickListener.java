/*
 * Opens the detail screen for a tapped followed user. onItemClick reads the record at the clicked
 * position from the activity's followingItems. It packs the record's fields, the current data
 * index and loadedIds into an Intent, then starts FriendsFollowingDetailActivity through the
 * activity's animated start.
 */
package com.belsavex.healthbutler.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsavex.healthbutler.contacts.ContactRecord;
import com.belsavex.healthbutler.util.AppConfig;

class FriendsBaseInfoFollowingClickListener implements AdapterView.OnItemClickListener {

    final FriendsBaseInfoActivity activity;


    FriendsBaseInfoFollowingClickListener(FriendsBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
        Intent intentToFollowingDetail = new Intent();
        intentToFollowingDetail.putExtra("MeId", AppConfig.dataIndex);
        // Keys differ from the getters: UserId holds getStatus, Gender holds getSortKey,
        // Photo100x100 the address and RankItemValue the gender, the same layout the followers
        // listener sends.
        intentToFollowingDetail.putExtra("UserId", ((ContactRecord) this.activity.followingItems.get(i)).getStatus());
        intentToFollowingDetail.putExtra("NickName", ((ContactRecord) this.activity.followingItems.get(i)).getName());
        intentToFollowingDetail.putExtra("Gender", ((ContactRecord) this.activity.followingItems.get(i)).getSortKey());
        intentToFollowingDetail.putExtra("Photo100x100", ((ContactRecord) this.activity.followingItems.get(i)).getAddress());
        intentToFollowingDetail.putExtra("RankItemValue", ((ContactRecord) this.activity.followingItems.get(i)).getGender());
        intentToFollowingDetail.putExtra("followingIdList", this.activity.loadedIds);
        // The class is named by a string, so a rename of the target is not caught at compile time.
        intentToFollowingDetail.setClassName(this.activity, "com.belsavex.healthbutler.friends.FriendsFollowingDetailActivity");
        this.activity.startActivityWithAnim(intentToFollowingDetail);
    }
}
