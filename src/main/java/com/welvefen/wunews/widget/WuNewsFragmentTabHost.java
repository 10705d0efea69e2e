package com.welvefen.wunews.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.utils.TabEnum;

public class WuNewsFragmentTabHost extends FragmentTabHost {


    public WuNewsFragmentTabHost(Context context) {
        super(context);
    }

    public WuNewsFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setCurrentTab(int index) {
        // The mine tab needs login. A logged-out user is sent to the login screen instead, and the
        // current tab does not change.
        if (index == TabEnum.MINE.getIndex() && !UserManager.getInstance().isLogin(getContext())) {
            ARouter.getInstance().build("/mine/login").navigation();
        } else {
            super.setCurrentTab(index);
        }
    }
}
