/*
 * Common parent type for the app's EventBus events; it carries no data.
 */
package com.welvefen.wunews.eventbus.event;

/**
 * 本类描述：eventbus 事件基类
 */
public class BaseEvent {

    public BaseEvent() {
    }

}
