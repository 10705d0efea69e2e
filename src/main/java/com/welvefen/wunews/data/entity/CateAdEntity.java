/*
 * Ad slot listed in AppCate.cate_ad, with its position id, name and SDK source.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * description：栏目广告
 * ========================================
 */
public class CateAdEntity extends BaseEntity {

    public String position_id;
    public String sdk_source;
    public String position_name;
}
