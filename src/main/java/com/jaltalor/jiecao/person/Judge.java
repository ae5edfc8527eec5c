/*
 * Plain holder with no checks: setters store values as given and getters return them, with the
 * inherited status and info beside the user fields.
 */
package com.jaltalor.jiecao.person;

/**
 * Register reply: status, message and the new user. Adds to Fruitinfo's fields; all start at 0 or null until set.
 */
public class Judge extends Fruitinfo {
    private int usreid;
    /**
     * sex is a bare int; no range is enforced.
     */
    private int sex;
    private String userName;

    public int getUsreid() {
        return usreid;
    }

    public void setUsreid(int usreid) {
        this.usreid = usreid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
