/*
 * Binds each string of the list to the item's R.id.name text, one key per cell; the layoutId given
 * by the caller must contain that view.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.content.Context;

import com.belvoza.tomorrowmovies.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The letter keys of the search screens.
 */
public class ZiMuAdapter extends CommonAdapter<String> {
    public ZiMuAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String key, int position) {
        holder.setText(R.id.name, key);
    }
}
