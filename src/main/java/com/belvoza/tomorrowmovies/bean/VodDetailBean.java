/*
 * An episode entry whose name and url are set once in the constructor and only read afterwards.
 */
package com.belvoza.tomorrowmovies.bean;

/**
 * One episode: its name and play URL.
 */
public class VodDetailBean {
    private String name;
    private String url;

    public VodDetailBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
