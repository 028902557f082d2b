/*
 * UI-thread handler for NoticeLoader's result. It stores the code in activity.count. On 5600 it
 * parses activity.text into notices and appends one inflated row per notice to activity.container,
 * or a single "no notice" row stamped with the current time when the list is empty. On 5601 it
 * shows a failure prompt, and other codes are ignored.
 */
package com.belsavex.healthbutler.friends;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.ApiClient;
import com.lannera.data.ReportItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class FriendNoticeHandler extends Handler {

	final FriendsNoticeActivity activity;
	
	FriendNoticeHandler (FriendsNoticeActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Holds the last parsed list; view, noticeDate and noticeText are overwritten for each row
	 * built, so they only point at the most recent row.
	 */
	List<ReportItem> noticeItems;

	private LinearLayout view;
	private TextView noticeDate;
	private TextView noticeText;

	@Override
	public void handleMessage(Message msg) {

		activity.count = msg.getData().getInt("returnCode");
		
		switch (activity.count) {
		case 5600:
			noticeItems = ApiClient.parseMessageList(activity.text);
			
			// empty list
			if (noticeItems.size() == 0) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				formatter.format(new Date());

				view = (LinearLayout) activity.inflater.inflate(
						R.layout.lv_friends_notice_item, null);
				noticeDate = (TextView) view
						.findViewById(R.id.tvNoticeDateTime);
				noticeText = (TextView) view
						.findViewById(R.id.tvNoticeContent);
				
				// Formats the current time as year-month-day hours:minutes:seconds on the 24-hour
				// clock, so an empty result still shows when it was checked.
				noticeDate.setText(formatter.format(new Date()));
				noticeText.setText(R.string.lb_no_notice);
				// addView appends without clearing the container, so a second 5600 message adds
				// rows after the ones already shown.
				activity.container.addView(view);
			} 
			else {
				// Rows follow the parsed list's order, showing each item's date and label.
				for (ReportItem item : noticeItems) {
					view = (LinearLayout) activity.inflater.inflate(
							R.layout.lv_friends_notice_item, null);				
					noticeDate = (TextView) view
							.findViewById(R.id.tvNoticeDateTime);
					noticeText = (TextView) view
							.findViewById(R.id.tvNoticeContent);
					
					noticeDate.setText(item.getDate());			
					noticeText.setText(item.getLabel());
					activity.container.addView(view);
				}				
			}
			
			break;
			
		case 5601:
			activity.showPromptRes(R.string.lb_get_notice_failed);
			break;
			
		default:
			break;
		}
	}

}
