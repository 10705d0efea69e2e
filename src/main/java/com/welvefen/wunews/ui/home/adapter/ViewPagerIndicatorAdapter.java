/*
 * Drives the home screen's category pager, taking pages from the fragment list and titles from the
 * category list by the same position. The fragments and the non-null categories must therefore
 * match one to one and in the same order.
 */
package com.welvefen.wunews.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvefen.wunews.data.entity.AppCate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页分类页面的适配器，标题取分类名
 */
public class ViewPagerIndicatorAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed in, not copied; its size alone sets the page count.
     */
    private final List<Fragment> mFragments;

    private final List<AppCate> mAppCates;

    public ViewPagerIndicatorAdapter(FragmentManager fm, List<Fragment> fragments, List<AppCate> appCates) {
        super(fm);
        this.mFragments = fragments;
        // Null categories get no page (HomeFragment skips them), so they get no title either.
        this.mAppCates = new ArrayList<>(appCates);
        this.mAppCates.removeAll(Collections.singleton(null));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if there are fewer non-null categories than fragments.
        return mAppCates.get(position).cate_name;
    }
}
