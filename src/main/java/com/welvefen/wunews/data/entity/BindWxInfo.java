/*
 * Holds bound account profile fields plus phone_number and code; unlike most models here, it does
 * not extend BaseEntity.
 */
package com.welvefen.wunews.data.entity;

public class BindWxInfo {

    public String openid;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headimage;
    public String unionid;
    public String phone_number;
    public String privilege;


    public String code;
}
