/*
 * Builds and sends the account requests (verification code, registration, login, password reset,
 * user center, logout) through one lazily created instance. Each method that takes arguments packs
 * them into a fastjson JSONObject, passes its JSON text through Des3.encode and sends the result
 * as the single form field "p". userCenter and unLogin send an empty map instead. The UserApi
 * proxy comes from ConnectionManager, and the call is composed with ConnectionManager.io_main(). A
 * CallBackObserver then delivers the outcome to the caller's ConnectionCallBack. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.welvefen.wunews.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.WuNewsApplication;
import com.welvefen.wunews.callback.CallBackObserver;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.apis.UserApi;
import com.welvefen.wunews.data.entity.PhoneCodeEntity;
import com.welvefen.wunews.data.entity.UserCenterEntity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.Des3;
import com.welvefen.wunews.utils.MACUtil;
import com.welvefen.wunews.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

public class UserRepository {
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private UserRepository() {
    }

    /**
     * Returns the instance held by Holder. The JVM initializes Holder once, on this first read,
     * even when several threads call at the same time, so no locking is needed here.
     */
    public static UserRepository getInstance() {
        return Holder.instance;
    }

    /**
     * Holder is not initialized until getInstance first reads instance, which delays construction
     * until first use.
     */
    private static class Holder {
        public static UserRepository instance = new UserRepository();
    }

    /**
     * Requests a verification code for phone, and the JSON carries only phone_number. An exception
     * thrown while building or subscribing is only printed, so callBack is not called in that
     * case.
     */
    public void phoneCode(String phone, ConnectionCallBack<PhoneCodeEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone);
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            // newClassInsance yields the UserApi proxy. The full endpoint URL is passed on each
            // call because UserApi takes it through @Url.
            ConnectionManager.getInstance().newClassInsance(UserApi.class).phoneCode(ServerAddressConstants.PHONE_CODE_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<PhoneCodeEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers an account. Besides phone_number, code, pwd, rpwd and share_code, the JSON carries
     * device details read through CommonUtils and MACUtil, with the application instance as
     * context. rpwd is sent as given, and nothing here compares it with pwd.
     */
    public void register(String phone, String code, String pwd, String rpwd, String share_code, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
            jsonObject.put("rpwd", rpwd);
            jsonObject.put("share_code", share_code);
            // The device fields from here down to android_id are the same keys, in the same order,
            // that login sends.
            jsonObject.put("channel", CommonUtils.getChannel(WuNewsApplication.getInstance()));
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("screen_width", CommonUtils.getScreenWidth(WuNewsApplication.getInstance()));
            jsonObject.put("screen_height", CommonUtils.getScreenHeight(WuNewsApplication.getInstance()));
            jsonObject.put("os_version", CommonUtils.getOsVersion());
            jsonObject.put("app_version", CommonUtils.getVersionName(WuNewsApplication.getInstance()));
            jsonObject.put("brand", CommonUtils.getBrand());
            jsonObject.put("model", CommonUtils.getModel());
            jsonObject.put("imei", CommonUtils.getImei(WuNewsApplication.getInstance()));
            jsonObject.put("mac", MACUtil.getAdresseMAC(WuNewsApplication.getInstance()));
            // Location is not read; longitude and latitude are always sent as the string "0".
            jsonObject.put("longitude", "0");
            jsonObject.put("latitude", "0");
            jsonObject.put("network", CommonUtils.getNetworkType(WuNewsApplication.getInstance()));
            jsonObject.put("android_id", CommonUtils.getAndroidId(WuNewsApplication.getInstance()));
            // Every field travels inside one encoded string under p, so the server receives one
            // form field rather than one per key.
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(UserApi.class).register(ServerAddressConstants.REGISTER_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with phone and pwd plus the same device fields that register sends. The reply is
     * read as a plain BaseEntity.
     */
    public void login(String phone, String pwd, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone);
            jsonObject.put("pwd", pwd);
            jsonObject.put("channel", CommonUtils.getChannel(WuNewsApplication.getInstance()));
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("screen_width", CommonUtils.getScreenWidth(WuNewsApplication.getInstance()));
            jsonObject.put("screen_height", CommonUtils.getScreenHeight(WuNewsApplication.getInstance()));
            jsonObject.put("os_version", CommonUtils.getOsVersion());
            jsonObject.put("app_version", CommonUtils.getVersionName(WuNewsApplication.getInstance()));
            jsonObject.put("brand", CommonUtils.getBrand());
            jsonObject.put("model", CommonUtils.getModel());
            jsonObject.put("imei", CommonUtils.getImei(WuNewsApplication.getInstance()));
            jsonObject.put("mac", MACUtil.getAdresseMAC(WuNewsApplication.getInstance()));
            jsonObject.put("longitude", "0");
            jsonObject.put("latitude", "0");
            jsonObject.put("network", CommonUtils.getNetworkType(WuNewsApplication.getInstance()));
            jsonObject.put("android_id", CommonUtils.getAndroidId(WuNewsApplication.getInstance()));
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(UserApi.class).login(ServerAddressConstants.LOGIN_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the password with phone, code, pwd and rpwd only. Unlike register and login, it adds
     * no device fields.
     */
    public void findPassword(String phone, String code, String pwd, String rpwd, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
            jsonObject.put("rpwd", rpwd);
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(UserApi.class).findPassword(ServerAddressConstants.FIND_PASSWORD_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches user-center data with an empty form map, so no p field is sent and the parameters
     * carry no user identifier.
     */
    public void userCenter( ConnectionCallBack<UserCenterEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(UserApi.class).userCenter(ServerAddressConstants.USER_CENTER_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<UserCenterEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out with an empty form map, the same way userCenter sends its request. The reply is
     * read as BaseEntity.
     */
    public void unLogin( ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(UserApi.class).unLogin(ServerAddressConstants.UNLOGIN_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
