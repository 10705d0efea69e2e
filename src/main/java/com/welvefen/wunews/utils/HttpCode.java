/*
 * Integer code constants, each named after its own numeric value.
 */
package com.welvefen.wunews.utils;

public class HttpCode {
    public static final int CODE_3003 = 3003;

    public static final int CODE_3004 = 3004;
}
