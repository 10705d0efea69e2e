/*
 * Event that carries only the rowKey, passed in through the constructor.
 */
package com.welvefen.wunews.eventbus.event;

/**
 * 本类描述：首页阅读数修改
 */
public class HomeReadCountChangeEvent extends BaseEvent {

    public String rowKey;

    public HomeReadCountChangeEvent(String rowKey) {
        this.rowKey = rowKey;
    }
}
