/*
 * Serializable bean tying a user id to goal figures: target, weight and bmi as doubles, plus a
 * label and an int level. Only userId, label and bmi have getters.
 */
package com.lannera.data;

import java.io.Serializable;

public class GoalMetrics implements Serializable {
    private int userId;
    private double target;
    private double weight;
    private String label;
    private int level;
    /**
     * bmi is stored as given; nothing here computes it from weight.
     */
    private double bmi;

    public int getUserId() {
        return userId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setTarget(double target) {
        this.target = target;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }
}
