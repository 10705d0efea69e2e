package com.welvefen.wunews;

import android.app.Application;

/**
 * 本类描述：应用入口
 */
public class WuNewsApplication extends Application {

    private static WuNewsApplication instance;

    public static WuNewsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
