/*
 * Serializable bean of body measurements (weight, height, fat, muscle, bmi) with an id, name and
 * description. Every field has a setter, but only weight and height have getters.
 */
package com.lannera.data;

import java.io.Serializable;

public class BodyRecord implements Serializable {
    /**
     * bmi is an int here, so a caller holding a fractional value must narrow it first; an (int)
     * cast turns 22.7 into 22.
     */
    private int bmi;
    private int id;
    private String name;
    private String description;
    private int fat;
    private int weight;
    private int height;
    private int muscle;

    public int getWeight() {
        return weight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeight() {
        return height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBmi(int bmi) {
        this.bmi = bmi;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

}
