/*
 * UI-thread handler for the results of the friends screen's background loaders, dispatched on
 * "returnCode". On success codes it parses the reply in activity.label, replaces this user's
 * cached following, follower or message rows through activity.dbHelper, and then redraws the page.
 * Failure and empty codes only show a prompt. The parse step depends on the loader having filled
 * activity.label before sending its message.
 */
package com.belsavex.healthbutler.friends;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.share.FollowerListPageApi;
import com.belsavex.healthbutler.share.FollowingListPageApi;
import com.belsavex.healthbutler.share.MessageWithPsnApi;
import com.belsavex.healthbutler.contacts.ContactItem;
import com.belsavex.healthbutler.contacts.ContactRecord;
import com.belsavex.healthbutler.util.AppConfig;

class FriendsBaseInfoHandler extends Handler {

	final FriendsBaseInfoActivity activity;

	FriendsBaseInfoHandler(FriendsBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The code is kept in activity.pageIndex, the same field the switch reads.
		activity.pageIndex = msg.getData().getInt("returnCode");
		switch (activity.pageIndex) {
		// following friends
		case 9014:
			// Cleared and refilled in place, so the list object that other code holds stays the
			// same one.
			activity.followingItems.clear();
			activity.followingItems.addAll(FollowingListPageApi
					.parseFollowingPage(activity.label));

			if (activity.followingItems.size() > 0) {
				// Old following rows (friendType 1) for this user are deleted only when the new
				// page has items; an empty reply leaves the earlier cache in place. The user index
				// is joined straight into the SQL text.
				activity.dbHelper.execSql("delete from b_user_card"
						+ " where UserId = " + AppConfig.dataIndex
						+ " and friendType = 1 ");
		
				for (int i = 0; i < activity.followingItems.size(); i++) {
					ContactRecord contactRecord = activity.followingItems.get(i);
					
					// The getter-to-column pairing is fixed by position and does not follow the
					// names; for example getTitle fills Email and getPhone fills FullName. Keep
					// both sides in step when either one changes.
					ContentValues newRow = new ContentValues();
					newRow.put("UserId", AppConfig.dataIndex);
					newRow.put("friendType", 1);
					newRow.put("friendId", contactRecord.getType());
					newRow.put("NickName", contactRecord.getName());
					newRow.put("Email", contactRecord.getTitle());
					newRow.put("FullName", contactRecord.getPhone());
					newRow.put("Gender", contactRecord.getSortKey());
					newRow.put("PhotoExtension", contactRecord.getEmail());
					newRow.put("Photo100x100", contactRecord.getAddress());
					newRow.put("SignupDateTime", contactRecord.getRemark());
					newRow.put("AboutMe", contactRecord.getNickname());
					newRow.put("FollowingCount", contactRecord.getFlag());
					newRow.put("FollowerCount", contactRecord.getLevel());
					newRow.put("JournalCount", contactRecord.getCount());
					newRow.put("RankItemValue", contactRecord.getGender());
					newRow.put("RankItemValueFormat", contactRecord.getSign());
					newRow.put("Unit", contactRecord.getAvatarUrl());
					newRow.put("RowNumber", contactRecord.getSortIndex());
					newRow.put("RecordCount", contactRecord.getAge());
					activity.dbHelper.insertUserCard(newRow);
				}	
			} else {
				activity.contentFrame.removeAllViews();
				activity.showPromptText(activity.getResources().getString(
						R.string.lb_no_following));
			}
			// The list is emptied again after saving, in both branches, before loadFollowing is
			// called with the current followingPage.
			activity.followingItems.clear();
			activity.loadFollowing(activity.followingPage);
			break;
		// Failure, empty and invalid-page codes only show a prompt; nothing is parsed or deleted.
		case 9011:
			activity.showPromptRes(R.string.lb_get_following_failed);
			break;
		case 9010:
			activity.showPromptRes(R.string.lb_no_following);
			break;
		case 1043:
			activity.showPromptRes(R.string.lb_page_index_invalid);
			break;

		// follower friends
		case 9015:
			// Same flow as the following case, but it uses friendType 2 and the follower parser,
			// and then calls loadFollowers with followersPage.
			activity.followersItems.clear();
			activity.followersItems.addAll(FollowerListPageApi
					.parseFollowerPage(activity.label));
			if (activity.followersItems.size() > 0) {
				activity.dbHelper.execSql("delete from b_user_card"
						+ " where UserId = " + AppConfig.dataIndex
						+ " and friendType = 2 ");
		
				for (int i = 0; i < activity.followersItems.size(); i++) {
					ContactRecord contactRecord = activity.followersItems.get(i);
					
					ContentValues newRow = new ContentValues();
					newRow.put("UserId", AppConfig.dataIndex);
					newRow.put("friendType", 2);
					newRow.put("friendId", contactRecord.getType());
					newRow.put("NickName", contactRecord.getName());
					newRow.put("Email", contactRecord.getTitle());
					newRow.put("FullName", contactRecord.getPhone());
					newRow.put("Gender", contactRecord.getSortKey());
					newRow.put("PhotoExtension", contactRecord.getEmail());
					newRow.put("Photo100x100", contactRecord.getAddress());
					newRow.put("SignupDateTime", contactRecord.getRemark());
					newRow.put("AboutMe", contactRecord.getNickname());
					newRow.put("FollowingCount", contactRecord.getFlag());
					newRow.put("FollowerCount", contactRecord.getLevel());
					newRow.put("JournalCount", contactRecord.getCount());
					newRow.put("RankItemValue", contactRecord.getGender());
					newRow.put("RankItemValueFormat", contactRecord.getSign());
					newRow.put("Unit", contactRecord.getAvatarUrl());
					newRow.put("RowNumber", contactRecord.getSortIndex());
					newRow.put("RecordCount", contactRecord.getAge());
					activity.dbHelper.insertUserCard(newRow);
				}
			} else {
				activity.showPromptText(activity.getResources().getString(
						R.string.lb_no_followers));
				activity.contentFrame.removeAllViews();
			}
			activity.followersItems.clear();
			activity.loadFollowers(activity.followersPage);
			break;

		case 9013:
			activity.showPromptRes(R.string.lb_get_followers_failed);
			break;
		case 9012:
			activity.showPromptRes(R.string.lb_no_followers);
			break;

		// messages
		case 9016:
			// clear() empties the old list object, and the field is then replaced by the freshly
			// parsed list.
			activity.messageItems.clear();
			activity.messageItems = MessageWithPsnApi
					.parseMessages(activity.label);
			
			if (activity.messageItems.size() > 0)
			{
				String [] messageOwner = new String [1];
				messageOwner[0] = String.valueOf (AppConfig.dataIndex);
				// Deletes every cached message whose ReceiverId is this user, using a bound
				// parameter, before the new page is inserted.
				activity.dbHelper.deleteUserMessages("ReceiverId=?", messageOwner);
				
				for (int i = 0; i < activity.messageItems.size(); i++) {
					ContactItem contactInfo = activity.messageItems.get(i);
 
					ContentValues newRow = new ContentValues();
					newRow.put("MessageId", contactInfo.getContactType());
					newRow.put("SenderId", contactInfo.getStatus());
					newRow.put("ReceiverId", contactInfo.getSortKey());
					newRow.put("Gender", contactInfo.getGroupId());
					newRow.put("PhotoExtension", contactInfo.getPhone());
					newRow.put("Photo100x100", contactInfo.getName());
					newRow.put("CreateDateTime", contactInfo.getEmail());
					newRow.put("CreateDateTimeStr", contactInfo.getAddress());
					newRow.put("Title", contactInfo.getRemark());
					newRow.put("Message", contactInfo.getNickname());
					newRow.put("Status", contactInfo.getFlag());
					newRow.put("HideToSender", contactInfo.getLevel());
					newRow.put("HideToReceiver", contactInfo.getCount());
					newRow.put("SenderName", contactInfo.getAvatarUrl());
					newRow.put("ReceiverName", contactInfo.getSign());
					newRow.put("RecordCount", contactInfo.getGender());
					newRow.put("RowNumber", contactInfo.getSortIndex());
					activity.dbHelper.insertUserMessage(newRow);
				}
			}
			else
			{
				activity.showPromptText (activity.getString(R.string.no_message));
				activity.contentFrame.removeAllViews();
			}
			
			// The parsed list is cleared after saving, and loadMessages is then called with the
			// current messagePage.
			activity.messageItems.clear();
			activity.loadMessages(activity.messagePage);
			break;
			
		// 9017 is sent on failure by both MessagesLoader and MessagesRefreshLoader, so the
		// progress dialog is closed here as well.
		case 9017:
			activity.showPromptRes(R.string.btn_send_text_noconversation);
			dismissProgress();
			break;
		// Refresh result: the dialog closes first, and the rows are saved. Unlike 9016, the list
		// is not cleared afterwards and loadMessages is not called, so messageItems keeps the
		// parsed messages.
		case 9018:
			activity.messageItems.clear();
			activity.messageItems = MessageWithPsnApi
					.parseMessages(activity.label);
			
			// messages progress dismiss
			dismissProgress();
			
			if (activity.messageItems.size() > 0)
			{
				String [] messageOwner = new String [1];
				messageOwner[0] = String.valueOf (AppConfig.dataIndex);
				activity.dbHelper.deleteUserMessages("ReceiverId=?", messageOwner);
			}
				
			// On an empty reply the loop runs zero times and nothing is deleted.
			for (int i = 0; i < activity.messageItems.size(); i++) {
				ContactItem contactInfo = activity.messageItems.get(i);

				ContentValues newRow = new ContentValues();
				newRow.put("MessageId", contactInfo.getContactType());
				newRow.put("SenderId", contactInfo.getStatus());
				newRow.put("ReceiverId", contactInfo.getSortKey());
				newRow.put("Gender", contactInfo.getGroupId());
				newRow.put("PhotoExtension", contactInfo.getPhone());
				newRow.put("Photo100x100", contactInfo.getName());
				newRow.put("CreateDateTime", contactInfo.getEmail());
				newRow.put("CreateDateTimeStr",
						contactInfo.getAddress());
				newRow.put("Title", contactInfo.getRemark());
				newRow.put("Message", contactInfo.getNickname());
				newRow.put("Status", contactInfo.getFlag());
				newRow.put("HideToSender", contactInfo.getLevel());
				newRow.put("HideToReceiver", contactInfo.getCount());
				newRow.put("SenderName", contactInfo.getAvatarUrl());
				newRow.put("ReceiverName", contactInfo.getSign());
				newRow.put("RecordCount", contactInfo.getGender());
				newRow.put("RowNumber", contactInfo.getSortIndex());
				activity.dbHelper.insertUserMessage(newRow);
			}
			
			break;
			

		default:
			break;
		}
	}
	
	/**
	 * Does nothing when no loading dialog was created.
	 */
	private void dismissProgress ()
	{
		if (activity.loadingDialog != null)
		{
			activity.loadingDialog.dismiss();
		}
	}
	
}
