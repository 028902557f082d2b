/*
 * Mutable holder for a label plus hours and minutes, written through setters only; it has no
 * getters and no checks, so any hour or minute value is stored as given.
 */
package com.lannera.activity;

public class TimeSlot {

    private String label;
    /**
     * Boxed Integers with no initialiser, so hours and minutes stay null until their setters run,
     * and unboxing an unset one throws NullPointerException.
     */
    private Integer hours;
    private Integer minutes;

    public TimeSlot() {


    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }
}
