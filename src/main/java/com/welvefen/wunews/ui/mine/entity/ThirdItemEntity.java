/*
 * Holds one piece of an FAQ answer's text.
 */
package com.welvefen.wunews.ui.mine.entity;

/**
 * 常见问题的三级条目：回答的文字
 */
public class ThirdItemEntity {
    public String content;

    public ThirdItemEntity(String content) {
        this.content = content;
    }
}
