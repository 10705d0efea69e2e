/*
 * Sends the coin task, task completion and marquee requests. Each method builds a parameter map,
 * gets a CoinApi proxy from ConnectionManager, applies the io_main transformer and subscribes a
 * CallBackObserver that relays the outcome to the given callback. Instances come from
 * RepositoryFactory rather than a public constructor. Exceptions thrown while building or
 * subscribing are caught and reported to the callback as non-network failures, so the caller sees
 * a single failure path.
 */
package com.welvefen.wunews.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.callback.CallBackObserver;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.apis.CoinApi;
import com.welvefen.wunews.data.entity.CoinTaskEntity;
import com.welvefen.wunews.data.entity.MarqueeEntity;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.utils.Des3;
import com.welvefen.wunews.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

public class CoinRepository extends BaseRepository {
    /**
     * Passes this class to RepositoryFactory.createReposity to obtain the instance.
     */
    public static CoinRepository createRepository() {
        return RepositoryFactory.createReposity(CoinRepository.class);
    }

    public void coinTask(ConnectionCallBack<CoinTaskEntity> callBack) {
        try {
            // The coin task query sends an empty parameter map; only the URL selects the endpoint.
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance()
                    .newClassInsance(CoinApi.class)
                    .coinTask(ServerAddressConstants.COIN_TASK, params)
                    .compose(ConnectionManager.<BaseResponse<CoinTaskEntity>>io_main())
                    .subscribe(new CallBackObserver<CoinTaskEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            // Synchronous errors reach the callback through onFailure with isNetWorkError false.
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }


    /**
     * 金币任务完成
     */
    public void completeTask(String action, ConnectionCallBack<CompleteTaskEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            // The action is wrapped as a one-key JSON object, serialized and passed through
            // Des3.encode into the single form field p; e.g. action "read" becomes
            // {"action":"read"} before encoding.
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(CoinApi.class)
                    .completeTask(ServerAddressConstants.COMPLETE_TASK, params)
                    .compose(ConnectionManager.<BaseResponse<CompleteTaskEntity>>io_main())
                    .subscribe(new CallBackObserver<CompleteTaskEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }


    /**
     * 获取金币跑马灯
     */
    public void marqueeInfos(ConnectionCallBack<MarqueeEntity> callBack) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(CoinApi.class)
                    .marqueeInfos(ServerAddressConstants.COIN_MARQUEE_URL, params)
                    .compose(ConnectionManager.<BaseResponse<MarqueeEntity>>io_main())
                    .subscribe(new CallBackObserver<MarqueeEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailure(e, false);
        }
    }

}
