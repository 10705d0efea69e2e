/*
 * Home category tab for BaseFragment. getLayoutId returns the fragment_emotion layout, and the
 * type field holds a fixed category key for this tab.
 */
package com.welvefen.wunews.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;

/**
 * 情感
 */
public class EmotionFragment extends BaseFragment {


     private String type = "qingg";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emotion;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
