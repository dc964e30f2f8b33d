package com.belvoza.tomorrowmovies.presenter;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.presenter.BasePresenter;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodData;

import java.util.List;

/**
 * Reads history synchronously from App with no network call, and hands the whole list to refresh.
 */
public class HistoryPresenter extends BasePresenter<DoubleView> {

    public void getData() {
        List<VodData> vodDatas = App.getInstance().getHistory();
        getMvpView().refresh(vodDatas);
    }
}
