/*
 * String keys, each spelled as its constant name in lower case.
 */
package com.welvefen.wunews.utils;

public class ParamsConstants {
    public static final String CONFIG_APP_CATE = "config_app_cate";// 首页分类
    public static final String SHOW_GDT_AD = "show_gdt_ad";
    public static final String SPROUT_KEY = "sprout_key";
}
