/*
 * Passes WeChat callbacks to the Umeng WXCallbackActivity; the WeChat SDK finds this class by its
 * wxapi package and name.
 */
package com.welvefen.wunews.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调 Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds no behaviour of its own; the superclass does all the work.
        super.onCreate(savedInstanceState);
    }
}
