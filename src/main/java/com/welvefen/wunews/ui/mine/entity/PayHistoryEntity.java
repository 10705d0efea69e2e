/*
 * Holds a decoded payment history reply: a list of records, each giving creation time, amount,
 * payment method and state as strings.
 */
package com.welvefen.wunews.ui.mine.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class PayHistoryEntity extends BaseEntity {
    public class ItemEntity {
        public String created_time;
        public String money;
        public String pay_method;
        public String state;
    }

    public List<ItemEntity> record_list;
}
