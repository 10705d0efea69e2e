/*
 * Builds one Retrofit for the current connection config. Its OkHttp client takes timeouts from
 * that config, logs full bodies, and uses a cookie jar backed by PersistentCookieStore.
 * getInstence keeps one factory per application context. create reads ConnectionManager's config
 * on each call and rebuilds the client and Retrofit only when a different config object comes
 * back.
 */
package com.android.core.connection.retrofit;

import android.content.Context;

import com.android.core.connection.ConnectionConfig;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.cookie.PersistentCookieStore;
import com.android.core.connection.interceptor.OkhttpLogger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述　: 按 ConnectionManager 的配置创建 Retrofit，cookie 由 PersistentCookieStore 保存
 */
public class RetrofitFactory {

    private static RetrofitFactory instance;

    private final Context mContext;

    private final PersistentCookieStore mCookieStore;

    /**
     * The config the current mRetrofit was built from. create compares it by identity.
     */
    private ConnectionConfig mBuiltConfig;

    private Retrofit mRetrofit;

    private RetrofitFactory(Context context) {
        mContext = context;
        mCookieStore = new PersistentCookieStore(context);
    }

    /**
     * 每个 Application 一个实例
     */
    public static synchronized RetrofitFactory getInstence(Context context) {
        Context application = context.getApplicationContext();
        // A context from another application object replaces the factory, dropping its Retrofit
        // and store instance. Cookies already written stay in SharedPreferences.
        if (instance == null || instance.mContext != application) {
            instance = new RetrofitFactory(application);
        }
        return instance;
    }

    /**
     * 配置未变时复用同一个 Retrofit，ConnectionManager.init 换了配置则重建
     */
    public synchronized Retrofit create() {
        ConnectionConfig config = ConnectionManager.getInstance().getConfig();
        // This compares identity, not equality, so an equal but newly built config still causes a
        // rebuild.
        if (mRetrofit == null || mBuiltConfig != config) {
            // Timeouts are passed as milliseconds, so the config's values are read in
            // milliseconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeOut(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeOut(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getWriteTimeOut(), TimeUnit.MILLISECONDS)
                    .addInterceptor(new HttpLoggingInterceptor(new OkhttpLogger())
                            .setLevel(HttpLoggingInterceptor.Level.BODY))
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // OkHttp calls this with the cookies a response sets.
                            mCookieStore.add(url, cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // OkHttp calls this before each request to get the cookies to attach.
                            return mCookieStore.get(url);
                        }
                    })
                    .build();
            // Gson parses responses, and calls can return RxJava 2 types. The base URL comes from
            // the same config.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mBuiltConfig = config;
        }
        return mRetrofit;
    }
}
