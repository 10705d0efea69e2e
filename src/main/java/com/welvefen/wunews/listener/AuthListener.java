/*
 * Standalone auth callback for the social SDK that only logs each stage with the platform. It
 * suits a call that needs a listener but does nothing with the result.
 */
package com.welvefen.wunews.listener;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.utils.LogUtil;

import java.util.Map;

/**
 * Description : 授权监听器
 */
public class AuthListener implements UMAuthListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtil.e("onStart :" + share_media);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        // map carries the data the platform returned, but it is not read.
        LogUtil.e("onComplete :" + share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        LogUtil.e("onError :" + share_media);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        LogUtil.e("onCancel :" + share_media);
    }
}
