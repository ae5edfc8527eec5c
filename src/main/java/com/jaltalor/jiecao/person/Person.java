package com.jaltalor.jiecao.person;

/**
 * Login reply and a post's details (Profile/feed). Fields start at 0 or null until set.
 */
public class Person {
    private int status;
    private int statun;
    private int userid;
    private String uername;
    private String usericon;
    private String info;
    private String content;
    private String photo;
    private int praise;
    private int npraise;
    private int reviewcount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatun(int statun) {
        this.statun = statun;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUername() {
        return uername;
    }

    public void setUername(String uername) {
        this.uername = uername;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getNpraise() {
        return npraise;
    }

    public void setNpraise(int npraise) {
        this.npraise = npraise;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }
}
