/*
 * Runs a video search screen with two input modes chosen by a radio group. In the first mode a
 * 36-key letter-and-digit grid builds the query one key at a time; in the second, each non-empty
 * change in a text field becomes the query. Each new query resets page to 0, shows the loading
 * view and sends a request through SearchPresenter. The activity attaches itself to the presenter
 * as its DoubleView: refresh replaces the result grid and loadMore appends to it. Scrolling the
 * result grid to the bottom asks for the next page with the same query and mode. While no query is
 * active, the hot-video list from App's home data is shown instead of results.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.HotAdapter;
import com.belvoza.tomorrowmovies.adapter.RightAdapter;
import com.belvoza.tomorrowmovies.adapter.ZiMuAdapter;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.presenter.SearchPresenter;
import com.belvoza.tomorrowmovies.util.SpaceFilter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, DoubleView {

    private RecyclerView leftGrid;
    private FocusRecyclerView rightRV;
    /**
     * Keys of the left grid in display order. A key's adapter position indexes this array
     * directly, so position 26 appends "0". The 36 keys in 6 columns fill 6 rows.
     */
    private String[] strs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private ZiMuAdapter ziMuAdapter;

    /**
     * 单个字母选择
     */
    private TextView contentTV;
    /**
     * 输入汉字
     */
    private EditText inputET;
    /**
     * 搜索到的内容
     */
    private RelativeLayout contentRL;
    /**
     * 热门视频
     */
    private RelativeLayout hotRL;

    private FocusRecyclerView hotRV;

    /**
     * hotDatas backs the hot list and is read by index on item click. datas is shared with
     * RightAdapter, changed in place and followed by notifyDataSetChanged.
     */
    private List<VodData> hotDatas, datas;

    private HotAdapter hotAdapter;
    private RightAdapter adapter;

    /**
     * Current query, built from grid keys in letter mode or copied from the text field in text
     * mode; "" means no query is active.
     */
    private String content;

    private LinearLayout loadLL;

    private SearchPresenter presenter;
    private RadioGroup rgTab;
    /**
     * 是否为汉字搜索
     */
    private boolean isHzSearch;

    private final int pageSize = 30;
    /**
     * Zero-based page of the next request: 0 for a new query, 1 after refresh, then advanced by
     * loadMore. pageSize 30 goes with every request.
     */
    private int page;

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        leftGrid = findViewById(R.id.left_grid);
        rightRV = findViewById(R.id.right_rv);
        hotRL = findViewById(R.id.hot_rl);
        contentRL = findViewById(R.id.content_rl);
        hotRV = findViewById(R.id.hot_list);
        contentTV = findViewById(R.id.content);
        inputET = findViewById(R.id.input);
        inputET.setFilters(new InputFilter[]{new SpaceFilter()});
        rgTab = findViewById(R.id.rg_tab);
        inputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, including the setText("") done on a tab switch, sends no request and
                // leaves content and the shown results unchanged.
                if (!TextUtils.isEmpty(s)) {
                    content = s.toString();
                    showLoad();
                    page = 0;
                    presenter.getVodByHanZi(content, page, pageSize);
                }
            }
        });

        // Both branches end the current query, show the hot list again and empty the result grid.
        // They differ only in which input is visible and in isHzSearch, which decides whether the
        // key grid and clear/delete buttons respond.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zmss:
                        isHzSearch = false;
                        contentTV.setVisibility(View.VISIBLE);
                        contentTV.setText("拼写首字母/全拼搜索");
                        inputET.setVisibility(View.GONE);
                        content = "";
                        hotRV.setVisibility(View.VISIBLE);
                        contentRL.setVisibility(View.GONE);
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_wzss:
                        isHzSearch = true;
                        contentTV.setVisibility(View.GONE);
                        inputET.setVisibility(View.VISIBLE);
                        inputET.setText("");
                        inputET.setHint("拼写首字母/全拼搜索");
                        content = "";
                        hotRV.setVisibility(View.VISIBLE);
                        contentRL.setVisibility(View.GONE);
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Without home data the hot list starts empty instead of reading from a null bean.
        if (App.getInstance().getHomebean() == null) {
            hotDatas = new ArrayList<>();
        } else {
            hotDatas = App.getInstance().getHomebean().getData().getHotVods();
        }
        hotAdapter = new HotAdapter(this, R.layout.item_left, hotDatas);
        hotRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        hotRV.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes hotDatas, the same list the adapter displays.
                VideoPlayActivity.startActivity(SearchActivity.this, hotDatas.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //设置左侧
        ziMuAdapter = new ZiMuAdapter(this, R.layout.item_zimu, Arrays.asList(strs));
        leftGrid.setLayoutManager(new GridLayoutManager(this, 6));
        leftGrid.setAdapter(ziMuAdapter);

        content = "";
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        loadLL = findViewById(R.id.load_ll);

        ziMuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In text mode the key grid is inert, so key presses never mix with typed text.
                if (isHzSearch) {
                    return;
                }
                // Example: content "AB" plus the key at position 2 gives "ABC", which starts a
                // fresh page-0 request.
                content += strs[position];
                contentTV.setText(content);
                showLoad();
                page = 0;
                presenter.getVod(content, page, pageSize);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //设置右侧
        datas = new ArrayList<>();
        adapter = new RightAdapter(this, R.layout.item_right, datas);
        rightRV.setLayoutManager(new GridLayoutManager(this, 4));
        rightRV.setAdapter(adapter);
        rightRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动的时候
                    // Only a stop at the bottom fetches more. The request uses the endpoint for
                    // the current mode and the page left by refresh or loadMore, and does not show
                    // the loading view. Example: right after refresh, page is 1, so page 1 of 30
                    // items is requested.
                    if (rightRV.isRecyclerViewToBottom()) {
                        Log.e("tag", ">>>>>>到底了");
                        if (isHzSearch) {
                            presenter.getVodByHanZi(content, page, pageSize);
                        } else {
                            presenter.getVod(content, page, pageSize);
                        }
                    }
                }
            }
        });
        // The listeners above reach presenter only when a user event fires, which happens after
        // init has finished.
        presenter = new SearchPresenter();
        presenter.attachView(this);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        // Clear and delete act only in letter mode; in text mode the field is edited directly.
        if (isHzSearch) {
            return;
        }
        switch (v.getId()) {
            case R.id.clear:
                //1.清除全部
                content = "";
                hotRV.setVisibility(View.VISIBLE);
                contentRL.setVisibility(View.GONE);
                contentTV.setText("拼写首字母/全拼搜索");
                datas.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                //2.删除单个字母
                if ("".equals(content)) {
                    return;
                }
                // Drops the last key. Example: "ABC" becomes "AB" and a new page-0 search runs,
                // while "A" becomes "" and the screen returns to the hot list without a request.
                content = content.substring(0, content.length() - 1);
                contentTV.setText(content);
                if (content.equals("")) {
                    hotRV.setVisibility(View.VISIBLE);
                    contentRL.setVisibility(View.GONE);
                    contentTV.setText("拼写首字母/全拼搜索");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    showLoad();
                    page = 0;
                    presenter.getVod(content, page, pageSize);
                }
                break;
        }
    }

    @Override
    public void refresh(Object data) {
        hideLoad();
        hotRV.setVisibility(View.GONE);
        contentRL.setVisibility(View.VISIBLE);
        datas.clear();
        datas.addAll((Collection<? extends VodData>) data);
        adapter.notifyDataSetChanged();
        // A page-0 answer: the next page is 1, however many page-0 requests were answered.
        page = 1;
    }

    @Override
    public void loadMore(Object data) {
        hideLoad();
        datas.addAll((Collection<? extends VodData>) data);
        adapter.notifyDataSetChanged();
        // Each appended page moves the counter on by one, so the next bottom scroll asks for the
        // following page.
        page++;
    }

    /**
     * The loading view takes the result grid's place until refresh or loadMore calls hideLoad.
     */
    private void showLoad() {
        rightRV.setVisibility(View.GONE);
        loadLL.setVisibility(View.VISIBLE);
    }

    private void hideLoad() {
        rightRV.setVisibility(View.VISIBLE);
        loadLL.setVisibility(View.GONE);
    }
}
