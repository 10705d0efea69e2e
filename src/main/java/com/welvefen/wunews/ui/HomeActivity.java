/*
 * Main screen with a bottom tab bar. The tabs are built from TabDb's parallel arrays of labels,
 * icons, highlighted icons and fragment classes, and each tab shows its fragment in
 * real_tabcontent. The "page" extra picks the selected tab, both at creation and when a new intent
 * brings the activity back. changeTab selects a tab by TabEnum's index.
 */
package com.welvefen.wunews.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseShareActivity;
import com.welvefen.wunews.utils.RouterPathConstants;
import com.welvefen.wunews.utils.TabDb;
import com.welvefen.wunews.utils.TabEnum;
import com.welvefen.wunews.widget.WuNewsFragmentTabHost;

/**
 * 本类描述：主页，底部四个 tab；extra "page"（TabEnum 的 key）选中对应 tab
 */
@Route(path = RouterPathConstants.MAIN_HOME)
public class HomeActivity extends BaseShareActivity {

    private WuNewsFragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mTabHost = (WuNewsFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.real_tabcontent);
        // Removes the dividers drawn between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);
        String[] texts = TabDb.getTabsTxt();
        int[] icons = TabDb.getTabsImg();
        int[] lightIcons = TabDb.getTabsImgLight();
        Class[] fragments = TabDb.getFragments();
        // The selected state comes first because a ColorStateList uses the first matching state
        // set. The empty set matches everything, so with the order reversed the primary colour
        // would never show.
        ColorStateList textColor = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.text_gray)});
        // The four arrays are read with the same index, so each must have at least as many entries
        // as texts.
        for (int i = 0; i < texts.length; i++) {
            View indicator = LayoutInflater.from(this).inflate(R.layout.layout_tab_indicator, null);
            StateListDrawable icon = new StateListDrawable();
            // The selected icon is added before the default one for the same first-match reason.
            icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(this, lightIcons[i]));
            icon.addState(new int[]{}, ContextCompat.getDrawable(this, icons[i]));
            ((ImageView) indicator.findViewById(R.id.tab_icon)).setImageDrawable(icon);
            TextView text = (TextView) indicator.findViewById(R.id.tab_text);
            text.setText(texts[i]);
            text.setTextColor(textColor);
            // The label also serves as the tab's tag. The tab host creates each fragment from its
            // class, with no arguments.
            mTabHost.addTab(mTabHost.newTabSpec(texts[i]).setIndicator(indicator), fragments[i], null);
        }
        selectPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the intent makes later getIntent calls see the new extras.
        setIntent(intent);
        selectPage(intent);
    }

    private void selectPage(Intent intent) {
        // A missing extra or an unknown key leaves the current tab unchanged. A null page never
        // matches, because equals is called on the enum's key.
        String page = intent.getStringExtra("page");
        for (TabEnum tab : TabEnum.values()) {
            if (tab.getKey().equals(page)) {
                changeTab(tab);
            }
        }
    }

    public void changeTab(TabEnum tab) {
        // TabEnum's index must match the order in which the tabs were added from TabDb.
        mTabHost.setCurrentTab(tab.getIndex());
    }
}
