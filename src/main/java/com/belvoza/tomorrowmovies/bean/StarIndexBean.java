/*
 * An entry's name with a sel flag; the name never changes after construction, while setSel toggles
 * the mark.
 */
package com.belvoza.tomorrowmovies.bean;

public class StarIndexBean {
    private String name;
    private boolean sel;

    public StarIndexBean(String name, boolean sel) {
        this.name = name;
        this.sel = sel;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
