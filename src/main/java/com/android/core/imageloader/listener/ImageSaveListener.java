/*
 * Callback told whether saving an image succeeded or failed.
 */
package com.android.core.imageloader.listener;

/**
 * 描述    : 保存图片的结果回调
 */
public interface ImageSaveListener {

    void onSaveSuccess();

    void onSaveFail();
}
