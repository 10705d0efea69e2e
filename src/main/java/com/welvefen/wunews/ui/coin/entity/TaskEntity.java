/*
 * Holds one task group for display: a coin image resource and label, the award type, a name,
 * integral and money amounts as strings, and its task items.
 */
package com.welvefen.wunews.ui.coin.entity;

import java.util.List;

public class TaskEntity {

    public int coinResId;

    public String coinStr;

    public String award_type;

    public String task_name;

    public String task_integral;

    public String task_money;

    public List<TaskItemEntity> items;

    public static class TaskItemEntity {
        public String task_id;
        public String action_type;
        public String task_desc;
        public String task_btn_text;
        public String target;
    }
}
