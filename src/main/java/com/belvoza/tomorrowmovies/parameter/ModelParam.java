/*
 * Setting stored under key "jmfs" whose options are the three strings in values, defaulting to
 * values[1].
 */
package com.belvoza.tomorrowmovies.parameter;

public class ModelParam extends ImplMyParam {

    public static String[] values = {"IJK解码", "EXO解码", "原生解码"};

    @Override
    public String getKey() {
        return "jmfs";
    }

    @Override
    public String getDefaultValue() {
        return values[1];
    }
}
