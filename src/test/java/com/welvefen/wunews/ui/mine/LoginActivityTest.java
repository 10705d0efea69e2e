/*
 * Runs the login, register, find-password and WeChat bind screens under Robolectric against the
 * test server. The tests fill EditTexts, click buttons, and check toasts, started intents and
 * UserManager's login state. The package-private helpers type, click and start are also used by
 * MineFragmentTest: click calls idle after each tap, and start checks that the intent targets the
 * expected class before building and setting up the activity. Some server state is set up or
 * confirmed through UserRepository with the Result helper, such as an account made up front or a
 * login with a new password.
 */
package com.welvefen.wunews.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.UserCenterEntity;
import com.welvefen.wunews.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M2: login by phone, register, find password, WeChat login with phone binding, user agreement.
 */
public class LoginActivityTest extends ServerTestSupport {

    /**
     * Casts the view to EditText, so an id that belongs to another view type throws
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Fails early with both class names when the intent points somewhere else. Robolectric's setup
     * drives the activity through create, start and resume.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The login screen as the mine tab opens it for a logged-out user. */
    private LoginActivity openLogin() throws Exception {
        // Navigates through ARouter's /mine/login route and builds the activity from the intent it
        // started, the same way the app's own navigation reaches this screen.
        ARouter.getInstance().build("/mine/login").navigation();
        return start(LoginActivity.class, nextStartedActivity());
    }

    private boolean loggedIn() {
        return UserManager.getInstance().isLogin(context);
    }

    @Test
    public void registersWithSmsCodeThenLogsInByPhone() throws Exception {
        LoginActivity login = openLogin();
        // The agreement link opens a screen whose title must mention WuNews. The register form is
        // then reached through the rb_register radio button on the same screen.
        click(login, R.id.agreement_text);
        UserAgreementActivity agreement = start(UserAgreementActivity.class, nextStartedActivity());
        assertTrue(((TextView) agreement.findViewById(R.id.title_name)).getText().toString().contains("WuNews"));

        click(login, R.id.rb_register);
        type(login, R.id.register_mobile, "13800000001");
        // smsCode supplies the verification code for that phone number.
        type(login, R.id.register_verification_code, smsCode("13800000001"));
        type(login, R.id.register_password, "secret1");
        type(login, R.id.register_password_again, "secret1");
        click(login, R.id.register);
        // Registered: the screen switches back to the login form.
        await(() -> {
            // idle runs inside the wait on every pass, so the switch to the login form can happen
            // between checks. The presence of login_mobile marks that the login form is showing.
            idle();
            return login.findViewById(R.id.login_mobile) != null;
        });
        // Registering does not log the user in; only the later login does, and that login finishes
        // the screen.
        assertFalse(loggedIn());

        type(login, R.id.login_mobile, "13800000001");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login);
        await(login::isFinishing);
        assertTrue(loggedIn());
    }

    @Test
    public void loginRefusesMalformedPhoneEmptyPasswordAndUncheckedAgreement() throws Exception {
        LoginActivity login = openLogin();
        // Each rule is tried on its own: a 7-digit phone, then an empty password, then the
        // agreement box unchecked. None of these attempts finishes the screen or logs the user in.
        type(login, R.id.login_mobile, "1380000");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login);
        assertEquals("请输入正确手机号", toast());

        type(login, R.id.login_mobile, "13800000002");
        type(login, R.id.login_password, "");
        click(login, R.id.login);
        assertEquals("请输入密码", toast());

        type(login, R.id.login_password, "secret1");
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(false);
        click(login, R.id.login);
        assertTrue(toast().startsWith("请先阅读"));
        assertFalse(login.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void registerRefusesBadPhoneAndPasswordsAndCountsDownCodeButton() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.rb_register);
        TextView getCode = (TextView) login.findViewById(R.id.register_get_verification_code);
        type(login, R.id.register_mobile, "1380000");
        // A bad phone keeps the code button enabled. A valid phone disables it and starts a
        // countdown text that ends in 秒后重新获取.
        click(login, R.id.register_get_verification_code);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(getCode.isEnabled());

        type(login, R.id.register_mobile, "13800000003");
        click(login, R.id.register_get_verification_code);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        // A 5-character password falls below the 6-20 range. Same-length but different passwords
        // then fail the match rule, and the register button is still present after both attempts.
        type(login, R.id.register_password, "12345");
        type(login, R.id.register_password_again, "12345");
        click(login, R.id.register);
        assertEquals("请设置6-20位密码", toast());
        type(login, R.id.register_password, "secret1");
        type(login, R.id.register_password_again, "secret2");
        click(login, R.id.register);
        assertEquals("两次输入的密码不一致", toast());
        assertTrue(login.findViewById(R.id.register) != null);
    }

    @Test
    public void findPasswordSetsNewPasswordWithSmsCode() throws Exception {
        // The account is created through UserRepository directly, with ok() asserting success, so
        // only the find-password flow goes through the UI.
        Result<BaseEntity> registered = result();
        UserRepository.getInstance().register("13800000004", smsCode("13800000004"), "secret1", "secret1", "", registered);
        registered.ok();

        LoginActivity login = openLogin();
        click(login, R.id.find_password);
        // The intent is read from the login activity's shadow rather than from
        // nextStartedActivity.
        FindPasswordActivity find = start(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        type(find, R.id.fp_mobile, "13800000004");
        type(find, R.id.fp_verification_code, smsCode("13800000004"));
        type(find, R.id.fp_password, "newpass1");
        type(find, R.id.fp_password_again, "newpass1");
        click(find, R.id.find_password);
        await(find::isFinishing);

        // Logging in with newpass1 confirms that the server stored the new password.
        Result<BaseEntity> relogin = result();
        UserRepository.getInstance().login("13800000004", "newpass1", relogin);
        relogin.ok();
    }

    @Test
    public void wechatLoginOfUnboundOpenidOpensBindPhoneThenLogsIn() throws Exception {
        LoginActivity login = openLogin();
        // The WeChat tap finishes the login screen and starts the bind screen, with the user info,
        // including openid, in the info extra.
        click(login, R.id.login_wx);
        // The server answers 3004 for an openid without a phone.
        Intent bindIntent = nextStartedActivity();
        assertTrue(login.isFinishing());
        assertTrue(bindIntent.getStringExtra("info").contains("openid"));

        BindPhoneActivity bind = start(BindPhoneActivity.class, bindIntent);
        type(bind, R.id.bind_mobile, "13800000005");
        // Binding without a code is refused with a toast, before the code is typed.
        click(bind, R.id.bind_phone);
        assertEquals("请输入验证码", toast());
        type(bind, R.id.bind_verification_code, smsCode("13800000005"));
        click(bind, R.id.bind_phone);
        await(bind::isFinishing);
        assertTrue(loggedIn());

        // The profile shows wechat_bind "1" and the bound phone. ok() returns the data, and
        // profile.data is read after that call.
        Result<UserCenterEntity> profile = result();
        UserRepository.getInstance().userCenter(profile);
        assertEquals("1", profile.ok().wechat_bind);
        assertEquals("13800000005", profile.data.phone_number);
    }
}
