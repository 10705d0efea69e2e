/*
 * Implements the UMShareListener callbacks for the share flow. Each callback (start, result, error
 * and cancel) writes one line through LogUtil.e, tagged with the share platform. No other work is
 * done.
 */
package com.welvefen.wunews.listener;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.utils.LogUtil;

/**
 * Description : 分享监听器
 */

public class ShareListener implements UMShareListener{
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtil.e("onStart :"+share_media);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        LogUtil.e("onResult :"+share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtil.e("onError :"+share_media);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LogUtil.e("onCancel :"+share_media);
    }
}
