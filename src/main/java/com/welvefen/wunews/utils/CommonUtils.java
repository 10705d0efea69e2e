/*
 * Gathers device, app, network and user-setting facts as plain strings, numbers and flags, and
 * formats times for display. Every method is static and keeps no state of its own. The methods
 * that take a Context read from the PackageManager, system services, Settings or
 * SharedPreferencesUtil. The package lookups and the IMEI read return "" or 0 on failure instead
 * of throwing. isShowAd and getSproutKey read values that other code stored through
 * SharedPreferencesUtil under ParamsConstants keys.
 */
package com.welvefen.wunews.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本类描述：设备、版本、渠道等公共信息
 */
public class CommonUtils {

    /**
     * Key that getChannel looks up in the application's manifest meta-data bundle.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getOs() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Pixel sizes come from the display metrics of the context's resources, so they follow the
     * current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, and the empty string spares callers a try
            // block.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 渠道：清单里 meta-data UMENG_CHANNEL 的值
     */
    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA the metaData bundle is not filled in, and getChannel would
            // always fall through to "".
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A manifest value stored as a number is not a String in the bundle, so getString
                // returns the "" default for it.
                return info.metaData.getString(CHANNEL_KEY, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 没有读取手机状态的权限时为空串
     */
    public static String getImei(Context context) {
        try {
            // Catching Exception covers the SecurityException thrown when the phone-state
            // permission is missing, so that case returns "" as documented.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * wifi、mobile，无网络时为 none
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network are both treated as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi is reported as "mobile", Ethernet included.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackagename(Context context) {
        return context.getPackageName();
    }

    public static String getSproutKey(Context context) {
        // Returns "" when nothing has been stored under the key.
        return SharedPreferencesUtil.getString(ParamsConstants.SPROUT_KEY, "", context);
    }

    /**
     * show_gdt_ad：release 发布客户端即可看到，test 只有测试（可调试）客户端看到，false 永远不显示
     */
    public static boolean isShowAd(Context context) {
        // The "false" default means that a flag which was never stored hides ads. A stored "test"
        // gives true only on a debuggable build, and any other value gives false.
        String showAd = SharedPreferencesUtil.getString(ParamsConstants.SHOW_GDT_AD, "false", context);
        if ("release".equals(showAd)) {
            return true;
        }
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, which debug builds turn
        // on.
        return "test".equals(showAd)
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 当前时间，format 为空时按 yyyy-MM-dd
     */
    public static String getNowTime2String(String format) {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. A
        // null or empty format falls back to the dashed year-month-day pattern, and an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(TextUtils.isEmpty(format) ? "yyyy-MM-dd" : format, Locale.CHINA).format(new Date());
    }

    /**
     * 刚刚、N分钟前、N小时前、N天前，一周以前显示日期
     */
    public static String getFriendlytime(Date date) {
        // Whole seconds, truncated. A date in the future gives a negative diff and so shows "刚刚".
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            // Example: 5000 seconds is not under 3600 but is under 86400, so 5000 / 3600 = 1 gives
            // "1小时前".
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        // Seven days or more shows the date itself, formatted without a time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 11 位、1 开头的手机号
     */
    public static boolean isPhoneLegal(String phone) {
        // The second digit must be 3 to 9, followed by exactly nine more digits. An 11-digit
        // string starting with 13 passes; one starting with 12, or a 10-digit one, fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
