/*
 * Tests the account balance, withdrawal (with its bind screens and history) and invitation code
 * screens of the mine tab under Robolectric. fromMine registers a fresh number, opens the home
 * screen on the mine tab, taps a link and returns the started intent without building it, so each
 * test builds its own activity. Some tests keep an ActivityController so they can pause, resume or
 * recreate the screen. While a screen is open, tests change server state through MineRepository to
 * check how the screen handles refusals that only the server can detect. A new account starts with
 * a balance of 1.00, and later amounts are worked out from that figure.
 */
package com.welvefen.wunews.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.AccountBalanceEntity;
import com.welvefen.wunews.data.entity.ApprenticeEntity;
import com.welvefen.wunews.data.entity.InvitationCodeAwardEntity;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account balance (M5), withdrawal with its bind screens and history (M6) and the invitation code (M7),
 * each opened from the mine tab of the app's start, against the stand-in backend.
 */
public class MoneyScreensTest extends ServerTestSupport {

    /** Logs phone in (a new user), opens the mine tab and taps linkId: the screen the app starts. */
    private Intent fromMine(String phone, int linkId) throws Exception {
        // Unlike openFromMine in the other test class, this helper logs in first and does not
        // check which class the intent targets; the caller's buildActivity names the class.
        registerAndLogin(phone);
        await(() -> !SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", context).isEmpty());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context, HomeActivity.class).putExtra("page", "mine")).setup().get();
        home.findViewById(linkId).performClick();
        return nextStartedActivity();
    }

    @Test
    public void accountBalanceListsCoinsAndMoneyAndSharingIncomeCompletesTask() throws Exception {
        Intent intent = fromMine("13700000001", R.id.mine_account_balance);
        AccountBalanceActivity activity = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
        // A fresh account shows 1.00, which comes from the single new-user red packet row checked
        // below.
        await(() -> text(activity, R.id.balance).equals("当前余额：1.00元"));
        assertEquals("累计收入1.00元，炫耀一下", text(activity, R.id.share_detail));
        ListView list = (ListView) activity.findViewById(R.id.balance_listview);
        // The detail list stays empty until the loose-change button is tapped, which loads its one
        // row.
        assertEquals(0, list.getAdapter().getCount());
        activity.findViewById(R.id.loose_change_btn).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The row comes straight from the adapter with no recycled view, so no layout pass is
        // needed to read it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新人红包", ((TextView) row.findViewById(R.id.balance_item_detail)).getText().toString());
        assertEquals("+1.00", ((TextView) row.findViewById(R.id.balance_item_price)).getText().toString());

        activity.findViewById(R.id.share_layout).performClick();
        // Waits for the share board, then picks item 0 from it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitToast("分享成功");
        Result<AccountBalanceEntity> after = result();
        MineRepository.createRepository().accountBalance(after);
        // The newest integral entry is the income-sharing task, worth +30. The second check reads
        // after.data directly, because ok() has already returned it.
        assertEquals("晒收入", after.ok().integral.get(0).trace_name);
        assertEquals("+30", after.data.integral.get(0).integral);
    }

    @Test
    public void withdrawToBoundAlipayIsConfirmedPaidAndListed() throws Exception {
        // The controller is kept so the test can later recreate the screen and pause and resume
        // it.
        ActivityController<WithdrawListActivity> controller = Robolectric.buildActivity(WithdrawListActivity.class,
                fromMine("13700000002", R.id.mine_withdraw)).setup();
        await(() -> controller.get().findViewById(R.id.tv_limit) != null);
        // Recreated, as after a rotation, the screen gets its Alipay page back from the saved state.
        controller.recreate();
        WithdrawListActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.tv_limit) != null);
        // After recreation, the balance line still shows the 1.00 of a fresh account.
        assertEquals("当前余额：1.00元", text(activity, R.id.tv_limit));

        activity.findViewById(R.id.bind_alipay).performClick();
        BindAliPayActivity bind = Robolectric.buildActivity(BindAliPayActivity.class, nextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.bind_realname)).setText("张三");
        ((EditText) bind.findViewById(R.id.bind_account)).setText("zhangsan@example.com");
        bind.findViewById(R.id.bind_commit).performClick();
        // A successful bind closes the bind screen.
        await(bind::isFinishing);

        // The pause and resume mimic returning from the bind screen, after which the bound account
        // must appear on the withdraw screen.
        controller.pause().resume();
        await(() -> text(activity, R.id.bind_alipay_text).equals("zhangsan@example.com"));
        ((GridView) activity.findViewById(R.id.pay_list)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_withdraw).performClick();
        // The confirmation dialog repeats the bound real name and the chosen amount before
        // anything is paid.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.name)).getText().toString());
        assertEquals("1.00元", ((TextView) confirm.findViewById(R.id.withdraw_money)).getText().toString());
        confirm.findViewById(R.id.btn_affirm).performClick();
        // A confirmed withdrawal closes the withdraw screen.
        await(activity::isFinishing);

        activity.findViewById(R.id.btn_withdraw_history).performClick();
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, nextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.withdraw_list);
        await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // The amount, method and state are joined with spaces so one assertion checks all three
        // fields of the newest record.
        assertEquals("1.00 支付宝 审核中", ((TextView) row.findViewById(R.id.withdraw_money)).getText() + " "
                + ((TextView) row.findViewById(R.id.withdraw_way)).getText() + " "
                + ((TextView) row.findViewById(R.id.withdraw_state)).getText());
    }

    @Test
    public void withdrawIsRefusedUnboundThenByBalanceOnScreenAndByServer() throws Exception {
        ActivityController<WithdrawListActivity> controller = Robolectric.buildActivity(WithdrawListActivity.class,
                fromMine("13700000003", R.id.mine_withdraw)).setup();
        WithdrawListActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.tv_limit) != null);
        // Switching the menu to WeChat loads that method's page; the bind view becomes available
        // once it appears.
        activity.<android.widget.RadioGroup>findViewById(R.id.withdraw_menu).check(R.id.withdraw_wx);
        await(() -> activity.findViewById(R.id.bind_wx) != null);
        GridView amounts = (GridView) activity.findViewById(R.id.pay_list);
        amounts.performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_withdraw).performClick();
        // A withdrawal is refused on screen while no WeChat account is bound.
        awaitToast("请先绑定微信账号");

        // Bind WeChat: a real name first, then the WeChat profile (the bind earns the 0.30 novice task).
        activity.findViewById(R.id.bind_wx).performClick();
        BindWXActivity bind = Robolectric.buildActivity(BindWXActivity.class, nextStartedActivity()).setup().get();
        bind.findViewById(R.id.bind_commit).performClick();
        // An empty real name is refused before any bind happens.
        awaitToast("请输入真实姓名");
        ((EditText) bind.findViewById(R.id.bind_realname)).setText("李四");
        bind.findViewById(R.id.bind_commit).performClick();
        await(bind::isFinishing);
        controller.pause().resume();
        await(() -> text(activity, R.id.bind_wx_text).equals("李四"));
        // 1.00 plus the 0.30 novice award for binding gives 1.30.
        assertEquals("当前余额：1.30元", text(activity, R.id.tv_limit));

        GridView shown = (GridView) activity.findViewById(R.id.pay_list);
        // Position 1 is an amount above 1.30, so the screen refuses it and disables the withdraw
        // button.
        shown.performItemClick(null, 1, 1);
        awaitToast("余额不足");
        assertFalse(activity.findViewById(R.id.btn_withdraw).isEnabled());

        // The balance is spent elsewhere while the screen still shows 1.30: the server refuses.
        Result<BaseEntity> elsewhere = result();
        // Spends the balance through the repository while the screen still shows 1.30, so the
        // screen's own balance check passes.
        MineRepository.createRepository().pay("wechat", "w1", elsewhere);
        elsewhere.ok();
        shown.performItemClick(null, 0, 0);
        // Position 0 fits the displayed 1.30, so the button is enabled again.
        assertTrue(activity.findViewById(R.id.btn_withdraw).isEnabled());
        activity.findViewById(R.id.btn_withdraw).performClick();
        // Clears toasts so that the earlier "insufficient balance" toast cannot satisfy the wait
        // on the server's refusal.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        awaitToast("余额不足");
        // A refusal from the server leaves the screen open.
        assertFalse(activity.isFinishing());
        // Recreated, as after a rotation, the screen gets its WeChat page back from the saved state.
        controller.recreate();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.withdraw_content));
    }

    private String shareCodeOf(String phone) throws Exception {
        // The phone used here stays the master. Its code is read back before fromMine registers
        // the apprentice's number.
        registerAndLogin(phone);
        Result<ApprenticeEntity> info = result();
        MineRepository.createRepository().apprenticeInfo(info);
        return info.ok().share_code;
    }

    @Test
    public void invitationCodeBindsMasterShowsAwardAndIsShownAfterwards() throws Exception {
        String masterCode = shareCodeOf("13700000004");
        Intent intent = fromMine("13700000005", R.id.mine_invitation_code);
        InvitationCodeActivity activity = Robolectric.buildActivity(InvitationCodeActivity.class, intent).setup().get();
        // The loading view turns gone once the screen has loaded, and only then is the code
        // entered.
        await(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        ((EditText) activity.findViewById(R.id.input_invitation_code)).setText(masterCode);
        activity.findViewById(R.id.get_gift).performClick();
        await(activity::isFinishing);
        // The award toast uses a custom view, so the amount is read from that view rather than
        // from the toast text.
        View award = ShadowToast.getLatestToast().getView();
        assertEquals("0.50元", ((TextView) award.findViewById(R.id.award_money_amount)).getText().toString());

        // Reopening with the same intent now shows the master's code and hides the input block.
        InvitationCodeActivity again = Robolectric.buildActivity(InvitationCodeActivity.class, intent).setup().get();
        await(() -> text(again, R.id.find_invitation_code).equals(masterCode));
        assertEquals(View.GONE, again.findViewById(R.id.input_invitation_code_container).getVisibility());
    }

    @Test
    public void invitationCodeIsRefusedEmptyOwnAndOnceBound() throws Exception {
        String masterCode = shareCodeOf("13700000006");
        Intent intent = fromMine("13700000007", R.id.mine_invitation_code);
        InvitationCodeActivity activity = Robolectric.buildActivity(InvitationCodeActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        EditText input = (EditText) activity.findViewById(R.id.input_invitation_code);
        activity.findViewById(R.id.get_gift).performClick();
        // An empty code is refused first.
        awaitToast("邀请码不能为空");

        Result<ApprenticeEntity> own = result();
        MineRepository.createRepository().apprenticeInfo(own);
        // The account's own share code is refused.
        input.setText(own.ok().share_code);
        activity.findViewById(R.id.get_gift).performClick();
        awaitToast("不能填写自己或徒弟的邀请码");

        // Bound meanwhile on another device: the open screen's second bind is refused.
        Result<InvitationCodeAwardEntity> elsewhere = result();
        // Binds through the repository as the same logged-in user, so the server rejects the
        // screen's later attempt even though the screen still offers the input.
        MineRepository.createRepository().bindInvitationCode(masterCode, elsewhere);
        elsewhere.ok();
        input.setText(masterCode);
        activity.findViewById(R.id.get_gift).performClick();
        awaitToast("您已经填写过邀请码");
        // The refused bind leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
