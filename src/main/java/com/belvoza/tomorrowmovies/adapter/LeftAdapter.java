/*
 * Single-choice list of VodType.DataBean categories. The chosen one gets the Util gradient text
 * style and focus; the others get plain white text. A click clears the select flag on every entry
 * in the shared list, reports the position to the OnItemChoiceListener, flags the clicked item and
 * rebinds, so convert records the new choice in curPosition.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.util.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LeftAdapter extends CommonAdapter<VodType.DataBean> {

    private List<VodType.DataBean> datas;
    private OnItemChoiceListener onItemChoiceListener;
    private int curPosition;//当前选中的位置

    public LeftAdapter(Context context, int layoutId, List<VodType.DataBean> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final VodType.DataBean item, final int position) {
        final TextView tv = holder.getView(R.id.name);
        tv.setText(item.getT_name());
        if(item.isSelect()){
            curPosition = position;

            //设置字体是否有渐变
            Util.setTextViewStyles(tv);

            tv.post(new Runnable() {
                public void run() {
                    tv.requestFocus();
                }
            });

        }else{
            // Views are recycled, so a shader left by an earlier selected binding is removed here;
            // while a shader is set on the paint, it overrides the plain text colour.
            tv.getPaint().setShader(null);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.clearFocus();
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将所有变量置否
                for (VodType.DataBean left : datas) {
                    left.setSelect(false);
                }
                if(onItemChoiceListener != null){
                    // Reported before the clicked item is flagged, so the listener sees no entry
                    // selected yet.
                    onItemChoiceListener.onItemChoice(position);
                }
                item.setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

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
