/*
 * A page of videos: data holds this page's items and total the count before paging, so total can
 * exceed data's size.
 */
package com.belvoza.tomorrowmovies.bean;

import java.util.List;

public class VodBean {
    private int total;
    private List<VodData> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<VodData> getData() {
        return data;
    }

    public void setData(List<VodData> data) {
        this.data = data;
    }
}
