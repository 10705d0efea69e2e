/*
 * Models the task center response: a sign-in block, a timed box, and two raw task lists, normal
 * and daily. convertData turns either list into the TaskEntity objects the coin screen uses. For
 * each task it picks an icon and the amount to show from award_type, and moves the action and
 * button fields into a single nested item.
 */
package com.welvefen.wunews.data.entity;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.type.AwardType;
import com.welvefen.wunews.ui.coin.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 任务entity
 * ========================================
 */
public class CoinTaskEntity extends BaseEntity {
    public Sign sign;
    public Box box;
    public List<CoinTaskItemEntity> normal;
    public List<CoinTaskItemEntity> daily;

    /**
     * Always returns a new list, empty for null or empty input. Null elements are skipped, so
     * three items with a null in the middle yield two TaskEntity objects.
     */
    public List<TaskEntity> convertData(List<CoinTaskItemEntity> list) {
        List<TaskEntity> tasks = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (CoinTaskItemEntity entity : list) {
                if (entity != null) {
                    TaskEntity taskEntity = new TaskEntity();
                    taskEntity.task_money = entity.task_money;
                    taskEntity.task_name = entity.task_name;
                    taskEntity.award_type = entity.award_type;
                    taskEntity.task_integral = entity.task_integral;

                    // A money award shows the red packet icon and task_money, and an integral
                    // award shows the coin icon and task_integral. For any other award_type,
                    // coinResId and coinStr are not set here.
                    if (AwardType.MONEY.getValue().equals(taskEntity.award_type)) {
                        taskEntity.coinResId = R.drawable.coin_novice_redpacket_icon;
                        taskEntity.coinStr = entity.task_money;
                    } else if (AwardType.INTEGRAL.getValue().equals(taskEntity.award_type)) {
                        taskEntity.coinResId = R.drawable.coin_novice_coin_icon;
                        taskEntity.coinStr = entity.task_integral;
                    }
                    // Each task gets a list holding exactly one detail item, which carries the
                    // action, description, button text, id and target.
                    List<TaskEntity.TaskItemEntity> items = new ArrayList<>();
                    TaskEntity.TaskItemEntity itemEntity = new TaskEntity.TaskItemEntity();
                    itemEntity.action_type = entity.action_type;
                    itemEntity.task_desc = entity.task_desc;
                    itemEntity.task_btn_text = entity.task_btn_text;
                    itemEntity.task_id = entity.task_id;
                    itemEntity.target = entity.target;

                    items.add(itemEntity);
                    taskEntity.items = items;

                    tasks.add(taskEntity);
                }
            }
        }
        return tasks;
    }

    /**
     * Raw task row used by normal, daily and Sign.list. Both amounts are strings, and award_type
     * decides which one applies.
     */
    public class CoinTaskItemEntity {
        public String action_type; // 仅wechat activity
        public String task_name;
        public String target;
        public String task_id;
        public String task_btn_text;
        public String award_type;
        public String task_money;
        public String task_integral;
        public String task_desc;
    }


    /**
     * Timed box task with the same award and action fields as a task row, plus a disabled flag and
     * a last_time countdown.
     */
    public class Box {
        public String task_id;
        public int disabled;//1不可领取取
        public long last_time;//倒计时
        public String award_type;
        public String task_money;
        public String task_integral;
        public String task_name;
        public String task_btn_text;
        public String task_desc;
        public String action_type; // 仅wechat activity
        public String target;

    }

    /**
     * Ties each constant to the lowercase string that action_type carries.
     */
    public enum ActionType {
        WECHAT("wechat"),
        ACTIVITY("activity");
        private String value;

        ActionType(String v) {
            this.value = v;
        }
    }

    /**
     * Sign-in block: the current sign-in state plus a list of sign-in tasks.
     */
    public class Sign {
        public CurrentEntity current;
        public List<CoinTaskItemEntity> list;
    }

    /**
     * Current sign-in state; unlike the task rows, its disabled flag, current integral and current
     * time are ints.
     */
    public class CurrentEntity {
        public String task_id;
        public String task_name;
        public String award_type;
        public String task_integral;
        public String next_sign_integral;
        public int current_integral;
        public int disabled;
        public int current_time;
    }
}
