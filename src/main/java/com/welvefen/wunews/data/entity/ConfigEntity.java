/*
 * Holds app configuration: the ad display switch, the reward countdown, sprout_key and the
 * category columns. Its two helpers turn the category list into JSON and back with Gson.
 */
package com.welvefen.wunews.data.entity;

import android.text.TextUtils;

import com.android.core.connection.base.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

public class ConfigEntity extends BaseEntity{


    public String show_gdt_ad;//是否显示广点通广告（test|release|false），test是测试最新客户端可以看到，release则发布客户端即可看到，false永远都不显示
    /**
     * 奖励剩余时间
     * 转盘没有这个
     * 埋雷，可领 即为0，不可领 即为剩余多少秒
     */
    public int reward_remain_time;
    public String sprout_key;
    public List<AppCate> app_cate;

    /**
     * Sorts app_cate in place by ascending AppCate.sort before serializing, so the JSON keeps that
     * order. Returns an empty string when app_cate is null or Gson throws.
     */
    public String appCate2Json(){
        String result = "";
        try {
            if(app_cate != null) {
                Collections.sort(app_cate);
                Gson gson = new Gson();
                result = gson.toJson(app_cate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inverse of appCate2Json. Returns null for empty input or a parse failure, so callers must
     * check for null; the TypeToken keeps the element type for Gson.
     */
    public static List<AppCate> json2appCate(String data){
        List<AppCate> result = null;
        try {
            if(!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                result = gson.fromJson(data, new TypeToken<List<AppCate>>(){}.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
