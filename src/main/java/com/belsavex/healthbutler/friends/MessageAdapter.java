/*
 * Binds ContactItem entries to message rows, reading ContactItem fields in other roles: the name
 * is the avatar url, the nickname is the message text, and the avatar url with the address forms
 * the sender line. getView inflates lv_friends_message_item and stores a MessageViewHolder on
 * first use, and fully rebinds recycled rows. It tags the head image with the url and starts a
 * background FriendsBaseInfoAvatarLoader, which shows the picture only while the tag still
 * matches.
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
import com.belsavex.healthbutler.contacts.ContactItem;

import java.util.List;

class MessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    private String currentUrl;
    private ImageView headImage;

    final FriendsBaseInfoActivity activity;


    MessageAdapter(FriendsBaseInfoActivity activity, Context context, List<ContactItem> items) {
        this.activity = activity;
        inflater  = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count is read from the list passed to the constructor, which is kept by reference.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem yields null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItem contactRecord = (ContactItem)items.get(position);
        // getName is used as the avatar url here, for both the tag and the loader.
        this.currentUrl = contactRecord.getName();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_friends_message_item, null);
            TextView contentView = (TextView)convertView.findViewById(R.id.tvMessage);
            TextView senderView = (TextView)convertView.findViewById(R.id.tvSenderInfo);
            ImageView headView = (ImageView)convertView.findViewById(R.id.ivMessageHead);
            contentView.setText(contactRecord.getNickname());
            // The sender line joins the two values with four spaces; "a" and "b" give "a    b".
            senderView.setText(contactRecord.getAvatarUrl()+"    "+contactRecord.getAddress());
            // The tag is set before the loader starts because AvatarDisplayTask shows the bitmap
            // only when the tag still equals this url.
            headView.setTag(this.currentUrl);
            FriendsBaseInfoAvatarLoader asyncTaskLoadAvatar = new FriendsBaseInfoAvatarLoader(this.activity,headView,this.currentUrl);
            // The placeholder covers the row until the background load posts a bitmap.
            headView.setImageResource(R.drawable.nopicture_male_large);
            Thread loadAvatarThread = new Thread(asyncTaskLoadAvatar);
            loadAvatarThread.start();
            MessageViewHolder holder = new MessageViewHolder(this.activity);
            holder.contentView = contentView;
            holder.senderView = senderView;
            holder.headView = this.headImage;
            convertView.setTag(holder);
        } else {
            // On a recycled row the holder's content view is updated, then the views are looked up
            // and bound again. The avatar view is retagged so an older loader for this row no
            // longer matches.
            MessageViewHolder holder =(MessageViewHolder)convertView.getTag();
            holder.contentView.setText(contactRecord.getNickname());

            TextView contentView = (TextView)convertView.findViewById(R.id.tvMessage);
            TextView senderView = (TextView)convertView.findViewById(R.id.tvSenderInfo);
            ImageView headView = (ImageView)convertView.findViewById(R.id.ivMessageHead);
            contentView.setText(contactRecord.getNickname());
            senderView.setText(contactRecord.getAvatarUrl()+"    "+contactRecord.getAddress());
            headView.setTag(this.currentUrl);
            // Each bind starts a new thread, so every row shown runs its own cache check or
            // download.
            FriendsBaseInfoAvatarLoader asyncTaskLoadAvatar2 = new FriendsBaseInfoAvatarLoader(this.activity,headView,this.currentUrl);
            headView.setImageResource(R.drawable.nopicture_male_large);
            Thread loadAvatarThread2 = new Thread(asyncTaskLoadAvatar2);
            loadAvatarThread2.start();
        }

        return convertView;
    }


}
