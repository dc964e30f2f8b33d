/*
 * Lists setting category names with the tick hidden and treats focus as a click. When a row's name
 * layout gains focus, it calls the inherited mOnItemClickListener, so moving focus alone switches
 * the category.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belvoza.tomorrowmovies.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SettingTypeAdapter extends CommonAdapter<String> {
    public SettingTypeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, String data, final int position) {
        holder.setText(R.id.tv_name,data);
        holder.setVisible(R.id.iv_gou,false);
        LinearLayout nameLl = holder.getView(R.id.name_ll);
        nameLl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    // mOnItemClickListener must be set before any row gains focus, as this call
                    // does not check it for null.
                    mOnItemClickListener.onItemClick(view,holder,position);
                }
            }
        });
    }
}
