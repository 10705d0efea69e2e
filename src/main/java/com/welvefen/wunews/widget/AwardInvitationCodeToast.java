/*
 * Shows a centred long toast for an invitation-code award. The text depends on the award type in
 * the entity's data: a money amount with a yuan suffix, or an integral amount with a coin suffix.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.InvitationCodeAwardEntity;
import com.welvefen.wunews.type.AwardType;

public class AwardInvitationCodeToast extends Toast {


    public AwardInvitationCodeToast(Context context) {
        super(context);
    }

    public static void showInvitationCodeToast(Context context, InvitationCodeAwardEntity.Data data) {
        AwardInvitationCodeToast toast = new AwardInvitationCodeToast(context);

        View view = LayoutInflater.from(context).inflate(R.layout.award_invitation_code_layout, null);
        TextView award_money_amount = (TextView) view.findViewById(R.id.award_money_amount);
        // equals is called on the enum values, so a null award_type matches neither branch instead
        // of throwing.
        String awardType = data.award_type;
        // 奖励现金
        if (AwardType.MONEY.getValue().equals(awardType)) {
            award_money_amount.setText(data.money + "元");
        }
        // 奖励金币
        else if (AwardType.INTEGRAL.getValue().equals(awardType)) {
            award_money_amount.setText(data.integral + "金币");
        }

        // If the award type matches neither value, the amount TextView keeps whatever text the
        // layout gives it.
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
