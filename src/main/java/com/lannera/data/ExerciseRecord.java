/*
 * Serializable bean for one exercise entry: activity id, duration split into hours, minutes and
 * seconds, a start time split into hours and minutes, distance with a unit id, intensity, manual
 * calories, heart rate and a sort order. Intensity and manual calories each come as an int flag
 * field beside a value field, stored side by side without interpretation. Only heart rate,
 * activity id and duration hours and minutes have getters; toString is the one place that reads
 * most other fields.
 */
package com.lannera.data;

import java.io.Serializable;

public class ExerciseRecord implements Serializable {
    private int id;

    private int activityId;
    private int custom;
    /**
     * The three duration parts are stored separately and never normalised, so 0 hours and 90
     * minutes stays 90 minutes rather than becoming 1 hour 30 minutes.
     */
    private int durationHours;
    private int durationMinutes;
    private int durationSeconds;
    /**
     * Start time holds hours and minutes only, with no range check, so an hour of 25 is stored as
     * given.
     */
    private int startTimeHours;
    private int startTimeMinutes;
    private double distance;
    private int distanceUnitId;
    /**
     * Flag fields are plain ints, not booleans; this class never reads them to decide whether
     * intensity or manualCalories apply.
     */
    private int intensityEnabled;
    private double intensity;
    private int manualCaloriesEnabled;
    private int manualCalories;
    private int heartRate;

    /**
     * sortOrder has a setter only and does not appear in toString.
     */
    private int sortOrder;

    public int getHeartRate() {
        return heartRate;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDurationHours() {
        return durationHours;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setDurationHours(int durationHours) {
        this.durationHours = durationHours;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setStartTimeHours(int startTimeHours) {
        this.startTimeHours = startTimeHours;
    }

    public void setStartTimeMinutes(int startTimeMinutes) {
        this.startTimeMinutes = startTimeMinutes;
    }

    public void setDistanceUnitId(int distanceUnitId) {
        this.distanceUnitId = distanceUnitId;
    }

    public void setIntensityEnabled(int intensityEnabled) {
        this.intensityEnabled = intensityEnabled;
    }

    public void setManualCaloriesEnabled(int manualCaloriesEnabled) {
        this.manualCaloriesEnabled = manualCaloriesEnabled;
    }

    public void setManualCalories(int manualCalories) {
        this.manualCalories = manualCalories;
    }

    /**
     * The text starts with "User [" and labels custom as isCustom and intensityEnabled as
     * IntensityEnabled; heartRate and sortOrder are left out, so logs built from it do not show
     * them.
     */
    @Override
    public String toString() {
        return "User [id=" + id
                + ", activityId=" + activityId + ", isCustom=" + custom
                + ", durationHours=" + durationHours
                + ", durationMinutes=" + durationMinutes
                + ", durationSeconds=" + durationSeconds
                + ", startTimeHours=" + startTimeHours
                + ", startTimeMinutes=" + startTimeMinutes
                + ", distance=" + distance
                + ", distanceUnitId=" + distanceUnitId
                + ", IntensityEnabled=" + intensityEnabled
                + ", intensity=" + intensity
                + ", manualCaloriesEnabled=" + manualCaloriesEnabled
                + ", manualCalories=" + manualCalories
                + "]";
    }
}
