/*
 * Binds each VodData to a row that shows only its d_name in the name TextView; it keeps no
 * selection or focus state.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HotAdapter extends CommonAdapter<VodData> {


    public HotAdapter(Context context, int layoutId, List<VodData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VodData item, int position) {
        final TextView tv = holder.getView(R.id.name);
        tv.setText(item.getD_name());
    }
}
