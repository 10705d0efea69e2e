/*
 * Declares the Retrofit POST endpoints that UserRepository calls, one per account action. Each
 * takes a full URL via @Url and a form-field map that holds either the encoded p value or nothing.
 */
package com.welvefen.wunews.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.data.entity.PhoneCodeEntity;
import com.welvefen.wunews.data.entity.UserCenterEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserApi {

    /**
     * Only phoneCode and userCenter return typed entities; register, login, findPassword and
     * unLogin answer with a plain BaseEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PhoneCodeEntity>> phoneCode(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> register(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> login(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> findPassword(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UserCenterEntity>> userCenter(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> unLogin(@Url String url, @FieldMap Map<String, String> options);

}
