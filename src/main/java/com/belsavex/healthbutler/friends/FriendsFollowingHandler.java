/*
 * Applies background results for the follow detail screen on the handler's thread: each message's
 * returnCode is stored in the activity's totalFollowing and either shows a prompt string or, for a
 * successful page load, parses the page in searchKey into the current tab's list and rebuilds the
 * list view. Page results act only when their tab is showing: 9014 needs currentTab 1 and 9015
 * needs currentTab 2. Codes with no case do nothing.
 */
package com.belsavex.healthbutler.friends;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.share.FollowerListPageApi;
import com.belsavex.healthbutler.share.FollowingListPageApi;
import com.belsavex.healthbutler.util.SocialListType;
import com.pulllist.view.RefreshView;

class FriendsFollowingHandler extends Handler {
    final FriendsFollowingDetailActivity activity;

    FriendsFollowingHandler(FriendsFollowingDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.totalFollowing = message.getData().getInt("returnCode");
        switch(this.activity.totalFollowing) {
            // Error and follow-action codes each show one prompt and return; 9010 and 9011 share
            // the following-failed text, and 9012 and 9013 share the followers-failed text.
            case 1043: {
                this.activity.showPromptRes(R.string.lb_page_index_invalid);
                return;
            }
            case 5601: {
                this.activity.showPromptRes(R.string.lb_cancel_follow_successed);
                return;
            }
            case 5602: {
                this.activity.showPromptRes(R.string.lb_following_successed);
                return;
            }
            case 5603: {
                this.activity.showPromptRes(R.string.lb_following_failed);
                return;
            }
            case 9001: {
                this.activity.showPromptRes(R.string.lb_cancel_follow_failed);
                return;
            }
            case 9010: {
                this.activity.showPromptRes(R.string.lb_get_following_failed);
                return;
            }
            case 9011: {
                this.activity.showPromptRes(R.string.lb_get_following_failed);
                return;
            }
            case 9012: {
                this.activity.showPromptRes(R.string.lb_get_followers_failed);
                return;
            }
            case 9013: {
                this.activity.showPromptRes(R.string.lb_get_followers_failed);
                return;
            }
            case 9014: {
                // A following page is applied only while the following tab (1) is current, because
                // searchKey is written by every task on this activity.
                if(this.activity.currentTab == 1) {
                    // The frame is cleared and the new page appended, so followingItems grows page
                    // by page and the list is rebuilt from all of it.
                    this.activity.contentFrame.removeAllViews();
                    this.activity.followingItems.addAll(FollowingListPageApi.parseFollowingPage(this.activity.searchKey));
                    // Ends the footer spinner of the previous view, if there is one, before a new
                    // view replaces it.
                    if(this.activity.followingRefresh != null) {
                        this.activity.followingRefresh.onFooterRefreshComplete();
                    }

                    View view = this.activity.getLayoutInflater().inflate(R.layout.friends_following, null);
                    // When the list is still empty, no view is added and the frame stays empty.
                    if(this.activity.followingItems.size() != 0) {
                        this.activity.followingRefresh = (RefreshView) view.findViewById(R.id.main_pull_refresh_view);
                        this.activity.followingView = (ListView) view.findViewById(R.id.lvFriendsFollowing);
                        this.activity.followingView.setOnItemClickListener(new FollowingItemClickListener(this));
                        // The click and footer listeners are attached to the new view's widgets,
                        // so later taps and footer pulls route back through this handler.
                        this.activity.setListAdapter(SocialListType.following);
                        this.activity.followingRefresh.setOnFooterRefreshListener(new FollowingRefreshListener(this));
                        this.activity.contentFrame.addView(view);
                        return;
                    }

                    return;
                }

                break;
            }
            case 9015: {
                // A followers page is applied only while the followers tab (2) is current;
                // otherwise the switch exits and nothing changes.
                if(this.activity.currentTab != 2) {
                    break;
                }

                this.activity.contentFrame.removeAllViews();
                // parseFollowerPage reads the searchKey that FollowersLoadTask just wrote; the
                // parsed items are appended to earlier pages.
                this.activity.followersItems.addAll(FollowerListPageApi.parseFollowerPage(this.activity.searchKey));
                if(this.activity.followersRefresh != null) {
                    this.activity.followersRefresh.onFooterRefreshComplete();
                }

                View view = this.activity.getLayoutInflater().inflate(R.layout.friends_followers, null);
                if(this.activity.followersItems.size() == 0 || this.activity.followersItems.size() == 0) {
                    return;
                }

                // Each page rebuilds the view and listeners, so followersRefresh now points at the
                // new view, which receives the next onFooterRefreshComplete.
                this.activity.followersRefresh = (RefreshView) view.findViewById(R.id.main_pull_refresh_view);
                this.activity.followersView = (ListView) view.findViewById(R.id.lvFriendsFollowers);
                this.activity.followersView.setOnItemClickListener(new FollowersItemClickListener(this));
                this.activity.setListAdapter(SocialListType.followers);
                this.activity.followersRefresh.setOnFooterRefreshListener(new FollowersRefreshListener(this));
                this.activity.contentFrame.addView(view);
                return;
            }
            default: {
                break;
            }
        }
    }
}
