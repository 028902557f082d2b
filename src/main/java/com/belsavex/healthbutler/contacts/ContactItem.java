/*
 * Holds one contact's display and list data as plain mutable properties, on top of what
 * FriendProfile carries. Each accessor reads or writes only a field declared here, with no checks
 * or conversions, so null strings and any int pass through as given. The address-book screen
 * builds one instance per phone number and sets only the name and the normalized phone before
 * handing the list to a list adapter, so every other field keeps its default.
 */
package com.belsavex.healthbutler.contacts;

import com.belsavex.healthbutler.friends.FriendProfile;

public class ContactItem extends FriendProfile {
    /**
     * Int fields stay 0 and String fields stay null until their setter runs; items built from
     * device contacts leave all but name and phone at these defaults.
     */
    private int sortKey;
    private String nickname;
    private String name;
    /**
     * When filled from the device address book, this already has its hyphens, spaces and one call
     * prefix stripped by normalizePhone.
     */
    private String phone;
    private String email;
    private String address;
    private int status;
    private int flag;
    private String sign;
    private int level;
    private int gender;
    private String remark;
    private String avatarUrl;
    private int count;
    private int contactType;
    private int groupId;
    private int sortIndex;

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the display name exactly as given, so a device contact without a display name stores
     * null here.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return this.name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getEmail() {
        return this.email;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAddress() {
        return this.address;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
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

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getSign() {
        return this.sign;
    }

    public int getGender() {
        return this.gender;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }
}
