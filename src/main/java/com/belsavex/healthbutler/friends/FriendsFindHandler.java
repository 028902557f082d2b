/*
 * Reacts on the handler's thread to the return code that FriendsSearchTask or FriendsFollowTask
 * puts in the message bundle. Code 5600 appends the parsed search results and rebinds the list,
 * and 5602 and 5603 report the follow outcome. Codes 1043 and 1127 show error prompts, and any
 * other code only updates lastCount.
 */
package com.belsavex.healthbutler.friends;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.share.SearchFriendsApi;
import com.belsavex.healthbutler.contacts.ContactRecord;

import java.util.Iterator;

class FriendsFindHandler extends Handler {
	
	final FriendsFindActivity activity;
	
	FriendsFindHandler(FriendsFindActivity activity) {		
		
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		activity.lastCount = message.getData().getInt("returnCode");
		switch (activity.lastCount) {
			
			case 5600:
			
				// Parses the response body that FriendsSearchTask left in activity.searchQuery;
				// results are appended, so earlier pages stay in the list.
				Iterator<ContactRecord> iterator = SearchFriendsApi.parseSearchResults(activity.searchQuery).iterator();
				while(iterator.hasNext()){
					activity.results.add(iterator.next());
				}
				
				
				LayoutInflater flater = activity.getLayoutInflater();
				View view = flater.inflate(R.layout.lv_friends_find_friends_item, null);
				if (activity.results != null & activity.results.size() != 0){
					activity.friendsList = (ListView) activity.findViewById(R.id.lvSearchFriends);					
					// A new adapter over the whole accumulated list is set on each successful
					// search.
					activity.adapter = new FriendsFindAdapter(activity, activity,activity.results, R.layout.lv_friends_find_friends_item);
					activity.friendsList.setAdapter(activity.adapter);
				}
			
			break;
			
		
			case 5602:
			
				activity.showPromptRes(R.string.lb_following_successed);			
			break;
			
			case 5603:
			
				activity.showPromptRes(R.string.lb_following_failed);			
			break;
			case 1043:
				
				activity.showPromptText("  Page index invalid.  ");
			break;
			case 1127:
				
				activity.showPromptText("  Keyword invalid.  ");
			break;
			
		}
	}
}
