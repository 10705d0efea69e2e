/*
 * Holds the ad SDK app id and one placement id per ad format as static strings. The four feed
 * placement ids are also collected in order in NativePosIDs, so index 0 is NativePosID1 and index
 * 3 is NativePosID4.
 */
package com.welvefen.wunews.utils;

public class Constants {

    public final static String APPID = "YOUR_GDT_APP_ID";//您申请的OpenAPPID

    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";//开屏广告

    // Interstitial
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";//插屏广告

    // Video
    public static final String NativeVideoPosID = "YOUR_NATIVE_VIDEO_POS_ID";//视频广告

    // 信息流广告:
    public static final String NativePosID1 = "YOUR_NATIVE_POS_ID_1";
    public static final String NativePosID2 = "YOUR_NATIVE_POS_ID_2";
    public static final String NativePosID3 = "YOUR_NATIVE_POS_ID_3";
    public static final String NativePosID4 = "YOUR_NATIVE_POS_ID_4";
    /**
     * The array is built once at class load from the four fields; a fifth feed id must be added
     * here as well.
     */
    public static final String[] NativePosIDs = new String[]{NativePosID1, NativePosID2, NativePosID3, NativePosID4};

    public static final String NativeExpressSupportVideoPosID = "YOUR_NATIVE_EXPRESS_VIDEO_POS_ID";//   自渲染视频广告
    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";//   自渲染广告


    public static final String BannerPosID = "YOUR_BANNER_POS_ID";//横幅广告

    public static final String ContentADPosID = "YOUR_CONTENT_AD_POS_ID";//广点通其他广告


}
