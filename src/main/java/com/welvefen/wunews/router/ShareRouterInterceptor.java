/*
 * Declares an ARouter interceptor for share page routing. When ARouter initialises it, init writes
 * a log line. process has an empty body.
 */
package com.welvefen.wunews.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.welvefen.wunews.utils.LogUtil;

/**
 * 本类描述：分享页面跳转中转
 */
public class ShareRouterInterceptor implements IInterceptor {

    private String targetPath = "/coin/task_share";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
    }

    @Override
    public void init(Context context) {
        LogUtil.e("ShareRouterInterceptor init");

    }
}
