/*
 * Declares the friend search endpoint, which takes a keyword and a page index, and parses one page
 * of results into ContactRecord objects. The mapping matches the follower and following page
 * parsers, except that AboutMe is also read, into nickname. An empty-string Data sets
 * ApiClient.responseCode to 9010.
 */
package com.belsavex.healthbutler.share;

import com.belsavex.healthbutler.contacts.ContactRecord;
import com.belsavex.healthbutler.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendsApi {

	//接口地址
	public static String path = "/Share/SearchFriends";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "format", "keyword", "pageIndex"};
	
	/** 解析数组然后返回 */
	public static List parseSearchResults(String json) {
		// Returned on every completed path, never null, and empty if nothing matched or the first
		// entry fails to parse.
		List searchList = new ArrayList();
		try {
			JSONObject jsObj = new JSONObject(json);
			// A non-empty result leaves ApiClient.responseCode unchanged from any earlier call.
			if(!jsObj.opt("Data").equals("")) {
				JSONArray jsArr = jsObj.getJSONArray("Data");
				for(int i=0;i<jsArr.length();i++) {
					JSONObject jsBuffer = jsArr.getJSONObject(i);
					ContactRecord contact = new ContactRecord();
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
					// Only this parser reads AboutMe, so each record here needs that key, or
					// getString throws and parsing stops.
					contact.setNickname(jsBuffer.getString("AboutMe"));
					contact.setAvatarUrl(jsBuffer.getString("Unit"));
					contact.setSortIndex(jsBuffer.getInt("RowNumber"));
					contact.setAge(jsBuffer.getInt("RecordCount"));
					searchList.add(contact);
				}
			} else {
				//无数据
				ApiClient.responseCode = 9010;
			}
		} catch (JSONException e) {
			// Results parsed before the failure remain in the returned list.
			e.printStackTrace();
		}
		return searchList;
	}
}
