/*
 * Like count plus is_like, where 1 means liked.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

public class LikeEntity extends BaseEntity {
    public int like_count;//点赞人数,
    public int is_like;//1点过赞
}
