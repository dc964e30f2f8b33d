/*
 * Shows the viewing history as a six-column grid, starting playback of an entry on tap and
 * deleting it on long press after a confirm dialog. Each time the screen resumes it shows the
 * loading dialog and asks HistoryPresenter for data, which comes back through refresh and replaces
 * the grid's contents. A deletion removes the entry from App's stored history first and then from
 * the shown list, keeping the two in step.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.HistoryAdapter;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.presenter.HistoryPresenter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史界面
 */

public class HistoryActivity extends BaseActivity implements DoubleView {
    private HistoryPresenter presenter;
    private FocusRecyclerView jiluRV;
    private List<VodData> vodDatas;
    private HistoryAdapter adapter;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        jiluRV = findViewById(R.id.jiluRV);
        // Six items per row.
        jiluRV.setLayoutManager(new GridLayoutManager(this, 6));
        vodDatas = new ArrayList<>();
        adapter = new HistoryAdapter(this, R.layout.item_right, vodDatas);
        jiluRV.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //电影播放界面
                VideoPlayActivity.startActivity(HistoryActivity.this, vodDatas.get(position));
            }

            // A long press asks for confirmation before deleting; returning true reports the press
            // as handled.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                //删除某一条历史记录
                sweetAlertDialog = new SweetAlertDialog(HistoryActivity.this).setTitleText("提示").setContentText("确定要删除吗?").setCancelText("取消").setConfirmText("确定")//设置按钮的文字
                        .showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The entry is read by position and deleted from App's history
                                // before it is removed from vodDatas; in the other order, position
                                // would already point at the next entry.
                                App.getInstance().delHistory(vodDatas.get(position));
                                sweetAlertDialog.cancel();
                                // notifyDataSetChanged redraws the whole grid, not just the
                                // removed cell.
                                vodDatas.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                sweetAlertDialog.show();
                return true;
            }
        });
        presenter = new HistoryPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is fetched on every resume, not only at creation, so the grid is rebuilt
        // whenever the screen comes back to the front.
        showLoadingDialog();
        presenter.getData();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_history;
    }

    @Override
    public void refresh(Object data) {
        hideLoadingDialog();
        // A null result only closes the loading dialog and keeps the current list.
        if (data == null) {
            return;
        }
        // The list is cleared and refilled in place rather than replaced with a new one, then the
        // adapter is told to redraw.
        vodDatas.clear();
        vodDatas.addAll((List<VodData>) data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing here; only refresh changes the list.
     */
    @Override
    public void loadMore(Object data) {

    }
}
