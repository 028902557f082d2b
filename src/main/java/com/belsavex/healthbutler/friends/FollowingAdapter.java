/*
 * Adapter for the following list, parallel to FollowersAdapter: rows show a ContactRecord's name,
 * its getGender() value plus AppConfig.accountName, and an avatar. Each bind resets the avatar to
 * a placeholder, tags the ImageView with the record's getAddress() URL and starts an AvatarLoader
 * thread; the tag check in AvatarSetter stops a late bitmap from landing on a row already reused
 * for another record.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.contacts.ContactRecord;
import com.belsavex.healthbutler.util.AppConfig;

import java.util.List;

class FollowingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    private Runnable avatarTask;
    /**
     * avatarView, avatar and avatarUrl hold the values from the latest getView call;
     * FollowingAvatarTask and FollowingImageHandler read them.
     */
    ImageView avatarView;
    Bitmap avatar;
    String avatarUrl;
    final FriendsFollowingDetailActivity activity;
    Handler imageHandler;

    /**
     * The list is kept by reference, so pages the activity appends to followingItems show up in
     * getCount.
     */
    FollowingAdapter(FriendsFollowingDetailActivity activity, Context context, List list) {
        super();
        this.imageHandler = new FollowingImageHandler(this);
        this.avatarTask = new FollowingAvatarTask(this);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    @Override  // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override  // android.widget.Adapter
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; FollowingItemClickListener reads
        // followingItems by position instead.
        return null;
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint(value = {"NewApi"})
    @Override  // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactRecord item = (ContactRecord)this.items.get(position);
        // The avatar URL comes from the record's address field.
        this.avatarUrl = item.getAddress();
        // New row: inflate the layout, fill its views, and store them in a ViewHolder set as the
        // row's tag for later reuse.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.lv_friends_following_item, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvFollowingName);
            TextView tvSteps = (TextView) convertView.findViewById(R.id.tvFollowingSteps);
            this.avatarView = (ImageView) convertView.findViewById(R.id.ivFollowingHead);
            tvName.setText(item.getName());
            tvSteps.setText((item.getGender() + " ") + AppConfig.accountName);
            ImageView ivHead = (ImageView) convertView.findViewById(R.id.ivFollowingHead);
            // The tag must be set before the loader starts, since AvatarSetter compares it with
            // the loader's URL.
            ivHead.setTag(this.avatarUrl);
            ivHead.setImageResource(R.drawable.nopicture_male_large);
            // A fresh thread per bind; a later load for the same URL decodes the saved copy
            // instead of downloading.
            new Thread(new AvatarLoader(this.activity, ivHead, this.avatarUrl)).start();
            ViewHolder holder = new ViewHolder(this.activity);
            holder.nameView = tvName;
            holder.stepsView = tvSteps;
            holder.headView = this.avatarView;
            convertView.setTag(holder);
            return convertView;
        }

        // Reused row: rebind the cached text views, then re-tag, reset and reload the avatar for
        // this position's record.
        TextView tempName = ((ViewHolder)convertView.getTag()).nameView;
        tempName.setText(((ContactRecord)this.items.get(position)).getName());
        ((ViewHolder)convertView.getTag()).stepsView.setText((item.getGender() + " ") + AppConfig.accountName);
        ImageView ivHead = (ImageView) convertView.findViewById(R.id.ivFollowingHead);
        ivHead.setTag(this.avatarUrl);
        ivHead.setImageResource(R.drawable.nopicture_male_large);
        new Thread(new AvatarLoader(this.activity, ivHead, this.avatarUrl)).start();

        return convertView;
    }
}
