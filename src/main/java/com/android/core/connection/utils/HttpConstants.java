/*
 * Default values read by ConnectionConfig.Builder: a base URL and three timeouts, each 10*1000 =
 * 10000.
 */
package com.android.core.connection.utils;

/**
 * 描述　: 请求的相关常量类
 */
public class HttpConstants {
    public static final String BASEURL = "http://www.baidu.com";
    /**
     * 链接超时时间
     */
    public static final int CONNECT_TIMEOUT = 10*1000;
    /**
     * 读取超时时间
     */
    public static final int READ_TIMEOUT = 10*1000;
    /**
     * 写入超时时间
     */
    public static final int WRITE_TIMEOUT = 10*1000;

}
