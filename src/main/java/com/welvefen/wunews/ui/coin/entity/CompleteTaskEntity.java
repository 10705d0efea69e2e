/*
 * Holds the reply to a task-completion request; toast carries the reward item the dialogs display.
 * Its amounts are strings that are joined straight into the text.
 */
package com.welvefen.wunews.ui.coin.entity;

import com.android.core.connection.base.BaseEntity;

public class CompleteTaskEntity extends BaseEntity {

    public ItemEntity toast;

    public class ItemEntity {
        public String award_type;
        public String desc;
        public String title;
        public String integral;
        public String money;
    }
}
