/*
 * Wraps a single VodData under data, for responses carrying one video.
 */
package com.belvoza.tomorrowmovies.bean;

public class VodBeanCover {
    private VodData data;

    public VodData getData() {
        return data;
    }

    public void setData(VodData data) {
        this.data = data;
    }
}
