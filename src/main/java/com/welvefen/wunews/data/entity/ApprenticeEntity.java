/*
 * Apprentice summary: total income, share code, and the son and grandson counts, all as strings.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * description：  徒弟信息
 * ========================================
 */
public class ApprenticeEntity extends BaseEntity {

    public String income_money;//总收益（元）
    public String share_code;//推广码
    public String son;//徒弟数量
    public String grandson;//徒孙数量

}
