/*
 * Callback with no arguments and no result, named for a timer running out.
 */
package com.belvoza.tomorrowmovies.listener;

public interface OnTimeOverListener {
    void onTimeOver();
}
