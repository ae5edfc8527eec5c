/*
 * Holds one entry as plain fields: integer fields whowid, sum, superviseid and genre, and string
 * fields for an icon, a name, the news text and the time. It has only the implicit no-argument
 * constructor, so each field starts at 0 or null and is filled and read through its own setter and
 * getter pair.
 */
package com.jaltalor.jiecao.person;

public class Systemnews {
    private int whowid;
    private int sum;
    private int superviseid;
    private String superviseicon;
    private String supervisename;
    private String news;
    /**
     * The time is kept as a String as given; nothing here parses or checks its format.
     */
    private String time;
    private int genre;


    public int getWhowid() {
        return whowid;
    }

    public void setWhowid(int whowid) {
        this.whowid = whowid;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getSuperviseid() {
        return superviseid;
    }

    public void setSuperviseid(int superviseid) {
        this.superviseid = superviseid;
    }

    public String getSuperviseicon() {
        return superviseicon;
    }

    public void setSuperviseicon(String superviseicon) {
        this.superviseicon = superviseicon;
    }

    public String getSupervisename() {
        return supervisename;
    }

    public void setSupervisename(String supervisename) {
        this.supervisename = supervisename;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }
}
