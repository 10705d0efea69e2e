/*
 * Holds one FAQ question and the text pieces FaqAdapter joins into its answer; FaqAdapter's open
 * set relies on its identity-based equality.
 */
package com.welvefen.wunews.ui.mine.entity;

import java.util.ArrayList;

/**
 * 常见问题的二级条目：问题和它的回答
 */
public class SecondItemEntity {
    public String title;
    public ArrayList<ThirdItemEntity> secondBean = new ArrayList<>();

    public SecondItemEntity(String title) {
        this.title = title;
    }

    public void setSecondBean(ArrayList<ThirdItemEntity> secondBean) {
        this.secondBean = secondBean;
    }
}
