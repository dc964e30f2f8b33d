/*
 * Serves a fixed list of ready-made RecyclerViews to a ViewPager; a page's view is added to the
 * container when shown and removed when dropped.
 */
package com.belvoza.tomorrowmovies.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The episode pages, one list each.
 */
public class MyPagerAdapter extends PagerAdapter {
    private final List<RecyclerView> pages;

    public MyPagerAdapter(List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent; removing it in destroyItem lets it be added again
        // later.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
