/*
 * Lets the user edit their nickname, gender and career. onCreate fills the three labels and the
 * avatar from the parsed "entity" extra. Each row tap opens a CommonDialog whose listener hands
 * the choice to modInfo. modInfo submits it and changes the label only once the request succeeds.
 * Career options are fetched anew on every tap before their dialog can open.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.CareerListEntity;
import com.welvefen.wunews.data.entity.UserCenterEntity;
import com.welvefen.wunews.ui.mine.dialog.CareerListDialogView;
import com.welvefen.wunews.ui.mine.dialog.GenderDialogView;
import com.welvefen.wunews.ui.mine.dialog.ModNickNameDialogView;
import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.RouterPathConstants;
import com.welvefen.wunews.widget.TitleView;
import com.welvefen.wunews.widget.dialog.CommonDialog;

import java.util.List;

/**
 * 个人资料：extra "entity" 为 MineFragment withObject 传来的 UserCenterEntity；
 * 昵称、性别、职业各经对应的弹框选定后由 MineRepository.modMineInfo 提交，成功后更新本页显示
 */
@Route(path = RouterPathConstants.MINE_ADDPERSONAL_PATH)
public class AddPersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Changed in place by modInfo on success; nothing reloads them from the server afterwards.
     */
    private TextView personal_nickname_text;
    private TextView personal_gender_text;
    private TextView personal_career_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_personal);
        ((TitleView) findViewById(R.id.title_view)).setBackClickListener(this);
        findViewById(R.id.personal_nickname).setOnClickListener(this);
        findViewById(R.id.personal_gender).setOnClickListener(this);
        findViewById(R.id.personal_career).setOnClickListener(this);
        personal_nickname_text = (TextView) findViewById(R.id.personal_nickname_text);
        personal_gender_text = (TextView) findViewById(R.id.personal_gender_text);
        personal_career_text = (TextView) findViewById(R.id.personal_career_text);

        // If parsing yields null, the labels and avatar keep their layout defaults.
        UserCenterEntity entity = JsonUtils.parseJson(getIntent().getStringExtra("entity"), UserCenterEntity.class);
        if (entity != null) {
            personal_nickname_text.setText(entity.nick_name);
            personal_gender_text.setText(entity.sex);
            personal_career_text.setText(entity.career);
            ImageLoaderCompact.getInstance().loadCircleBorderImage(entity.headimgurl, R.drawable.mine_default_header,
                    (ImageView) findViewById(R.id.personal_header), 0, getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.personal_nickname) {
            new CommonDialog(this, new ModNickNameDialogView(new ModNickNameDialogView.ModNickNameListener() {
                @Override
                public void onModNickName(String nickName) {
                    // For the nickname, the submitted value and the shown text are the same
                    // string.
                    modInfo("nickname", nickName, nickName, personal_nickname_text);
                }
            })).show();
        } else if (v.getId() == R.id.personal_gender) {
            new CommonDialog(this, new GenderDialogView(new GenderDialogView.SelectGenderListener() {
                @Override
                public void onSelect(int selectPosition, String genderName) {
                    // Gender is submitted by its display name; selectPosition is ignored.
                    modInfo("sex", genderName, genderName, personal_gender_text);
                }
            })).show();
        } else if (v.getId() == R.id.personal_career) {
            careerList();
        }
    }

    /**
     * 职业列表每次从服务器取，取到后弹出选择框，提交所选职业的 code
     */
    private void careerList() {
        MineRepository.createRepository().getCareerList(new ConnectionCallBack<CareerListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CareerListEntity careerListEntity) {
                final List<CareerListEntity.Item> items = careerListEntity.list;
                // An empty or missing list opens no dialog, and a reply that arrives after the
                // activity began finishing is dropped, so no dialog opens over a closing screen.
                if (items == null || items.isEmpty() || isFinishing()) {
                    return;
                }
                new CommonDialog(AddPersonalActivity.this, new CareerListDialogView(items, new CareerListDialogView.SelectCareerListener() {
                    @Override
                    public void onSelect(int selectPosition) {
                        // selectPosition indexes the same list the dialog was built from, which is
                        // why items is captured as final for this callback.
                        CareerListEntity.Item item = items.get(selectPosition);
                        // Career is the only field whose submitted value (the item's code) differs
                        // from the text shown (its name).
                        modInfo("career", item.code, item.name, personal_career_text);
                    }
                })).show();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
            }
        });
    }

    /**
     * cmd 即字段名，value 为提交的值，shown 为成功后显示在 textView 上的文字
     */
    private void modInfo(String cmd, String value, final String shown, final TextView textView) {
        // The field name fills both leading arguments of modMineInfo, and value follows them.
        MineRepository.createRepository().modMineInfo(cmd, cmd, value, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // This runs only on success, so a failed submit leaves the old text; onFailure is
                // empty, so this screen shows no error of its own.
                textView.setText(shown);
                Toast.makeText(AddPersonalActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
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
