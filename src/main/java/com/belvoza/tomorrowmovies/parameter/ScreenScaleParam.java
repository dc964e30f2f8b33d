/*
 * Screen-scale setting stored under key "pmcc", chosen from the four strings in values, defaulting
 * to values[0].
 */
package com.belvoza.tomorrowmovies.parameter;

public class ScreenScaleParam extends ImplMyParam {

    public static String[] values = {"默认", "原始", "4：3", "16：9"};

    @Override
    public String getKey() {
        return "pmcc";
    }

    @Override
    public String getDefaultValue() {
        return values[0];
    }
}
