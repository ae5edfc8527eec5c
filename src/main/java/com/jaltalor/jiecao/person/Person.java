/*
 * Plain holder: setters store values as given, with no checks. Its own status and info sit beside
 * whatever Homepage defines rather than replacing it.
 */
package com.jaltalor.jiecao.person;

/**
 * Login reply and a post's details (Profile/feed). Adds to Homepage's fields; all start at 0 or null until set.
 */
public class Person extends Homepage {
    private int status;
    private int statun;
    private String uername;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatun(int statun) {
        this.statun = statun;
    }

    public String getUername() {
        return uername;
    }

    public void setUername(String uername) {
        this.uername = uername;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
