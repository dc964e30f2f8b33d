/*
 * Binds a presenter to an MvpView and releases it again.
 */
package com.minofen.mylibrary.presenter;

import com.minofen.mylibrary.mvpview.MvpView;

public interface Presenter<V extends MvpView> {
    void attachView(V mvpView);

    void detachView();
}
