/*
 * Single entry point for image work. It forwards each call unchanged to one
 * GlideImageLoaderStrategy shared by the whole process. Only some of the strategy's operations are
 * exposed here.
 */
package com.android.core.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.android.core.imageloader.listener.ImageSaveListener;

/**
 * 描述    : 图片加载入口，交给 GlideImageLoaderStrategy 处理
 */
public class ImageLoaderCompact {

    /**
     * Created once together with the singleton, so every caller shares this one strategy.
     */
    private final BaseImageLoaderStrategy mStrategy = new GlideImageLoaderStrategy();

    /**
     * The JVM loads this holder class on the first getInstance call, so the instance is created
     * lazily. Class initialisation runs only once, even with concurrent callers.
     */
    private static class Holder {
        private static final ImageLoaderCompact instance = new ImageLoaderCompact();
    }

    public static ImageLoaderCompact getInstance() {
        return Holder.instance;
    }

    public void loadImage(String url, ImageView imageView) {
        mStrategy.loadImage(url, imageView);
    }

    public void loadCircleBorderImage(String url, int loadingResId, ImageView imageView, float borderWidth, int borderColor) {
        mStrategy.loadCircleBorderImage(url, loadingResId, imageView, borderWidth, borderColor);
    }

    public void clearImageDiskCache(Context context) {
        mStrategy.clearImageDiskCache(context);
    }

    public String getCacheSize(Context context) {
        return mStrategy.getCacheSize(context);
    }

    public void saveImage(Context context, String url, String savePath, String saveFileName, ImageSaveListener listener) {
        mStrategy.saveImage(context, url, savePath, saveFileName, listener);
    }
}
