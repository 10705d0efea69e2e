/*
 * Push payload: an int type plus article_info, which reuses HomeItemEntity.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

public class PushEntity extends BaseEntity {

    public int type;
    public HomeEntity.HomeItemEntity article_info;


}
