/*
 * Plain holder: setters store commentId and the discuss text unchanged and getters return them;
 * nothing checks ranges or text length.
 */
package com.jaltalor.jiecao.person;

/**
 * One comment received or sent, with the post it belongs to. Adds to Homepage's fields; all start at 0 or null until set.
 */
public class Getdiscuss extends Homepage {
    private int commentId;
    private String discuss;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }
}
