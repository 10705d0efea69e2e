/*
 * Event that pairs a rowKey with a LikeEntity. Both are set once in the constructor and are public
 * for receivers to read.
 */
package com.welvefen.wunews.eventbus.event;

import com.welvefen.wunews.data.entity.LikeEntity;

/**
 * 本类描述：点赞数变更
 */
public class LikeCountChangeEvent extends BaseEvent{

    public String rowKey;
    public LikeEntity likeEntity;

    public LikeCountChangeEvent(String rowKey, LikeEntity likeEntity) {
        this.rowKey = rowKey;
        this.likeEntity = likeEntity;
    }
}
