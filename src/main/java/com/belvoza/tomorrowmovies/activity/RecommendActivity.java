/*
 * Fills UpdateActivity's paged poster grid with recommended videos: each page request goes to a
 * RecommendPresenter attached to this screen.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.presenter.RecommendPresenter;

/**
 * 推荐界面: the recommended videos in UpdateActivity's poster grid.
 */
public class RecommendActivity extends UpdateActivity {
    private RecommendPresenter recommendPresenter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created and attached before super.init, so a loadPage call made during it already has a
        // presenter.
        recommendPresenter = new RecommendPresenter();
        recommendPresenter.attachView(this);
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("热门推荐");
    }

    @Override
    protected void loadPage(int page, int pageSize) {
        recommendPresenter.getRecommend(page, pageSize);
    }
}
