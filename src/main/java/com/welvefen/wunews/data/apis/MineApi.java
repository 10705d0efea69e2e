/*
 * Declares the Retrofit endpoints behind the account area: favorites, feedback, version check,
 * balance and payment history, payment binding, notices and messages, profile edits, career and
 * apprentice lists, and invitation codes. Every method except uploaderHeaderFile is a form-encoded
 * POST to a full URL given through @Url, with the map sent as form fields. Each returns an
 * Observable of BaseResponse around its entity type, so callers compose and subscribe to it the
 * way the repositories do.
 */
package com.welvefen.wunews.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.data.entity.AccountBalanceEntity;
import com.welvefen.wunews.data.entity.ApprenticeEntity;
import com.welvefen.wunews.data.entity.ApprenticeListEntity;
import com.welvefen.wunews.data.entity.CareerListEntity;
import com.welvefen.wunews.data.entity.FindInvitationCodeEntity;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.data.entity.InvitationCodeAwardEntity;
import com.welvefen.wunews.data.entity.MessageEntity;
import com.welvefen.wunews.data.entity.PayInfoEntity;
import com.welvefen.wunews.data.entity.UpadteVersionEntity;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.ui.mine.entity.PayHistoryEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MineApi {

    /**
     * favoriteList reuses HomeEntity and favoriteVideoList reuses VideoEntity, so saved items
     * parse in the same shape as the home feed and the video list.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> favoriteList(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<VideoEntity>> favoriteVideoList(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> cancelFavorite(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> addAdvise(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UpadteVersionEntity>> updateVersion(@Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<AccountBalanceEntity>> accountBalance(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PayHistoryEntity>> payHistory(@Url String url, @FieldMap Map<String, String> params);

    /**
     * bindAliPay, bindWX and pay all answer with a plain BaseEntity; among these payment calls
     * only payInfo has a typed reply.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> bindAliPay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> bindWX(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> pay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PayInfoEntity>> payInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * notices and messages share MessageEntity, so both lists are parsed in the same shape.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<MessageEntity>> notices(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<MessageEntity>> messages(@Url String url, @FieldMap Map<String, String> params);


    @POST
    Observable<BaseResponse<BaseEntity>> uploaderHeaderFile(@Url String url, @Body MultipartBody body);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> bindPhone(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> modInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> modPassword(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CareerListEntity>> careerList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ApprenticeListEntity>> apprenticeList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ApprenticeEntity>> apprenticeInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The two invitation-code calls return different entities: FindInvitationCodeEntity for the
     * lookup and InvitationCodeAwardEntity for the bind.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<FindInvitationCodeEntity>> findInvitationCode(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<InvitationCodeAwardEntity>> bindInvitationCode(@Url String url, @FieldMap Map<String, String> params);

}
