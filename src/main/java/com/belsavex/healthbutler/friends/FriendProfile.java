package com.belsavex.healthbutler.friends;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Bitmap is not Serializable, so avatar has to be null whenever this object is serialized.
 */
@SuppressLint("ParcelCreator")
public class FriendProfile implements Serializable{
	
	private String name;
	private String signature;
	private Bitmap avatar;
	
	public  FriendProfile() {
			
	}
	
	public Bitmap getAvatar() {
		
		return this.avatar;
	}
	public void setName(String name) {
		
		this.name = name;
	}
	public String getName() {
		
		return this.name;
		
	}
	public void setSignature(String signature) {
		
		this.signature = signature;
	}
	public String getSignature() {
		
		return this.signature;
		
	}
	/**
	 * The address book lists ContactItems, which extend this class and answer with their own phone.
	 */
	public String getPhone() {

		return null;
	}
}
