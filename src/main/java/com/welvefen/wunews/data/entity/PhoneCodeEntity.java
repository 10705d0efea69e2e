/*
 * Response carrying the verification code as a string.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

public class PhoneCodeEntity extends BaseEntity {


    public String verification_code;//验证码
}
