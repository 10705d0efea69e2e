/*
 * Update check result: the update flag, the version name and code, the update address and the
 * update content.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * description： 升级接口参数
 * ========================================
 */
public class UpadteVersionEntity extends BaseEntity{


    public boolean isUpdate;

    public String versionName;

    public int versionCode;

    public String updateAddress;

    public String updateContent;
}
