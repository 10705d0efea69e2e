/*
 * Process-wide singleton that holds the reward remaining time in memory. The holder class is
 * initialised on the first getInstance call, which creates the single instance. The value is not
 * persisted, so it is 0 in each new process until setRewardRemainTime is called.
 */
package com.welvefen.wunews.manager;

import android.content.Context;

/**
 * 本类描述：配置管理类
 */
public class ConfigManager {

    public int reward_remain_time;

    public Context context;
    private static final String DATE_KEY = "date_key";
    private static final String COUNT_KEY = "count_key";


    private static class Holder{
        public static ConfigManager instance = new ConfigManager();
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance(){
        return Holder.instance;
    }


    public void setRewardRemainTime(int count){
        reward_remain_time = count;
    }

    public int getRewardRemainTime() {
        return reward_remain_time;
    }

}
