/*
 * Declares the Retrofit POST endpoints for the home feed, search, favorites, likes and the pop
 * box. Each is called with a full URL and a map of form fields, and is answered as an Observable
 * of BaseResponse.
 */
package com.welvefen.wunews.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.data.entity.LikeEntity;
import com.welvefen.wunews.data.entity.PopBoxEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HomeApi {

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> home(@Url String url, @FieldMap Map<String, String> options);

    /**
     * search shares HomeEntity with home, so search results are parsed in the same shape as the
     * home feed.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> search(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> addFavorite(@Url String url, @FieldMap Map<String, String> options);

    /**
     * addLike answers with a typed LikeEntity, while addFavorite answers with a plain BaseEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<LikeEntity>> addLike(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PopBoxEntity>> popBoxRequest(@Url String url, @FieldMap Map<String, String> options);

}
