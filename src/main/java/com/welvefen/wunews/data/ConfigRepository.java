/*
 * Reports the device and app profile to the server, both for initial configuration and for
 * registering a push client id. Both methods fill the same JSON fields (OS, screen size, versions,
 * channel, brand, model, device identifiers, network type and fixed coordinates of "0"), encode
 * the JSON string with Des3 into the form field p, and subscribe a CallBackObserver through the
 * io_main transformer. The class is a lazily created singleton held in a nested Holder class.
 * Failures raised while gathering fields or building the call are handed to the callback as
 * non-network errors.
 */
package com.welvefen.wunews.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.WuNewsApplication;
import com.welvefen.wunews.callback.CallBackObserver;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.apis.ConfigApi;
import com.welvefen.wunews.data.entity.ConfigEntity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.Des3;
import com.welvefen.wunews.utils.MACUtil;
import com.welvefen.wunews.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:客户端请求配置类
 */
public class ConfigRepository {
    /**
     * Private so the Holder instance is the only one.
     */
    private ConfigRepository() {
    }

    public static ConfigRepository getInstance() {
        return Holder.instance;
    }

    /**
     * JVM class initialization runs once, on the first getInstance call, so creation is lazy and
     * needs no locking.
     */
    private static class Holder {
        public static ConfigRepository instance = new ConfigRepository();
    }


    /**
     * 初始化到服务器,获取配置。
     */
    public void config(ConnectionCallBack<ConfigEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("screen_width", CommonUtils.getScreenWidth(WuNewsApplication.getInstance()));
            jsonObject.put("screen_height", CommonUtils.getScreenHeight(WuNewsApplication.getInstance()));
            jsonObject.put("os_version", CommonUtils.getOsVersion());
            jsonObject.put("app_version", CommonUtils.getVersionName(WuNewsApplication.getInstance()));
            jsonObject.put("channel", CommonUtils.getChannel(WuNewsApplication.getInstance()));
            jsonObject.put("brand", CommonUtils.getBrand());
            jsonObject.put("model", CommonUtils.getModel());
            jsonObject.put("imei", CommonUtils.getImei(WuNewsApplication.getInstance()));
            jsonObject.put("mac", MACUtil.getAdresseMAC(WuNewsApplication.getInstance()));
            // Both coordinates are always sent as the string "0" rather than read from the device.
            jsonObject.put("longitude", "0");
            jsonObject.put("latitude", "0");
            jsonObject.put("network", CommonUtils.getNetworkType(WuNewsApplication.getInstance()));
            jsonObject.put("android_id", CommonUtils.getAndroidId(WuNewsApplication.getInstance()));
            // client_id is sent empty for configuration; pushInit sends the same payload but fills
            // this field with its argument.
            jsonObject.put("client_id", "");

            // toJSONString produces the payload that Des3.encode turns into the value of p, the
            // only parameter sent.
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(ConfigApi.class)
                    .config(ServerAddressConstants.CONFIG_URL, params)
                    .compose(ConnectionManager.<BaseResponse<ConfigEntity>>io_main())
                    .subscribe(new CallBackObserver<ConfigEntity>(callBack));
        } catch (Exception e) {
            // Any exception from the CommonUtils or MACUtil lookups, the encoding or the call
            // setup lands here, so the callback gets onFailure with isNetWorkError false instead
            // of the exception propagating.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }


    /**
     * 初始化推送
     */
    public void pushInit(String client_id, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("screen_width", CommonUtils.getScreenWidth(WuNewsApplication.getInstance()));
            jsonObject.put("screen_height", CommonUtils.getScreenHeight(WuNewsApplication.getInstance()));
            jsonObject.put("os_version", CommonUtils.getOsVersion());
            jsonObject.put("app_version", CommonUtils.getVersionName(WuNewsApplication.getInstance()));
            jsonObject.put("channel", CommonUtils.getChannel(WuNewsApplication.getInstance()));
            jsonObject.put("brand", CommonUtils.getBrand());
            jsonObject.put("model", CommonUtils.getModel());
            jsonObject.put("imei", CommonUtils.getImei(WuNewsApplication.getInstance()));
            jsonObject.put("mac", MACUtil.getAdresseMAC(WuNewsApplication.getInstance()));
            jsonObject.put("longitude", "0");
            jsonObject.put("latitude", "0");
            jsonObject.put("network", CommonUtils.getNetworkType(WuNewsApplication.getInstance()));
            jsonObject.put("android_id", CommonUtils.getAndroidId(WuNewsApplication.getInstance()));
            // Apart from the endpoint, this is the only difference from config: the caller's
            // client_id goes into the payload.
            jsonObject.put("client_id", client_id);

            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(ConfigApi.class)
                    .pushInit(ServerAddressConstants.PUSH_INIT_URL, params)
                    .compose(ConnectionManager.<BaseResponse<BaseEntity>>io_main())
                    .subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }


}
