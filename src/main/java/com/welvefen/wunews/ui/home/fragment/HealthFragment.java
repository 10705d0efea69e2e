/*
 * Home category tab for BaseFragment. getLayoutId returns the fragment_health layout, and the type
 * field holds a fixed category key.
 */
package com.welvefen.wunews.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;

/**
 * 养身
 */
public class HealthFragment extends BaseFragment {

    private String type  ="yangs";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
