/*
 * Binds a list of ContactRecord entries to follower rows. On first use, getView inflates
 * lv_friends_followers_item and stores a FollowersViewHolder on the row's tag. On every call it
 * fills the name and a second text line, tags the avatar view with the record's address and shows
 * a placeholder. It then starts a new thread running FriendsBaseInfoAvatarLoader, which replaces
 * the placeholder only if the tag still matches. currentUrl is overwritten on each getView call.
 */
package com.belsavex.healthbutler.friends;

import android.annotation.SuppressLint;
import android.content.Context;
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

class  FriendsBaseInfoFollowersAdapter
        extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    private String currentUrl;
    private ImageView headImage;

    final FriendsBaseInfoActivity activity;


    FriendsBaseInfoFollowersAdapter(FriendsBaseInfoActivity activity, Context context, List<ContactRecord> items) {
        this.activity = activity;
        inflater  = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count is read from the list passed to the constructor; the reference is kept,
        // not copied.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem yields null for every position, so the click listeners read records from the
        // activity's own lists instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactRecord contactRecord = (ContactRecord)items.get(position);
        // The record's address serves as the avatar url for both the view tag and the loader
        // below.
        this.currentUrl = contactRecord.getAddress();
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lv_friends_followers_item, null);
            TextView nameView = (TextView)convertView.findViewById(R.id.tvFollowersName);
            TextView sexView = (TextView)convertView.findViewById(R.id.tvFollowersSteps);
            ImageView headView = (ImageView)convertView.findViewById(R.id.ivFollowersHead);
            nameView.setText(contactRecord.getName());
            // The second line is the gender value, a space and the account name; gender 1 with
            // account name "abc" gives "1 abc".
            String sex = String.valueOf(contactRecord.getGender());
            sexView.setText(sex + " " + AppConfig.accountName);
            // The tag must be set before the loader starts, because AvatarDisplayTask compares it
            // with the url and drops results for rows recycled to another record.
            headView.setTag(this.currentUrl);
            FriendsBaseInfoAvatarLoader asyncTaskLoadAvatar = new FriendsBaseInfoAvatarLoader(this.activity,headView,this.currentUrl);
            // The placeholder stays visible until the background loader posts its bitmap.
            headView.setImageResource(R.drawable.nopicture_male_large);
            Thread loadAvatarThread = new Thread(asyncTaskLoadAvatar);
            loadAvatarThread.start();
            FollowersViewHolder holder = new FollowersViewHolder(this.activity);
            holder.nameView = nameView;
            holder.stepsView = sexView;
            holder.headView = this.headImage;
            convertView.setTag(holder);
        }
        else
        {
            // On a recycled row the holder supplies the name view, but the views are looked up
            // again and the full binding repeats. Retagging the avatar makes any earlier loader
            // for this row stop matching.
            FollowersViewHolder holder =(FollowersViewHolder)convertView.getTag();
            holder.nameView.setText(contactRecord.getName());

        TextView nameView = (TextView)convertView.findViewById(R.id.tvFollowersName);
        TextView sexView = (TextView)convertView.findViewById(R.id.tvFollowersSteps);
        ImageView headView = (ImageView)convertView.findViewById(R.id.ivFollowersHead);
        nameView.setText(contactRecord.getName());
        String sex = String.valueOf(contactRecord.getGender());
        sexView.setText(sex+" " +AppConfig.accountName);
        headView.setTag(this.currentUrl);
            // Each bind starts its own thread, so scrolling starts one load per row shown.
            FriendsBaseInfoAvatarLoader asyncTaskLoadAvatar2 = new FriendsBaseInfoAvatarLoader(this.activity,headView,this.currentUrl);
            headView.setImageResource(R.drawable.nopicture_male_large);
            Thread loadAvatarThread2 = new Thread(asyncTaskLoadAvatar2);
            loadAvatarThread2.start();
        }

        return convertView;
    }


}
