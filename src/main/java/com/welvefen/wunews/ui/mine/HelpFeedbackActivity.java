/*
 * Shows the help and feedback menu: a title bar whose back button closes the screen, plus three
 * rows whose taps all go to the single onClick handler. The question row opens the FAQ route and
 * the feedback row opens the feedback route through ARouter. A helper method can also open the
 * phone dialer with a number already filled in.
 */
package com.welvefen.wunews.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/help_feedback")
public class HelpFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TitleView title_view;
    private LinearLayout hf_question, hf_feedback, hf_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hf_question = (LinearLayout) findViewById(R.id.hf_question);
        hf_question.setOnClickListener(this);
        hf_feedback = (LinearLayout) findViewById(R.id.hf_feedback);
        hf_feedback.setOnClickListener(this);
        hf_contact = (LinearLayout) findViewById(R.id.hf_contact);
        hf_contact.setOnClickListener(this);

    }

    /**
     * Dispatches on the tapped view's id. Each row registered this activity as its listener in
     * onCreate, so a new row needs both a setOnClickListener call there and a branch here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hf_contact) {
            // contact entry currently has no action

        } else if (v.getId() == R.id.hf_feedback) {
            ARouter.getInstance().build("/mine/feedback").navigation();

        } else if (v.getId() == R.id.hf_question) {
            ARouter.getInstance().build("/mine/faq").navigation();

        }
    }

    /**
     * ACTION_DIAL with a tel: URI only opens the dialer prefilled with the number (phoneNum "123"
     * gives "tel:123"). The user still has to press call, so no call permission is needed.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
