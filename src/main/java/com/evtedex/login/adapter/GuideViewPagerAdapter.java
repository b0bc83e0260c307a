/*
 * Shows a fixed list of prebuilt page Views in a ViewPager: each page's View is added to the
 * container when the pager requests it and removed when the pager drops it.
 */
package com.evtedex.login.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * @desc   : 引导界面适配器
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private List views;

    public GuideViewPagerAdapter(List<View>  views){
        this.views = views;

    }


    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {

        viewGroup.removeView((View) views.get(i));

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // The View itself is returned as the page key, so isViewFromObject can match pages by
        // identity alone.
        viewGroup.addView((View) views.get(i));
        return views.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;

    }
}
