/*
 * Lists the signed-in user's favorite videos in a six-column grid, paged through StorePresenter
 * using the user id from App. refresh clears the list only for page 0 and otherwise appends, so
 * one callback serves both the first and later pages, and loadMore does nothing. Clicking a video
 * opens playback. A long click asks for confirmation, then removes the favorite through
 * TwoListPresenter and drops it from the list at once.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.StoreAdapter;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.UserBean;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.presenter.StorePresenter;
import com.belvoza.tomorrowmovies.presenter.TwoListPresenter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StoreActivity extends BaseActivity implements DoubleView {
    private StorePresenter presenter;
    private List<VodData> vodDatas;
    /**
     * Set in init before the first request. The listeners read it only when they fire, which
     * happens later.
     */
    private UserBean userBean;
    private StoreAdapter storeAdapter;

    private FocusRecyclerView jiluRV;
    private int page;//当前页数
    private final int pageSize = 18;
    private TextView titleTV;

    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        jiluRV = findViewById(R.id.jiluRV);
        titleTV = findViewById(R.id.title);
        titleTV.setText("我的收藏");
        jiluRV.setLayoutManager(new GridLayoutManager(this, 6));
        vodDatas = new ArrayList<>();
        storeAdapter = new StoreAdapter(this, R.layout.item_right, vodDatas);
        jiluRV.setAdapter(storeAdapter);
        storeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                VideoPlayActivity.startActivity(StoreActivity.this, vodDatas.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The true returned below consumes the long click, so no ordinary click follows
                // it.
                sweetAlertDialog = new SweetAlertDialog(StoreActivity.this)
                        .setTitleText("提示")
                        .setContentText("确定要取消收藏吗?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                // The server call and the local removal both use the position
                                // captured when the long click happened.
                                new TwoListPresenter().cancelStoreVod(userBean.getId(), vodDatas.get(position).getD_id());
                                // The item is removed locally without waiting for the server's
                                // answer, and then the whole grid is redrawn.
                                vodDatas.remove(position);
                                storeAdapter.notifyDataSetChanged();
                            }
                        });
                sweetAlertDialog.show();
                return true;
            }
        });
        jiluRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && jiluRV.isRecyclerViewToBottom()) {
                    Log.e("tag", ">>>>>>到底了");

                    // The page has been advanced by each answer, so this requests the next page
                    // for the same user.
                    presenter.getData(userBean.getId(), page, pageSize);
                }
            }
        });
        presenter = new StorePresenter();
        presenter.attachView(this);
        // Read after attachView and before the first request, because both requests send this
        // user's id.
        userBean = App.getInstance().getUserInfo();
        showLoadingDialog();
        presenter.getData(userBean.getId(), page, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_history;
    }

    @Override
    public void refresh(Object data) {
        hideLoadingDialog();
        // Only the page-0 answer clears the list. Example: that answer clears and leaves the page
        // at 1; after scrolling, the page-1 answer is appended and the page becomes 2.
        if (page == 0) {
            vodDatas.clear();
        }
        page++;
        vodDatas.addAll((Collection<VodData>) data);
        storeAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(Object data) {
    }
}
