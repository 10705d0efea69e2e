/*
 * Receives callbacks from the Getui push SDK. Two of them carry logic. Transmitted messages are
 * parsed as JSON and can open an article detail page through ARouter. A newly assigned client id
 * is posted as a RegisterPushEvent on the event bus so other code can register it. The remaining
 * callbacks have empty bodies.
 */
package com.welvefen.wunews.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.welvefen.wunews.data.entity.PushEntity;
import com.welvefen.wunews.eventbus.EventBusHelper;
import com.welvefen.wunews.eventbus.event.RegisterPushEvent;
import com.welvefen.wunews.utils.LogUtil;

/**
 * 本类描述：个推service
 */
public class PushIntentService extends GTIntentService {

    private final String TAG = PushIntentService.class.getCanonicalName();


    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        LogUtil.e("onReceiveMessageData:" + gtTransmitMessage.toString());
        // Any exception, whether from UTF-8 decoding, malformed JSON or navigation, is caught and
        // printed. A bad payload therefore never escapes the callback, and the payload log line
        // below is then skipped.
        try {
            String payLoad = new String(gtTransmitMessage.getPayload(), "UTF-8");
            //收到推送信息做的业务逻辑
            Gson gson = new Gson();
            PushEntity pushEntity = gson.fromJson(payLoad,PushEntity.class);
            // Only type 1 with a non-null article_info navigates. Gson returns null for an empty
            // payload, and the null check covers that case. Any other type is only logged.
            if (pushEntity != null && pushEntity.type == 1 && pushEntity.article_info != null) {
                //打开新闻详情
                ARouter.getInstance()
                        .build("/home/detail")
                        .withObject("entity", pushEntity.article_info)
                        .navigation();
            }
            LogUtil.e("onReceiveMessageData:--->payLoad:"+payLoad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // The id is forwarded as a RegisterPushEvent, so this service does not send it to any
        // server itself.
        LogUtil.e(TAG, "onReceiveClientId -> " + "clientid = " + clientId);
        //发送clientid事件
        RegisterPushEvent event = new RegisterPushEvent();
        event.client_id = clientId;
        EventBusHelper.sendEvent(event);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
