/*
 * Lets the user enter an invitation code to claim a gift, or shows the user's own share code
 * instead. On creation it asks the repository for the user's code; if one comes back, the code is
 * displayed and the input area is hidden. Tapping the gift button rejects an empty entry with a
 * toast and otherwise sends the code to be bound. A successful response that carries a toast shows
 * the award and closes the screen. Both requests show the shared loading view at start and dismiss
 * it on success or failure.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.FindInvitationCodeEntity;
import com.welvefen.wunews.data.entity.InvitationCodeAwardEntity;
import com.welvefen.wunews.widget.AwardInvitationCodeToast;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/invitation")
public class InvitationCodeActivity extends BaseActivity {

    private TitleView titleView;
    private EditText input_invitation_code;
    private Button get_gift;
    private TextView find_invitation_code;
    private LoadingView loadingView;
    private LinearLayout find_invitation_code_container;
    private LinearLayout input_invitation_code_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        input_invitation_code = (EditText) findViewById(R.id.input_invitation_code);
        get_gift = (Button) findViewById(R.id.get_gift);
        get_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed. Only the empty string is rejected, so input
                // made only of spaces still goes to the server.
                String code=input_invitation_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(InvitationCodeActivity.this, "邀请码不能为空", Toast.LENGTH_SHORT).show();

                } else {
                    bindInvitationCode(code);
                }
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);

        find_invitation_code_container = (LinearLayout) findViewById(R.id.find_invitation_code_container);
        input_invitation_code_container = (LinearLayout) findViewById(R.id.input_invitation_code_container);
        find_invitation_code = (TextView) findViewById(R.id.find_invitation_code);
        // Runs after every view lookup because its callbacks write to loadingView,
        // find_invitation_code and both containers.
        findInvitationCode();
    }

    /**
     * Binds the code through a new repository instance. The result only reaches the screen through
     * the callbacks below.
     */
    public void bindInvitationCode(String code) {
        MineRepository.createRepository().bindInvitationCode(code, new ConnectionCallBack<InvitationCodeAwardEntity>() {
            @Override
            public void onStart() {

                loadingView.showLoading();
            }

            @Override
            public void onSuccess(InvitationCodeAwardEntity entity) {
                // Only a response that carries a toast shows the award and closes the screen. Any
                // other success leaves the screen open.
                loadingView.dismissLoading();
                if (entity != null && entity.toast != null) {
                    AwardInvitationCodeToast.showInvitationCodeToast(InvitationCodeActivity.this, entity.toast);

                    finish();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

                // A failed bind keeps the screen open with the typed code still in place, so the
                // user can try again.
                loadingView.dismissLoading();

            }

            @Override
            public void onEnd() {

            }
        });
    }

    public void findInvitationCode() {
        MineRepository.createRepository().findInvitationCode(new ConnectionCallBack<FindInvitationCodeEntity>() {
            @Override
            public void onStart() {

                loadingView.showLoading();

            }

            @Override
            public void onSuccess(FindInvitationCodeEntity entity) {
                // Switches to the existing-code view only when share_code is non-empty. A null
                // entity or an empty code leaves the input form visible.
                if (entity != null && !TextUtils.isEmpty(entity.share_code)) {
                    find_invitation_code.setText(entity.share_code);
                    find_invitation_code_container.setVisibility(View.VISIBLE);
                    input_invitation_code_container.setVisibility(View.GONE);
                }
                // Loading is dismissed after the views change, whichever branch was taken.
                loadingView.dismissLoading();

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                loadingView.dismissLoading();

            }

            @Override
            public void onEnd() {

            }
        });
    }
}
