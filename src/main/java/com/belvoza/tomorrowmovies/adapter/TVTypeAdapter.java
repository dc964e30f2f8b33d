/*
 * Binds each TVList.DataBean to a row that shows its type name, with an icon that is visible only
 * for selected entries. When a row's name container gains focus, the inherited item click listener
 * fires, so moving focus alone picks a type without a click.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.TVList;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TVTypeAdapter extends CommonAdapter<TVList.DataBean> {
    public TVTypeAdapter(Context context, int layoutId, List<TVList.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, TVList.DataBean dataBean, final int position) {
        holder.setText(R.id.name, dataBean.getTvType().getT_name());
        AVLoadingIndicatorView icon = holder.getView(R.id.icon);
        LinearLayout nameLL = holder.getView(R.id.name_ll);
        nameLL.setTag("list1");
        nameLL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // mOnItemClickListener is inherited and is used here without a null check, so
                    // a listener has to be set on the adapter before any row can take focus.
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.setVisible(R.id.icon, dataBean.isSelect());
    }
}
