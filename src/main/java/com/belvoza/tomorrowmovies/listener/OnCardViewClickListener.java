/*
 * Callback carrying a clicked card's position and an integer tag.
 */
package com.belvoza.tomorrowmovies.listener;

public interface OnCardViewClickListener {
    void onCardViewClick(int position, int tag);
}
