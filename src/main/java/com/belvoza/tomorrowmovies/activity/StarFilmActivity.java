/*
 * Shows a six-column grid of films for one star. The star's name arrives as the "name" intent
 * extra and serves both as the title and as the query to StarFilmPresenter. The first page loads
 * on start, and each stop at the bottom of the grid requests the next page. Answers arrive through
 * refresh, which replaces the grid, or loadMore, which appends to it. Clicking a film opens its
 * playback screen.
 */
package com.belvoza.tomorrowmovies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.RightAdapter;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.presenter.StarFilmPresenter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StarFilmActivity extends BaseActivity implements DoubleView {
    private List<VodData> datas;
    private StarFilmPresenter presenter;
    private int page;//当前页数
    /**
     * Eighteen items fill three rows of the six-column grid.
     */
    private final int pageSize = 18;
    private String name;

    private FocusRecyclerView list;
    private TextView title;
    private RightAdapter adapter;

    public static void startActivity(Context context, String name) {
        // The extra key must match the one init reads with getStringExtra.
        context.startActivity(new Intent(context, StarFilmActivity.class).putExtra("name", name));
    }

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        list = findViewById(R.id.list);
        list.setItemAnimator(null);
        title = findViewById(R.id.title);
        title.setText(name);
        list.setLayoutManager(new GridLayoutManager(this, 6));
        datas = new ArrayList<>();
        adapter = new RightAdapter(this, R.layout.item_right, datas);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && list.isRecyclerViewToBottom()) {
                    Log.e("tag", ">>>>>>到底了");

                    // The page was already advanced by the last answer, so this asks for the page
                    // after the ones shown.
                    presenter.getData(name, page, pageSize);
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                VideoPlayActivity.startActivity(StarFilmActivity.this, datas.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        presenter = new StarFilmPresenter();
        presenter.attachView(this);
        showLoadingDialog();
        // The page is still 0 here, so this is the first page.
        presenter.getData(name, page, pageSize);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_update;
    }

    @Override
    public void refresh(Object data) {
        hideLoadingDialog();
        if (data == null) {
            return;
        }
        // Example: the first answer moves the page from 0 to 1, so the next scroll asks for page
        // 1.
        page++;
        datas.clear();
        datas.addAll((Collection<VodData>) data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(Object data) {
        int tempSize = datas.size();
        datas.addAll((Collection<VodData>) data);
        // Example: with 18 films shown and 18 more arriving, positions 18 to 35 are reported as
        // inserted and the page goes up by one.
        adapter.notifyItemRangeInserted(tempSize, datas.size() - tempSize);
        page++;
    }
}
