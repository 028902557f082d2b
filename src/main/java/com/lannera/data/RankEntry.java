/*
 * Serializable bean mixing ranking data (id, rank, total, count, name, label, note) with one sleep
 * interval and its counts. The sleep fields and count, total, label and note have getters; id,
 * rank and name are set-only. No method relates one field to another.
 */
package com.lannera.data;

import java.io.Serializable;

public class RankEntry implements Serializable {
    private int id;
    private int total;
    /**
     * rank and total are independent; nothing checks that rank stays between 1 and total.
     */
    private int rank;
    private String note;
    private int count;
    private String name;
    private String label;
    /** A night of sleep (SleepDao): start and end "yyyy-MM-dd HH:mm:ss", minutes asleep, times awoken. */
    private String startTime;
    private String endTime;
    /**
     * Stored as given, not computed from startTime and endTime: a night from 23:00 to 07:00 spans
     * 480 minutes but may carry an asleepMinutes of 420.
     */
    private int asleepMinutes;
    /**
     * timesAwakened has no lower-bound check, so a negative value is stored as given.
     */
    private int timesAwakened;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAsleepMinutes() {
        return asleepMinutes;
    }

    public void setAsleepMinutes(int asleepMinutes) {
        this.asleepMinutes = asleepMinutes;
    }

    public int getTimesAwakened() {
        return timesAwakened;
    }

    public void setTimesAwakened(int timesAwakened) {
        this.timesAwakened = timesAwakened;
    }

    public int getCount() {
        return count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
