/*
 * Plain holder whose setters store status and info unchanged; Judge extends it, so register
 * replies share these two fields.
 */
package com.jaltalor.jiecao.person;

/**
 * Status and message of a reply that carries nothing else. Fields start at 0 or null until set.
 */
public class Fruitinfo {
    private int status;
    private String info;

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
}
