/*
 * Base for a named string setting kept through SPUtil. Subclasses supply the key and default
 * value, and the base reads, writes, resets and compares the stored value under that key.
 */
package com.belvoza.tomorrowmovies.parameter;

import com.belvoza.tomorrowmovies.util.SPUtil;

import java.util.Objects;

public abstract class ImplMyParam {

    /**
     * Overwrites whatever is stored with the default, so each call resets the setting.
     */
    public void init() {
        SPUtil.setParam(getKey(), getDefaultValue());
    }

    public String getNowValue() {
        return SPUtil.getSPString(getKey());
    }

    public abstract String getKey();

    public abstract String getDefaultValue();

    public boolean isIt(String isWhich) {
        // Objects.equals lets a null stored value be compared without throwing.
        return Objects.equals(getNowValue(), isWhich);
    }

    public void setValue(String newValue) {
        SPUtil.setParam(getKey(), newValue);
    }
}
