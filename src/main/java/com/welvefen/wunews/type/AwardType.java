/*
 * Award kinds, each mapped to the string that getValue returns.
 */
package com.welvefen.wunews.type;

/**
 * Description : 收益类型
 */

public enum  AwardType{
    MONEY("money"), //现金
    INTEGRAL("integral");   //积分

    private String value;

    AwardType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
