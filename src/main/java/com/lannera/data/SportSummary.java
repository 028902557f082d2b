/*
 * Serializable summary of one sport entry: user id, kind, title, note, duration and calories.
 * Title, note, duration and calories have getters; uid and kind are set-only.
 */
package com.lannera.data;

import java.io.Serializable;

public class SportSummary implements Serializable {
    private int uid;
    private String title;
    private String note;
    /**
     * duration and calories are ints stored as given, with no unit conversion and no check against
     * negative values.
     */
    private int duration;
    private int calories;
    private int kind;

    public String getTitle() {
        return title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }


    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCalories() {
        return calories;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getNote() {
        return note;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
