/*
 * Recently updated videos in a 6-column grid, paged 18 at a time through UpdatePresenter.getData.
 * The first request goes out in init. refresh replaces the list and loadMore appends to it, and
 * both raise page, so each request asks for the page after the last one received. Scrolling to
 * rest at the bottom requests the page held in page, and clicking an item opens VideoPlayActivity
 * with it.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.RightAdapter;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.presenter.UpdatePresenter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describe: 最近更新界面
 */
public class UpdateActivity extends BaseActivity implements DoubleView {

    private FocusRecyclerView list;
    private RightAdapter adapter;
    private List<VodData> datas;
    private UpdatePresenter presenter;
    private int page;
    private final int pageSize = 18;

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        list = findViewById(R.id.list);
        // With no item animator, appended rows appear without animation.
        list.setItemAnimator(null);
        list.setLayoutManager(new GridLayoutManager(this, 6));
        datas = new ArrayList<>();
        adapter = new RightAdapter(this, R.layout.item_right, datas);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Coming to rest at the bottom requests the page held in page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //说明滑动到底部了
                    if (list.isRecyclerViewToBottom()) {
                        Log.e("tag", ">>>>>>到底了");
                        loadPage(page, pageSize);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                VideoPlayActivity.startActivity(UpdateActivity.this, datas.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        presenter = new UpdatePresenter();
        presenter.attachView(this);
        showLoadingDialog();
        // page starts at 0.
        loadPage(page, pageSize);
    }

    /**
     * All page requests go through here, so a subclass can change how pages are fetched.
     */
    protected void loadPage(int page, int pageSize) {
        presenter.getData(page, pageSize);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_update;
    }

    @Override
    public void refresh(Object data) {
        hideLoadingDialog();
        // A null reply leaves page unchanged, so the next request asks for the same page again.
        if (data == null) {
            return;
        }
        page++;
        datas.clear();
        datas.addAll((Collection<VodData>) data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(Object data) {
        int tempSize = datas.size();
        datas.addAll((Collection<VodData>) data);
        adapter.notifyItemRangeInserted(tempSize, datas.size() - tempSize);
        page++;
    }

}
