/*
 * Holds one view reference: attachView sets it, detachView clears it, and getMvpView returns null
 * before attaching or after detaching, so callers must check it.
 */
package com.minofen.mylibrary.presenter;

import com.minofen.mylibrary.mvpview.MvpView;

/**
 * Keeps the attached view for the presenter's callbacks.
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {
    private V mMvpView;

    @Override
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
