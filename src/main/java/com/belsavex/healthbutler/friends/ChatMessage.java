/*
 * Plain holder for one chat line: the sender's picture, name, send time and text, plus a side flag
 * that ChatMessageAdapter reads to choose the left or right row layout.
 */
package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;

public class ChatMessage {
	private static final String TAG = ChatMessage.class.getSimpleName();

	private Bitmap headPortrait;
	private String userName;
	private String sendTime;
	private String content;
	/**
	 * A new message counts as a left-side one until setLeft(false) is called; ChatMessageAdapter
	 * maps true to view type 0 and the left layout.
	 */
	private boolean left = true;

	public String getUserName() {
		return userName;
	}

	public void setHeadPortrait(Bitmap headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Bitmap getHeadPortrait() {
		return headPortrait;
	}

	public boolean isLeft() {
		return left;
	}

}
