/*
 * Serializable record of one user's profile and list data, built from plain getters and setters.
 * Its one coupled pair is type and status: setUserId writes one id into both, while setType and
 * setStatus each change only one of them, so the order of calls decides what each getter returns.
 * Title and age exist only here and not in ContactItem, while ContactItem's contactType and
 * groupId have no counterpart here.
 */
package com.belsavex.healthbutler.contacts;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization writes the whole object. With no
 * serialVersionUID declared, adding, removing or retyping a field changes the computed version,
 * and records serialized before the change no longer read back.
 */
public class ContactRecord implements Serializable {
    private int type;
    private int status;
    private String title;
    private int sortKey;
    private String nickname;
    private String name;
    private String phone;
    private String email;
    private String address;
    private int flag;
    private String sign;
    private int level;
    private int gender;
    private String remark;
    private String avatarUrl;
    private int age;
    private int count;
    private int sortIndex;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Shares its field with setUserId: for example, setUserId(7) then setType(9) leaves getType at
     * 9 but getStatus still at 7.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * The user id is read back both as getType (stored as friendId, follow and item clicks) and
     * as getStatus (loaded-id list, profile intents), so it fills both.
     */
    public void setUserId(int userId) {
        this.type = userId;
        this.status = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Overwrites only the status half of setUserId's value, so after setUserId(7) and
     * setStatus(2), getType stays 7.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public int getSortKey() {
        return this.sortKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return this.name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getEmail() {
        return this.email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return this.address;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Age has no other setter or derived source and stays 0 until set here.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getLevel() {
        return this.level;
    }

    public int getCount() {
        return this.count;
    }

    public int getGender() {
        return this.gender;
    }

    public String getSign() {
        return this.sign;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public int getAge() {
        return this.age;
    }
}
