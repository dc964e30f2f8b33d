/*
 * A name with a mutable selection flag; the name is fixed at construction and only the flag
 * changes.
 */
package com.belvoza.tomorrowmovies.bean;

public class Left {
    private String name;
    private boolean select;

    public Left(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
