/*
 * Holds the home page response: a DataBean with the hot video and star lists; ret and msg have no
 * getters, so only data is read.
 */
package com.belvoza.tomorrowmovies.bean;

import java.util.List;

public class HomeBean {
    private int ret;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VodData> hotVods;
        private List<StarBean> stars;

        public List<VodData> getHotVods() {
            return hotVods;
        }

        public List<StarBean> getStars() {
            return stars;
        }
    }
}
