/*
 * A horizontally scrolling strip of text tabs kept in step with a ViewPager. setViewPager
 * registers the strip as the pager's page-change listener and builds one tab per page from the
 * adapter's titles. Tapping a tab or the pager selecting a page updates mSelectedIndex, recolours
 * the tabs and scrolls the selected one toward the middle. Every pager event is passed on to an
 * optional outside listener. setCurrentItem and notifyDataSetChanged use the pager, so
 * setViewPager must come first, and a changed adapter needs notifyDataSetChanged to rebuild the
 * tabs.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvefen.wunews.R;

/**
 * 分类标签栏：每页一个标签，点击选中对应页，跟随 ViewPager 高亮当前页
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Sole child of the scroll view, holding the tabs in page order so that each child index
     * equals its page index.
     */
    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;

    /**
     * Outside listener that gets each pager event after this class has handled it; it may be null.
     */
    private ViewPager.OnPageChangeListener mListener;

    /**
     * Index of the highlighted tab, set by tab clicks, setCurrentItem, onPageSelected and
     * notifyDataSetChanged.
     */
    private int mSelectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again returns early, so the listener is not added twice and the
        // tabs are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so its events no longer drive this strip.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // A null view throws NullPointerException here.
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Selecting after the rebuild makes the pager and the highlight agree on initialPosition.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mSelectedIndex = item;
        // The pager fires onPageSelected when the page changes, which highlights again. The direct
        // highlight below covers the case where the page was already current.
        mViewPager.setCurrentItem(item);
        highlight();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * 按适配器的标题重建标签
     */
    @Override
    public void notifyDataSetChanged() {
        // Rebuilds from scratch, dropping the old tabs together with their click listeners.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // With no adapter the count is 0 and the strip stays empty.
        int count = adapter == null ? 0 : adapter.getCount();
        // 12dp converted to pixels for the screen density, for example 24 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own page index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Clamps the pager's page into the tab range: with 5 tabs and current item 7 it gives 4,
        // and with 0 tabs it gives 0, which matches no child.
        mSelectedIndex = Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            tab.setSelected(selected);
            tab.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.DKGRAY);
        }
        final View selectedTab = mTabLayout.getChildAt(mSelectedIndex);
        if (selectedTab != null) {
            // Posted so the scroll runs after layout, when the tab's left edge and width are
            // known. Right after a rebuild they are still zero.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: left 600, width 100 and strip width 400 scroll to 600 - 150
                    // = 450. HorizontalScrollView clamps the target, so tabs near either end stop
                    // at the edge.
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A page chosen by swiping updates the highlight before the event is passed on.
        mSelectedIndex = position;
        highlight();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
