/*
 * Serializable bean describing one device: numeric id and type, name, model, serial, firmware
 * version text and battery level. Id, name, firmware version and battery level have getters; type,
 * model and serial are set-only.
 */
package com.lannera.data;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private int deviceId;
    private String deviceName;
    private int deviceType;
    private String firmwareVersion;
    /**
     * Battery level is a double stored exactly as passed, with no range check or rounding.
     */
    private double batteryLevel;
    private String model;
    /**
     * serial is a String, so leading zeros or letters in it are kept.
     */
    private String serial;

    public int getDeviceId() {
        return deviceId;
    }

    public void setBatteryLevel(double batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public double getBatteryLevel() {
        return batteryLevel;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
