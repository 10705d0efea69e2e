/*
 * Builds and sends the video list, video detail and comment requests, and delivers results to the
 * caller's ConnectionCallBack through CallBackObserver. Instances come from RepositoryFactory via
 * createRepository rather than from a public constructor. videoDetail puts rowKey into the URL and
 * sends no fields. The other two methods pack their data into a JSONObject, pass it through
 * Des3.encode and send it as form field p. Unlike UserRepository, each method passes a caught
 * exception to callBack.onFailure when callBack is not null.
 */
package com.welvefen.wunews.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.WuNewsApplication;
import com.welvefen.wunews.callback.CallBackObserver;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.apis.VideoApi;
import com.welvefen.wunews.data.entity.VideoDetailEntity;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.Des3;
import com.welvefen.wunews.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

public class VideoRepository extends BaseRepository {

    /**
     * Delegates construction to RepositoryFactory.createReposity, passing this class.
     */
    public static VideoRepository createRepository() {
        return RepositoryFactory.createReposity(VideoRepository.class);
    }

    /**
     * Requests itemCount videos from startIndex, positioned by rowKey and direction. Both ints go
     * into the JSON as numbers, while the other values are strings.
     */
    public void video(String direction, String rowKey, int startIndex, int itemCount, ConnectionCallBack<VideoEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startIndex", startIndex);
            jsonObject.put("itemCount", itemCount);
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("imei", CommonUtils.getImei(WuNewsApplication.getInstance()));
            jsonObject.put("type", "");
            jsonObject.put("app_version", CommonUtils.getVersionName(WuNewsApplication.getInstance()));
            jsonObject.put("channel", CommonUtils.getChannel(WuNewsApplication.getInstance()));
            jsonObject.put("rowkey", rowKey);
            jsonObject.put("direction", direction);
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            // sprout_key is added as its own plain form field next to p, outside the encoded JSON.
            params.put("sprout_key", CommonUtils.getSproutKey(WuNewsApplication.getInstance()));
            ConnectionManager.getInstance().newClassInsance(VideoApi.class).video(ServerAddressConstants.VIDEO_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<VideoEntity>(callBack));
        } catch (Exception e) {
            // Only failures thrown synchronously while building the request reach this catch.
            // Errors the request emits after subscribe go to the CallBackObserver instead.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }

    /**
     * No form fields are sent. rowKey is appended to VIDEO_DETAIL_URL after a comma, so for rowKey
     * "42" the URL ends in ",42".
     */
    public void videoDetail(String rowKey, ConnectionCallBack<VideoDetailEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(VideoApi.class).videoDetail(ServerAddressConstants.VIDEO_DETAIL_URL + "," + rowKey, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<VideoDetailEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }

    /**
     * Posts a comment on the video given by rowKey. sessionid and reply_id travel with the text
     * inside the encoded JSON, and none of them is checked for null here.
     */
    public void videoAddComment(String rowKey, String context, String sessionid, String reply_id, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rowkey", rowKey);
            jsonObject.put("context", context);
            jsonObject.put("sessionid", sessionid);
            jsonObject.put("reply_id", reply_id);
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(VideoApi.class).videoAddComment(ServerAddressConstants.VIDEO_ADD_COMMENT_URL, params)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }
}
