/*
 * Serializable holder for one device profile, filled through its setters by
 * DeviceProfileApi.parseProfile. Only data type, business type and the bound flag have getters;
 * device id and email can be set but not read back through this class.
 */
package com.belsavex.healthbutler.device.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	private String deviceId;
	private String dataType;
	private int businessType;
	private boolean binded;
	private String email;
	
	public String getDataType() {
		return dataType;
	}
	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setBinded(boolean binded) {
		this.binded = binded;
	}
	public int getBusinessType() {
		return businessType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public boolean isBinded() {
		return binded;
	}

}
