/*
 * Binds StarBean entries into cards with name and image. A focused card zooms to 110% and records
 * its position, and a click opens StarFilmActivity for that name. curPosition has no setter, so
 * after the first focus it holds the card that last gained focus.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.activity.StarFilmActivity;
import com.belvoza.tomorrowmovies.bean.StarBean;
import com.belvoza.tomorrowmovies.util.LoadImgUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StarAdapter extends CommonAdapter<StarBean> {

    private int curPosition;//当前选中的位置

    public StarAdapter(Context context, int layoutId, List<StarBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final StarBean data, final int position) {
        holder.setText(R.id.name,data.getT_name());
        //异步加载图片
        LoadImgUtil.getImg(data.getT_pic(),holder.getView(R.id.img),R.drawable.placeholder_01);
        final LinearLayout ll = holder.getView(R.id.right_item_ll);
        ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //如果获取焦点
                if (hasFocus) {
                    // Position is captured from this binding; the listener is replaced at each
                    // bind, so a recycled card reports its current row.
                    curPosition = position;
                    //设置当前的选中item放大效果
                    ll.setScaleX(1.1f);
                    ll.setScaleY(1.1f);
                    holder.getConvertView().setSelected(true);
                } else {
                    ll.setScaleX(1f);
                    ll.setScaleY(1f);
                }
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is passed on; StarFilmActivity receives no other StarBean field.
                StarFilmActivity.startActivity(mContext,data.getT_name());
            }
        });

    }

    public int getCurPosition() {
        return curPosition;
    }
}
