/*
 * Returning null keeps the typed text unchanged; only text with a space is replaced by a stripped
 * copy, so "a b" becomes "ab".
 */
package com.belvoza.tomorrowmovies.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops the spaces from what is typed.
 */
public class SpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        return typed.contains(" ") ? typed.replace(" ", "") : null;
    }
}
