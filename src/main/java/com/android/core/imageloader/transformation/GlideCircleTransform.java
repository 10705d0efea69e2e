/*
 * Glide transformation that takes the centre square of a bitmap, scales it to a target size and
 * draws it as an anti-aliased circle, optionally ringed by a stroke border. The output side is the
 * smaller source side, or the smaller of heightPx and widthPx when both are positive. Glide's
 * outWidth and outHeight are not used. The border settings and size feed the disk-cache key,
 * equals and hashCode, so results with different styles are cached apart.
 */
package com.android.core.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 描述    : 把图片裁成圆形，可带边框；heightPx、widthPx 大于 0 时按该尺寸输出
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key and hash. Changing it makes results cached earlier unreachable.
     */
    private static final String ID = "com.android.core.imageloader.transformation.GlideCircleTransform";

    private final float mBorderWidth;

    private final int mBorderColor;

    private final int mHeightPx;

    private final int mWidthPx;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, float borderWidth, int borderColor) {
        this(context, borderWidth, borderColor, 0, 0);
    }

    public GlideCircleTransform(Context context, float borderWidth, int borderColor, int heightPx, int widthPx) {
        this.mBorderWidth = borderWidth;
        this.mBorderColor = borderColor;
        this.mHeightPx = heightPx;
        this.mWidthPx = widthPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int sourceSize = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Example: a 400x300 source gives sourceSize 300. With heightPx 100 and widthPx 80 the
        // output is 80x80. If either value is 0, the output stays 300x300.
        int size = mHeightPx > 0 && mWidthPx > 0 ? Math.min(mHeightPx, mWidthPx) : sourceSize;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Drawing is done in source coordinates and scaled to the output. For 300 down to 80, the
        // scale is about 0.267.
        float scale = (float) size / sourceSize;
        canvas.scale(scale, scale);
        // 取原图中间的正方形
        canvas.translate(-(toTransform.getWidth() - sourceSize) / 2f, -(toTransform.getHeight() - sourceSize) / 2f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float center = sourceSize / 2f;
        float cx = toTransform.getWidth() / 2f;
        float cy = toTransform.getHeight() / 2f;
        // The border width is in output pixels, so it is divided by scale to get source units. The
        // fill radius shrinks by that full width so the ring covers the outer edge. Example:
        // output 80 from source 300 with border 4 gives 4 / 0.267 = 15, so the radius is 150 - 15
        // = 135.
        canvas.drawCircle(cx, cy, center - mBorderWidth / scale, paint);
        if (mBorderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(mBorderColor);
            border.setStrokeWidth(mBorderWidth / scale);
            // A stroke is centred on its path, so subtracting half the width places the ring
            // between center - width and center. With a 15-unit stroke the radius is 150 - 7.5 =
            // 142.5.
            canvas.drawCircle(cx, cy, center - mBorderWidth / scale / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every parameter goes into the key, so a bitmap cached in one style is not reused for
        // another.
        messageDigest.update((ID + mBorderWidth + mBorderColor + mHeightPx + mWidthPx).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        // Must agree with hashCode and the cache key, because Glide uses equality when matching
        // memory-cache entries.
        return other.mBorderWidth == mBorderWidth && other.mBorderColor == mBorderColor
                && other.mHeightPx == mHeightPx && other.mWidthPx == mWidthPx;
    }

    @Override
    public int hashCode() {
        return (ID + mBorderWidth + mBorderColor + mHeightPx + mWidthPx).hashCode();
    }
}
