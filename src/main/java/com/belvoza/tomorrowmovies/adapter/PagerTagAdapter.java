/*
 * Renders range labels for PagerTagBean pages and highlights the one at selPos with the Util
 * gradient style. Other rows get their shader and colour reset because views are recycled.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.PagerTagBean;
import com.belvoza.tomorrowmovies.util.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PagerTagAdapter extends CommonAdapter<PagerTagBean> {

    private int selPos;

    public PagerTagAdapter(Context context, int layoutId, List<PagerTagBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PagerTagBean data, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        // When getStart returns a number, Java evaluates left to right, so the +1 turns a
        // zero-based start into a one-based label: start 0 and end 20 show '1 - 20'.
        tvName.setText(data.getStart()+1 + " - " + data.getEnd());
        if(position == selPos){
            Util.setTextViewStyles(tvName);
        }else{
            tvName.getPaint().setShader(null);
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_nor));
        }
    }

    public int getSelPos() {
        return selPos;
    }

    public void setSelPos(int selPos) {
        // Does not rebind; the caller must notify the adapter for the highlight to move.
        this.selPos = selPos;
    }
}
