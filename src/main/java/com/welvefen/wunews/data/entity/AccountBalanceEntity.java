/*
 * Models the account balance detail response: a user summary of totals, plus two ledgers of
 * entries, one for integral and one for money. Every amount arrives as a String, so callers must
 * parse the text before doing any arithmetic.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

/**
 * description：账户余额详情
 * ========================================
 */
public class AccountBalanceEntity extends BaseEntity {


    public User user;

    public List<ItemEntity> integral;

    public List<ItemEntity> money;

    /**
     * Balance totals for the user: integral, money, total money and yesterday's money.
     */
    public class User{

        public String integral;
        public String money;
        public String total_money;
        public String yesterday_money;

    }

    /**
     * One ledger entry, shared by both lists, with the trace fields describing it.
     */
    public class ItemEntity extends BaseEntity{
        public String account_money;
        public String created_time;
        public String id;
        public String integral;
        public String money;
        public String trace_desc;
        public String trace_name;
        public String trace_type;
        public String user_id;
        public String user_integral;
    }
}
