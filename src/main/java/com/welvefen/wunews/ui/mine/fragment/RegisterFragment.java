/*
 * Collects registration input (phone number, verification code, password entered twice and an
 * invitation code) and sends it through UserRepository. The code button validates the phone
 * number, starts a 60-second countdown on itself and requests a code, cancelling the countdown if
 * the request fails. The register button reads every field at tap time and checks the inputs in a
 * fixed order. It shows the first failing rule as a Toast and sends nothing. A successful
 * registration calls checkLogin on the host, so the fragment must sit inside a LoginActivity.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.PhoneCodeEntity;
import com.welvefen.wunews.ui.mine.LoginActivity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.CountDownTimerUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private EditText register_mobile;
    private EditText register_verification_code;
    private TextView register_get_verification_code;
    private EditText register_password;
    private EditText register_password_again;
    private EditText register_invitation_code;
    private Button register;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        register_mobile = view.findViewById(R.id.register_mobile);
        register_verification_code = view.findViewById(R.id.register_verification_code);
        register_get_verification_code = view.findViewById(R.id.register_get_verification_code);
        register_password = view.findViewById(R.id.register_password);
        register_password_again = view.findViewById(R.id.register_password_again);
        register_invitation_code = view.findViewById(R.id.register_invitation_code);
        register = view.findViewById(R.id.register);
        // This fragment handles both buttons, and onClick tells them apart by id. The agreement
        // link gets its own listener instead.
        register.setOnClickListener(this);
        register_get_verification_code.setOnClickListener(this);
        view.findViewById(R.id.agreement_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/mine/user_agreement").navigation();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onClick(View view) {
        // Field values are read when the button is tapped, so whatever is in the inputs at that
        // moment is validated and sent.
        if (view.getId() == R.id.register_get_verification_code) {
            String phone = register_mobile.getText().toString();
            getPhoneCode(phone);
        }else if(view.getId() == R.id.register){
            String phone = register_mobile.getText().toString();
            String code = register_verification_code.getText().toString();
            String pwd = register_password.getText().toString();
            String rpwd = register_password_again.getText().toString();
            String invitationCode = register_invitation_code.getText().toString();
            register(phone,code,pwd,rpwd,invitationCode);
        }
    }

    /**
     * 获取验证码
     */
    public void getPhoneCode(String phone) {

        //输入有效性验证
        if (TextUtils.isEmpty(phone)) {
            // Checking for empty input first means isPhoneLegal never sees an empty string, and
            // the two cases get different messages.
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // The 60 s countdown, ticking every 1 s on the code button, starts only after the
            // number passes both checks. It starts before the request is sent; a failed request
            // ends it at once, so the button can be tapped again.
            final CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(register_get_verification_code,
                    60000, 1000);
            mCountDownTimerUtils.start();

            // The countdown is the only visible result of this request.
            UserRepository.getInstance().phoneCode(phone, new ConnectionCallBack<PhoneCodeEntity>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(PhoneCodeEntity phoneCodeEntity) {

                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {
                    // cancel stops the ticking, then onFinish is invoked directly to run the
                    // countdown's end handling at once instead of after the full 60 s.
                    mCountDownTimerUtils.cancel();
                    mCountDownTimerUtils.onFinish();
                }

                @Override
                public void onEnd() {

                }
            });

        }
    }

    /**
     * Rules run in this order and stop at the first failure: phone present, phone format accepted
     * by CommonUtils.isPhoneLegal, password present, password length 6 to 20 inclusive, and both
     * passwords equal. The verification and invitation codes are not checked here and are sent as
     * typed. For example, "abcdef" with a repeat of "abcdeg" passes the length rule and stops at
     * the mismatch message.
     */
    public void register(String phone,String code,String pwd,String rpwd,String share_code) {
        //输入有效性验证
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(getActivity(), "请设置密码", Toast.LENGTH_SHORT).show();
        } else if(pwd.length()<6 || pwd.length()>20){
            Toast.makeText(getActivity(), "请设置6-20位密码", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(rpwd)) {
            Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {

            // share_code comes from the invitation field and may be empty. rpwd is sent as well,
            // even though it already equals pwd at this point.
            UserRepository.getInstance().register(phone, code, pwd, rpwd,share_code, new ConnectionCallBack<BaseEntity>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    // The fragment may have been detached while the request was in flight, so a
                    // null activity skips the call. The cast requires the host to be a
                    // LoginActivity, or it throws ClassCastException.
                    if(getActivity() != null){
                        ((LoginActivity)getActivity()).checkLogin();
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
}
