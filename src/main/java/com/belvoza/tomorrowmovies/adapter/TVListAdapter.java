/*
 * Binds each TvBean to a list row that shows its name. The row's icon is visible only when the
 * bean is marked selected and the adapter's current type position equals its selected type
 * position.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.TvBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TVListAdapter extends CommonAdapter<TvBean> {
    /**
     * Callers set this and selTypePos through the setters before a refresh, because convert
     * compares the two when it decides whether to show the icon.
     */
    private int curTypePos;
    private int selTypePos;

    public TVListAdapter(Context context, int layoutId, List<TvBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TvBean tvBeansBean, final int position) {
        holder.setText(R.id.name, tvBeansBean.getD_name());
        LinearLayout nameLL = holder.getView(R.id.name_ll);
        nameLL.setTag("list2");
        holder.setVisible(R.id.icon, tvBeansBean.isSelect() &&
                curTypePos == selTypePos);
    }

    public void setCurTypePos(int curTypePos) {
        this.curTypePos = curTypePos;
    }

    public void setSelTypePos(int selTypePos) {
        this.selTypePos = selTypePos;
    }
}
