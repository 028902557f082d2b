/*
 * Serializable bean of four contact strings (name, email, phone and address), each with a plain
 * getter and setter. Values are stored and returned unchanged, with no format check, and null is
 * accepted.
 */
package com.lannera.data;

import java.io.Serializable;

/**
 * A user's name, e-mail, phone and address; UpdateAvatarApi.parseAvatar reuses them for the avatar URLs.
 */
public class UserInfo implements Serializable {
    private String name;
    private String email;
    /**
     * phone is a String, so leading zeros and symbols such as "+" are kept.
     */
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
