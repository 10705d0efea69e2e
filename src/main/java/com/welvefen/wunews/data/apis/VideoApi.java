/*
 * Declares the three Retrofit POST endpoints that VideoRepository uses. Each takes the full URL
 * via @Url and sends its map as form fields.
 */
package com.welvefen.wunews.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.data.entity.VideoDetailEntity;
import com.welvefen.wunews.data.entity.VideoEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VideoApi {

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<VideoEntity>> video(@Url String url, @FieldMap Map<String, String> options);

    /**
     * videoDetail receives a URL that already ends in a comma and the row key, together with an
     * empty map.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<VideoDetailEntity>> videoDetail(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> videoAddComment(@Url String url, @FieldMap Map<String, String> options);
}
