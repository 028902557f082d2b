/*
 * Serializable bean of personal profile data: first and last name, gender and age as ints, city,
 * province and country, height, birthday text, occupation and bio. Every field has a setter, but
 * gender is the only one with a getter.
 */
package com.lannera.data;

import java.io.Serializable;

public class ProfileDetails implements Serializable {
    private String firstName;
    private String lastName;
    private int gender;
    /**
     * age and birthday are stored independently; nothing derives age from birthday, so the two can
     * disagree.
     */
    private int age;
    private String city;
    private String province;
    private String country;
    /**
     * height is an int, so a fractional height must be narrowed by the caller before setHeight.
     */
    private int height;
    private String birthday;
    private String occupation;
    private String bio;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
