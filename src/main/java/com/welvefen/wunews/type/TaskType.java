/*
 * Task kinds, each holding a string. The accessor is named value() rather than getValue().
 */
package com.welvefen.wunews.type;

/**
 * Description : 任务类型
 */

public enum  TaskType {
    SIGN("sign"),
    BOX("box"),
    SHARE_SIGN("share_sign"),
    SHARE_INCOME("share_income"),
    SHARE_BOX("share_box"),
    SHARE_SHOUTU("share_shoutu");


    private String value;

    TaskType(String value) {
        this.value = value;
    }

    public String value(){
        return value;
    }
}
