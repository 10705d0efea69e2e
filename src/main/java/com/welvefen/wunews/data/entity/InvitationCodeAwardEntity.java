/*
 * Popup data returned after binding an invitation code: toast holds the title, description,
 * amounts and award type.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

/**
 * description：绑定邀请码后弹窗
 * ========================================
 */
public class InvitationCodeAwardEntity extends BaseEntity {


    public Data toast;

    public class Data{
        public String desc;
        public String title;
        public String money;
        public String integral;
        public String award_type;
    }
}
