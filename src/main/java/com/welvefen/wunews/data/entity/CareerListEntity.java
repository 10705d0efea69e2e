/*
 * Career list in which each item carries a name, a code and an initial.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class CareerListEntity extends BaseEntity {


    public List<Item> list;

    public class Item{
        public String name;
        public String code;
        public String initial;

    }
}
