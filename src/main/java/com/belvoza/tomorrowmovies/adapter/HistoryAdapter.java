/*
 * Binds VodData entries into poster cards with name, score, an optional remark tag and a 看至
 * progress line. The progress text comes from d_tag, split on '#'. An episode-like first part is
 * shown as it is. Otherwise the second part, hashed with MD5Util, keys a long read through SPUtil,
 * which TimeUtil formats. Focusing a card enlarges it, records curPosition and passes the view to
 * the OnDoSthListener.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.util.LoadImgUtil;
import com.belvoza.tomorrowmovies.util.MD5Util;
import com.belvoza.tomorrowmovies.util.SPUtil;
import com.belvoza.tomorrowmovies.util.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.regex.Pattern;

public class HistoryAdapter extends CommonAdapter<VodData> {

    private OnDoSthListener onDoSthListener;
    private int curPosition;//当前选中的位置

    public HistoryAdapter(Context context, int layoutId, List<VodData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final VodData item, final int position) {
        holder.setText(R.id.name,item.getD_name());
        holder.setText(R.id.fen,item.getD_score());
        holder.setVisible(R.id.tv_time,true);
        String[] ts = item.getD_tag().split("#");
        // The first part is used if it contains 集 or 期 or is all digits with an optional sign, so
        // '第3集#x' shows 看至第3集. The regex also matches an empty string, so a tag starting with '#'
        // takes this branch too.
        if(ts[0].contains("集") || ts[0].contains("期") || isInteger(ts[0])){
            holder.setText(R.id.tv_time,"看至"+ts[0]);
        }else{
            // This branch reads ts[1], so a tag reaching it must contain a '#'.
            holder.setText(R.id.tv_time,"看至"+TimeUtil.longToTime(SPUtil.getSPLong(MD5Util.md5(ts[1]))));
        }
        if (item.getD_remarks() == null || "".equals(item.getD_remarks())) {
            holder.setVisible(R.id.tag,false);
        } else {
            holder.setVisible(R.id.tag,true);
            holder.setText(R.id.tag,item.getD_remarks());
        }
        //异步加载图片
        LoadImgUtil.getImg(item.getD_pic(),holder.getView(R.id.img),R.drawable.placeholder_03);
        final RelativeLayout ll = holder.getView(R.id.right_item_ll);
        ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //如果获取焦点
                if (hasFocus) {
                    // curPosition follows focus, not clicks, so it names the card the user last
                    // moved onto.
                    curPosition = position;
                    //设置当前的选中item放大效果
                    ll.setScaleX(1.1f);
                    ll.setScaleY(1.1f);
                    holder.getConvertView().setSelected(true);
                    if(onDoSthListener != null){
                        // Called only on gaining focus, with the focused card view as the
                        // argument.
                        onDoSthListener.onDoSth(view);
                    }
                } else {
                    ll.setScaleX(1f);
                    ll.setScaleY(1f);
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

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    private boolean isInteger(String str) {
        // Sign and digits only: '12' and '-3' match, '3.5' does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
