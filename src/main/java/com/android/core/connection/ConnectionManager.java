/*
 * Process-wide entry point for networking. A lazily created singleton holds the application
 * context and the active ConnectionConfig, creates service interfaces through RetrofitFactory, and
 * offers RxJava transformers that subscribe on the io scheduler. init should run before
 * newClassInsance, because the factory is given mContext, which stays null until init sets it.
 */
package com.android.core.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.core.connection.base.BaseResponse;
import com.android.core.connection.retrofit.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressWarnings("all")
public class ConnectionManager {

	@NonNull
	public static ExecutorDelivery delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

	private Context mContext;

	/**
	 * Volatile so that a config swapped in by init on one thread is seen by other threads. It
	 * starts as an all-defaults config, so getConfig has a value before init runs.
	 */
	public volatile ConnectionConfig mConfig = new ConnectionConfig.Builder().build();

	public static ConnectionManager getInstance() {
		return ConnectionManagerInstance.instance;
	}

	/**
	 * Holder class: the JVM initialises it, and with it the single instance, on the first
	 * getInstance call.
	 */
	private static class ConnectionManagerInstance {
		private static ConnectionManager instance = new ConnectionManager();
	}

	@NonNull
	public ConnectionConfig getConfig() {
		return mConfig;
	}

	public Context getContext() {
		return mContext;
	}

	public void init(@NonNull Context context, @Nullable ConnectionConfig config) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		// Stores the application context rather than the caller's own, so an Activity passed in is
		// not kept by the singleton.
		this.mContext = context.getApplicationContext();
		if (config != null) {
			this.mConfig = config;
		}
	}


	/**
	 * 创建http操作类
	 */
	public <T> T newClassInsance(Class<T> clazz) {

		RetrofitFactory retrofit = RetrofitFactory.getInstence(mContext);

		return retrofit.create().create(clazz);

	}

	/**
	 * rx线程切换工具
	 */
	public static <T> ObservableTransformer<T, T> io_thead() {
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
				// Subscribes on io and delivers results on a fresh thread rather than the main
				// thread.
				return upstream.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.newThread());
			}
		};
	}

	/**
	 * rx线程切换工具
	 */
	public static <T extends BaseResponse> ObservableTransformer<T, T> io_main() {
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
				return upstream.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

}
