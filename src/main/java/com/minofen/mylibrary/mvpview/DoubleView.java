/*
 * View contract adding refresh and load-more result callbacks to MvpView.
 */
package com.minofen.mylibrary.mvpview;

public interface DoubleView extends MvpView {
    void refresh(Object o);

    void loadMore(Object o);
}
