/*
 * Declares the paged following list endpoint and parses one page of its reply into ContactRecord
 * objects. parseFollowingPage uses the same field mapping as the follower page parser. An
 * empty-string Data sets ApiClient.responseCode to 9010, the same value SearchFriendsApi writes,
 * so that field alone does not show which parser reached the end.
 */
package com.belsavex.healthbutler.share;

import com.belsavex.healthbutler.contacts.ContactRecord;
import com.belsavex.healthbutler.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingListPageApi {

	//接口地址
	public static String path = "/Share/GetFollowingListPage";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "format", "userid", "pageIndex"};
	
	/**解析数组然后返回 */
	public static List parseFollowingPage(String json) {
		// Returned on every completed path, never null, and empty if Data is empty or the first
		// entry fails to parse.
		List followingList = new ArrayList();
		try {
			JSONObject jsObj = new JSONObject(json);
			// Only the empty branch touches responseCode; a page with entries leaves the previous
			// value in place.
			if(!jsObj.opt("Data").equals("")) {
				//说明有数据
				JSONArray jsArr = jsObj.getJSONArray("Data");
				for(int i=0;i<jsArr.length();i++) {
					JSONObject jsBuffer = jsArr.getJSONObject(i);
					ContactRecord contact = new ContactRecord();
					// UserId, FollowingCount, FollowerCount, JournalCount, RowNumber and
					// RecordCount must be readable by getInt, or parsing stops at this entry.
					contact.setUserId(jsBuffer.getInt("UserId"));
					contact.setName(jsBuffer.getString("NickName"));
					contact.setTitle(jsBuffer.getString("Email"));
					contact.setPhone(jsBuffer.getString("FullName"));
					contact.setSortKey(jsBuffer.getInt("Gender"));
					contact.setEmail(jsBuffer.getString("PhotoExtension"));
					contact.setAddress(jsBuffer.getString("Photo100x100"));
					contact.setRemark(jsBuffer.getString("SignupDateTime"));
					contact.setFlag(jsBuffer.getInt("FollowingCount"));
					contact.setLevel(jsBuffer.getInt("FollowerCount"));
					contact.setCount(jsBuffer.getInt("JournalCount"));
					contact.setGender(jsBuffer.getInt("RankItemValue"));
					contact.setSign(jsBuffer.getString("RankItemValueFormat"));
					contact.setAvatarUrl(jsBuffer.getString("Unit"));
					contact.setSortIndex(jsBuffer.getInt("RowNumber"));
					contact.setAge(jsBuffer.getInt("RecordCount"));
					followingList.add(contact);
				}
			} else {
				//说明无数据了
				ApiClient.responseCode = 9010;
			}
		} catch (JSONException e) {
			// Entries parsed before the failure are kept, so the caller may receive a partial
			// page.
			e.printStackTrace();
		}
		return followingList;
	}
}
