/*
 * Login form: phone and password fields, an agreement checkbox, and links to password recovery,
 * the user agreement and third-party login. A click on the login button reads both fields and
 * passes them through local checks. Only then does it call the user repository, and a successful
 * login closes the host activity. Third-party login gives the host activity to the share SDK as
 * its result listener, so this fragment must be hosted by LoginActivity.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.ui.mine.FindPasswordActivity;
import com.welvefen.wunews.ui.mine.LoginActivity;
import com.welvefen.wunews.utils.CommonUtils;

public class LoginFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private EditText et_login_mobile;//手机号
    private EditText et_login_password;//密码
    private Button btn_login;//登录
    private CheckBox ck_agreement;//是否同意协议
    private ImageView iv_login_wx;//微信
    private TextView tv_find_password;//找回密码
    private TextView agreement_text;//协议

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        et_login_mobile = (EditText) view.findViewById(R.id.login_mobile);
        et_login_password = (EditText) view.findViewById(R.id.login_password);
        btn_login = (Button) view.findViewById(R.id.login);
        btn_login.setOnClickListener(this);
        ck_agreement = (CheckBox) view.findViewById(R.id.agreement);
        // The checkbox is sent to onClick, which has no branch for its id. Tapping it only toggles
        // its checked state, which login reads later.
        ck_agreement.setOnClickListener(this);
        iv_login_wx = (ImageView) view.findViewById(R.id.login_wx);
        iv_login_wx.setOnClickListener(this);
        tv_find_password = (TextView) view.findViewById(R.id.find_password);
        // Sets the underline flag on the text paint so the recovery link is drawn underlined.
        tv_find_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_find_password.setOnClickListener(this);
        agreement_text = (TextView) view.findViewById(R.id.agreement_text);
        agreement_text.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids with no branch, such as the checkbox, fall through and do
        // nothing.
        if (v.getId() == R.id.login) {
            String phone = et_login_mobile.getText().toString();
            String pwd = et_login_password.getText().toString();
            login(phone, pwd);
        } else if (v.getId() == R.id.login_wx) {
            wxLogin();
        } else if (v.getId() == R.id.find_password) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FindPasswordActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.agreement_text) {
            ARouter.getInstance().build("/mine/user_agreement").navigation();
        }
    }

    /**
     * Checks in a fixed order: phone format, then non-empty password, then agreement accepted.
     * Only the first failing check shows a toast, and no request is sent until all three pass.
     */
    public void login(String phone, String pwd) {
        if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (!ck_agreement.isChecked()) {
            Toast.makeText(getActivity(), "请先阅读《污头条用户协议》", Toast.LENGTH_SHORT).show();
        } else {
            UserRepository.getInstance().login(phone, pwd, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    // The fragment may already be detached when the reply arrives, so the activity
                    // is checked for null before it is finished.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }

    public void wxLogin() {
        // Asks the share SDK for WeChat user info. The cast makes LoginActivity the result
        // listener, so hosting this fragment in any other activity throws ClassCastException here.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, (LoginActivity) getActivity());
    }

}
