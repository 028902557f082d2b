/*
 * Serializable bean holding eleven integer counters for steps, calories, distance, floors, active
 * and sleep minutes, heart rates, stand hours, workouts and goals. Each counter has a plain getter
 * and setter with no validation or derived values, so whatever a caller sets is exactly what the
 * matching getter returns. Every counter starts at 0, so an unset counter cannot be told apart
 * from a real zero.
 */
package com.lannera.data;

import java.io.Serializable;

public class DailyCounters implements Serializable {
    private int steps;
    private int calories;
    /**
     * distance is an int, so only whole units fit; a fractional reading has to be rounded or
     * truncated by the caller.
     */
    private int distance;
    private int floors;
    private int activeMinutes;
    /**
     * sleepMinutes and activeMinutes are stored independently; nothing caps their sum at the 1440
     * minutes of a day.
     */
    private int sleepMinutes;
    /**
     * heartRate and restingHeartRate are separate fields; nothing here compares them or derives
     * one from the other.
     */
    private int heartRate;
    private int restingHeartRate;
    private int standHours;
    private int workouts;
    private int goals;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getFloors() {
        return floors;
    }

    public void setFloors(int floors) {
        this.floors = floors;
    }

    public int getActiveMinutes() {
        return activeMinutes;
    }

    public void setActiveMinutes(int activeMinutes) {
        this.activeMinutes = activeMinutes;
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getRestingHeartRate() {
        return restingHeartRate;
    }

    public void setRestingHeartRate(int restingHeartRate) {
        this.restingHeartRate = restingHeartRate;
    }

    public int getStandHours() {
        return standHours;
    }

    public void setStandHours(int standHours) {
        this.standHours = standHours;
    }

    public int getWorkouts() {
        return workouts;
    }

    public void setWorkouts(int workouts) {
        this.workouts = workouts;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }
}
