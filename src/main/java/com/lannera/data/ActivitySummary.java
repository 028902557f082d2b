/*
 * Serializable summary pairing a title and note with count, total and limit figures and the
 * session and user ids they belong to. Title, note, count, total and limit can be read back; the
 * two ids are set-only.
 */
package com.lannera.data;

import java.io.Serializable;

public class ActivitySummary implements Serializable {
    private int sessionId;
    private String title;
    private String note;
    /**
     * count, total and limit are independent ints with no cross-check, so a count above limit is
     * stored as given, and each reads 0 until set.
     */
    private int count;
    private int userId;
    private int total;
    private int limit;

    public String getTitle() {
        return title;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getNote() {
        return note;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
