/*
 * Event whose public rowKey and position fields the sender sets after construction.
 */
package com.welvefen.wunews.eventbus.event;

/**
 * 本类描述：评论发布后更新数量事件
 */
public class VideoCommentChangeEvent extends BaseEvent{

    public String rowKey;
    public int position;


}
