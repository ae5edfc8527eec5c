/*
 * Plain holder for one profile: setters store values as given with no trimming or checks, and
 * usericon is kept as a string, not loaded here.
 */
package com.jaltalor.jiecao.person;

/**
 * A user's profile (Passport/userinfo). Fields start at 0 or null until set.
 */
public class brief {
    /**
     * sex is a bare int; no range is enforced.
     */
    private int sex;
    private String autograph;
    private String location;
    private String usericon;
    private String username;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
