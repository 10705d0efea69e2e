/*
 * Marquee entries, each with a user, a text and a creation time as strings.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

/**
 * description：跑马灯
 * ========================================
 */
public class MarqueeEntity extends BaseEntity{


    public List<ItemEntity> list;

    public class ItemEntity{
        public String user;
        public String text;
        public String created_time;
    }
}
