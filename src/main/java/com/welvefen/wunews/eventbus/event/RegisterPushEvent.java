package com.welvefen.wunews.eventbus.event;

/**
 * 本类描述：发送push clientId 事件
 */
public class RegisterPushEvent extends BaseEvent{

    /**
     * Push client id, filled from the push service callback.
     */
    public String client_id;
}
