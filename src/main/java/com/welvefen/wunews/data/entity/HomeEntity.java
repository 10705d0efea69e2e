/*
 * Home feed page: paging counters plus a list of news items. HomeAdItemEntity lets an ad view sit
 * in the same list as the news items, and toJsonString serializes the whole page with Gson.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * description： 获取首页分页加载内容
 * ========================================
 */
public class HomeEntity extends BaseEntity{

    public int startIndex;
    public int totalCount;
    public int totalPage;
    public int itemCount;
    public int currentPage;
    public List<HomeItemEntity> list;

    public static class HomeItemEntity extends BaseEntity{
        @Deprecated
        public String laudcnt;//点赞数 废弃
        public String rowkey;//唯一标识id
        public String title;//新闻标题
        public String url;//新闻url
        public String source;//新闻来源
        public String author;//新闻作者
        public String anthology;//新闻全栏页名称
        public List<String> imgs;//图片
        public String isvideo;//是否是视频   0 :文本、图集 1: 视频
        public String playtype;//是否支持播放
        public long timestamp;//新闻格式化时间戳
        public int commentcnt;//评论数
        public int like_count;//点赞人数
        public int is_like;//1点过赞
        public int read_num;//阅读人数
    }

    /**
     * Subclass, so an ad can be placed in a List of HomeItemEntity; adView holds a view object
     * rather than a value parsed from the response.
     */
    public static class HomeAdItemEntity extends HomeItemEntity {

        public NativeExpressADView adView;

    }

    /**
     * Returns this page as JSON, or an empty string if Gson throws.
     */
    public String toJsonString() {
        String result = "";
        try {
            Gson gson = new Gson();
            result = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
