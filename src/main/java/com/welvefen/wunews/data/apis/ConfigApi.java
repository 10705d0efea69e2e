/*
 * Declares the Retrofit POST endpoints for configuration and push setup. Each is addressed by a
 * full @Url and sends its map as form fields.
 */
package com.welvefen.wunews.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.data.entity.ConfigEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ConfigApi {

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ConfigEntity>> config(@Url String url, @FieldMap Map<String, String> options);

    /**
     * pushInit needs no typed payload, so its reply is read as a plain BaseEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> pushInit(@Url String url, @FieldMap Map<String, String> options);
}
