/*
 * Serializable bean for one step-tracker sync: a log timestamp string, device id and type,
 * firmware version, battery power, totals for steps and climbs, and four series strings carrying
 * step, climb, combined and sleep data. Most fields have a getter and a setter that store and
 * return values unchanged, and the series strings are never parsed here. toString prints every
 * field, which makes it the main way to inspect a whole record.
 */
package com.lannera.data;

import java.io.Serializable;

public class StepData implements Serializable {

    private int id;
    /**
     * userId, appSyncId and deviceType have neither setter nor getter, so through this class's
     * methods they keep their default 0; only toString reads them.
     */
    private int userId;
    private int appSyncId;
    private String logDateTime;
    /**
     * deviceId is a String here, so matching it against an int device id needs a conversion by the
     * caller.
     */
    private String deviceId;
    private int deviceType;
    /**
     * dailyStepAndClimbSeries has a getter but no setter, so through this class's methods it stays
     * null; the other series strings are stored verbatim.
     */
    private String dailyStepAndClimbSeries;
    private String stepSeries;
    private String climbSeries;
    /**
     * steps and climbs are independent totals; nothing recomputes them from stepSeries or
     * climbSeries, so totals and series can disagree.
     */
    private int steps;
    private int climbs;
    private String sleepRecordSeries;
    private int batteryPower;
    private String firmwareVersion;
    private String greeting;


    public String getLogDateTime() {
        return logDateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogDateTime(String logDateTime) {
        this.logDateTime = logDateTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;

    }

    public String getDailyStepAndClimbSeries() {
        return dailyStepAndClimbSeries;
    }

    public void setClimbs(int climbs) {
        this.climbs = climbs;
    }

    public void setStepSeries(String stepSeries) {
        this.stepSeries = stepSeries;
    }

    public String getStepSeries() {
        return stepSeries;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public void setClimbSeries(String climbSeries) {
        this.climbSeries = climbSeries;
    }

    public String getClimbSeries() {
        return climbSeries;
    }

    public void setSleepRecordSeries(String sleepRecordSeries) {
        this.sleepRecordSeries = sleepRecordSeries;
    }

    public int getSteps() {
        return steps;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getClimbs() {
        return climbs;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getSleepRecordSeries() {
        return sleepRecordSeries;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getGreeting() {
        return greeting;
    }

    /**
     * A null String field prints as "null", and the series strings appear in full, so this output
     * can be long.
     */
    @Override
    public String toString() {
        return "VSteps [id=" + id
                + ", userId=" + userId
                + ", appSyncId=" + appSyncId
                + ", logDateTime=" + logDateTime
                + ", deviceId=" + deviceId
                + ", deviceType=" + deviceType
                + ", dailyStepAndClimbSeries=" + dailyStepAndClimbSeries
                + ", stepSeries=" + stepSeries
                + ", climbSeries=" + climbSeries
                + ", steps=" + steps
                + ", climbs=" + climbs
                + ", sleepRecordSeries=" + sleepRecordSeries
                + ", batteryPower=" + batteryPower
                + ", firmwareVersion=" + firmwareVersion
                + ", greeting=" + greeting + "]";
    }
}
