/*
 * Lists VodDetailBean items by name and highlights the one whose name matches the App-wide current
 * video name, using Util's text style. A click passes the item to the OnItemChoiceListener and
 * then rebinds every row, so if the listener changes the current video name, the highlight moves
 * to the new item. Focus on a name passes the view to the OnDoSthListener. moveToPosition scrolls
 * a LinearLayoutManager to a given index.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodDetailBean;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.util.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class XuanJiAdapter extends CommonAdapter<VodDetailBean> {
    private List<VodDetailBean> datas;

    public interface OnItemChoiceListener {
        void onItemChoice(VodDetailBean t);
    }

    private OnItemChoiceListener onItemChoiceListener;
    private OnDoSthListener onDoSthListener;

    // 构造函数
    public XuanJiAdapter(Context context, int layoutId, List<VodDetailBean> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final VodDetailBean item, int position) {
        // 当前播放的剧集名称高亮显示
        TextView tv = holder.getView(R.id.name);
        tv.setText(item.getName());
        // equals is called on the item's name, so every item needs a non-null name; a null current
        // video name just leaves every row plain.
        if (item.getName().equals(App.getInstance().getCurVideoName())) {
            Util.setTextViewStyles(tv);
        } else {
            // Clearing the shader and restoring white removes any highlight left behind on a
            // reused view.
            tv.getPaint().setShader(null);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当item被点击时，将当前项的数据传递给监听器，然后刷新列表
                if (onItemChoiceListener != null) {
                    onItemChoiceListener.onItemChoice(item);
                }
                // This runs even when no listener is set, and it rebinds all rows so each
                // highlight is checked again against App's current video name.
                notifyDataSetChanged();
            }
        });
        tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && onDoSthListener != null) {
                    onDoSthListener.onDoSth(v);
                }
            }
        });
    }

    public OnDoSthListener getOnDoSthListener() {
        return onDoSthListener;
    }

    public void setOnDoSthListener(OnDoSthListener onDoSthListener) {
        this.onDoSthListener = onDoSthListener;
    }

    public void moveToPosition(LinearLayoutManager manager, int n) {
        // Offset 0 lines item n up with the start edge of the list; stackFromEnd is then turned on
        // for later layouts from this manager.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    public void setOnItemChoiceListener(OnItemChoiceListener onItemChoiceListener) {
        this.onItemChoiceListener = onItemChoiceListener;
    }
}
