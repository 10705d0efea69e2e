/*
 * Video feed page with the same paging counters as HomeEntity. Each item carries cover images, a
 * title, video_path, the video flags, a timestamp, a comment count, a rowkey and a source.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

/**
 * description：视频 model
 * ========================================
 */
public class VideoEntity extends BaseEntity {
    public int startIndex;
    public int totalCount;
    public int totalPage;
    public int itemCount;
    public int currentPage;
    public List<ItemEntity> list;

    /**
     * Static nested, so it can be built and reused, as VideoDetailEntity does, without a
     * VideoEntity instance.
     */
    public static class ItemEntity extends BaseEntity {
        public List<String> imgs;//视频封面图
        public String title;//视频标题
        public String video_path;//视频路径
        public String isvideo;//是否是视频   0 :文本、图集 1: 视频
        public String playtype;//是否支持播放
        public long timestamp;//新闻格式化时间戳
        public int commentcnt;//评论数
        public String rowkey;//唯一标识id
        public String source;//新闻来源
    }
}
