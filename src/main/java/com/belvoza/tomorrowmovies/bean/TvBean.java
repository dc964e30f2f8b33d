/*
 * Extends LitePalSupport, so its instances can be saved to and queried from the LitePal database;
 * every field but select has a getter only.
 */
package com.belvoza.tomorrowmovies.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A TV channel; saved rows are the channel favourites.
 */
public class TvBean extends LitePalSupport {
    private int d_id;
    private String d_name;
    private String d_url;
    private boolean select;

    public int getD_id() {
        return d_id;
    }

    public String getD_name() {
        return d_name;
    }

    public String getD_url() {
        return d_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
