/*
 * Response carrying only the found share code.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;

public class FindInvitationCodeEntity extends BaseEntity{


    public String share_code;
}
