/*
 * Has getters only, so its fields are filled by something that sets them directly; data holds the
 * still-encoded text, which callers decode before parsing.
 */
package com.belvoza.tomorrowmovies.bean;

/**
 * The server's envelope: ret 1 on success, msg, data (a list or object, AES-encrypted and
 * Base64-encoded) and total, the count before paging.
 */
public class CommonBean {
    private int ret;
    private String msg;
    private String data;
    private int total;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
