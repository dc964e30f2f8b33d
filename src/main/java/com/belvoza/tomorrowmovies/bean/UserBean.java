/*
 * The user's id and username, as LoginBean's data carries them.
 */
package com.belvoza.tomorrowmovies.bean;

public class UserBean {
    private int id;
    private String username;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
