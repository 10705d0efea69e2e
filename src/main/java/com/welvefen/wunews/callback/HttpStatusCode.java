package com.welvefen.wunews.callback;

/**
 * Description:接口请求字段配置
 */
public class HttpStatusCode {
    /**
     * 刷新cookie状态
     */
    public static final int UNLOGIN_CODE = 2001;


}
