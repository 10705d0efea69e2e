/*
 * Declares what an image backend supplies: loading a URL into an ImageView, either plain or
 * cropped to a circle with an optional border and size. It also covers clearing and trimming the
 * disk and memory caches, and reporting the cache size as text.
 */
package com.android.core.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.android.core.imageloader.listener.ImageSaveListener;

/**
 * 描述    : 图片加载策略
 */
public interface BaseImageLoaderStrategy {

    void loadImage(String url, ImageView imageView);

    void loadImage(String url, int loadingResId, ImageView imageView);

    void loadImage(Context context, String url, int loadingResId, ImageView imageView);

    void loadCircleImage(String url, int loadingResId, ImageView imageView);

    void loadCircleBorderImage(String url, int loadingResId, ImageView imageView, float borderWidth, int borderColor);

    void loadCircleBorderImage(String url, int loadingResId, ImageView imageView, float borderWidth, int borderColor, int heightPx, int widthPx);

    void clearImageDiskCache(Context context);

    void clearImageMemoryCache(Context context);

    void trimMemory(Context context, int level);

    String getCacheSize(Context context);

    /**
     * Saves the image at url to savePath under saveFileName, and reports the result through the
     * listener.
     */
    void saveImage(Context context, String url, String savePath, String saveFileName, ImageSaveListener listener);
}
