/*
 * Adapter for the followers list: each row shows a ContactRecord's name, its getGender() value
 * followed by AppConfig.accountName, and an avatar. Every getView call puts a placeholder image in
 * the row, tags the ImageView with the record's getAddress() URL and starts a new thread running
 * AvatarLoader, whose AvatarSetter applies the bitmap only if the tag still matches, so a recycled
 * row does not show an avatar loaded for its previous record.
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

class FollowersAdapter extends BaseAdapter {
    /**
     * avatarView and avatarUrl are overwritten on every getView call, so they refer to the most
     * recently bound row; FollowersImageHandler and FollowersAvatarTask read them.
     */
    ImageView avatarView;
    String avatarUrl;
    Bitmap avatar;
    Handler imageHandler;
    private Runnable avatarTask;
    private LayoutInflater inflater;
    private List items;
    final FriendsFollowingDetailActivity activity;

    /**
     * The list is held by reference, so getCount reflects items the activity appends to it.
     */
    FollowersAdapter(FriendsFollowingDetailActivity activity, Context context, List list) {
        super();
        this.imageHandler = new FollowersImageHandler(this);
        this.avatarTask = new FollowersAvatarTask(this);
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
        // getItem and getItemId return placeholders; the click listener reads the activity's
        // followersItems by position instead.
        return null;
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint(value = {"NewApi"})
    @Override  // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactRecord record = (ContactRecord)this.items.get(position);
        // The avatar URL is taken from the record's address field.
        this.avatarUrl = record.getAddress();
        // A null convertView means a new row: inflate it, fill it, and cache its views in a
        // ViewHolder stored as the row's tag.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.lv_friends_followers_item, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvFollowersName);
            TextView tvSteps = (TextView) convertView.findViewById(R.id.tvFollowersSteps);
            this.avatarView = (ImageView) convertView.findViewById(R.id.ivFollowersHead);
            tvName.setText(record.getName());
            tvSteps.setText((((ContactRecord) this.items.get(position)).getGender() + " ") + AppConfig.accountName);
            ImageView ivHead = (ImageView) convertView.findViewById(R.id.ivFollowersHead);
            // The tag is the URL that AvatarSetter compares against before showing the loaded
            // bitmap.
            ivHead.setTag(avatarUrl);
            ivHead.setImageResource(R.drawable.nopicture_male_large);
            // One thread per bind; scrolling back to a row starts another load, which decodes the
            // saved copy if one exists.
            new Thread(new AvatarLoader(this.activity, ivHead, avatarUrl)).start();
            ViewHolder holder = new ViewHolder(this.activity);
            holder.nameView = tvName;
            holder.stepsView = tvSteps;
            holder.headView = avatarView;
            convertView.setTag(holder);
            return convertView;
        }

        // Recycled row: reuse the cached text views, rebind them, then re-tag the avatar and
        // restart its load for the new record.
        TextView tempName = ((ViewHolder)convertView.getTag()).nameView;
        tempName.setText(((ContactRecord)this.items.get(position)).getName());
        ((ViewHolder)convertView.getTag()).stepsView.setText((record.getGender() + " ") + AppConfig.accountName);
        ImageView imageView1 = (ImageView) convertView.findViewById(R.id.ivFollowersHead);
        imageView1.setTag(this.avatarUrl);
        imageView1.setImageResource(R.drawable.nopicture_male_large);
        new Thread(new AvatarLoader(this.activity, imageView1, this.avatarUrl)).start();

        return convertView;
    }
}
