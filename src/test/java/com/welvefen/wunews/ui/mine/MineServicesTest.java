/*
 * Drives the mine tab's apprentice, favourites, message centre and help-and-feedback screens under
 * Robolectric, using the helpers inherited from ServerTestSupport. Each test registers and logs in
 * its own phone number, seeds data through the repositories, opens a screen by tapping its link on
 * the home screen's mine page, then checks what the screen shows. Where a screen changes data, the
 * test reads it back through the repositories. openFromMine and open work as a pair: the tap
 * records a started intent, and open checks that intent's target before building the activity from
 * it. row and drag lay views out at a fixed 1080 by 1920 first, because a list that was never laid
 * out has no child rows to search or touch.
 */
package com.welvefen.wunews.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.ApprenticeEntity;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteStyleOneViewHolder;
import com.welvefen.wunews.data.entity.MessageEntity;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.ui.home.DetailActivity;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's apprentice (M8), favourites (M9), message centre (M10) and help and feedback
 * (M11) screens, each opened from its link on the mine page of a logged-in user.
 */
public class MineServicesTest extends ServerTestSupport {

    /** Starts the app on the mine tab, taps the link and gives the screen it opens. */
    private <T extends Activity> T openFromMine(int link, Class<T> screen) throws Exception {
        // The home screen is built only after the stored category config is non-empty, and the
        // page extra set to mine makes that tab the one shown.
        await(() -> !SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", context).isEmpty());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context, HomeActivity.class).putExtra("page", "mine")).setup().get();
        // The link is expected to start a new activity rather than swap a fragment, so open can
        // pick up the started intent.
        home.findViewById(link).performClick();
        return open(screen);
    }

    /**
     * Takes the next started intent and fails if it names another class. It then builds the screen
     * from that same intent, so any extras the tapped link put on it reach the screen, and runs it
     * through Robolectric's full setup lifecycle.
     */
    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        Intent intent = nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Uses exact specs so the view takes the full 1080 by 1920 size; a list that skips this pass
     * binds no rows, and touch events land on nothing.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The cast is unchecked: a missing id gives a NullPointerException and a view that is not a
     * TextView gives a ClassCastException, never an empty string.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The laid-out row of list whose view id shows text. */
    private static View row(ViewGroup list, int id, String text) {
        // Only rows that fit within the 1920 pixel height are bound and searched, so a matching
        // row lower down is reported as missing.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows without the id view, such as other view types, are skipped before text is
            // called, which would otherwise fail on the cast.
            if (child.findViewById(id) != null && text.equals(text(child, id))) {
                return child;
            }
        }
        // Fails the test with the text that was sought, since callers use the returned row
        // directly.
        throw new AssertionError("no row " + text);
    }

    /** A finger drag on view from y to toY: down pulls to refresh. */
    private static void drag(View view, float y, float toY) {
        // The three events form one gesture at x 500, with event times 0, 10 and 20 ms. The single
        // MOVE jumps straight to toY, so the view sees the whole distance at once; from 300 to
        // 1200 that is 900 pixels down.
        layout(view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, toY, 0));
    }

    /**
     * Each call taps the apprentice button again and takes the newest alert dialog, so every share
     * choice is made on a fresh board and not on one that an earlier item already closed.
     */
    private static AlertDialog shareBoard(Activity activity) {
        activity.findViewById(R.id.btn_apprentice).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void favorite(String rowkey) throws InterruptedException {
        // The entity that ok() returns is ignored; calling it before returning keeps the test's
        // next steps from running ahead of the add.
        Result<BaseEntity> r = result();
        HomeRepository.getInstance().addFavorite(rowkey, r);
        r.ok();
    }

    @Test
    public void apprenticeScreenSharesShowsRulesMassIntroduceAndApprentices() throws Exception {
        // This first account acts as the master. Its share code is read back and given to the
        // second registration, which leaves the master with exactly one apprentice.
        registerAndLogin("13800008001");
        Result<ApprenticeEntity> info = result();
        MineRepository.createRepository().apprenticeInfo(info);
        String code = info.ok().share_code;
        Result<BaseEntity> joined = result();
        UserRepository.getInstance().register("13800008002", smsCode("13800008002"), "secret1", "secret1", code, joined);
        joined.ok();
        // Logs the master back in after the second number's registration, so the screens that
        // follow show the master's data.
        login("13800008001");

        ApprenticeActivity activity = openFromMine(R.id.mine_recruit, ApprenticeActivity.class);
        // "1个" matches the single apprentice registered with the master's code; the invitation
        // code line below shows that same code.
        await(() -> text(activity, R.id.apprentice_count).equals("1个"));
        assertEquals("我的邀请码：" + code, text(activity, R.id.invitation_code));

        activity.findViewById(R.id.btn_apprentice_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.apprentice_rule_close).performClick();
        // The close button must dismiss the rules dialog, not merely hide its content.
        assertFalse(rules.isShowing());

        shadowOf(shareBoard(activity)).clickOnItem(2);   // 微信: the share counts as the share_shoutu task
        awaitToast("分享成功");
        shadowOf(shareBoard(activity)).clickOnItem(5);   // 面对面收徒
        // The face-to-face option opens a dialog in which the share code view is actually on
        // screen, not only present in the layout.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.apprentice_share_code).isShown());

        shadowOf(shareBoard(activity)).clickOnItem(4);   // 群发收徒
        MassIntroduceActivity mass = open(MassIntroduceActivity.class);
        // The mass screen holds three step fragments, found here by tag. Each next-step tap hides
        // the current fragment and shows the following one.
        Fragment first = mass.getSupportFragmentManager().findFragmentByTag("first");
        Fragment second = mass.getSupportFragmentManager().findFragmentByTag("second");
        Fragment third = mass.getSupportFragmentManager().findFragmentByTag("third");

        // Mounted external storage is set before the save, because the saved file is looked up
        // under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        first.getView().findViewById(R.id.btn_img_save).performClick();
        awaitToast("保存成功");
        File saved = new File(Environment.getExternalStorageDirectory(), "wunew/savePic/qrcode.png");
        // A non-zero length shows that image data was written, not just an empty file created.
        assertTrue(saved.length() > 0);
        first.getView().findViewById(R.id.btn_next_step).performClick();
        // idle lets pending main-thread work run, so the fragment switch has taken effect before
        // the hidden states are checked.
        idle();
        assertTrue(first.isHidden() && !second.isHidden());

        ListView texts = (ListView) second.getView().findViewById(R.id.mass_second_listview);
        // The list is laid out so that child 1, the second visible text, exists before it is read
        // and its copy button is tapped.
        layout(texts);
        String line = text(texts.getChildAt(1), R.id.content);
        texts.getChildAt(1).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly that row's text, and the toast is awaited only after
        // this check.
        assertEquals(line, clipboard.getText().toString());
        awaitToast("复制成功");

        second.getView().findViewById(R.id.btn_next_step).performClick();
        idle();
        assertTrue(second.isHidden() && !third.isHidden());
        third.getView().findViewById(R.id.btn_mass).performClick();
        // Only the package of the started component is checked, not the class within it.
        Intent wechat = shadowOf(mass).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // Leaving the screen while the image is being saved still tells the user.
        ActivityController<MassIntroduceActivity> left = Robolectric.buildActivity(MassIntroduceActivity.class).setup();
        left.get().getSupportFragmentManager().findFragmentByTag("first").getView().findViewById(R.id.btn_img_save).performClick();
        // Runs the same pause, stop and destroy order a real exit would, straight after the save
        // tap, so the save is still running when the screen goes away.
        left.pause().stop().destroy();
        awaitToast("保存成功");

        // Tapping the apprentice count opens the list screen, and open checks that it is
        // ApprenticeListActivity.
        activity.findViewById(R.id.apprentice_count_layout).performClick();
        ApprenticeListActivity list = open(ApprenticeListActivity.class);
        ListView apprentices = (ListView) list.findViewById(R.id.apprentice_list);
        await(() -> apprentices.getAdapter() != null);
        // The apprentice's number is shown masked, with its middle four digits hidden.
        row(apprentices, R.id.apprentice_mobile, "138****8002");
    }

    @Test
    public void favoritesListAndRefreshArticlesAndVideosAndOpenDetail() throws Exception {
        registerAndLogin("13800008021");
        // One article and one video are favourited, so each tab starts with exactly one item.
        favorite("a1002");
        favorite("v5001");

        FavoriteActivity activity = openFromMine(R.id.mine_favorite, FavoriteActivity.class);
        RecyclerView articles = (RecyclerView) activity.findViewById(R.id.favorite_article_recyclerview);
        // The article list counts article favourites only, so the video favourite does not count
        // toward the 1.
        await(() -> articles.getAdapter().getItemCount() == 1);
        // A favourite added after the first load shows up only after the pull refresh, which takes
        // the count from 1 to 2.
        favorite("a2004");
        drag(activity.findViewById(R.id.favorite_article_refreshLayout), 300, 1200);
        await(() -> articles.getAdapter().getItemCount() == 2);
        row(articles, R.id.tv_title, "歌手新专辑发布，十首歌各有故事");
        // The three-picture row, bound again to a favourite with one picture, shows only that one.
        favorite("a2003");
        drag(activity.findViewById(R.id.favorite_article_refreshLayout), 300, 1200);
        await(() -> articles.getAdapter().getItemCount() == 3);
        // The cast fails unless this row uses the style-one view holder, the one with three
        // picture slots.
        FavoriteStyleOneViewHolder grid = (FavoriteStyleOneViewHolder) articles.getChildViewHolder(row(articles, R.id.tv_title, "明星街拍合集：冬季穿搭这样最显瘦"));
        // Waits until the three-picture favourite has loaded its third image, so the null check
        // after the rebind shows that the image was cleared.
        await(() -> grid.iv_image3.getDrawable() != null);
        HomeEntity.HomeItemEntity onePicture = new HomeEntity.HomeItemEntity();
        onePicture.imgs = Collections.singletonList(server.getBaseUrl() + "/img/a2003-1.png");
        // Rebinding the same holder with a one-picture item must clear the third image view
        // instead of leaving the previous drawable in place.
        grid.bindData(onePicture, null);
        assertNull(grid.iv_image3.getDrawable());
        // Tapping the first favourite opens the detail screen; the item passed in its entity extra
        // is expected to contain that favourite's rowkey.
        row(articles, R.id.tv_title, "冬天喝什么茶最养人").performClick();
        Intent detail = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("entity").contains("a1002"));

        ((RadioGroup) activity.findViewById(R.id.favorite_menu)).check(R.id.favorite_video);
        // idle lets the tab switch take effect before the video list is looked up.
        idle();
        RecyclerView videos = (RecyclerView) activity.findViewById(R.id.favorite_video_recyclerview);
        await(() -> videos.getAdapter().getItemCount() == 1);
        // A video row is found by the source label it shows.
        row(videos, R.id.favorite_video_from, "厨房日记");
    }

    @Test
    public void cancellingFavoritesRemovesThemHereAndOnServer() throws Exception {
        registerAndLogin("13800008031");
        favorite("a3002");
        favorite("v5002");

        FavoriteActivity activity = openFromMine(R.id.mine_favorite, FavoriteActivity.class);
        RecyclerView articles = (RecyclerView) activity.findViewById(R.id.favorite_article_recyclerview);
        await(() -> articles.getAdapter().getItemCount() == 1);
        // The delete button is inside the row being removed; the count drops to 0 right away,
        // before the toast confirms the server call.
        row(articles, R.id.tv_title, "异地恋的第三年，我们还在一起").findViewById(R.id.tv_delete).performClick();
        assertEquals(0, articles.getAdapter().getItemCount());
        awaitToast("收藏已取消");

        ((RadioGroup) activity.findViewById(R.id.favorite_menu)).check(R.id.favorite_video);
        idle();
        RecyclerView videos = (RecyclerView) activity.findViewById(R.id.favorite_video_recyclerview);
        await(() -> videos.getAdapter().getItemCount() == 1);
        // Clearing toasts here keeps the earlier "cancelled" toast from satisfying the wait for
        // the video delete.
        ShadowToast.reset();
        // The video list is laid out so that child 0 exists before its delete button is tapped.
        layout(videos);
        videos.getChildAt(0).findViewById(R.id.tv_favorite_delete).performClick();
        awaitToast("收藏已取消");

        // Reads page 0 of up to 20 items of each favourite type straight from the server; each
        // must be empty, and the type string serves as the assertion message.
        for (String type : new String[]{"article", "video"}) {
            Result<HomeEntity> left = result();
            MineRepository.createRepository().favoriteList(0, 20, type, left);
            assertTrue(type, left.ok().list.isEmpty());
        }
    }

    @Test
    public void messageCenterShowsMessagesThenNotices() throws Exception {
        registerAndLogin("13800008041");
        MessageCenterActivity activity = openFromMine(R.id.mine_message, MessageCenterActivity.class);
        RecyclerView messages = (RecyclerView) activity.findViewById(R.id.mc_notification_recyclerview);
        // A fresh account's message list holds one item, the welcome message.
        await(() -> messages.getAdapter().getItemCount() == 1);
        row(messages, R.id.title, "欢迎加入WuNews");

        ((RadioButton) activity.findViewById(R.id.rb_notice)).setChecked(true);
        idle();
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_notification)).isChecked());
        RecyclerView notices = (RecyclerView) activity.findViewById(R.id.mc_notice_recyclerview);
        // The notice tab shows two notices, and one is matched by its title and full content.
        await(() -> notices.getAdapter().getItemCount() == 2);
        View notice = row(notices, R.id.title, "WuNews2.0上线");
        assertEquals("新增视频收藏，签到和开宝箱奖励全面升级。", text(notice, R.id.content));
    }

    @Test
    public void helpFeedbackOpensFaqSendsFeedbackAndCourse() throws Exception {
        registerAndLogin("13800008051");
        HelpFeedbackActivity help = openFromMine(R.id.mine_help_feedback, HelpFeedbackActivity.class);

        help.findViewById(R.id.hf_question).performClick();
        FAQActivity faq = open(FAQActivity.class);
        ExpandableListView questions = (ExpandableListView) faq.findViewById(R.id.faq_expand_list);
        // The FAQ shows four groups, and the last one, index 3, is already expanded when the
        // screen opens.
        assertEquals(4, questions.getExpandableListAdapter().getGroupCount());
        assertTrue(questions.isGroupExpanded(3));
        View question = row(questions, R.id.faq_question, "1、什么是金币");
        // The answer stays hidden until its question row is clicked.
        assertEquals(View.GONE, question.findViewById(R.id.faq_answer).getVisibility());
        question.performClick();
        // The row is looked up again after the click, because the list may rebind its rows and the
        // old reference may no longer show the answer.
        question = row(questions, R.id.faq_question, "1、什么是金币");
        assertTrue(text(question, R.id.faq_answer).startsWith("金币是"));
        assertEquals(View.VISIBLE, question.findViewById(R.id.faq_answer).getVisibility());

        help.findViewById(R.id.hf_feedback).performClick();
        FeedBackActivity feedback = open(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_opinion)).setText("希望多一些视频");
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("reader@example.com");
        feedback.findViewById(R.id.feedback_commit).performClick();
        awaitToast("意见反馈成功");
        // A successful send both shows the toast and closes the feedback screen.
        assertTrue(feedback.isFinishing());
        Result<MessageEntity> inbox = result();
        // The sent opinion comes back as the newest message, first in page 0 of the inbox.
        MineRepository.createRepository().messages(0, 20, inbox);
        assertEquals("我们已收到您的意见：希望多一些视频", inbox.ok().list.get(0).content);

        // Opening from mine again builds a new home screen; the category config is already stored
        // by then.
        MakeMoneyCourseActivity course = openFromMine(R.id.mine_make_money_course, MakeMoneyCourseActivity.class);
        assertEquals("赚钱课程", text(course, R.id.title_name));
    }

    @Test
    public void feedbackRefusesEmptyOpinionAndEmail() throws Exception {
        registerAndLogin("13800008061");
        // Built directly with no intent, since the feedback screen here needs only a logged-in
        // user.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText opinion = (EditText) activity.findViewById(R.id.feedback_opinion);
        EditText email = (EditText) activity.findViewById(R.id.feedback_email);

        // The opinion is checked before the email: with only an email filled in, the opinion
        // prompt is the one that shows.
        email.setText("reader@example.com");
        activity.findViewById(R.id.feedback_commit).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());

        opinion.setText("好用");
        email.setText("");
        activity.findViewById(R.id.feedback_commit).performClick();
        // With an opinion but an empty email, the email prompt is shown instead.
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any late request or finish a chance to run, so the checks that
        // follow show that nothing was sent.
        Thread.sleep(300);
        idle();
        assertFalse(activity.isFinishing());
        Result<MessageEntity> inbox = result();
        MineRepository.createRepository().messages(0, 20, inbox);
        // One message means no feedback reply was added by either refused send.
        assertEquals(1, inbox.ok().list.size());   // the welcome message only
    }
}
