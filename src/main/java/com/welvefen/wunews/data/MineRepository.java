/*
 * Builds and sends one network request per public method, each through a MineApi instance obtained
 * from ConnectionManager.getInstance().newClassInsance. Each method fills a string map in one of
 * two ways: with plain named fields, or with a single "p" entry holding Des3.encode of a fastjson
 * JSONObject. It then passes that map with a ServerAddressConstants URL to the matching MineApi
 * call, applies ConnectionManager.io_main(), and subscribes a CallBackObserver that wraps the
 * caller's listener. Results reach the caller only through that listener, and the class keeps no
 * state between calls. Most methods catch exceptions thrown while building or subscribing and
 * report them as onFailure(e, false), but getCareerList, both modMineInfo overloads and
 * uploadHeader let them propagate to the caller.
 */
package com.welvefen.wunews.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.WuNewsApplication;
import com.welvefen.wunews.callback.CallBackObserver;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.apis.MineApi;
import com.welvefen.wunews.data.entity.AccountBalanceEntity;
import com.welvefen.wunews.data.entity.ApprenticeEntity;
import com.welvefen.wunews.data.entity.ApprenticeListEntity;
import com.welvefen.wunews.data.entity.BindWxInfo;
import com.welvefen.wunews.data.entity.CareerListEntity;
import com.welvefen.wunews.data.entity.FindInvitationCodeEntity;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.data.entity.InvitationCodeAwardEntity;
import com.welvefen.wunews.data.entity.MessageEntity;
import com.welvefen.wunews.data.entity.PayInfoEntity;
import com.welvefen.wunews.data.entity.UpadteVersionEntity;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.ui.mine.entity.PayHistoryEntity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.Des3;
import com.welvefen.wunews.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class MineRepository extends BaseRepository {

    /**
     * Obtains the instance through RepositoryFactory rather than a constructor, so callers should
     * use this method instead of new.
     */
    public static MineRepository createRepository(){
        return RepositoryFactory.createReposity(MineRepository.class);
    }

    /**
     * Sends no fields of its own; the "p" entry still carries Des3.encode of an empty JSONObject,
     * so the request has the same shape as the other encoded requests.
     */
    public void accountBalance(ConnectionCallBack<AccountBalanceEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .accountBalance(ServerAddressConstants.ACCOUNT_BALANCE, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<AccountBalanceEntity>(listener));
        } catch (Exception e) {
            // A synchronous failure, such as an exception from Des3.encode or from building the
            // call, lands here rather than in the observer; it is printed and forwarded as
            // onFailure(e, false), and it is only printed when listener is null.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Sends share_code as a plain, unencoded field, unlike the "p"-wrapped requests; a null
     * shareCode is accepted by HashMap and passed on as is.
     */
    public void bindInvitationCode(String shareCode, ConnectionCallBack<InvitationCodeAwardEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("share_code", shareCode);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindInvitationCode(ServerAddressConstants.BIND_INVITATION_CODE, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<InvitationCodeAwardEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Sends an empty, unencoded parameter map, so only the URL and the MineApi call choose what
     * comes back.
     */
    public void findInvitationCode(ConnectionCallBack<FindInvitationCodeEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .findInvitationCode(ServerAddressConstants.FIND_INVITATION_CODE, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<FindInvitationCodeEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Paging request: startIndex and itemCount are turned into strings before encoding, so
     * startIndex 0 and itemCount 20 are sent as "0" and "20" inside the encoded JSON, not as
     * numbers.
     */
    public void favoriteList(int startIndex, int itemCount, String type, ConnectionCallBack<HomeEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startIndex", String.valueOf(startIndex));
            jsonObject.put("itemCount", String.valueOf(itemCount));
            jsonObject.put("type", type);
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .favoriteList(ServerAddressConstants.FAVORITE_LIST_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<HomeEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Builds the same encoded payload and uses the same FAVORITE_LIST_URL as favoriteList, but
     * calls MineApi.favoriteVideoList and parses into VideoEntity instead of HomeEntity.
     */
    public void favoriteVideoList(int startIndex, int itemCount, String type, ConnectionCallBack<VideoEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startIndex", String.valueOf(startIndex));
            jsonObject.put("itemCount", String.valueOf(itemCount));
            jsonObject.put("type", type);
            params.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .favoriteVideoList(ServerAddressConstants.FAVORITE_LIST_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<VideoEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Sends email and content as plain fields and expects only a BaseEntity, which carries no
     * payload beyond what BaseEntity defines.
     */
    public void addAdvise(String email, String content, ConnectionCallBack<BaseEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("content", content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .addAdvise(ServerAddressConstants.ADD_ADVISE_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Has no try/catch, so an exception thrown while creating the API instance or subscribing
     * reaches the caller instead of listener.onFailure.
     */
    public void getCareerList(ConnectionCallBack<CareerListEntity> listener) {
        Map<String, String> params = new HashMap<>();
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .careerList(ServerAddressConstants.MINE_CAREER_LIST, params)
                .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<CareerListEntity>(listener));
    }

    /**
     * Sends cmd plus one caller-named field, unencoded. If key is "cmd", the second put replaces
     * the first, so modMineInfo("a", "cmd", "b", l) sends only cmd=b. Exceptions are not caught
     * here.
     */
    public void modMineInfo(String cmd, String key, String value, ConnectionCallBack<BaseEntity> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put(key, value);
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .modInfo(ServerAddressConstants.MINE_MOD_INFO, params)
                .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
    }

    /**
     * Sends the caller's map directly to the same MINE_MOD_INFO URL, with no encoding and no added
     * cmd entry, so the caller must supply every field the endpoint needs; exceptions propagate to
     * the caller.
     */
    public void modMineInfo(Map<String, String> params, ConnectionCallBack<BaseEntity> listener) {
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .modInfo(ServerAddressConstants.MINE_MOD_INFO, params)
                .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
    }

    /**
     * Like accountBalance, sends Des3.encode of an empty JSON object under "p".
     */
    public void getPayInfo(ConnectionCallBack<PayInfoEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("p", Des3.encode(new JSONObject().toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .payInfo(ServerAddressConstants.MINE_PAY_INFO_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<PayInfoEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Packs type and code into the encoded "p" payload; null values are put into the JSONObject as
     * is.
     */
    public void pay(String type, String code, ConnectionCallBack<BaseEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("code", code);
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .pay(ServerAddressConstants.MINE_PAY_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Sends an empty, unencoded map; the result type PayHistoryEntity comes from the
     * ui.mine.entity package rather than data.entity.
     */
    public void payHistory(ConnectionCallBack<PayHistoryEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .payHistory(ServerAddressConstants.MINE_PAY_HISTORY_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<PayHistoryEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Copies fields from datas into the payload while renaming some keys: name becomes nickname,
     * profile_image_url becomes headimage, and gender becomes sex. The other keys keep their
     * names. A key absent from datas yields null for that field, and a null datas throws a
     * NullPointerException that the catch below turns into onFailure.
     */
    public void bindWX(String type, String realName, Map<String, String> datas, ConnectionCallBack<BaseEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            // The payload key is spelled realname in lower case, which matches bindAliPay.
            jsonObject.put("realname", realName);
            jsonObject.put("openid", datas.get("openid"));
            jsonObject.put("nickname", datas.get("name"));
            jsonObject.put("headimage", datas.get("profile_image_url"));
            jsonObject.put("sex", datas.get("gender"));
            jsonObject.put("province", datas.get("province"));
            jsonObject.put("city", datas.get("city"));
            jsonObject.put("country", datas.get("country"));
            jsonObject.put("unionid", datas.get("unionid"));
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindWX(ServerAddressConstants.MINE_BIND_WX_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Sends realname and account inside the encoded "p" payload to MINE_BIND_ALIPAY_URL.
     */
    public void bindAliPay(String realname, String account, ConnectionCallBack<BaseEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("realname", realname);
            jsonObject.put("account", account);
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindAliPay(ServerAddressConstants.MINE_BIND_ALIPAY_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Unencoded empty request; its result type is ApprenticeEntity, separate from the list
     * returned by apprenticeList.
     */
    public void apprenticeInfo(ConnectionCallBack<ApprenticeEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .apprenticeInfo(ServerAddressConstants.MINE_APPRENTICE_INFO_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<ApprenticeEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Takes no paging arguments, unlike messages and favoriteList, so any paging depends on the
     * endpoint itself.
     */
    public void apprenticeList(ConnectionCallBack<ApprenticeListEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .apprenticeList(ServerAddressConstants.MINE_APPRENTICE_LIST_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<ApprenticeListEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * The plain field name is lower-case rowkey, although the parameter is camel-case rowKey.
     */
    public void cancelFavorite(String rowKey, ConnectionCallBack<BaseEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("rowkey", rowKey);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .cancelFavorite(ServerAddressConstants.MINE_CANCEL_FAVORITE_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Adds sprout_key, read through CommonUtils from the WuNewsApplication instance, to the paging
     * fields, so it needs the application instance to exist. An exception from that lookup is
     * caught below and reported as onFailure.
     */
    public void messages(int startIndex, int itemCount, ConnectionCallBack<MessageEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(WuNewsApplication.getInstance()));
            jsonObject.put("startIndex", String.valueOf(startIndex));
            jsonObject.put("itemCount", String.valueOf(itemCount));
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .messages(ServerAddressConstants.MINE_MESSAGE_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<MessageEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Sends channel and versionCode as plain fields, with versionCode converted to a decimal
     * string; for example, 42 is sent as "42".
     */
    public void updateVersion(String channel,int versionCode,ConnectionCallBack<UpadteVersionEntity> listener){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("channel", channel);
            params.put("versionCode", String.valueOf(versionCode));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .updateVersion(ServerAddressConstants.UPDATEVERSION_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<UpadteVersionEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Builds exactly the same payload as messages and even calls MineApi.messages; the only
     * difference is the MINE_NOTICE_URL address, and both parse into MessageEntity.
     */
    public void notices(int startIndex, int itemCount, ConnectionCallBack<MessageEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(WuNewsApplication.getInstance()));
            jsonObject.put("startIndex", String.valueOf(startIndex));
            jsonObject.put("itemCount", String.valueOf(itemCount));
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .messages(ServerAddressConstants.MINE_NOTICE_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<MessageEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Copies each public field of bindWxInfo into the encoded payload under the same name, so no
     * keys are renamed here, unlike bindWX. A null bindWxInfo throws a NullPointerException, which
     * is caught and passed to onFailure.
     */
    public void bindPhone(BindWxInfo bindWxInfo, final ConnectionCallBack<BaseEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openid", bindWxInfo.openid);
            jsonObject.put("nickname", bindWxInfo.nickname);
            jsonObject.put("headimage", bindWxInfo.headimage);
            jsonObject.put("phone_number", bindWxInfo.phone_number);
            jsonObject.put("code", bindWxInfo.code);
            jsonObject.put("sex", bindWxInfo.sex);
            jsonObject.put("province", bindWxInfo.province);
            jsonObject.put("city", bindWxInfo.city);
            jsonObject.put("country", bindWxInfo.country);
            jsonObject.put("privilege", bindWxInfo.privilege);
            jsonObject.put("unionid", bindWxInfo.unionid);
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindPhone(ServerAddressConstants.MINE_BIND_PHONE_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Sends the old password, the new one and its repetition as oldpwd, pwd and rpwd; no check
     * here compares pwd with rpwd, so any such check happens elsewhere.
     */
    public void modPassword(String oldPwd, String newPwd, String rePwd, ConnectionCallBack<BaseEntity> listener) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldpwd", oldPwd);
            jsonObject.put("pwd", newPwd);
            jsonObject.put("rpwd", rePwd);
            params.put("p", Des3.encode(jsonObject.toString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .modPassword(ServerAddressConstants.MINE_MOD_PASSWORD_URL, params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e, false);
            }
        }
    }

    /**
     * Posts the multipart body to the same MINE_MOD_INFO URL used by modMineInfo, but through
     * MineApi.uploaderHeaderFile. There is no try/catch, so failures raised before subscription
     * reach the caller.
     */
    public void uploadHeader(MultipartBody requestBody, ConnectionCallBack<BaseEntity> listener) {
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .uploaderHeaderFile(ServerAddressConstants.MINE_MOD_INFO, requestBody)
                .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(listener));
    }
}
