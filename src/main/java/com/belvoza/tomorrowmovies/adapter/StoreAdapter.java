/*
 * Binds VodData into poster cards with name, score and image, and hides the remark tag on every
 * card. A focused card zooms to 110%, is marked selected and records its position in curPosition,
 * which the owner can read or overwrite. No click handler is set here.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.util.LoadImgUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StoreAdapter extends CommonAdapter<VodData> {

    private int curPosition;//当前选中的位置

    public StoreAdapter(Context context, int layoutId, List<VodData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final VodData item, final int position) {
        holder.setText(R.id.name,item.getD_name());
        holder.setText(R.id.fen,item.getD_score());
        // Hidden on every bind, so recycled views never show a remark, whatever the item holds.
        holder.setVisible(R.id.tag,false);
        //异步加载图片
        LoadImgUtil.getImg(item.getD_pic(),holder.getView(R.id.img),R.drawable.placeholder_03);
        final RelativeLayout ll = holder.getView(R.id.right_item_ll);
        ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //如果获取焦点
                if (hasFocus) {
                    // Position comes from the binding that installed this listener; rebinding a
                    // recycled view replaces it, so the value matches the row shown.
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

    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }
}
