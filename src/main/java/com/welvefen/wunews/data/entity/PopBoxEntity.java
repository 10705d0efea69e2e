package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

public class PopBoxEntity extends BaseEntity {

    public String img;//图片
    public String url;//链接
    /**
     * is_show is a string, so compare it with "1" rather than treating it as a boolean.
     */
    public String is_show;//1显示 0不显示
    public String desc;//文案内容
}
