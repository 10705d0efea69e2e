/*
 * Lets the user withdraw balance to the account of the "ali" pay type. It shows the amounts from a
 * PayInfoEntity in a grid, along with the bound account and the current balance, and sends the
 * chosen amount's code to the repository's pay call. The entity travels in the fragment arguments,
 * is read in initData and is then shared by the click handlers. A grid tap stores
 * selectItemEntity, which the withdraw button and withdraw() read later. A request only goes out
 * after the confirmation dialog's listener fires, and success closes the host activity.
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

public class WithdrawAliPayFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    private PayListAdapter mAdapter;
    private LinearLayout bind_alipay;
    private TextView btn_withdraw;
    private TextView btn_withdraw_history;
    private PayInfoEntity entity;
    private TextView tv_limit;
    private ImageView bind_alipay_icon;
    private TextView bind_alipay_text;
    /**
     * Set by a grid tap and null until one happens; the withdraw button reports a missing
     * selection instead of sending a request.
     */
    private PayInfoEntity.ItemEntity selectItemEntity;
    /**
     * Sent as the pay type to the repository, which tells this screen's requests apart from the
     * "wechat" screen's.
     */
    private String type = "ali";

    /**
     * Used when the system re-creates the fragment, e.g. after a rotation; the entity comes back
     * with the saved arguments.
     */
    public WithdrawAliPayFragment() {
    }

    /**
     * Keeps the entity in the arguments bundle rather than a field, so the same "entity" key
     * serves initData both here and after the system re-creates the fragment through the empty
     * constructor.
     */
    public WithdrawAliPayFragment(PayInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_ali_pay;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bind_alipay = (LinearLayout) view.findViewById(R.id.bind_alipay);
        bind_alipay.setOnClickListener(this);
        gridView = (GridView) view.findViewById(R.id.pay_list);
        gridView.setOnItemClickListener(this);
        mAdapter = new PayListAdapter(getActivity());
        gridView.setAdapter(mAdapter);
        btn_withdraw = (TextView) view.findViewById(R.id.btn_withdraw);
        btn_withdraw.setOnClickListener(this);
        btn_withdraw_history = (TextView) view.findViewById(R.id.btn_withdraw_history);
        btn_withdraw_history.setOnClickListener(this);
        bind_alipay_icon = (ImageView) view.findViewById(R.id.bind_alipay_icon);
        tv_limit = (TextView) view.findViewById(R.id.tv_limit);
        bind_alipay_text = (TextView) view.findViewById(R.id.bind_alipay_text);
    }

    @Override
    protected void initData() {
        // Reads back the entity under the key the constructor used; when it is null, the grid,
        // account text and balance keep their layout defaults.
        entity = (PayInfoEntity) getArguments().getSerializable("entity");
        if (entity != null) {
            mAdapter.setData(entity.list);
            // Only an ali_bind of exactly "Y" switches to the bound icon and shows ali_account;
            // any other value, null included, leaves the unbound look.
            if ("Y".equals(entity.ali_bind)) {
                bind_alipay_icon.setImageResource(R.drawable.alipay_bind_icon);
                bind_alipay_text.setText(entity.ali_account);
            }
            tv_limit.setText("当前余额：" + entity.money + "元");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_alipay) {
            // Passes the entity on to the bind screen through its route path, so that screen can
            // work with the same account data.
            ARouter.getInstance().build("/mine/bind_alipay").withObject("entity", entity).navigation();
        } else if (v.getId() == R.id.btn_withdraw) {
            // The checks run in a fixed order: binding first, then a selection, then the balance.
            // Only the first one that fails shows its message.
            if (!"Y".equals(entity.ali_bind)) {
                Toast.makeText(getActivity(), "请先绑定支付宝账号", Toast.LENGTH_SHORT).show();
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
        // The position indexes entity.list directly, which matches the grid because the adapter
        // was filled from that same list in initData.
        selectItemEntity = entity.list.get(position);
        mAdapter.setSelection(position);
        // Disables the button when the chosen amount is above the balance, so taps do nothing
        // until an affordable amount is picked; onClick repeats the same comparison before
        // sending.
        if (Double.parseDouble(entity.money) < Double.parseDouble(selectItemEntity.money)) {
            Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
            btn_withdraw.setEnabled(false);
        } else {
            btn_withdraw.setEnabled(true);
        }
    }

    /**
     * The parameters are final so the nested callbacks can capture them. The dialog shows
     * ali_realname and the selected amount, and nothing is sent until its listener's onWithdraw
     * runs.
     */
    public void withdraw(final String type, final String code) {
        CommonDialog dialog = new CommonDialog(getActivity(),
                new BalanceDialogView(entity.ali_realname, selectItemEntity.money, new BalanceDialogView.OnWithdrawListener() {
                    @Override
                    public void onWithdraw() {
                        MineRepository.createRepository().pay(type, code, new ConnectionCallBack<BaseEntity>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                // The reply arrives asynchronously, so the fragment may no longer
                                // be attached by then; the check skips the toast in that case. On
                                // success, the whole host activity closes rather than just this
                                // fragment.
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
