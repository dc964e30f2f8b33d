/*
 * A two-pane screen for D-pad browsing. On the left is a fixed list of categories plus a search
 * entry; on the right is a 5-column grid of titles, loaded from DouBanPresenter 15 at a time. init
 * wires the views, adapters and scroll listener, attaches the presenter and calls refresh, which
 * rebuilds the categories and selects the movie category (id 1). chooseType resets the grid and
 * page to 0 and asks for the first page and the type data. Each loadMore response appends rows and
 * advances page. isLoadMore blocks overlapping scroll-triggered requests, and key handling moves
 * focus from the grid's first column back to the left list.
 */
package com.belvoza.tomorrowmovies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.LeftAdapter;
import com.belvoza.tomorrowmovies.adapter.RightAdapter;
import com.belvoza.tomorrowmovies.bean.VodBean;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.presenter.DouBanPresenter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DouBanActivity extends BaseActivity implements DoubleView {


    private FocusRecyclerView leftRV;
    private FocusRecyclerView rightRV;
    private List<VodData> rightDatas;
    private List<VodType.DataBean> leftDatas;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * Index of the next page to request; while it is 0, the next response replaces the grid
     * instead of extending it.
     */
    private int page;
    private final int pageSize=15;
    private DouBanPresenter presenter;
    private TextView title;
    /**
     * Category id sent with each request, taken from the chosen left item.
     */
    private int tid;
    private VodBean vodBean;
    private TextView total;
    private LinearLayout loadLL;
    /**
     * Set when a scroll-triggered request goes out and cleared by its response or error; while
     * set, it blocks further requests and D-pad down.
     */
    private boolean isLoadMore;
    private LinearLayout containerLL;


    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, DouBanActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void beforesetview() {
        super.beforesetview();
        // Applied in beforesetview, so fullscreen takes effect before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        leftRV = findViewById(R.id.left_rv);
        rightRV = findViewById(R.id.right_rv);
        title = findViewById(R.id.title);
        total = findViewById(R.id.total);
        loadLL = findViewById(R.id.load_ll);
        containerLL = findViewById(R.id.container);

        title.setText("豆瓣高分");

        leftRV.setLayoutManager(new LinearLayoutManager(this));
        // Five columns; the %5 first-column test in dispatchKeyEvent relies on this count.
        rightRV.setLayoutManager(new GridLayoutManager(this,5));

        leftDatas = new ArrayList<>();
        rightDatas = new ArrayList<>();
        leftAdapter = new LeftAdapter(this, R.layout.item_left, leftDatas);
        rightAdapter = new RightAdapter(this, R.layout.item_right, rightDatas);
        leftRV.setAdapter(leftAdapter);
        rightRV.setAdapter(rightAdapter);

        rightRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops at the bottom, the next page is requested, unless one is
                // still pending: isLoadMore stays set until a response or an error arrives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadMore &&
                        rightRV.isRecyclerViewToBottom()) {
                    isLoadMore = true;
                    Log.e("tag",">>>>>>到底了");
                    // Requests the current page value, which loadMore has already advanced past
                    // the pages shown.
                    presenter.getVod(""+tid, page, pageSize);

                }
            }

        });

        leftAdapter.setOnItemChoiceListener(new LeftAdapter.OnItemChoiceListener() {
            @Override
            public void onItemChoice(int position) {
                chooseType(position);

            }
        });
        // Must exist before refresh, because refresh calls chooseType, which calls the presenter.
        presenter=new DouBanPresenter();
        presenter.attachView(this);
        refresh(null);
    }

    private void chooseType(int position) {

        // The search entry opens SearchActivity instead of loading a list, so its id of -1 is
        // never sent.
        if ("搜索".equals(leftDatas.get(position).getT_name())) {
            startActivity(SearchActivity.class);
        } else {
            showLoad();
            Log.e("tag",">>>>>>选择我");
            rightDatas.clear();
            rightAdapter.notifyDataSetChanged();
            total.setText("共0部");
            // With page reset to 0, the next loadMore clears and replaces the grid rather than
            // appending to it.
            this.page=0;
            tid=leftDatas.get(position).getT_id();
            presenter.getVod(""+tid,page, pageSize);
            presenter.getVodType(String.valueOf(tid));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // The first column is where the grid position mod 5 is 0 (positions 0, 5, 10). Left
            // there moves focus to the left list's current row, if that child exists.
            if(view != null && view.getId()!= R.id.name) {
                //第一列按左键时焦点回到左侧列表
                if (rightAdapter.getCurPosition()%5 == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if(leftRV.getChildAt(leftAdapter.getCurPosition())!=null) {
                        leftRV.getChildAt(leftAdapter.getCurPosition()).requestFocus();
                    }
                }else if(isLoadMore &&event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
                    // Consumes D-pad down while the next page is still pending.
                    return  true;
                }


            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the loading dialog shows, this activity does not handle key presses.
        if(getDialog() !=null && getDialog().isShowing()){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_twolist;
    }

    /**
     * Ignores data and rebuilds the fixed category list, marking and loading the movie category at
     * index 1.
     */
    @Override
    public void refresh(Object data) {
        hideLoadingDialog();
        leftDatas.clear();
        leftDatas.add(new VodType.DataBean("搜索",-1));
        leftDatas.add(new VodType.DataBean("电影",1));
        leftDatas.add(new VodType.DataBean("连续剧",2));
        leftDatas.add(new VodType.DataBean("综艺",3));
        leftDatas.add(new VodType.DataBean("动漫",4));
        leftDatas.get(1).setSelect(true);
        this.chooseType(1);
        leftAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(Object data) {
        hideLoad();
        vodBean= (VodBean) data;
        total.setText("共" + vodBean.getTotal() + "部");
        // On page 0 the old rows are dropped. Later pages only clear the pending-request flag.
        if(page==0){
            rightDatas.clear();
        }else{
            isLoadMore=false;
        }

            int tempSize = rightDatas.size();
            rightDatas.addAll(vodBean.getData());
            if (page == 0) {
                rightAdapter.notifyDataSetChanged();
            } else {
                // Only the new rows are announced: with 15 rows present and 15 more arriving, the
                // insert starts at 15 with a count of 15.
                rightAdapter.notifyItemRangeInserted(tempSize, rightDatas.size() - tempSize);
            }
        // Advances after every response, so after the first page page is 1, and the next scroll
        // asks for page 1.
        page++;
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoad();
        // Clearing the flag lets a later scroll try the request again.
        isLoadMore=false;
    }

    @Override
    public void showEmpty(String msg) {
        super.showEmpty(msg);
        hideLoad();
        isLoadMore=false;
        // An empty first page clears the grid; rows from earlier pages stay.
        if (page == 0) {
            rightDatas.clear();
            rightAdapter.notifyDataSetChanged();
        }
    }

    private  void  showLoad(){
        loadLL.setVisibility(View.VISIBLE);
    }

    private  void  hideLoad(){
        loadLL.setVisibility(View.GONE);
    }

}
