/*
 * Serializable bean of eighteen fields: every numeric one is a boxed Integer, and start time, end
 * time and the free-text fields are Strings. Every field has a setter, but only count, startTime,
 * remark and tag have getters. Because every Integer field starts as null rather than 0, a caller
 * can tell an unset number from a zero, at the price of handling null.
 */
package com.lannera.data;

import java.io.Serializable;

public class MonitorRecord implements Serializable {
    /**
     * duration is stored independently of startTime and endTime; nothing here derives it from them
     * or checks that they agree.
     */
    private Integer duration;
    private Integer type;
    /**
     * Times are plain Strings with no format check, so ordering or comparing them depends entirely
     * on what callers put in.
     */
    private String startTime;
    private String endTime;
    private String remark;
    private Integer version;
    private String location;
    private Integer priority;
    private Integer score;
    private Integer level;
    private String note;
    private String name;
    private String tag;
    private Integer code;
    private String description;
    private Integer count;
    private Integer status;
    private Integer rank;

    /**
     * Returns null when setCount was never called; assigning the result to an int then throws
     * NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTag() {
        return tag;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
