package com.bluetooth;

import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;

import org.json.JSONObject;

/** The server stand-in with a signed-up, signed-in user (AppConfig.sessionToken). */
public class SignedIn {
	public static void as(String email) throws Exception {
		TestServer.start();
		String[] keys = {"appKey", "appSecret", "email", "password"};
		String[] values = {ApiConfig.clientId, ApiConfig.clientSecret, email, "secret1"};
		ApiClient.postForm("/Account/SignUp", keys, values);
		String token = ApiClient.postForm("/Account/GetAccessTokenKey", keys, values);
		AppConfig.sessionToken = new JSONObject(token).getString("Data");
	}
}
