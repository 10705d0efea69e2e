/*
 * Checks the mine tab, profile editing and the settings screens for a registered, logged-in user
 * under Robolectric, reusing LoginActivityTest's type, click and start helpers. mineTab opens tab
 * 3 of a new home screen and waits until the account field shows the phone, which ties the view to
 * that user's profile. openSettings logs in first and reaches the settings screen through the
 * /mine/setting route. Server state is set up, or read back after UI changes, through
 * CoinRepository and UserRepository with the Result helper.
 */
package com.welvefen.wunews.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.UserCenterEntity;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.welvefen.wunews.ui.mine.LoginActivityTest.click;
import static com.welvefen.wunews.ui.mine.LoginActivityTest.start;
import static com.welvefen.wunews.ui.mine.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1 mine page, M3 profile editing, M4 settings and password change, for a logged-in user.
 */
public class MineFragmentTest extends ServerTestSupport {

    /** Opens the mine tab of the home screen for the logged-in phone, loaded from the server. */
    private HomeActivity mineTab(String phone) throws Exception {
        // Waits for the category config to be saved before the home screen is built, as the home
        // tab tests also do.
        await(() -> !SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", context).isEmpty());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The null check covers the mine tab's views not being inflated yet. Matching the phone
        // shows that this user's profile has loaded.
        await(() -> home.findViewById(R.id.mine_account) != null && text(home, R.id.mine_account).equals(phone));
        return home;
    }

    private SettingActivity openSettings(String phone) throws Exception {
        // Registers and logs in before navigating, so the settings screen opens for a logged-in
        // user.
        registerAndLogin(phone);
        ARouter.getInstance().build("/mine/setting").navigation();
        return start(SettingActivity.class, nextStartedActivity());
    }

    /** Taps item index of the dialog's wheel, then its confirm button. */
    private static void pick(Dialog dialog, int wheel, int index, int confirm) {
        ((ViewGroup) dialog.findViewById(wheel)).getChildAt(index).performClick();
        // index counts the wheel's child views. After the confirm tap, idle runs so the choice can
        // be applied before the caller's wait.
        dialog.findViewById(confirm).performClick();
        idle();
    }

    @Test
    public void mineTabShowsServerProfileAndEverydayTaskOpensCoinTab() throws Exception {
        registerAndLogin("13900000001");
        Result<CompleteTaskEntity> signed = result();
        // Completing the sign task first gives the values the tab then shows: 10 coins and 1.00 in
        // both money fields.
        CoinRepository.createRepository().completeTask("sign", signed);
        signed.ok();

        HomeActivity home = mineTab("13900000001");
        assertEquals("10", text(home, R.id.mine_coin_count));
        assertEquals("1.00", text(home, R.id.small_chang_count));
        assertEquals("1.00", text(home, R.id.general_income_count));

        // mine_setting starts SettingActivity. The everyday-task entry switches the home tabs to
        // index 2 instead of starting a screen.
        click(home, R.id.mine_setting);
        assertEquals(SettingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(home, R.id.mine_everyday_task);
        assertEquals(2, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void profileScreenChangesNicknameGenderAndCareer() throws Exception {
        registerAndLogin("13900000002");
        HomeActivity home = mineTab("13900000002");
        click(home, R.id.mine_header);
        AddPersonalActivity personal = start(AddPersonalActivity.class, nextStartedActivity());

        click(personal, R.id.personal_nickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending an empty nickname shows a toast and keeps the dialog open. After 小吴 is typed, it
        // is sent and appears on the profile screen.
        dialog.findViewById(R.id.tv_nickname_send).performClick();
        assertEquals("昵称不能为空！", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("小吴");
        dialog.findViewById(R.id.tv_nickname_send).performClick();
        await(() -> text(personal, R.id.personal_nickname_text).equals("小吴"));

        click(personal, R.id.personal_gender);
        // Child 1 of the gender wheel is 男, and child 1 of the career wheel is 程序员.
        pick(ShadowDialog.getLatestDialog(), R.id.gender_wheelview, 1, R.id.gender_select);
        await(() -> text(personal, R.id.personal_gender_text).equals("男"));

        // The gender dialog is kept so the wait can tell when the career dialog has become the
        // latest one.
        Dialog genderDialog = ShadowDialog.getLatestDialog();
        click(personal, R.id.personal_career);
        await(() -> ShadowDialog.getLatestDialog() != genderDialog);
        pick(ShadowDialog.getLatestDialog(), R.id.career_list_wheelview, 1, R.id.career_select);
        await(() -> text(personal, R.id.personal_career_text).equals("程序员"));

        // Reading the profile back confirms that all three edits reached the server.
        Result<UserCenterEntity> profile = result();
        UserRepository.getInstance().userCenter(profile);
        assertEquals("小吴", profile.ok().nick_name);
        assertEquals("男", profile.data.sex);
        assertEquals("程序员", profile.data.career);
    }

    @Test
    public void settingsClearCacheForceVersionCheckAboutAndLogout() throws Exception {
        // A dismissed update today stops the daily check, not the one the settings screen forces.
        SharedPreferencesUtil.saveCancelUpdateDate(context);
        SettingActivity setting = openSettings("13900000003");
        // The cache size starts non-empty and reads 0M after clearing.
        assertFalse(text(setting, R.id.setting_cache_size).isEmpty());
        click(setting, R.id.setting_clear_cache);
        assertEquals("清理成功", toast());
        assertEquals("0M", text(setting, R.id.setting_cache_size));

        click(setting, R.id.setting_upadte);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Even after the cancel date is saved, the forced check shows the 2.0 update alert.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("发现新版本:2.0"));

        click(setting, R.id.setting_about);
        // The about screen's intent is taken from the settings activity's shadow.
        start(AboutActivity.class, shadowOf(setting).getNextStartedActivity());

        click(setting, R.id.setting_logout);
        // Logout starts HomeActivity with the page extra set to home, finishes the settings screen
        // and clears the login state.
        Intent home = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("page"));
        assertTrue(setting.isFinishing());
        assertFalse(UserManager.getInstance().isLogin(context));
    }

    @Test
    public void changePasswordChecksRulesAndOldPasswordThenChanges() throws Exception {
        SettingActivity setting = openSettings("13900000004");
        click(setting, R.id.setting_change_password);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, shadowOf(setting).getNextStartedActivity());
        // At the first click set_password_again is still empty, yet the toast is about length, so
        // the 3-character new password fails the length rule before the match rule is checked.
        type(change, R.id.original_password, "secret1");
        type(change, R.id.set_password, "abc");
        click(change, R.id.change_password);
        assertEquals("请设置6-20位新密码", toast());
        type(change, R.id.set_password, "newpass1");
        type(change, R.id.set_password_again, "newpass2");
        click(change, R.id.change_password);
        assertEquals("两次输入的新密码不一致", toast());

        // A wrong old password passes the local rules. The wait polls until the toast reads 旧密码错误,
        // and the screen stays open.
        type(change, R.id.original_password, "wrongpw");
        type(change, R.id.set_password_again, "newpass1");
        click(change, R.id.change_password);
        await(() -> toast().equals("旧密码错误"));
        assertFalse(change.isFinishing());

        type(change, R.id.original_password, "secret1");
        click(change, R.id.change_password);
        await(change::isFinishing);
        assertEquals("密码修改成功", toast());
        Result<BaseEntity> relogin = result();
        // Logging in with newpass1 confirms that the change was stored on the server.
        UserRepository.getInstance().login("13900000004", "newpass1", relogin);
        relogin.ok();
    }
}
