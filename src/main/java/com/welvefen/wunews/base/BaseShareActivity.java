/*
 * Base for activities that share through UMShareAPI. Activity results are passed on to the SDK,
 * and the activity serves as its own share listener, whose callbacks only log the platform.
 * HomeActivity and DetailActivity extend it.
 */
package com.welvefen.wunews.base;

import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.utils.LogUtil;

/**
 * 本类描述：可分享的 Activity 基类，自身即分享回调
 */
public class BaseShareActivity extends BaseActivity implements UMShareListener {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK finishes a share done in another app from this result. The listener callbacks
        // below depend on it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtil.e("share onStart :" + share_media);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // onResult reports a finished share. Subclasses override these callbacks to react.
        LogUtil.e("share onResult :" + share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtil.e("share onError :" + share_media);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LogUtil.e("share onCancel :" + share_media);
    }
}
