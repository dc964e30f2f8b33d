/*
 * Generic callback that takes any number of arguments and returns a boolean.
 */
package com.belvoza.tomorrowmovies.listener;

public interface OnDoSthListener {
    boolean onDoSth(Object... objects);
}
