/*
 * Lists the option values of one setting and ticks the current one. pos picks the setting: setPos
 * loads ModelParam.values or ScreenScaleParam.values into the list. convert compares each row with
 * that param's current value, and selPos stores the value at a row index. setPos must therefore
 * run first for the indexes to match.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.parameter.ModelParam;
import com.belvoza.tomorrowmovies.parameter.ScreenScaleParam;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class SettingContentAdapter extends CommonAdapter<String> {

    //0为ModelParam 其他为ScreenScaleParam
    private int pos;

    public SettingContentAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String data, int position) {
        holder.setText(R.id.tv_name,data);
        ImageView ivGou = holder.getView(R.id.iv_gou);
        // INVISIBLE rather than GONE keeps the tick's space, so labels stay aligned.
        ivGou.setVisibility((data.equals(getNowValue())?View.VISIBLE:View.INVISIBLE));
    }

    /**
     * For example, with pos 1, selPos(2) stores ScreenScaleParam.values[2], and the rebind then
     * moves the tick to that row.
     */
    public void selPos(int position){
        if(pos == 0){
            new ModelParam().setValue(ModelParam.values[position]);
        }else{
            new ScreenScaleParam().setValue(ScreenScaleParam.values[position]);
        }
        notifyDataSetChanged();
    }

    public void setPos(int pos) {
        this.pos = pos;
        mDatas.clear();
        if(this.pos == 0){
            mDatas.addAll(Arrays.asList(ModelParam.values));
        }else{
            mDatas.addAll(Arrays.asList(ScreenScaleParam.values));
        }
        notifyDataSetChanged();
    }

    private String getNowValue(){
        String s;
        if(pos == 0){
            s = new ModelParam().getNowValue();
        }else{
            s = new ScreenScaleParam().getNowValue();
        }
        return s;
    }

    public int getPos() {
        return pos;
    }
}
