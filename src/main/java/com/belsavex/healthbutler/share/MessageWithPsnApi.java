/*
 * Declares the endpoint for messages exchanged with one person and parses one page of the reply
 * into ContactItem objects. Each message's ids, names, text and hide flags are copied into
 * ContactItem setters chosen by position. An empty-string Data sets ApiClient.responseCode to 9017
 * and leaves the list empty.
 */
package com.belsavex.healthbutler.share;

import com.belsavex.healthbutler.contacts.ContactItem;
import com.belsavex.healthbutler.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageWithPsnApi {

	//接口地址
	public static String path = "/Share/GetMessageWithPsn";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "format", "pageIndex"};
	

	/** 获取与某人短信息的解析*/
	public static List parseMessages(String json) {
		// Returned on every completed path, never null, and empty if Data is empty or the first
		// message fails to parse.
		List arrayList = new ArrayList();
		try {
			JSONObject jsObj = new JSONObject(json);
			if(!jsObj.opt("Data").equals("")) {
				//说明有数据
				JSONArray jsArr = jsObj.getJSONArray("Data");
				for(int i=0;i<jsArr.length();i++) {
					JSONObject jsBuffer = jsArr.getJSONObject(i);
					ContactItem item = new ContactItem();
					// MessageId, SenderId and ReceiverId go to contact type, status and sort key;
					// Title and Message go to remark and nickname.
					item.setContactType(jsBuffer.getInt("MessageId"));
					item.setStatus(jsBuffer.getInt("SenderId"));
					item.setSortKey(jsBuffer.getInt("ReceiverId"));
					item.setGroupId(jsBuffer.getInt("Gender"));
					item.setPhone(jsBuffer.getString("PhotoExtension"));
					item.setName(jsBuffer.getString("Photo100x100"));
					item.setEmail(jsBuffer.getString("CreateDateTime"));
					item.setAddress(jsBuffer.getString("CreateDateTimeStr"));
					item.setRemark(jsBuffer.getString("Title"));
					item.setNickname(jsBuffer.getString("Message"));
					item.setFlag(jsBuffer.getInt("Status"));
					// The two hide flags become 1 or 0 in level and count. For example,
					// HideToSender true with HideToReceiver false gives level 1 and count 0. Both
					// values must be readable by getBoolean.
					if(jsBuffer.getBoolean("HideToSender")) {
						item.setLevel(1);
					} else {
						item.setLevel(0);
					}
					if(jsBuffer.getBoolean("HideToReceiver")) {
						item.setCount(1);
					} else {
						item.setCount(0);
					}
					item.setAvatarUrl(jsBuffer.getString("SenderName"));
					item.setSign(jsBuffer.getString("ReceiverName"));
					item.setGender(jsBuffer.getInt("RecordCount"));
					item.setSortIndex(jsBuffer.getInt("RowNumber"));
					arrayList.add(item);
				}
			} else {
				//说明无数据
				ApiClient.responseCode = 9017;
			}
		} catch (JSONException e) {
			// Messages parsed before the failing one stay in the list, so a malformed page yields
			// a partial result.
			e.printStackTrace();
		}
		return arrayList;
	}
}
