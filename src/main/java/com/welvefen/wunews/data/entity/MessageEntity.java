/*
 * Message list, each item having a creation date, a title and content.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class MessageEntity extends BaseEntity {


    public List<ItemEntity> list;

    public class ItemEntity extends BaseEntity{
        public String created_date;
        public String title;
        public String content;
    }
}
