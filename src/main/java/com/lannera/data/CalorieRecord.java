/*
 * Serializable bean for a calorie entry: name, description, id, distance, minutes, level, score
 * and calories. Only calories can be read back through a getter; every other field is set-only.
 */
package com.lannera.data;

import java.io.Serializable;

public class CalorieRecord implements Serializable {
    private String name;
    private int id;
    private double distance;
    private int minutes;
    /**
     * calories and distance are doubles while minutes, level and score are ints, so 152.5 calories
     * survive but a fractional minute count must be narrowed before setMinutes.
     */
    private double calories;
    private String description;
    private int level;
    private int score;

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
