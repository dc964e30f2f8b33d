/*
 * A star's t_name and t_pic, as listed in HomeBean's data.
 */
package com.belvoza.tomorrowmovies.bean;

public class StarBean {
    private String t_name;
    private String t_pic;

    public String getT_name() {
        return t_name;
    }

    public String getT_pic() {
        return t_pic;
    }
}
