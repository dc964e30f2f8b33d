/*
 * Binds each VodData to a card that shows its name, score, an optional remarks tag and an image
 * loaded with a placeholder. When a card gains focus, it grows by 10 percent, its row view is
 * marked selected, its position is stored in curPosition and the OnDoSthListener, if one is set,
 * gets the focused view. Losing focus puts the card back to normal scale. Callers read
 * getCurPosition to learn which card last held focus.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.util.LoadImgUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VodDetailBotAdapter extends CommonAdapter<VodData> {
    private OnDoSthListener onDoSthListener;
    private int curPosition;

    public VodDetailBotAdapter(Context context, int layoutId, List<VodData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, VodData item, final int position) {
        holder.setText(R.id.name, item.getD_name());
        holder.setText(R.id.fen, item.getD_score());
        // Both branches set visibility because holders are reused, so null or empty remarks must
        // hide a tag that an earlier bind made visible.
        if (item.getD_remarks() != null && !"".equals(item.getD_remarks())) {
            holder.setVisible(R.id.tag, true);
            holder.setText(R.id.tag, item.getD_remarks());
        } else {
            holder.setVisible(R.id.tag, false);
        }
        LoadImgUtil.getImg(item.getD_pic(), holder.getView(R.id.img), R.drawable.placeholder_03);
        final RelativeLayout ll = holder.getView(R.id.right_item_ll);
        ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // position is captured when the row is bound, so curPosition holds the adapter
                    // position from the last bind of whichever row now has focus.
                    curPosition = position;
                    ll.setScaleX(1.1f);
                    ll.setScaleY(1.1f);
                    holder.getConvertView().setSelected(true);
                    // Passes the focused view to the listener if one is set; a null listener means
                    // focus is ignored.
                    if (onDoSthListener != null) {
                        onDoSthListener.onDoSth(v);
                    }
                } else {
                    // Only the scale is reset when focus is lost; the selected state set on the
                    // row view is left unchanged.
                    ll.setScaleX(1.0f);
                    ll.setScaleY(1.0f);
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
}
