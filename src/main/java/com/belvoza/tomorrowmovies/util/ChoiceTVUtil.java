/*
 * Builds a left-side popup for picking TV channels: a type list whose first entry is always a
 * favorites group read from the database, and a channel list showing the channels of whichever
 * type is being browsed. Three indexes tie the lists together. typePos and tvPos locate the
 * channel that is playing, and curTypePos is the type being browsed, which can differ from typePos
 * until a channel in it is clicked. Callers build it, feed the fetched types to loadTVTypeData and
 * then show it; clicking a channel passes its d_url to the registered listener, and a footer
 * button adds the playing channel to favorites or removes it through DBUtil.
 */
package com.belvoza.tomorrowmovies.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.mylibrary.util.ToastUtils;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.TVListAdapter;
import com.belvoza.tomorrowmovies.adapter.TVTypeAdapter;
import com.belvoza.tomorrowmovies.bean.TVList;
import com.belvoza.tomorrowmovies.bean.TvBean;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTVUtil {
    private TVTypeAdapter tvTypeAdapter;
    private RecyclerView tvTypeList, tvList;
    private TVListAdapter tvListAdapter;
    /**
     * storeTves is read from the database once, when the object is built, and the same list object
     * becomes the favorites group, so refilling it in place also updates that group.
     */
    private List<TvBean> tvListDatas, storeTves = DBUtil.getAllTVStore();
    // 外部监听器
    private OnDoSthListener onDoSthListener;
    private List<TVList.DataBean> tvTypeDatas;
    /**
     * typePos indexes tvTypeDatas, where the favorites group sits at 0 and fetched types start at
     * 1; tvPos indexes the channels of typePos, not those of the browsed type.
     */
    private int typePos, curTypePos, tvPos;
    private ImageView storeIV;
    private TextView storeTxtTV;
    /**
     * Mirrors whether the playing channel is in favorites, so the footer button knows whether a
     * click should delete or add it.
     */
    private boolean isStore;
    private TVList.DataBean storeType;


    EasyPopup popup;

    public ChoiceTVUtil(Context context, int sourceVodTypePos) {
        // With no favorites, the playing type falls back to 1, the first fetched type, because
        // group 0 would be empty; the toast appears only when the caller asked for the favorites
        // group itself.
        if (storeTves.size() > 0) {
            typePos = sourceVodTypePos;
        } else {
            if (sourceVodTypePos == 0) {
                ToastUtils.showMessage("您还没有收藏任何频道");
            }
            typePos = 1;
        }
        // The id -1 keeps the favorites group apart from the fetched types.
        storeType = new TVList.DataBean();
        storeType.setTvBeans(storeTves);
        storeType.setTvType(new TVList.DataBean.TvTypeBean(-1, "我的收藏"));
        popup = EasyPopup.create();
        popup.setContentView(context, R.layout.dialog_tv_list)
                .setAnimationStyle(R.style.LeftPopAnim)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(false)
                .apply();
        tvTypeList = popup.findViewById(R.id.cate_list);
        tvList = popup.findViewById(R.id.tv_list);
        storeIV = popup.findViewById(R.id.store);
        storeTxtTV = popup.findViewById(R.id.store_txt);
        popup.findViewById(R.id.shoucang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The playing channel: the list shown may be another type's by now. Before the
                // channels load, or once a reloaded 我的收藏 no longer holds it, there is none.
                if (typePos >= tvTypeDatas.size() || tvPos >= tvTypeDatas.get(typePos).getTvBeans().size()) {
                    return;
                }
                TvBean playing = tvTypeDatas.get(typePos).getTvBeans().get(tvPos);
                // isStore was last set by showStoreView or by the previous click, so each branch
                // flips the database row, the icon, the label and the flag together.
                if (isStore) {
                    DBUtil.delTVStore(playing);
                    storeIV.setImageResource(R.mipmap.shoucang_foc);
                    storeTxtTV.setText("收藏");
                    isStore = false;
                } else {
                    DBUtil.addTVStore(playing);
                    storeIV.setImageResource(R.mipmap.store_sel);
                    storeTxtTV.setText("取消收藏");
                    isStore = true;
                }
            }
        });
        // Until loadTVTypeData runs, the favorites group is the only type.
        tvTypeDatas = new ArrayList<>();
        tvTypeDatas.add(storeType);
        tvTypeAdapter = new TVTypeAdapter(context, R.layout.item_tv_cate, tvTypeDatas);
        tvTypeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        tvTypeList.setAdapter(tvTypeAdapter);
        tvTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Re-reading favorites on each click of group 0 picks up channels added or removed
                // with the footer button since the last visit.
                if (position == 0) {
                    tvTypeDatas.get(0).getTvBeans().clear();
                    tvTypeDatas.get(0).getTvBeans().addAll(DBUtil.getAllTVStore());
                }
                loadTVDataPos(position);
                // This only changes what is browsed; typePos stays on the playing channel's type
                // until a channel in this list is clicked.
                curTypePos = position;
                tvListAdapter.setCurTypePos(curTypePos);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        tvListDatas = new ArrayList<>();
        tvListAdapter = new TVListAdapter(context, R.layout.item_tv_cate, tvListDatas);
        tvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        tvList.setAdapter(tvListAdapter);
        tvListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (onDoSthListener != null) {
                    onDoSthListener.onDoSth(tvListDatas.get(position).getD_url());
                }
                // 先取消上一个选中 (a reloaded 我的收藏 may no longer hold it)
                if (tvPos < tvTypeDatas.get(typePos).getTvBeans().size()) {
                    tvTypeDatas.get(typePos).getTvBeans().get(tvPos).setSelect(false);
                }
                // 如果切换分类，则把之前的选中也取消
                if (typePos != curTypePos) {
                    tvTypeDatas.get(typePos).setSelect(false);
                    tvTypeAdapter.notifyItemChanged(typePos);
                    // After a switch, the browsed type becomes the playing type and both adapters
                    // are told its new position.
                    typePos = curTypePos;
                    tvTypeDatas.get(typePos).setSelect(true);
                    tvTypeAdapter.notifyItemChanged(typePos);
                    tvListAdapter.setSelTypePos(typePos);
                } else {
                    // When the type is unchanged, the old row is in the visible list, so it is
                    // redrawn to drop its highlight.
                    tvListAdapter.notifyItemChanged(tvPos);
                }
                tvPos = position;
                tvListDatas.get(tvPos).setSelect(true);
                tvListAdapter.notifyItemChanged(tvPos);
                // showStoreView reads tvListDatas at tvPos, and that list is now the playing one,
                // so the footer reflects the new channel.
                showStoreView();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }


    public void loadTVTypeData(List<TVList.DataBean> datas) {
        tvTypeDatas.clear();
        tvTypeDatas.add(storeType);
        tvTypeDatas.addAll(datas);
        // typePos must be a valid index after the rebuild, and its channel list must hold tvPos,
        // or get throws. For example, with no favorites, typePos 1 and tvPos 0 select the first
        // channel of the first fetched type. Re-adding storeType first keeps favorites at index 0
        // on every reload.
        tvTypeDatas.get(typePos).setSelect(true);
        // Both positions are set to typePos, so the popup opens browsing the playing type.
        tvListAdapter.setSelTypePos(typePos);
        tvListAdapter.setCurTypePos(typePos);
        tvTypeDatas.get(typePos).getTvBeans().get(tvPos).setSelect(true);
        tvTypeAdapter.notifyDataSetChanged();
        loadTVDataPos(typePos);
        showStoreView();
    }


    /**
     * Copies the given type's channels into the list the channel adapter shows; tvTypePos must be
     * a valid index into tvTypeDatas.
     */
    public void loadTVDataPos(int tvTypePos) {
        tvListDatas.clear();
        tvListDatas.addAll(tvTypeDatas.get(tvTypePos).getTvBeans());
        tvListAdapter.notifyDataSetChanged();
    }


    public void show(View view) {
        popup.showAtLocation(view, Gravity.LEFT, 0, 0);
        if (tvTypeDatas != null && tvTypeDatas.size() > 0) {
            // Reopening resets browsing to the playing type, so a browse left unfinished last time
            // does not carry over.
            curTypePos = typePos;
            // findViewByPosition returns null for rows that are not laid out yet, and in that case
            // focusing and scrolling are skipped.
            if (tvTypeList.getLayoutManager().findViewByPosition(typePos) != null) {
                tvTypeList.getLayoutManager().findViewByPosition(typePos).requestFocus();
                tvTypeList.scrollToPosition(typePos);
                tvList.scrollToPosition(tvPos);
            }
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }


    private void showStoreView() {
        // Looks the channel up by d_id in the database, not in the favorites group's list.
        if (!DBUtil.isTVStore(tvListDatas.get(tvPos))) {
            storeIV.setImageResource(R.mipmap.shoucang_foc);
            storeTxtTV.setText("收藏");
            isStore = false;
        } else {
            storeIV.setImageResource(R.mipmap.store_sel);
            storeTxtTV.setText("取消收藏");
            isStore = true;
        }
    }


    /**
     * 设置外部监听事件
     */
    public void setOnDoSthListener(OnDoSthListener onDoSthListener) {
        this.onDoSthListener = onDoSthListener;
    }

}
