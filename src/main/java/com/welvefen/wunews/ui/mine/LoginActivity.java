/*
 * Hosts the login and register forms as fragments swapped by a radio group, and also finishes
 * third-party sign-in. Checking a radio button replaces the fragment in the container. The initial
 * check in onCreate fires that listener, so the login form appears first. When social sign-in
 * completes with user data, the profile fields are copied into a BindWxInfo and sent to the
 * server. An error code equal to HttpCode.CODE_3004 sends the user to the bind-phone route with
 * that info, and the login screen closes when the request ends.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseAuthActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.BindWxInfo;
import com.welvefen.wunews.ui.mine.fragment.LoginFragment;
import com.welvefen.wunews.ui.mine.fragment.RegisterFragment;
import com.welvefen.wunews.utils.HttpCode;

import java.util.Map;

@Route(path = "/mine/login")
public class LoginActivity extends BaseAuthActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);

        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.check(R.id.rb_login);

        findViewById(R.id.login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_login) {

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever form is in login_container, so only one form is attached at
            // a time. commitAllowingStateLoss lets the swap go through even after the activity
            // state has been saved.
            transaction.replace(R.id.login_container, new LoginFragment());
            transaction.commitAllowingStateLoss();

        } else if (checkedId == R.id.rb_register) {

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.login_container, new RegisterFragment());
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * Switches tabs through the radio group rather than directly, so the checked button and the
     * shown fragment stay in step.
     */
    public void checkRegister() {
        mRadioGroup.check(R.id.rb_register);
    }

    public void checkLogin() {
        mRadioGroup.check(R.id.rb_login);
    }

    @Override
    public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The base class handles the platform result first. This override then acts only when a
        // data map is present; a null map leaves the screen open.
        super.onComplete(platform, action, data);

        if (data != null) {
            // Keys come from the social SDK's result map. In a standard Map, a key that is absent
            // gives null for that field rather than an error.
            final BindWxInfo info = new BindWxInfo();
            info.city = data.get("city");
            info.country = data.get("country");
            info.headimage = data.get("profile_image_url");
            info.nickname = data.get("name");
            info.openid = data.get("openid");
            info.privilege = data.get("");
            info.province = data.get("province");
            info.sex = data.get("gender");
            info.unionid = data.get("unionid");
            MineRepository.createRepository().bindPhone(info, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {

                    // Only an ErrorCodeException carrying CODE_3004 leads to another screen. Other
                    // failures show nothing here.
                    if (e != null && e instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) e;
                        if (errorCodeException.errorCode == HttpCode.CODE_3004) {
                            //绑定手机号
                            ARouter.getInstance().build("/mine/bind/phone").withObject("info", info).navigation();
                        }
                    }

                }

                @Override
                public void onEnd() {
                    // Closes the login screen whenever the request ends, whether it succeeded or
                    // failed.
                    finish();
                }
            });

        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        super.onCancel(platform, action);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        super.onError(platform, action, t);
    }
}
