/*
 * Plain holder: reviewconunt is stored and returned unchanged, with no check against negative
 * values.
 */
package com.jaltalor.jiecao.person;

/**
 * One of the user's posts or collected posts. Adds to Homepage's fields; all start at 0 or null until set.
 */
public class Publish extends Homepage {
    private int reviewconunt;

    public int getReviewconunt() {
        return reviewconunt;
    }

    public void setReviewconunt(int reviewconunt) {
        this.reviewconunt = reviewconunt;
    }
}
