/*
 * Single-choice list of Left filter entries in which the selected one is drawn white and takes
 * focus. Selection lives in each item's select flag. A click clears every flag in the shared list,
 * reports the position to the OnItemChoiceListener, sets the clicked item and rebinds, and convert
 * then records the selected row in curPosition.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.Left;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FilterAdapter extends CommonAdapter<Left> {

    private List<Left> datas;
    private OnItemChoiceListener onItemChoiceListener;
    private int curPosition;//当前选中的位置

    public FilterAdapter(Context context, int layoutId, List<Left> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final Left item, final int position) {
        final TextView tv = holder.getView(R.id.name);
        tv.setText(item.getName());

        if(item.isSelect()){
            curPosition = position;
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            // Focus is requested in a posted Runnable so it runs after the current layout pass,
            // when the rebound view can accept it.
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
                for (Left left : datas) {
                    left.setSelect(false);
                }
                if(onItemChoiceListener != null){
                    // The listener runs before the clicked item is flagged, so during the callback
                    // no entry in datas is selected.
                    onItemChoiceListener.onItemChoice(position);
                }
                item.setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Reflects the last selected row seen by convert, so after a click it changes only once that
     * row is rebound.
     */
    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setOnItemChoiceListener(OnItemChoiceListener onItemChoiceListener) {
        this.onItemChoiceListener = onItemChoiceListener;
    }

    public interface OnItemChoiceListener {
        void onItemChoice(int pos);
    }
}
