package com.belsavex.healthbutler.server;

import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;

import org.json.JSONObject;

/** Test support: the server stand-in with a signed-up, signed-in user. */
public class SignedIn {
	/** Signs the e-mail up (password secret1) on the running server stand-in and returns its access token. */
	public static String token(String email) throws Exception {
		String[] keys = {"appKey", "appSecret", "email", "password"};
		String[] values = {ApiConfig.clientId, ApiConfig.clientSecret, email, "secret1"};
		ApiClient.postForm("/Account/SignUp", keys, values);
		return new JSONObject(ApiClient.postForm("/Account/GetAccessTokenKey", keys, values)).getString("Data");
	}

	/** Starts the server stand-in with that user signed in (AppConfig.sessionToken and dataIndex are theirs). */
	public static void as(String email) throws Exception {
		TestServer.start();
		AppConfig.sessionToken = token(email);
		AppConfig.dataIndex = TestServer.get().profile(email).getInt("UserId");
	}
}
