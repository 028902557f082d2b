/*
 * Adapter over FriendProfile items with a row layout chosen by the caller, which must contain
 * phone_image, phone_name and phone_number views. The views are looked up once per new row and
 * cached in a FriendsListHolder set as the row's tag; every bind then sets the avatar bitmap, name
 * and phone from the profile at that position.
 */
package com.belsavex.healthbutler.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

import java.util.ArrayList;

public class FriendsListAdapter extends BaseAdapter {
    private ArrayList items;
    private int layoutResId;
    private Context context;

    /**
     * layoutId is inflated for each new row; the list is held by reference, so later changes to it
     * are what getCount and getView see.
     */
    public FriendsListAdapter(Context context, ArrayList list, int layoutId) {
        super();
        this.items = list;
        this.context = context;
        layoutResId = layoutId;
    }

    @Override  // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override  // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the profile, when the list
        // changes.
        return ((long)position);
    }

    @Override  // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendsListHolder holder;
        if(convertView != null) {
            holder = (FriendsListHolder)convertView.getTag();
        }
        else {
            holder = new FriendsListHolder(this);
            // Passing parent with attachToRoot false applies the layout's params without adding
            // the row; the ListView adds it.
            convertView = LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false);
            holder.headImage = (ImageView) convertView.findViewById(R.id.phone_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.phone_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.phone_number);
            convertView.setTag(holder);
        }

        // Elements are cast to FriendProfile; any other element type throws ClassCastException
        // here.
        FriendProfile profile = (FriendProfile)this.items.get(position);
        holder.headImage.setImageBitmap(profile.getAvatar());
        holder.nameText.setText(profile.getName());
        holder.contentText.setText(profile.getPhone());
        return convertView;
    }
}
