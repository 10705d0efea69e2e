// Stand-in for the Umeng share SDK: the WeChat profile request, answered on the device itself.
// The profile is derived from the device's ANDROID_ID, so one device always gives the same openid.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // Only WEIXIN gets a profile here, built on the device; the library fetches the real
        // profile through the platform.
        final Map<String, String> data = platform == SHARE_MEDIA.WEIXIN ? profile(activity) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                } else {
                    // Every other platform fails here, though the library also serves QQ profiles.
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new UnsupportedOperationException("no profile for " + platform));
                }
            }
        });
    }

    /**
     * Nothing comes back from another app here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> profile(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openid = id("openid:" + androidId);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", id("unionid:" + androidId));
        data.put("name", "微信用户" + openid.substring(0, 6));
        data.put("gender", "男");
        data.put("province", "广东");
        data.put("city", "深圳");
        data.put("country", "中国");
        data.put("profile_image_url", "");
        return data;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
