/*
 * Hands the App singleton's history to the view's refresh straight away, with no network request.
 */
package com.belvoza.tomorrowmovies.presenter;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.presenter.BasePresenter;
import com.belvoza.tomorrowmovies.application.App;

public class HistoryPresenter extends BasePresenter<DoubleView> {

    public void getData() {
        getMvpView().refresh(App.getInstance().getHistory());
    }
}
