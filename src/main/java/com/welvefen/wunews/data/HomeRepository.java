/*
 * Sends the home list, search, favorite, like and pop-up box requests through HomeApi, each
 * reporting through a CallBackObserver to the caller's ConnectionCallBack. Most methods pack their
 * fields into a JSON object, encode its string with Des3 and send it as the form field p.
 * addFavorite instead sends rowkey as a plain field, and home adds sprout_key beside p, while
 * search and addLike put it inside the encoded JSON. The class is a lazily created singleton held
 * in a nested Holder class. Every method catches exceptions raised while building or subscribing
 * and hands them to the callback as non-network failures.
 */
package com.welvefen.wunews.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.WuNewsApplication;
import com.welvefen.wunews.callback.CallBackObserver;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.apis.HomeApi;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.data.entity.LikeEntity;
import com.welvefen.wunews.data.entity.PopBoxEntity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.Des3;
import com.welvefen.wunews.utils.LogUtil;
import com.welvefen.wunews.utils.MACUtil;
import com.welvefen.wunews.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

public class HomeRepository {

    /**
     * Private so callers must go through getInstance.
     */
    private HomeRepository() {

    }

    public static HomeRepository getInstance() {
        return Holder.instance;
    }

    /**
     * The JVM initializes Holder on the first getInstance call, giving one lazily created instance
     * without locking.
     */
    private static class Holder {
        public static HomeRepository instance = new HomeRepository();
    }

    /**
     * 首页列表
     */
    public void home(String direction, String rowKey, int startIndex, int itemCount, String type, ConnectionCallBack<HomeEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // startIndex and itemCount go in as JSON numbers here, whereas search converts them to
            // strings, so the server sees different types under the same keys.
            jsonObject.put("startIndex", startIndex);
            jsonObject.put("itemCount", itemCount);
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("imei", CommonUtils.getImei(WuNewsApplication.getInstance()));
            jsonObject.put("type", type);
            jsonObject.put("app_version", CommonUtils.getVersionName(WuNewsApplication.getInstance()));
            jsonObject.put("channel", CommonUtils.getChannel(WuNewsApplication.getInstance()));
            jsonObject.put("rowkey", rowKey);
            jsonObject.put("direction", direction);

            params.put("p", Des3.encode(jsonObject.toJSONString()));
            // Logs the URL with the JSON before encoding, so the readable parameters appear in the
            // log.
            LogUtil.e(ServerAddressConstants.HOME_URL + "# params:" + jsonObject.toJSONString());
            // sprout_key travels as a separate unencoded field next to p, unlike search and
            // addLike, which put it inside the encoded JSON.
            params.put("sprout_key", CommonUtils.getSproutKey(WuNewsApplication.getInstance()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class)
                    .home(ServerAddressConstants.HOME_URL, params)
                    .compose(ConnectionManager.<BaseResponse<HomeEntity>>io_main())
                    .subscribe(new CallBackObserver<HomeEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            // Errors raised while building the params or the call reach the callback as onFailure
            // with isNetWorkError false.
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }

    /**
     * 搜索
     */
    public void search(int startIndex, int itemCount, String keyword, ConnectionCallBack<HomeEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // search stringifies the paging values; e.g. startIndex 20 is sent as "20" rather than
            // 20.
            jsonObject.put("startIndex", String.valueOf(startIndex));
            jsonObject.put("itemCount", String.valueOf(itemCount));
            jsonObject.put("keyword", keyword);
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(WuNewsApplication.getInstance()));

            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class)
                    .search(ServerAddressConstants.SEARCH_URL, params)
                    .compose(ConnectionManager.<BaseResponse<HomeEntity>>io_main())
                    .subscribe(new CallBackObserver<HomeEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }

    /**
     * 收藏文章
     */
    public void addFavorite(String rowKey, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            // Within this class, only addFavorite sends its field directly, without JSON or Des3
            // encoding.
            params.put("rowkey", rowKey);
            ConnectionManager.getInstance().newClassInsance(HomeApi.class)
                    .addFavorite(ServerAddressConstants.ADD_FAVORITE_URL, params)
                    .compose(ConnectionManager.<BaseResponse<BaseEntity>>io_main())
                    .subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }


    /**
     * 点赞
     */
    public void addLike(String rowKey, ConnectionCallBack<LikeEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rowkey", rowKey);
            // The like request identifies the device by android_id and sprout_key along with the
            // article rowkey.
            jsonObject.put("android_id", CommonUtils.getAndroidId(WuNewsApplication.getInstance()));
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(WuNewsApplication.getInstance()));
            params.put("p", Des3.encode(jsonObject.toJSONString()));

            ConnectionManager.getInstance().newClassInsance(HomeApi.class)
                    .addLike(ServerAddressConstants.ADD_LIKE_URL, params)
                    .compose(ConnectionManager.<BaseResponse<LikeEntity>>io_main())
                    .subscribe(new CallBackObserver<LikeEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }

    /**
     * 获取弹框信息
     */
    public void popBoxRequest(ConnectionCallBack<PopBoxEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // Builds the same device profile as ConfigRepository.config, including the empty
            // client_id and the fixed "0" coordinates, but sends it to the pop-up box URL.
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
            jsonObject.put("client_id", "");

            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class)
                    .popBoxRequest(ServerAddressConstants.POPBOX_URL, params)
                    .compose(ConnectionManager.<BaseResponse<PopBoxEntity>>io_main())
                    .subscribe(new CallBackObserver<PopBoxEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }

}
