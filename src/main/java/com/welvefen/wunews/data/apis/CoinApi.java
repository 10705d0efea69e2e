/*
 * Declares the Retrofit endpoints for coin tasks, task completion and marquee information. Each
 * takes the full URL through @Url, sends the map entries as form-encoded POST fields and returns
 * an Observable of BaseResponse wrapping its entity.
 */
package com.welvefen.wunews.data.apis;

import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.data.entity.CoinTaskEntity;
import com.welvefen.wunews.data.entity.MarqueeEntity;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CoinApi {

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CoinTaskEntity>> coinTask(@Url String url, @FieldMap Map<String, String> options);

    /**
     * completeTask's reply type, CompleteTaskEntity, comes from the ui.coin.entity package, while
     * the other two come from data.entity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CompleteTaskEntity>> completeTask(@Url String url, @FieldMap Map<String,String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<MarqueeEntity>> marqueeInfos(@Url String url, @FieldMap Map<String, String> options);

}
