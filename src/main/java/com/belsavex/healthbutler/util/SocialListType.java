package com.belsavex.healthbutler.util;

/** The friends list a screen shows or reopens. */
public enum SocialListType {
	following, followers, message
}
