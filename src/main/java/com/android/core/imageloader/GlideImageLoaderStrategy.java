/*
 * Implements the image-loading strategy with Glide. The load methods build a request from a
 * context, optional RequestOptions and a URL; the other methods wrap Glide's cache maintenance and
 * a file download. Work that must not block the main thread, or that needs a specific thread,
 * checks the looper and then either moves to a new Thread or is skipped.
 */
package com.android.core.imageloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.core.imageloader.listener.ImageSaveListener;
import com.android.core.imageloader.transformation.GlideCircleTransform;
import com.android.core.imageloader.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述    : 加载图片工具类
 */
@SuppressWarnings("all")
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

	@Override
	public void loadImage(String url, ImageView imageView) {
		Glide.with(imageView.getContext())
				.load(url)
				.into(imageView);
	}

	@Override
	public void loadImage(String url, int loadingResId, ImageView imageView) {

		// The placeholder drawable is resolved from loadingResId here, before the request starts.
		RequestOptions opts = new RequestOptions()
				.placeholder(imageView.getResources().getDrawable(loadingResId));

		Glide.with(imageView.getContext())
				.load(url)
				.apply(opts)
				.into(imageView);
	}

	@Override
	public void loadImage(Context context, String url, int loadingResId, ImageView imageView) {
		RequestOptions opts = new RequestOptions()
				.placeholder(imageView.getResources().getDrawable(loadingResId));

		Glide.with(context)
				.load(url)
				.apply(opts)
				.into(imageView);

	}

	@Override
	public void loadCircleImage(String url, int loadingResId, ImageView imageView) {
		// Circle loads use the view's current drawable as the placeholder, turn off animation, and
		// apply GlideCircleTransform as an optional transformation.
		RequestOptions options = new RequestOptions()
				.dontAnimate()
				.placeholder(imageView.getDrawable())
				.optionalTransform(new GlideCircleTransform(imageView.getContext()));

		Glide.with(imageView.getContext())
				.load(url)
				.apply(options)
				.into(imageView);
	}

	@Override
	public void loadCircleBorderImage(String url, int loadingResId, ImageView imageView, float borderWidth, int borderColor) {

		RequestOptions options = new RequestOptions()
				.dontAnimate()
				.placeholder(imageView.getDrawable())
				.optionalTransform(new GlideCircleTransform(imageView.getContext(), borderWidth, borderColor));

		Glide.with(imageView.getContext())
				.load(url)
				.apply(options)
				.into(imageView);

	}

	@Override
	public void loadCircleBorderImage(String url, int loadingResId, ImageView imageView, float borderWidth, int borderColor, int heightPx, int widthPx) {

		RequestOptions options = new RequestOptions()
				.dontAnimate()
				.placeholder(imageView.getDrawable())
				.optionalTransform(new GlideCircleTransform(imageView.getContext(), borderWidth, borderColor, heightPx, widthPx));

		Glide.with(imageView.getContext())
				.load(url)
				.apply(options)
				.into(imageView);

	}

	@Override
	public void clearImageDiskCache(Context context) {
		try {
			// On the main thread the clearing runs on a new Thread; on any other thread it runs
			// directly on the caller's thread.
			if (Looper.myLooper() == Looper.getMainLooper()) {//清理磁盘缓存不能在主线程执行
				new Thread(new Runnable() {
					@Override
					public void run() {
						Glide.get(context.getApplicationContext()).clearDiskCache();
					}
				}).start();
			} else {
				Glide.get(context.getApplicationContext()).clearDiskCache();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearImageMemoryCache(Context context) {
		try {
			// When called off the main thread, this method does nothing.
			if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
				Glide.get(context.getApplicationContext()).clearMemory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void trimMemory(Context context, int level) {
		// Passes the caller's context as given, unlike the cache methods, which use the
		// application context.
		Glide.get(context).trimMemory(level);
	}

	@Override
	public String getCacheSize(Context context) {
		// Stays empty if reading or formatting the cache folder size throws.
		String fromatSize = "";
		try {
			File glideCacheDir = Glide.getPhotoCacheDir(context.getApplicationContext());
			long size = CommonUtils.getFolderSize(glideCacheDir);
			fromatSize = CommonUtils.getFormatSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fromatSize;
	}

	@Override
	public void saveImage(Context context, String url, String savePath, String saveFileName, ImageSaveListener
			listener) {

		// All the work runs on a new Thread, so listener callbacks arrive on that thread, not on
		// the caller's.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!CommonUtils.isSDCardExsit() || TextUtils.isEmpty(url)) {
					listener.onSaveFail();
					return;
				}
				InputStream is = null;
				OutputStream os = null;
				try {
					// Integer.MIN_VALUE for both sizes is Glide's original-size value. get()
					// blocks this worker thread until the file has been downloaded.
					File file = Glide.with(context)
							.load(url)
							.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
							.get();
					if (file == null || !file.exists()) {
						listener.onSaveFail();
						return;
					}

					File dir = new File(savePath);
					if (!dir.exists()) {
						dir.mkdirs();
					}

					// The file name is saveFileName followed by whatever CommonUtils.getPicType
					// returns for the downloaded file's path.
					File dest = new File(dir, saveFileName + CommonUtils.getPicType(file.getAbsolutePath()));
					is = new FileInputStream(file);
					os = new FileOutputStream(dest);
					byte[] buffer = new byte[1024];
					int length;
					// Copies in 1024-byte chunks; read returns -1 at the end of the stream, which
					// ends the loop.
					while ((length = is.read(buffer)) > 0) {
						os.write(buffer, 0, length);
					}

					//通知相册更新
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					// The new file's URI goes into a media scanner broadcast before onSaveSuccess
					// is called.
					Uri uri = Uri.fromFile(dest);
					intent.setData(uri);
					context.sendBroadcast(intent);
					listener.onSaveSuccess();
				} catch (Exception e) {
					e.printStackTrace();
					listener.onSaveFail();
				} finally {
					if (is != null) {
						try {
							is.close();
							if (os != null) {
								os.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

	}

}
