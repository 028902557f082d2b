/*
 * Serializable summary holding a count, an average, a title, a note and an id. Only title, note
 * and average have getters; count and id are set-only.
 */
package com.lannera.data;

import java.io.Serializable;

public class RecordSummary implements Serializable {
    private int count;
    private String title;
    private String note;
    /**
     * average is a stored double, not recomputed when setCount runs, so changing count alone
     * leaves the average as it was.
     */
    private double average;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getAverage() {
        return average;
    }
}
