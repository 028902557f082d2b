/*
 * Bean for one report row: code, label, count, a date string and paging figures (offset, limit,
 * pageSize). Only count, label and date have getters.
 */
package com.lannera.data;

/**
 * Does not implement Serializable, so writing it to an ObjectOutputStream throws
 * NotSerializableException.
 */
public class ReportItem {

    private int code;
    private String label;
    private int count;
    /**
     * offset, limit and pageSize are stored separately; nothing computes one from another or
     * checks that offset is non-negative.
     */
    private int offset;
    private int limit;
    private int pageSize;
    private String date;


    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
