/*
 * Holds one message row as plain fields: two integer ids, the author's icon and name, the text, a
 * photo, three integer counts, and two string ids, maxid and minid. Values go in either through
 * the nine-argument constructor or through the no-argument constructor followed by setters, and
 * come out through getters. No method reads or changes any field other than its own.
 */
package com.jaltalor.jiecao.person;

public class Homepage {
    private int whowid;
    private int userid;
    private String usericon;
    private String username;
    private String content;
    private String photo;
    private int praise;
    private int npraise;
    private int reviewcount;
    /**
     * maxid and minid are strings, unlike the integer id fields, and neither constructor sets
     * them, so they stay null until their setters are called.
     */
    private String maxid;
    private String minid;

    public String getMaxid() {
        return maxid;
    }

    public void setMaxid(String maxid) {
        this.maxid = maxid;
    }

    public String getMinid() {
        return minid;
    }

    public void setMinid(String minid) {
        this.minid = minid;
    }
    /**
     * Fills every field except maxid and minid, in argument order; whowid comes first and userid
     * second, both plain ints, so swapped arguments still compile.
     */
    public Homepage(int whowid, int userid, String usericon, String username, String content,
                    String photo, int praise, int npraise, int reviewcount) {
        this.whowid = whowid;
        this.userid = userid;
        this.usericon = usericon;
        this.username = username;
        this.content = content;
        this.photo = photo;
        this.praise = praise;
        this.npraise = npraise;
        this.reviewcount = reviewcount;
    }

    /**
     * 消息ID
     */
    public int getWhowid() {
        return whowid;
    }

    public void setWhowid(int whowid) {
        this.whowid = whowid;
    }

    /**
     * 用户ID
     */
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * 用户头像
     */
    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    /**
     * 用户名字
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 消息内容
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 消息图片
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }


    /**
     * 赞数量
     */
    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    /**
     * 踩数量
     */
    public int getNpraise() {
        return npraise;
    }

    public void setNpraise(int npraise) {
        this.npraise = npraise;
    }
    /**
     * 评论数量
     */
    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }
    /**
     * Leaves every int at 0 and every String at null until the setters fill them.
     */
    public Homepage(){

    }
}
