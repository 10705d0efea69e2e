/*
 * Wraps the default EventBus. register and unregister check the current state first, so repeating
 * either call does nothing instead of failing.
 */
package com.welvefen.wunews.eventbus;

import com.welvefen.wunews.eventbus.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 本类描述：EventBus 的注册、注销与发送
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(BaseEvent event) {
        // Delivered to subscribers of the event's type on the default bus.
        EventBus.getDefault().post(event);
    }
}
