/*
 * The splash-ad response: ret, msg and a DataBean whose title, pic and url have no accessors in
 * this class.
 */
package com.belvoza.tomorrowmovies.bean;

public class VodAdBean {
    private int ret;
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The splash ad; App keeps it.
     */
    public static class DataBean {
        private String title;
        private String pic;
        private String url;
    }
}
