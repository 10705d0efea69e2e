/*
 * Shows a fixed, in-memory help page built as categories, each holding numbered questions, each
 * question holding one answer. onCreate runs initData so four builder methods append one category
 * each to mDatas, then hands that list to FaqAdapter. It then expands every category and consumes
 * category taps, so all questions and answers stay open. Nothing is loaded from outside the
 * activity, so changing the help text means editing the builder methods.
 */
package com.welvefen.wunews.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ui.mine.adapter.FaqAdapter;
import com.welvefen.wunews.ui.mine.entity.FirstItemEntity;
import com.welvefen.wunews.ui.mine.entity.SecondItemEntity;
import com.welvefen.wunews.ui.mine.entity.ThirdItemEntity;
import com.welvefen.wunews.widget.TitleView;

import java.util.ArrayList;

@Route(path = "/mine/faq")
public class FAQActivity extends Activity {

    private TitleView title_view;
    private ExpandableListView faq_listview;
    /**
     * Top-level categories in display order: a category's index here is its group position in the
     * list view. Only initData fills it, and it starts empty for each new activity instance.
     */
    private ArrayList<FirstItemEntity> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        faq_listview = (ExpandableListView) findViewById(R.id.faq_expand_list);
        // initData must run before the adapter is built, because the adapter receives this list
        // and the expand loop below reads its size.
        initData();
        FaqAdapter mAdapter = new FaqAdapter(this, mDatas);
        faq_listview.setAdapter(mAdapter);
        faq_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // consume the click so groups stay expanded
                return true;
            }
        });
        // Runs after setAdapter so the view already knows the groups. With four categories this
        // expands positions 0 through 3, so the page opens fully expanded.
        for (int i = 0; i < mDatas.size(); i++) {
            faq_listview.expandGroup(i);
        }

    }

    /**
     * Call order fixes category order: buildFistFaq's category becomes group 0, buildSecondFaq's
     * group 1, and so on. Nothing clears mDatas, so calling this twice would append every category
     * a second time.
     */
    private void initData() {
        buildFistFaq();
        buildSecondFaq();
        buildThirdFaq();
        buildFourFaq();
    }

    /**
     * Each builder follows the same steps. It creates the category, then creates each question and
     * adds it to the category's question list. It gives each question a one-element answer list
     * and finally appends the category to mDatas. Question numbers are part of the title strings,
     * so reordering questions also means renumbering the text.
     */
    public void buildFistFaq() {
        FirstItemEntity firstBean = new FirstItemEntity("新手问题");

        ArrayList<SecondItemEntity> secondBeens = new ArrayList<>();
        SecondItemEntity secondBean = new SecondItemEntity("1、污头条是什么？");
        secondBeens.add(secondBean);

        ArrayList<ThirdItemEntity> thirdBeens = new ArrayList<>();
        thirdBeens.add(new ThirdItemEntity("污头条是为大家提供生活、娱乐类轻松愉快的阅读内容，阅读的同时还有金币奖励，让阅读随心所欲~"));
        secondBean.setSecondBean(thirdBeens);

        firstBean.setFirstData(secondBeens);

        SecondItemEntity secondBean1 = new SecondItemEntity("2、污头条为什么会给您奖励？");
        secondBeens.add(secondBean1);

        ArrayList<ThirdItemEntity> thirdBeens1 = new ArrayList<>();
        thirdBeens1.add(new ThirdItemEntity("除阅读本身的价值外，随着广大网友对污头条的关注，在不影响阅读体验的同时，商家会在污头条平台做广告，而广告收益也会和大家共同分享~"));
        secondBean1.setSecondBean(thirdBeens1);

        firstBean.setFirstData(secondBeens);

        mDatas.add(firstBean);
    }


    /**
     * Builds the second category with four questions. The conversion rule in the second answer is
     * only display text; no calculation here uses it.
     */
    public void buildSecondFaq() {
        FirstItemEntity firstBean = new FirstItemEntity("金币问题");

        ArrayList<SecondItemEntity> secondBeens = new ArrayList<>();
        SecondItemEntity secondBean = new SecondItemEntity("1、什么是金币");
        secondBeens.add(secondBean);

        ArrayList<ThirdItemEntity> thirdBeens = new ArrayList<>();
        thirdBeens.add(new ThirdItemEntity("金币是污头条里的货币单位，当天所赚取的金币会在第二天凌晨自动兑换为零钱，计入您的账户。"));
        secondBean.setSecondBean(thirdBeens);

        firstBean.setFirstData(secondBeens);

        SecondItemEntity secondBean1 = new SecondItemEntity("2、金币如何计算成零钱");
        secondBeens.add(secondBean1);

        ArrayList<ThirdItemEntity> thirdBeens1 = new ArrayList<>();
        thirdBeens1.add(new ThirdItemEntity("昨日收益=昨天金币/2000"));
        secondBean1.setSecondBean(thirdBeens1);

        SecondItemEntity secondBean2 = new SecondItemEntity("3、为什么有时候浏览文章却没有获得金币？");
        secondBeens.add(secondBean2);

        ArrayList<ThirdItemEntity> thirdBeens2 = new ArrayList<>();
        thirdBeens2.add(new ThirdItemEntity("情况1：点击阅读，阅读完毕才能获得金币，请以平常心阅读您感兴趣的内容，切勿快速刷频；情况2：金币已加上，但因网络原因，获取金币提示未显示"));
        secondBean2.setSecondBean(thirdBeens2);

        SecondItemEntity secondBean3 = new SecondItemEntity("4、如何查询金币和零钱明细");
        secondBeens.add(secondBean3);

        ArrayList<ThirdItemEntity> thirdBeens3 = new ArrayList<>();
        thirdBeens3.add(new ThirdItemEntity("登陆后打开个人中心，点击右上角收入明细，即可查看近三天的金币和零钱明细"));
        secondBean3.setSecondBean(thirdBeens3);

        firstBean.setFirstData(secondBeens);

        mDatas.add(firstBean);
    }


    /**
     * Builds the third category with two questions. The second answer keeps a blank line (\n\n)
     * between its two methods and ends with a trailing \n.
     */
    public void buildThirdFaq() {
        FirstItemEntity firstBean = new FirstItemEntity("收徒问题");

        ArrayList<SecondItemEntity> secondBeens = new ArrayList<>();
        SecondItemEntity secondBean = new SecondItemEntity("1、收徒有何好处呢？");
        secondBeens.add(secondBean);

        ArrayList<ThirdItemEntity> thirdBeens = new ArrayList<>();
        thirdBeens.add(new ThirdItemEntity("收徒就是邀请更多的人加入污头条，收徒不仅可以获得2-8元的现金奖励，更是一劳永逸，徒弟阅读你就有双倍奖励回报。"));
        secondBean.setSecondBean(thirdBeens);

        SecondItemEntity secondBean1 = new SecondItemEntity("2、如何收徒？");
        secondBeens.add(secondBean1);

        ArrayList<ThirdItemEntity> thirdBeens1 = new ArrayList<>();
        thirdBeens1.add(new ThirdItemEntity("第1种方法：点击首页的金币进入金币大厅的收徒页面，通过将微信/QQ等收徒链接或二维码发给给朋友，朋友通过链接成功注册即可成为你的徒弟；\n\n第2种方法：分享你的邀请码给朋友，朋友注册时候输入你的邀请码或注册后进入个人中心输入你的邀请码，即可成为你的徒弟。\n"));
        secondBean1.setSecondBean(thirdBeens1);

        firstBean.setFirstData(secondBeens);

        mDatas.add(firstBean);
    }


    /**
     * Builds the last category, appended at group position 3, with two questions.
     */
    public void buildFourFaq() {
        FirstItemEntity firstBean = new FirstItemEntity("兑换和提现");

        ArrayList<SecondItemEntity> secondBeens = new ArrayList<>();
        SecondItemEntity secondBean = new SecondItemEntity("1、如何提现");
        secondBeens.add(secondBean);

        ArrayList<ThirdItemEntity> thirdBeens = new ArrayList<>();
        thirdBeens.add(new ThirdItemEntity("目前污头条支持支付宝和微信提现，可进入个人中心“我要提现”进入提现页面，选择您需要提现的额度。"));
        secondBean.setSecondBean(thirdBeens);

        SecondItemEntity secondBean1 = new SecondItemEntity("2、提现多久到账？");
        secondBeens.add(secondBean1);

        ArrayList<ThirdItemEntity> thirdBeens1 = new ArrayList<>();
        thirdBeens1.add(new ThirdItemEntity("微信提现，经审核后1-3个工作日到账，支付宝提现，经审核后3-7个工作日到账。"));
        secondBean1.setSecondBean(thirdBeens1);

        firstBean.setFirstData(secondBeens);

        mDatas.add(firstBean);
    }
}
