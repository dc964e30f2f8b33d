/*
 * Two-pane category browser: the left list holds categories fetched with
 * presenter.getVodType(pid), and the right 5-column grid shows videos for the chosen category,
 * with a 3-column header grid inside it. refresh builds the left list with fixed "搜索" and, for
 * some titles, "筛选" entries, then selects the first real category through onItemChoice. The
 * category path (getVod with tid) and the filter path (filter with the str* fields) share page and
 * deliver pages to loadMore, which replaces the grid on page 0 and appends otherwise. Scrolling to
 * the bottom requests the next page on whichever path isFilter names. dispatchKeyEvent moves focus
 * back to the left list and blocks DPAD_DOWN while a page is pending.
 */
package com.belvoza.tomorrowmovies.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.presenter.TwoListPresenter;
import com.belvoza.tomorrowmovies.util.FilterUtil;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describe: 二级列表界面
 */
public class TwoListActivity extends BaseActivity implements DoubleView {

    /**
     * headerRV is not in the activity layout; it lives inside mHeaderView, the header row of
     * rightRV.
     */
    private FocusRecyclerView leftRV, rightRV, headerRV;

    private LeftAdapter leftAdapter;
    private List<VodType.DataBean> leftDatas;
    /**
     * rightAdapter fills the 5-column grid from rightDatas; rightHeaderAdapter fills the 3-column
     * header from rightHeaderDatas.
     */
    private RightAdapter rightAdapter, rightHeaderAdapter;
    private List<VodData> rightDatas, rightHeaderDatas;
    /**
     * Puts mHeaderView at position 0 of rightRV, so every grid item sits one position later in the
     * wrapper than in rightDatas.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    //头布局界面
    private View mHeaderView;

    private TwoListPresenter presenter;

    private TextView title, total;

    //进入二级界面的pid
    private int pid;
    //请求数据的pid
    private int tid;
    /**
     * Next page index to request: reset to 0 when a category or filter is chosen, and raised by
     * one after each page in loadMore.
     */
    private int page;
    private String titleStr;
    /**
     * Sent with every getVod and filter request; loadMore also compares reply size against it to
     * decide whether header items are present.
     */
    private final int pageSize = 15;

    private VodBean vodBean;

    /**
     * Set when a bottom-of-list request goes out and cleared 300 ms after a page arrives, or at
     * once on error or empty; while set, DPAD_DOWN is swallowed.
     */
    private boolean isLoadMore;

    //是否是悬浮界面
    private boolean isFilter;
    //筛选类型
    private String strType, strYear, strSort, strArea;

    //悬浮筛选界面
    private FilterUtil filterUtil;

    /**
     * loadLL is the in-pane loading indicator toggled by showLoad/hideLoad; containerLL is the
     * parent the filter overlay is shown in.
     */
    private LinearLayout loadLL, containerLL;

    /**
     * The "pid" and "title" extras are read back in init.
     */
    public static void startActivity(Context context, int pid, String title) {
        context.startActivity(new Intent(context, TwoListActivity.class).putExtra("pid", pid).putExtra("title", title));
    }

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // pid is 0 when the extra is absent.
        pid = getIntent().getIntExtra("pid", 0);
        leftRV = findViewById(R.id.left_rv);
        rightRV = findViewById(R.id.right_rv);
        title = findViewById(R.id.title);
        total = findViewById(R.id.total);
        loadLL = findViewById(R.id.load_ll);
        containerLL = findViewById(R.id.container);
        titleStr = getIntent().getStringExtra("title");
        title.setText(titleStr);
        leftRV.setLayoutManager(new LinearLayoutManager(this));
        // The column count of 5 must match the % 5 first-column test in dispatchKeyEvent.
        rightRV.setLayoutManager(new GridLayoutManager(this, 5));
        leftDatas = new ArrayList<>();
        rightDatas = new ArrayList<>();
        leftAdapter = new LeftAdapter(this, R.layout.item_left, leftDatas);
        rightAdapter = new RightAdapter(this, R.layout.item_right, rightDatas);
        leftRV.setAdapter(leftAdapter);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(rightAdapter);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_right_header, null);
        mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
        headerRV = mHeaderView.findViewById(R.id.list_header);
        rightHeaderDatas = new ArrayList<>();
        rightHeaderAdapter = new RightAdapter(this, R.layout.item_right_head, rightHeaderDatas);
        // Three columns match the three items loadMore moves into the header.
        headerRV.setLayoutManager(new GridLayoutManager(this, 3));
        headerRV.setAdapter(rightHeaderAdapter);
        rightRV.setAdapter(mHeaderAndFooterWrapper);
        rightRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A request is sent only once scrolling stops at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //说明滑动到底部了
                    if (rightRV.isRecyclerViewToBottom()) {
                        isLoadMore = true;
                        Log.e("tag", ">>>>>>到底了");
                        if (isFilter) {
                            // On the filter path no request is sent until filter criteria exist.
                            if (strType != null) {
                                presenter.filter(strType, strYear, strArea, strSort, page, pageSize);
                            }
                        } else {
                            presenter.getVod(tid + "", page, pageSize);
                        }
                    }
                }
            }
        });
        leftAdapter.setOnItemChoiceListener(new LeftAdapter.OnItemChoiceListener() {
            @Override
            public void onItemChoice(int position) {
                TwoListActivity.this.onItemChoice(position);
            }
        });
        // The view is attached before the first request, so the reply reaches refresh, which
        // selects the first category.
        presenter = new TwoListPresenter();
        presenter.attachView(this);
        showLoadingDialog();
        presenter.getVodType(pid + "");
    }

    /**
     * Dispatches on the entry's name. isFilter is reset first, so only the "筛选" branch leaves it
     * true.
     */
    private void onItemChoice(int position) {
        isFilter = false;
        if ("搜索".equals(leftDatas.get(position).getT_name())) {
            startActivity(SearchActivity.class);
        } else if ("筛选".equals(leftDatas.get(position).getT_name())) {
            filterUtil.show(containerLL);
            showLoad();
            isFilter = true;
            page = 0;
            // The first filter use starts from "全部" for type, year and area, and sort "0"; later
            // uses keep the last criteria.
            if (strType == null) {
                strType = "全部";
                strYear = "全部";
                strArea = "全部";
                strSort = "0";
            }
            presenter.filter(strType, strYear, strArea, strSort, page, pageSize);
        } else {
            showLoad();
            Log.e("tag", ">>>>>>选择我");
            // The old category's items are cleared before the reply arrives, so they are not shown
            // under the new selection.
            rightDatas.clear();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            total.setText("共0部");
            page = 0;
            tid = leftDatas.get(position).getT_id();
            presenter.getVod(tid + "", page, pageSize);
        }
    }

    /**
     * When focus is off the view with id name, a left press on an item in the grid's first column
     * moves focus to the left list's child at leftAdapter's current position. For example,
     * curPosition 10 gives 10 % 5 == 0.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view == null) {
                return super.dispatchKeyEvent(event);
            }
            if (view.getId() != R.id.name) {
                if (rightAdapter.getCurPosition() % 5 == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    //移到左侧
                    if (leftRV.getChildAt(leftAdapter.getCurPosition()) != null) {
                        leftRV.getChildAt(leftAdapter.getCurPosition()).requestFocus();
                    }
                } else {
                    // Swallowing DPAD_DOWN while a page is pending keeps focus from moving past
                    // the last loaded row.
                    if (isLoadMore && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the loading dialog is showing, key presses return false instead of going to the
        // superclass.
        if (getDialog() != null && getDialog().isShowing()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_twolist;
    }

    /**
     * Posts the delayed reset of isLoadMore in loadMore.
     */
    private final Handler handler = new Handler();

    /**
     * num counts the fixed entries placed before the received types, so leftDatas index num is the
     * first real category. For example, title "电影" with 4 types gives 6 entries and num 2, so
     * entry 2 is selected and loaded.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(Object data) {
        hideLoadingDialog();
        leftDatas.clear();
        leftDatas.add(new VodType.DataBean("搜索", -1));
        int num = 1;
        if ("电影".equals(titleStr) || "连续剧".equals(titleStr) || "电视剧".equals(titleStr)) {
            leftDatas.add(new VodType.DataBean("筛选", -2));
            num = 2;
            leftDatas.addAll((Collection<VodType.DataBean>) data);
            // The filter overlay gets only the received types, starting after "搜索" and "筛选", as a
            // view backed by leftDatas.
            filterUtil = new FilterUtil(this, leftDatas.subList(2, leftDatas.size()));
            filterUtil.setOnDoSthListener(new OnDoSthListener() {
                @Override
                public boolean onDoSth(Object... objects) {
                    showLoad();
                    isFilter = true;
                    page = 0;
                    // The listener's arguments arrive in the order type, year, area, sort, and are
                    // kept for later bottom-scroll requests.
                    strType = (String) objects[0];
                    strYear = (String) objects[1];
                    strArea = (String) objects[2];
                    strSort = (String) objects[3];
                    presenter.filter(strType, strYear, strArea, strSort, page, pageSize);
                    return true;
                }
            });
        } else {
            leftDatas.addAll((Collection<VodType.DataBean>) data);
        }
        // An empty type list gets an entry named by the title with id pid, so a category still
        // exists to load.
        if (leftDatas.size() == num) {
            leftDatas.add(new VodType.DataBean(titleStr, pid));
        }
        if (leftDatas.size() > num) {
            leftDatas.get(num).setSelect(true);
            onItemChoice(num);
        }
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * Takes one page from either path and applies it to the grid.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void loadMore(Object data) {
        hideLoad();
        vodBean = (VodBean) data;
        //判断一下是否是当前栏目的界面
        if (!isFilter && !(tid + "").equals((vodBean.getData().get(0)).getD_type())) {
            return;
        }
        total.setText("共" + vodBean.getTotal() + "部");
        if (isFilter) {
            // On the filter path the reply's total is replaced by the fixed text.
            total.setText("共" + "n部");
        }
        // Page 0 replaces the grid contents; later pages append.
        if (page == 0) {
            rightDatas.clear();
        }
        int tempSize = rightDatas.size();
        List<VodData> newDatas = vodBean.getData();
        // A reply larger than pageSize puts its first 3 items in the 3-column header. For
        // example, 18 items give 3 header items and 15 grid items.
        if (newDatas.size() > pageSize) {
            rightHeaderDatas.clear();
            rightHeaderDatas.addAll(newDatas.subList(0, 3));
            rightHeaderAdapter.notifyDataSetChanged();
            newDatas = newDatas.subList(3, newDatas.size());
        }
        rightDatas.addAll(newDatas);
        if (page == 0) {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        } else {
            // Only appended rows are announced, so the rows already shown stay in place. The
            // wrapper's positions count the header row first.
            mHeaderAndFooterWrapper.notifyItemRangeInserted(tempSize + 1, rightDatas.size() - tempSize);
        }
        page++;
        // The pending flag stays set for 300 ms after the new rows arrive, so DPAD_DOWN stays
        // blocked while they lay out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadMore = false;
            }
        }, 300);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoad();
        // Clearing the flag lets DPAD_DOWN move focus again after a failed load.
        isLoadMore = false;
    }

    @Override
    public void showEmpty(String msg) {
        super.showEmpty(msg);
        hideLoad();
        isLoadMore = false;
        // An empty reply clears the grid.
        rightDatas.clear();
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    private void showLoad() {
        loadLL.setVisibility(View.VISIBLE);
    }

    private void hideLoad() {
        loadLL.setVisibility(View.GONE);
    }
}
