/*
 * Shows a paged grid of stars, filtered by a horizontal strip of index labels, and loads the pages
 * through StarPresenter. The strip's highlighted position, held by StarIndexAdapter, decides which
 * label is sent with every request. Choosing a label resets the page to 0, and stopping at the
 * bottom of the grid asks for the next page under the same label. Answers come back through
 * refresh, which replaces the grid, or loadMore, which appends to it. D-pad keys either move the
 * strip highlight and reload, or move focus from the grid's top row up to the strip.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.LeftAdapter;
import com.belvoza.tomorrowmovies.adapter.StarAdapter;
import com.belvoza.tomorrowmovies.adapter.StarIndexAdapter;
import com.belvoza.tomorrowmovies.bean.StarBean;
import com.belvoza.tomorrowmovies.bean.StarIndexBean;
import com.belvoza.tomorrowmovies.presenter.StarPresenter;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StarActivity extends BaseActivity implements DoubleView {
    private List<StarBean> datas;
    private StarPresenter presenter;
    /**
     * Sent with the next request. It starts at 0, refresh sets it to 1 and loadMore advances it.
     */
    private int page;//当前页数
    private final int pageSize = 15;

    private FocusRecyclerView list;
    private RecyclerView listIndex;
    private LinearLayout loadLL;//加载loadings

    private StarAdapter adapter;
    private StarIndexAdapter starIndexAdapter;

    private List<StarIndexBean> starIndexBeans;

    /**
     * Strip labels in display order, 28 in all. Position 0 starts highlighted, and position 1
     * opens the search screen instead of loading a page.
     */
    private String strs[] = {"热门", "搜索", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"
            , "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    protected void beforesetview() {
        super.beforesetview();
        // The full-screen flag is set here because this hook runs before the layout is applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        list = findViewById(R.id.list);
        // With no item animator, rows change and insert without animation.
        list.setItemAnimator(null);
        listIndex = findViewById(R.id.list_index);
        loadLL = findViewById(R.id.load_ll);
        // The grid has five columns, so adapter positions 0 to 4 form the top row that
        // dispatchKeyEvent checks for the UP key.
        list.setLayoutManager(new GridLayoutManager(this, 5));
        datas = new ArrayList<>();
        adapter = new StarAdapter(this, R.layout.item_star, datas);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only after scrolling stops at the bottom, not on
                // every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && list.isRecyclerViewToBottom()) {
                    Log.e("tag", ">>>>>>到底了");

                    getData();
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the films of the clicked star, passing its t_name as the name.
                StarFilmActivity.startActivity(StarActivity.this, datas.get(position).getT_name());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        starIndexBeans = new ArrayList<>();
        for (String s : strs) {
            starIndexBeans.add(new StarIndexBean(s, false));
        }
        // Only the first label starts selected. The key handler below moves this flag one step at
        // a time, clearing the old label as it sets the new one.
        starIndexBeans.get(0).setSel(true);

        starIndexAdapter = new StarIndexAdapter(this, R.layout.item_star_index, starIndexBeans
        );
        listIndex.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        listIndex.setAdapter(starIndexAdapter);
        starIndexAdapter.setOnItemChoiceListener(new LeftAdapter.OnItemChoiceListener() {
            @Override
            public void onItemChoice(int position) {
                chooseIndex(position);
            }
        });

        presenter = new StarPresenter();
        presenter.attachView(this);
        showLoad();
        // The first request uses page 0 and the label at the strip's current position.
        getData();
    }

    private void getData() {
        // Reads the strip's current position each time, so a page loaded by scrolling stays under
        // the label chosen last.
        presenter.getData(starIndexBeans.get(starIndexAdapter.getCurPosition()).getName(), page, pageSize);
    }


    private void chooseIndex(int position) {
        // Position 1 only starts the search activity; the page and the grid stay as they are.
        if (position == 1) {
            startActivity(SearchStarActivity.class);
        } else {
            showLoad();
            // Going back to 0 makes the new label start from its first page; refresh then sets the
            // page to 1.
            page = 0;
            presenter.getData(starIndexBeans.get(position).getName(), page, pageSize);
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_star;
    }

    @Override
    public void refresh(Object data) {
        hideLoad();
        if (data == null) {
            return;
        }
        // A page-0 answer: the next page is 1, however many page-0 requests were answered.
        page = 1;
        datas.clear();
        datas.addAll((Collection<StarBean>) data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(Object data) {
        // Example: with 15 stars shown and 15 more arriving, positions 15 to 29 are reported as
        // inserted and the page goes from 1 to 2.
        int tempSize = datas.size();
        datas.addAll((Collection<StarBean>) data);
        adapter.notifyItemRangeInserted(tempSize, datas.size() - tempSize);
        page++;
    }

    private void showLoad() {
        loadLL.setVisibility(View.VISIBLE);
    }

    private void hideLoad() {
        loadLL.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // While a view with id name has focus, LEFT and RIGHT move the strip highlight instead
            // of the grid focus.
            if (v != null && v.getId() == R.id.name) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (starIndexBeans.size() > 0) {
                            if (starIndexAdapter.getCurPosition() >= 1) {
                                // Both flag changes and both notifications use the old position,
                                // so setCurPosition has to come last or they would hit the wrong
                                // rows.
                                starIndexBeans.get(starIndexAdapter.getCurPosition()).setSel(false);
                                starIndexBeans.get(starIndexAdapter.getCurPosition() - 1).setSel(true);
                                starIndexAdapter.notifyItemChanged(starIndexAdapter.getCurPosition());
                                starIndexAdapter.notifyItemChanged(starIndexAdapter.getCurPosition() - 1);
                                starIndexAdapter.setCurPosition(starIndexAdapter.getCurPosition() - 1);
                                // Landing on position 1 only highlights it. Example: from A at 2,
                                // LEFT stops on 1 without opening search, and a second LEFT
                                // reaches 0 and reloads.
                                if (starIndexAdapter.getCurPosition() != 1) {
                                    chooseIndex(starIndexAdapter.getCurPosition());
                                }
                            }
                        }

                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Stops at the last label, position 27, so the highlight never runs past
                        // the list.
                        if (starIndexAdapter.getCurPosition() + 1 < starIndexBeans.size()) {
                            starIndexBeans.get(starIndexAdapter.getCurPosition()).setSel(false);
                            starIndexBeans.get(starIndexAdapter.getCurPosition() + 1).setSel(true);
                            starIndexAdapter.notifyItemChanged(starIndexAdapter.getCurPosition());
                            starIndexAdapter.notifyItemChanged(starIndexAdapter.getCurPosition() + 1);
                            starIndexAdapter.setCurPosition(starIndexAdapter.getCurPosition() + 1);
                            if (starIndexAdapter.getCurPosition() != 1) {
                                chooseIndex(starIndexAdapter.getCurPosition());
                            }
                        }
                        break;
                }
            } else {
                // Positions below 5 are the grid's top row; from there, UP jumps focus to the
                // highlighted label in the strip.
                if (adapter.getCurPosition() < 5) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // The strip's view at the highlighted adapter position. The null check
                            // covers an index whose view is not laid out.
                            if (listIndex.getLayoutManager().findViewByPosition(starIndexAdapter.getCurPosition()) != null) {
                                listIndex.getLayoutManager().findViewByPosition(starIndexAdapter.getCurPosition()).requestFocus();
                            }
                            break;
                    }
                }
            }
        }
        // Every event still reaches the default dispatch, so normal focus movement runs after the
        // strip update.
        return super.dispatchKeyEvent(event);
    }
}
