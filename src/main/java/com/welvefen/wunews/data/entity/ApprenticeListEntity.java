/*
 * Record list in which each item holds grand_son, money, phone number and read count, all as
 * strings.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class ApprenticeListEntity extends BaseEntity {



    public List<ItemEntity> record_list;

    public class ItemEntity{
        public String grand_son;
        public String money;
        public String phone_number;
        public String read_num;
    }
}
