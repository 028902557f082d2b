/*
 * Serializable bean for one logged activity session: its duration, steps, calories, heart-rate
 * figures, title, note and id. Every field has a setter, but only duration, calories and steps
 * have getters, so the rest travel with the object rather than being read from it here.
 */
package com.lannera.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field makes earlier serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class ActivityLog implements Serializable {
    private int duration;
    private String note;
    /**
     * The three heart-rate fields are independent ints; nothing here checks that minHeartRate <=
     * heartRate <= maxHeartRate, and an unset one reads as 0.
     */
    private int minHeartRate;
    private int calories;
    private int id;
    private int steps;
    private int heartRate;
    private int maxHeartRate;
    private String title;

    public int getDuration() {
        return duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCalories() {
        return calories;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSteps() {
        return steps;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

}
