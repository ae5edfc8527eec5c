/*
 * Plain data holder: each setter stores its value as given and its getter returns it, with no
 * checks on the comment fields.
 */
package com.jaltalor.jiecao.person;

/**
 * One comment of a post's comment list. Adds to Homepage's fields; all start at 0 or null until set.
 */
public class Commenton extends Homepage {
    private int commentId;
    private int sum;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
