/*
 * The login response: ret, msg and the user as a UserBean, read-only.
 */
package com.belvoza.tomorrowmovies.bean;

public class LoginBean {
    private int ret;
    private String msg;
    private UserBean data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public UserBean getData() {
        return data;
    }
}
