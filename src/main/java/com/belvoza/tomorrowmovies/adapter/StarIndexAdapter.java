/*
 * Single-choice index list of StarIndexBean entries: the chosen one is white and focused, and the
 * rest use the normal colour. A click clears sel on every entry in the shared list and reports the
 * position through a listener typed as LeftAdapter.OnItemChoiceListener. It then flags the clicked
 * entry and rebinds, and convert records the selection in curPosition.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.StarIndexBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StarIndexAdapter extends CommonAdapter<StarIndexBean> {

    private List<StarIndexBean> datas;
    private LeftAdapter.OnItemChoiceListener onItemChoiceListener;
    private int curPosition;//当前选中的位置

    public StarIndexAdapter(Context context, int layoutId, List<StarIndexBean> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final StarIndexBean data, final int position) {
        final TextView tv = holder.getView(R.id.name);
        tv.setText(data.getName());
        if(data.isSel()){
            curPosition = position;
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            // Focus is posted so it is requested after the rebind's layout pass; clearFocus in the
            // other branch keeps a recycled view from holding focus for an unselected entry.
            tv.post(new Runnable() {
                public void run() {
                    tv.requestFocus();
                }
            });

        }else{
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color_nor));
            tv.clearFocus();
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将所有变量置否
                for (StarIndexBean left : datas) {
                    left.setSel(false);
                }
                if(onItemChoiceListener != null){
                    // Called before the clicked entry is flagged, so the listener sees nothing
                    // selected.
                    onItemChoiceListener.onItemChoice(position);
                }
                data.setSel(true);
                notifyDataSetChanged();
            }
        });
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setOnItemChoiceListener(LeftAdapter.OnItemChoiceListener onItemChoiceListener) {
        this.onItemChoiceListener = onItemChoiceListener;
    }

    public interface OnItemChoiceListener {
        void onItemChoice(int pos);
    }
}
