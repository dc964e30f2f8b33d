/*
 * Builds a centered popup with two lists: a fixed list of two setting categories and a list of
 * options for the chosen category. Clicking a category hands its index to contentAdapter.setPos,
 * and the content adapter works out what to show from that. Clicking an option marks it, passes
 * the adapter's getPos() value to the listener given at construction, and closes the popup. The
 * popup is built only once, in the constructor, so the chosen category and option stay as they
 * were between showings.
 */
package com.belvoza.tomorrowmovies.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.SettingContentAdapter;
import com.belvoza.tomorrowmovies.adapter.SettingTypeAdapter;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingDialog {
    private RecyclerView listType, listContent;
    private SettingTypeAdapter typeAdapter;
    private SettingContentAdapter contentAdapter;
    /**
     * Arrays.asList gives a fixed-size list; its indexes 0 and 1 are the values loadPos passes on.
     */
    private List<String> typeDatas = Arrays.asList("解码模式", "屏幕比例");
    private List<String> contentDatas = new ArrayList<>();
    private OnDoSthListener onDoSthListener;
    private Context context;
    EasyPopup popup;

    public SettingDialog(Context context, OnDoSthListener onDoSthListener) {
        this.context = context;
        this.onDoSthListener = onDoSthListener;
        initDialog();
    }

    /**
     * Shows the popup built in the constructor; show does not rebuild it.
     */
    public void show(View view) {
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void initDialog() {
        popup = EasyPopup.create();
        popup.setContentView(context, R.layout.dialog_setting)
                .setAnimationStyle(R.style.LeftPopAnim)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(false)
                .apply();
        listType = popup.findViewById(R.id.list_type);
        listContent = popup.findViewById(R.id.list_content);
        typeAdapter = new SettingTypeAdapter(context, R.layout.item_setting, typeDatas);
        listType.setLayoutManager(new LinearLayoutManager(context));
        listType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                loadPos(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        contentAdapter = new SettingContentAdapter(context, R.layout.item_setting, contentDatas);
        listContent.setLayoutManager(new LinearLayoutManager(context));
        listContent.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The value sent is contentAdapter.getPos(), not the clicked row index, and selPos
                // is applied first so the adapter has already taken this click into account.
                contentAdapter.selPos(position);
                if (onDoSthListener != null) {
                    onDoSthListener.onDoSth(contentAdapter.getPos());
                }
                // Dismissing after every option click allows one choice per opening.
                popup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Starts on the first category, so the content adapter has a category before the first
        // show.
        loadPos(0);
    }


    /**
     * Only forwards the category index to the adapter; this class keeps no copy of it.
     */
    private void loadPos(int pos) {
        contentAdapter.setPos(pos);
    }

}
