/*
 * Holds a page's two bounds; with start 0 and end 30 the page covers episodes 0 to 29.
 */
package com.belvoza.tomorrowmovies.bean;

/**
 * An episode page: episodes from start (inclusive) to end (exclusive).
 */
public class PagerTagBean {
    private int start;
    private int end;

    public PagerTagBean(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
