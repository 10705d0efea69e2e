package com.welvefen.wunews.widget;

import android.support.v4.view.ViewPager;

/**
 * Indicator bound to a ViewPager that follows its current page.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    /**
     * Binds to the pager like setViewPager(view) and also selects initialPosition.
     */
    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
