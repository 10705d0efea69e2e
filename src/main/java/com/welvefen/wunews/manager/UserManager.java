/*
 * Decides login state from persisted HTTP cookies. Each method opens a new PersistentCookieStore
 * on the given Context and reads the cookies stored for BASE_HOST. A cookie named userpass, with
 * the name matched case-insensitively, is treated as the login cookie. No user data is kept in the
 * singleton itself.
 */
package com.welvefen.wunews.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.core.connection.cookie.PersistentCookieStore;
import com.welvefen.wunews.utils.ServerAddressConstants;

import java.util.List;

import okhttp3.Cookie;

/**
 * 本类描述：用户管理类
 * 只做是否登录，不管理用户信息
 */
public class UserManager {

    private static class Holder{
        public static UserManager instance = new UserManager();
    }

    private UserManager() {
    }

    public static UserManager getInstance(){
        return Holder.instance;
    }

    /**
     * 根据cookie判断是否登录
     */
    public boolean isLogin(Context context){
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        List<Cookie> cooikes = cookieStore.get(ServerAddressConstants.BASE_HOST);
        for (Cookie cookie : cooikes) {
            if (cookie != null) {
                if (cookie.name().equalsIgnoreCase("userpass")) {
                    if (!TextUtils.isEmpty(cookie.value())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取登录cookie
     */
    public Cookie getLoginCookie(Context context){
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        List<Cookie> cooikes = cookieStore.get(ServerAddressConstants.BASE_HOST);
        Cookie userPassCookie = null;
        for (Cookie cookie : cooikes) {
            if (cookie != null) {
                if (cookie.name().equalsIgnoreCase("userpass")) {
                    userPassCookie = cookie;
                    break;
                }
            }
        }
        return userPassCookie;
    }

    public String getLoginCookieValue(Context context){
        Cookie cookie = getLoginCookie(context);
        // An empty string stands for no login cookie, so callers never get null here.
        return cookie != null ? cookie.value() : "";
    }

    /**
     * 清除所有用户cookie
     */
    public void clearAllLoginCookie(Context context){
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        cookieStore.removeAll();
    }

}
