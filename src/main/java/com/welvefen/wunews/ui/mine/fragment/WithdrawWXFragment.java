/*
 * Lets the user withdraw balance to the account of the "wechat" pay type. It fills a grid of
 * amounts from a PayInfoEntity, shows the bound real name and the balance, and sends the picked
 * amount's code to the repository's pay call. The entity arrives through the fragment arguments,
 * is loaded in initData and is used by every click handler afterward. A grid tap records
 * selectItemEntity, which the withdraw button and withdraw() depend on. The request is only made
 * once the confirmation dialog reports a confirm, and a successful reply finishes the host
 * activity.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.PayInfoEntity;
import com.welvefen.wunews.ui.mine.adapter.PayListAdapter;
import com.welvefen.wunews.ui.mine.dialog.BalanceDialogView;
import com.welvefen.wunews.widget.dialog.CommonDialog;

public class WithdrawWXFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    private PayListAdapter mAdapter;
    private LinearLayout bind_wx;
    private TextView btn_withdraw;
    private TextView btn_withdraw_history;
    private PayInfoEntity entity;
    private TextView tv_limit;
    private ImageView bind_wx_icon;
    private TextView bind_wx_text;
    /**
     * Remains null until the user taps an amount; the withdraw button shows a message for that
     * case instead of calling withdraw().
     */
    private PayInfoEntity.ItemEntity selectItemEntity;
    /**
     * Passed to the pay request as its type, which separates this screen's withdrawals from the
     * "ali" screen's.
     */
    private String type = "wechat";

    /**
     * Used when the system re-creates the fragment, e.g. after a rotation; the entity comes back
     * with the saved arguments.
     */
    public WithdrawWXFragment() {
    }

    /**
     * Puts the entity into the arguments bundle so it survives re-creation: the system uses the
     * empty constructor, and initData reads the same "entity" key either way.
     */
    public WithdrawWXFragment(PayInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_wx;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gridView = (GridView) view.findViewById(R.id.pay_list);
        gridView.setOnItemClickListener(this);
        bind_wx_icon = (ImageView) view.findViewById(R.id.bind_wx_icon);
        tv_limit = (TextView) view.findViewById(R.id.tv_limit);
        bind_wx_text = (TextView) view.findViewById(R.id.bind_wx_text);
        bind_wx = (LinearLayout) view.findViewById(R.id.bind_wx);
        bind_wx.setOnClickListener(this);
        mAdapter = new PayListAdapter(getActivity());
        gridView.setAdapter(mAdapter);
        btn_withdraw = (TextView) view.findViewById(R.id.btn_withdraw);
        btn_withdraw.setOnClickListener(this);
        btn_withdraw_history = (TextView) view.findViewById(R.id.btn_withdraw_history);
        btn_withdraw_history.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loads the entity stored by the constructor; a null result leaves the grid, name and
        // balance views as the layout defines them.
        entity = (PayInfoEntity) getArguments().getSerializable("entity");
        if (entity != null) {
            mAdapter.setData(entity.list);
            // Only the exact value "Y" counts as bound, showing wechat_realname and the bound
            // icon; anything else, null included, keeps the unbound state.
            if ("Y".equals(entity.wechat_bind)) {
                bind_wx_text.setText(entity.wechat_realname);
                bind_wx_icon.setImageResource(R.drawable.wx_bind_icon);
            }
            tv_limit.setText("当前余额：" + entity.money + "元");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_wx) {
            // Opens the bind screen by route path and hands it this entity.
            ARouter.getInstance().build("/mine/bind_wx").withObject("entity", entity).navigation();
        } else if (v.getId() == R.id.btn_withdraw) {
            // Checked in order: binding, then a selected amount, then enough balance. The first
            // failure shows its toast and stops there.
            if (!"Y".equals(entity.wechat_bind)) {
                Toast.makeText(getActivity(), "请先绑定微信账号", Toast.LENGTH_SHORT).show();
            } else if (selectItemEntity == null) {
                Toast.makeText(getActivity(), "请选择提现金额", Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(entity.money) < Double.parseDouble(selectItemEntity.money)) {
                Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
            } else {
                withdraw(type, selectItemEntity.code);
            }
        } else if (v.getId() == R.id.btn_withdraw_history) {
            ARouter.getInstance().build("/mine/withdraw/history").navigation();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into entity.list, which holds because the adapter was given
        // that list in initData.
        selectItemEntity = entity.list.get(position);
        mAdapter.setSelection(position);
        // When the pick exceeds the balance, the button is disabled so it ignores taps until a
        // smaller amount is chosen; otherwise it is enabled again.
        if (Double.parseDouble(entity.money) < Double.parseDouble(selectItemEntity.money)) {
            Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
            btn_withdraw.setEnabled(false);
        } else {
            btn_withdraw.setEnabled(true);
        }
    }

    /**
     * Final parameters let the anonymous callbacks use them. The dialog displays wechat_realname
     * and the chosen amount, and the pay call only happens inside its onWithdraw.
     */
    public void withdraw(final String type, final String code) {
        CommonDialog dialog = new CommonDialog(getActivity(),
                new BalanceDialogView(entity.wechat_realname, selectItemEntity.money, new BalanceDialogView.OnWithdrawListener() {
                    @Override
                    public void onWithdraw() {
                        MineRepository.createRepository().pay(type, code, new ConnectionCallBack<BaseEntity>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                // The callback can arrive after the fragment has detached, so the
                                // activity is checked first. Success finishes the whole host
                                // activity.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "已提交成功，客服会尽快审核，请关注您的微信账户查看到账情况", Toast.LENGTH_LONG).show();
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
                }));
        dialog.show();
    }
}
