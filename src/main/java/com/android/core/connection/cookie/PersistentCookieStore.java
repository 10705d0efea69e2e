/*
 * Keeps cookies in a private SharedPreferences file so they outlive the process. Each key has the
 * form host|name, and each value is the cookie's string form. add writes or removes keys after a
 * response. get(HttpUrl) reads one host's entries through get(String), then keeps only those that
 * match the request URL. Expired or unparsable entries are deleted when they are read.
 */
package com.android.core.connection.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 描述　: 按 host 把 cookie 存进 SharedPreferences，新建的实例也能读到；过期的 cookie 被删除
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "Cookies_Prefs";

    private final SharedPreferences mPrefs;

    public PersistentCookieStore(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public void add(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            // A cookie with the same host and name overwrites the earlier one. Domain and path are
            // not part of the key, so two cookies that differ only by path share one slot.
            String key = url.host() + "|" + cookie.name();
            // A server deletes a cookie by sending one that has already expired, so the stored
            // copy is removed instead of saved.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.toString());
            }
        }
        // commit writes synchronously, so the store is updated before add returns.
        editor.commit();
    }

    /**
     * 请求时带上的 cookie
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Cookie.matches checks domain, path and the secure flag against the request URL. A secure
        // cookie is therefore not sent over plain http.
        for (Cookie cookie : get(url.host())) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * 某个地址（如 "https://api.example"）或 host 下保存的 cookie，没有时为空列表
     */
    public List<Cookie> get(String hostOrUrl) {
        HttpUrl parsed = HttpUrl.parse(hostOrUrl);
        String host = parsed != null ? parsed.host() : hostOrUrl;
        // Cookie.parse needs a URL for the host the cookie came from, so each stored string is
        // parsed against a plain http URL of that host.
        HttpUrl hostUrl = HttpUrl.parse("http://" + host + "/");
        List<Cookie> result = new ArrayList<>();
        if (hostUrl == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // Keys of other hosts are skipped. The "|" after the host keeps api.example from
            // matching keys of api.example.org.
            if (!entry.getKey().startsWith(host + "|")) {
                continue;
            }
            Cookie cookie = Cookie.parse(hostUrl, String.valueOf(entry.getValue()));
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                // Entries that no longer parse, or that have expired, are deleted as they are
                // found, so later reads skip them.
                mPrefs.edit().remove(entry.getKey()).commit();
            } else {
                result.add(cookie);
            }
        }
        return result;
    }

    public void removeAll() {
        mPrefs.edit().clear().commit();
    }
}
