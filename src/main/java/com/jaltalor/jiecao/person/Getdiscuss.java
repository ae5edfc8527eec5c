package com.jaltalor.jiecao.person;

/**
 * One comment received or sent, with the post it belongs to. Fields start at 0 or null until set.
 */
public class Getdiscuss {
    private int commentId;
    private int userid;
    private String discuss;
    private String content;
    private String photo;
    private String usericon;
    private String username;
    private int whowid;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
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

    public int getWhowid() {
        return whowid;
    }

    public void setWhowid(int whowid) {
        this.whowid = whowid;
    }
}
