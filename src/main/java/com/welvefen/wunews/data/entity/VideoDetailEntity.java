/*
 * Holds one item in datail and a list in tuijian, both of type VideoEntity.ItemEntity.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class VideoDetailEntity extends BaseEntity{

    public VideoEntity.ItemEntity datail;
    public List<VideoEntity.ItemEntity> tuijian;
}
