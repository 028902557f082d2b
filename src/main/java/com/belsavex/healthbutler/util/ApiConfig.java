package com.belsavex.healthbutler.util;

/**
 * Where the server is and the app credentials sent as appKey/appSecret. Not final, so tests (and
 * the system property "healthbutler.api.baseUrl") can point baseUrl at another server. baseUrl has
 * no trailing slash: every endpoint path starts with "/".
 */
public class ApiConfig {
	public static String baseUrl = System.getProperty("healthbutler.api.baseUrl", "http://127.0.0.1:8080");
	public static String clientId = "healthbutler";
	public static String clientSecret = "healthbutler-secret";
}
