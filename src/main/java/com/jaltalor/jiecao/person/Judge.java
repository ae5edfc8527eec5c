package com.jaltalor.jiecao.person;

/**
 * Register reply: status, message and the new user. Fields start at 0 or null until set.
 */
public class Judge {
    private int status;
    private String info;
    private int usreid;
    private int sex;
    private String userName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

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
