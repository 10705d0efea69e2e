/*
 * Holds one FAQ category, its title and its questions, which FaqAdapter shows as a group with its
 * children.
 */
package com.welvefen.wunews.ui.mine.entity;

import java.util.ArrayList;

/**
 * 常见问题的一级条目：分类标题和它的问题
 */
public class FirstItemEntity {
    public String title;
    public ArrayList<SecondItemEntity> firstData = new ArrayList<>();

    public FirstItemEntity(String title) {
        this.title = title;
    }

    public void setFirstData(ArrayList<SecondItemEntity> firstData) {
        this.firstData = firstData;
    }
}
