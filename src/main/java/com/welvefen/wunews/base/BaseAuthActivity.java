/*
 * Base for activities that start third-party login through UMShareAPI. The activity acts as its
 * own auth listener, and each callback only logs the platform. Subclasses override the callbacks
 * to act on the outcome.
 */
package com.welvefen.wunews.base;

import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.utils.LogUtil;

import java.util.Map;

/**
 * 本类描述：第三方授权的 Activity 基类，自身即授权回调
 */
public class BaseAuthActivity extends BaseActivity implements UMAuthListener {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK completes a login started in another screen from this activity result. Without
        // this forward, the auth callbacks below are not reached.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtil.e("auth onStart :" + platform);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // data holds the fields returned by the platform, but only the platform name is logged
        // here.
        LogUtil.e("auth onComplete :" + platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        LogUtil.e("auth onError :" + platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        LogUtil.e("auth onCancel :" + platform);
    }
}
