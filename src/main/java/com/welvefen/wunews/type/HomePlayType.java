/*
 * Display styles for home feed items. Each constant pairs a numeric typeId with a string value. AD
 * uses typeId 0, and the other styles use 1 to 7 in declaration order.
 */
package com.welvefen.wunews.type;

/**
 * Description : 首页资讯样式
 */

public enum HomePlayType {

    SMALL(1,"small"),//小图模式
    LARGE(2,"large"), //大图模式
    GRID(3,"grid"), //宫格模式
   
    TEXT(4,"text"),
    IMG(5,"img"),
    SFHTEXT(6,"sfhtext"),
    SFHIMG(7,"sfhimg"),

    AD(0,"AD");    //广告

    private int typeId;
    private String value;

    HomePlayType(int typeId, String value) {
        this.typeId = typeId;
        this.value = value;
    }


    public String getValue() {
        return value;
    }


    public int getTypeId() {
        return typeId;
    }
}
