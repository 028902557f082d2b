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
		// Always returns a list, never null. After a JSONException it holds only the entries read
		// before the failure.
		List searchList = new ArrayList();
		try {
			JSONObject jsObj = new JSONObject(json);
			// An empty string under Data means there are no results, and only then is
			// ApiClient.responseCode set to 9010, the same value FollowingListPageApi uses.
			if(!jsObj.opt("Data").equals("")) {
				JSONArray jsArr = jsObj.getJSONArray("Data");
				for(int i=0;i<jsArr.length();i++) {
					JSONObject jsBuffer = jsArr.getJSONObject(i);
					ContactRecord contact = new ContactRecord();
					contact.setUserId(jsBuffer.getInt("UserId"));
					contact.setNickName(jsBuffer.getString("NickName"));
					contact.setEmail(jsBuffer.getString("Email"));
					contact.setFullName(jsBuffer.getString("FullName"));
					contact.setGender(jsBuffer.getInt("Gender"));
					contact.setPhotoExtension(jsBuffer.getString("PhotoExtension"));
					contact.setPhoto100x100(jsBuffer.getString("Photo100x100"));
					contact.setSignupDateTime(jsBuffer.getString("SignupDateTime"));
					contact.setFollowingCount(jsBuffer.getInt("FollowingCount"));
					contact.setFollowerCount(jsBuffer.getInt("FollowerCount"));
					contact.setJournalCount(jsBuffer.getInt("JournalCount"));
					contact.setRankItemValue(jsBuffer.getInt("RankItemValue"));
					contact.setRankItemValueFormat(jsBuffer.getString("RankItemValueFormat"));
					// AboutMe is read here only, not in the follower or following parsers. Every
					// key is required, so a missing one stops the loop early.
					contact.setAboutMe(jsBuffer.getString("AboutMe"));
					contact.setUnit(jsBuffer.getString("Unit"));
					contact.setRowNumber(jsBuffer.getInt("RowNumber"));
					contact.setRecordCount(jsBuffer.getInt("RecordCount"));
					searchList.add(contact);
				}
			} else {
				//无数据
				ApiClient.responseCode = 9010;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return searchList;
	}
}
