/*
 * List adapter that shows ChatMessage objects as chat bubbles. Each message's left flag picks one
 * of two row layouts and a matching view type. Rows are reused through a ChatViewHolder kept in
 * the view's tag, and every bind rewrites all four fields.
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

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	private static final String TAG = ChatMessageAdapter.class.getSimpleName();

	/**
	 * Raw list, so every read casts to ChatMessage; a different element type fails with
	 * ClassCastException in getItemViewType or getView.
	 */
	private List messages;
	private Context context;
	private LayoutInflater inflater;// 动态布局映射

	public ChatMessageAdapter(Context context, List messages) {
		super();
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id names a different message once the list is changed.
		return position;
	}

	/**
	 * Left messages are type 0 and right ones are type 1. Because of this split, ListView only
	 * hands getView a recycled row of the same type, so a reused row already has the right layout.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatMessage message = (ChatMessage) messages.get(position);
		if (message.isLeft()) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		ChatMessage message = (ChatMessage) messages.get(position);
		boolean isLeft = message.isLeft();

		// A row is inflated and its child views looked up only the first time; later calls reuse
		// the holder stored in the tag.
		if (convertView == null) {
			if (isLeft) {
				// Inflated with no parent, so the row is not attached here; ListView attaches the
				// returned view itself.
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
			}
			holder = new ChatViewHolder();
			holder.sendTimeView = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			holder.headView = (ImageView) convertView
					.findViewById(R.id.ivHeadPortrait);
			holder.left = isLeft;
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		// All four views are set on every call, so a recycled row never keeps an earlier message's
		// text; a null head portrait clears the image.
		holder.sendTimeView.setText(message.getSendTime());
		holder.userNameView.setText(message.getUserName());
		holder.contentView.setText(message.getContent());
		holder.headView.setImageBitmap(message.getHeadPortrait());
		return convertView;
	}
}
