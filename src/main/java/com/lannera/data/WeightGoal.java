/*
 * Serializable bean describing a weight goal: start, goal and current weights as doubles, a
 * progress int, a target date string, a weekly loss rate and a daily calorie deficit. Every value
 * except id and appSyncId is set and read directly; no method computes progress, the date or the
 * deficit from the weights.
 */
package com.lannera.data;

import java.io.Serializable;

public class WeightGoal implements Serializable {

    /**
     * id and appSyncId have no setters, so through this class's methods they keep their default 0,
     * and toString prints 0 for them.
     */
    private int id;
    private int appSyncId;
    private double startWeight;
    private double goalWeight;
    private String achieveDate;
    /**
     * progress is an int stored as given, with no range check and no link to the weight fields.
     */
    private int progress;
    private double currentWeight;
    /** weightLossWeek, kg a week. */
    private double loseWeek;
    /** dailycaloriedeficit. */
    private int calorieDeficit;

    public double getLoseWeek() {
        return loseWeek;
    }

    public void setLoseWeek(double loseWeek) {
        this.loseWeek = loseWeek;
    }

    public int getCalorieDeficit() {
        return calorieDeficit;
    }

    public void setCalorieDeficit(int calorieDeficit) {
        this.calorieDeficit = calorieDeficit;
    }

    public int getProgress() {
        return progress;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setAchieveDate(String achieveDate) {
        this.achieveDate = achieveDate;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public void setStartWeight(double startWeight) {
        this.startWeight = startWeight;
    }

    public double getStartWeight() {
        return startWeight;
    }

    public void setGoalWeight(double goalWeight) {
        this.goalWeight = goalWeight;
    }

    public double getGoalWeight() {
        return goalWeight;
    }

    public String getAchieveDate() {
        return achieveDate;

    }

    /**
     * Covers only id, appSyncId, startWeight, goalWeight and achieveDate; with start 80 and goal
     * 70 it prints "startWeight=80.0,goalWeight=70.0", and currentWeight, progress, loseWeek and
     * calorieDeficit do not appear.
     */
    @Override
    public String toString() {
        return "User [id=" + id
                + ", appSyncId=" + appSyncId
                + ", startWeight=" + startWeight + ",goalWeight=" + goalWeight + "," +
                "achieveDate=" + achieveDate
                + "]";
    }
}
