package com.jaltalor.jiecao.person;

/**
 * One of the user's posts or collected posts. Fields start at 0 or null until set.
 */
public class Publish {
    private int whowid;
    private String usericon;
    private String username;
    private String content;
    private String photo;
    private int praise;
    private int npraise;
    private int reviewconunt;

    public int getWhowid() {
        return whowid;
    }

    public void setWhowid(int whowid) {
        this.whowid = whowid;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public int getReviewconunt() {
        return reviewconunt;
    }

    public void setReviewconunt(int reviewconunt) {
        this.reviewconunt = reviewconunt;
    }
}
