package com.belsavex.healthbutler.account;

/**
 * The account endpoints under one name, as SignUpTask and PersonalInfoUploadTask call them; each
 * nested class is the top-level endpoint class of the same name (same static fields).
 */
public final class ApiEndpoints {
	public static class SignUpApi extends com.belsavex.healthbutler.account.SignUpApi {}
	public static class AccessTokenKeyApi extends com.belsavex.healthbutler.account.AccessTokenKeyApi {}
	public static class UserProfileApi extends com.belsavex.healthbutler.account.UserProfileApi {}
	public static class UploadBasicDataApi extends com.belsavex.healthbutler.account.UploadBasicDataApi {}
}
