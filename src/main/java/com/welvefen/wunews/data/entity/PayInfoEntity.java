package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

/**
 * description：提现信息
 * ========================================
 */
public class PayInfoEntity extends BaseEntity {

    public String money;//账户余额
    public String wechat_realname;//微信 真实姓名，绑定后返回
    /**
     * The bind flags are strings, so compare them with "1", not a number.
     */
    public String wechat_bind;//微信 是否绑定 1绑定
    public String wechat_nickname;//微信 昵称
    public String ali_account;//阿里支付宝 支付宝账户，绑定后返回
    public String ali_realname;//阿里支付宝 支付宝账户真实姓名，绑定后返回
    public String ali_bind;//阿里支付宝 是否绑定 1绑定
    public List<ItemEntity> list;

    /**
     * One option row: money, state and code, all strings.
     */
    public class ItemEntity extends BaseEntity {

        public String money;
        public String state;
        public String code;
    }
}
