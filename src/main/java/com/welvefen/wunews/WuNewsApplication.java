/*
 * Application start-up. It records the instance for static access and sets up the network layer
 * with the server base address. It then sets up routing, EventBus, sharing and push, and finally
 * requests the server config. Config results go to SharedPreferences and ConfigManager, and
 * failures are ignored. When a RegisterPushEvent carries a push client id, that id is sent to the
 * server. The application stays registered on EventBus for its whole lifetime.
 */
package com.welvefen.wunews;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.ConnectionConfig;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMShareAPI;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.ConfigRepository;
import com.welvefen.wunews.data.entity.ConfigEntity;
import com.welvefen.wunews.eventbus.EventBusHelper;
import com.welvefen.wunews.eventbus.event.RegisterPushEvent;
import com.welvefen.wunews.manager.ConfigManager;
import com.welvefen.wunews.service.PushIntentService;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.ServerAddressConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 本类描述：应用入口，初始化网络、路由、分享、推送，并拉取服务端配置
 */
public class WuNewsApplication extends Application {

    /**
     * Set in onCreate, so it is null before onCreate runs.
     */
    private static WuNewsApplication instance;

    public static WuNewsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before ConnectionManager.init, which reads BASE_HOST on the next line.
        ServerAddressConstants.init();
        ConnectionManager.getInstance().init(this,
                new ConnectionConfig.Builder().setBaseUrl(ServerAddressConstants.BASE_HOST).build());
        ARouter.init(this);
        // Registers this Application so that onRegisterPushEvent receives events. It is never
        // unregistered.
        EventBusHelper.register(this);
        UMShareAPI.get(this);
        PushManager.getInstance().initialize(this);
        // Push callbacks are delivered to PushIntentService.
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
        loadConfig();
    }

    /**
     * 拉取配置，存下首页分类、sprout_key、广告开关和奖励剩余时间
     */
    private void loadConfig() {
        ConfigRepository.getInstance().config(new ConnectionCallBack<ConfigEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ConfigEntity entity) {
                // Stores the home categories as JSON, plus sprout_key and the ad flag, under
                // ParamsConstants keys. The reward time goes to ConfigManager instead.
                SharedPreferencesUtil.putString(ParamsConstants.CONFIG_APP_CATE, entity.appCate2Json(), WuNewsApplication.this);
                SharedPreferencesUtil.putString(ParamsConstants.SPROUT_KEY, entity.sprout_key, WuNewsApplication.this);
                SharedPreferencesUtil.putString(ParamsConstants.SHOW_GDT_AD, entity.show_gdt_ad, WuNewsApplication.this);
                ConfigManager.getInstance().setRewardRemainTime(entity.reward_remain_time);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
            }
        });
    }

    /**
     * 推送拿到 clientid 后注册到服务端
     */
    @Subscribe
    public void onRegisterPushEvent(RegisterPushEvent event) {
        // The result is ignored either way, and a failed registration is not retried here.
        ConfigRepository.getInstance().pushInit(event.client_id, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseEntity data) {
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
            }
        });
    }
}
