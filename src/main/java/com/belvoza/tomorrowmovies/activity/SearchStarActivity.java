/*
 * Runs a star search screen with two input modes chosen by a radio group. In the first mode a
 * 26-letter key grid builds the query and sends it through StarPresenter.filterStars; in the
 * second, each non-empty change in a text field is sent through getStarsByHanzi. A new query
 * resets page to 0 and shows the loading view. The activity is the presenter's DoubleView: refresh
 * replaces the star grid and loadMore appends to it. Scrolling to the bottom requests the next
 * page in the same mode. While no query is active the result area is hidden.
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
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.StarAdapter;
import com.belvoza.tomorrowmovies.adapter.ZiMuAdapter;
import com.belvoza.tomorrowmovies.bean.StarBean;
import com.belvoza.tomorrowmovies.presenter.StarPresenter;
import com.belvoza.tomorrowmovies.util.SpaceFilter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SearchStarActivity extends BaseActivity implements View.OnClickListener, DoubleView {

    private RecyclerView leftGrid;
    private FocusRecyclerView rightRV;
    /**
     * A key's adapter position indexes this array directly. The 26 letters in 6 columns give four
     * full rows and a last row of two.
     */
    private String[] strs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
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
     * Shared with StarAdapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<StarBean> datas;

    private StarAdapter adapter;

    /**
     * Current query; "" means none, and the result area stays hidden.
     */
    private String content;

    private LinearLayout loadLL;

    private StarPresenter presenter;
    private RadioGroup rgTab;
    /**
     * 是否为汉字搜索
     */
    private boolean isHzSearch;

    private final int pageSize = 20;
    /**
     * Zero-based page of the next request: 0 for a new query, 1 after refresh, then advanced by
     * loadMore. Each request asks for 20 stars.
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
        contentRL = findViewById(R.id.content_rl);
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
                // leaves content and the shown stars unchanged.
                if (!TextUtils.isEmpty(s)) {
                    content = s.toString();
                    showLoad();
                    page = 0;
                    presenter.getStarsByHanzi(content, page, pageSize);
                }
            }
        });

        // Both branches drop the query, hide the result area and empty the grid. isHzSearch then
        // decides whether the key grid and clear/delete buttons respond.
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
                        contentRL.setVisibility(View.GONE);
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        break;
                }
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
                // Keys are ignored in text mode, so the two kinds of input never combine.
                if (isHzSearch) {
                    return;
                }
                // Example: content "LI" plus the key at position 13 gives "LIN" and a fresh page-0
                // filter request.
                content += strs[position];
                contentTV.setText(content);
                showLoad();
                page = 0;
                presenter.filterStars(content, page, pageSize);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //设置右侧
        datas = new ArrayList<>();
        adapter = new StarAdapter(this, R.layout.item_star, datas);
        rightRV.setLayoutManager(new GridLayoutManager(this, 4));
        rightRV.setAdapter(adapter);
        rightRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动的时候
                    // Only a stop at the bottom fetches more, without the loading view. Example:
                    // after refresh page is 1, so stars 20 to 39 are asked for at pageSize 20.
                    if (rightRV.isRecyclerViewToBottom()) {
                        Log.e("tag", ">>>>>>到底了");
                        if (isHzSearch) {
                            presenter.getStarsByHanzi(content, page, pageSize);
                        } else {
                            presenter.filterStars(content, page, pageSize);
                        }
                    }
                }
            }
        });
        presenter = new StarPresenter();
        presenter.attachView(this);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_search_star;
    }

    @Override
    public void onClick(View v) {
        // Clear and delete only edit the key-built query; in text mode they do nothing.
        if (isHzSearch) {
            return;
        }
        switch (v.getId()) {
            case R.id.clear:
                //1.清除全部
                content = "";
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
                // Example: "LIN" becomes "LI" and is searched again from page 0, while "L" becomes
                // "", which hides the results without a request.
                content = content.substring(0, content.length() - 1);
                contentTV.setText(content);
                if (content.equals("")) {
                    contentRL.setVisibility(View.GONE);
                    contentTV.setText("拼写首字母/全拼搜索");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    showLoad();
                    page = 0;
                    presenter.filterStars(content, page, pageSize);
                }
                break;
        }
    }

    @Override
    public void refresh(Object data) {
        // Replaces the grid contents so only the newest query's first page is shown, and makes the
        // result area visible.
        hideLoad();
        contentRL.setVisibility(View.VISIBLE);
        datas.clear();
        datas.addAll((Collection<? extends StarBean>) data);
        adapter.notifyDataSetChanged();
        // A page-0 answer: the next page is 1, however many page-0 requests were answered.
        page = 1;
    }

    @Override
    public void loadMore(Object data) {
        hideLoad();
        datas.addAll((Collection<? extends StarBean>) data);
        adapter.notifyDataSetChanged();
        // Moves the counter on so the next bottom scroll asks for the following page.
        page++;
    }

    /**
     * Swaps the star grid for the loading view until refresh or loadMore restores it through
     * hideLoad.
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
