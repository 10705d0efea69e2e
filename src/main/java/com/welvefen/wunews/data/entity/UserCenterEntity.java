/*
 * User center profile: nickname, birthday, sex, career, head image URL, phone, balances, integral
 * and wechat_bind, all as strings.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

public class UserCenterEntity extends BaseEntity{

    public String wechat_bind;
    public String nick_name;
    public String birthday;
    public String money;
    public String total_money;
    public String sex;
    public String career;
    public String integral;
    public String headimgurl;
    public String phone_number;
}
