/*
 * Names the four tabs with a label, an index and a key. Each index equals the constant's ordinal
 * and its position in the TabDb arrays, and each label matches the TabDb label at that position.
 */
package com.welvefen.wunews.utils;

public enum TabEnum {

    HOME("首页", 0, "home"),
    VIDEO("视频", 1, "video"),
    COIN("金币", 2, "coin"),
    MINE("我的", 3, "mine");

    private String name;
    private int index;
    private String key;

    TabEnum(String name, int index, String key) {
        this.name = name;
        this.index = index;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }
}
