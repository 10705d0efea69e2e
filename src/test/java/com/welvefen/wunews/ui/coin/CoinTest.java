/*
 * Exercises the coin tab, opened with page coin, against the StubServer. It covers the task page's
 * texts and lists, sign-in with its award dialog, the treasure-box countdown, and each task button
 * logged out and in. Coin totals are read straight from the server through CoinRepository, so each
 * award is checked there as well as on screen. Each test uses a phone number of its own.
 */
package com.welvefen.wunews.ui.coin;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.data.entity.CoinTaskEntity;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.widget.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coin tab (C1-C4) opened from the start with page "coin".
 */
public class CoinTest extends ServerTestSupport {

    private HomeActivity coinTab() throws Exception {
        HomeActivity home = startHome("coin");
        // The everyday list gains groups only once the task reply has been shown.
        await(() -> lists(home, R.id.coin_task_everyday).getGroupCount() > 0);
        return home;
    }

    private static BaseExpandableListAdapter lists(HomeActivity home, int id) {
        return (BaseExpandableListAdapter) ((ExpandableListView) home.findViewById(id)).getExpandableListAdapter();
    }

    /** Taps the action button of a task row, as the list shows it. */
    private static void tapTask(HomeActivity home, int list, int group) {
        // getChildView builds child 0 of the group as the list would show it, with no recycled
        // view. Clicking its action_task button runs the same handler as a tap.
        View row = lists(home, list).getChildView(group, 0, true, null, (ExpandableListView) home.findViewById(list));
        row.findViewById(R.id.action_task).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** What the box countdown shows, in seconds. */
    private static int secondsLeft(HomeActivity home) {
        // The text is split at the colons. For example, 3:59:58 gives 3*3600 + 59*60 + 58 = 14398.
        // Exactly three numbers are expected.
        String[] t = text(home.findViewById(R.id.coin_box_count_down)).split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    private static int coins() throws InterruptedException {
        Result<CoinTaskEntity> tasks = result();
        CoinRepository.createRepository().coinTask(tasks);
        // current_integral of the current sign record is the coin total the server reports.
        return tasks.ok().sign.current.current_integral;
    }

    private static Dialog awardDialog() throws Exception {
        // The award arrives after the server replies, so the dialog is polled for until it is a
        // CommonDialog and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void taskPageShowsMarqueeCoinsSignStripAndTaskLists() throws Exception {
        registerAndLogin("13400000001");
        HomeActivity home = coinTab();
        assertTrue(text(home.findViewById(R.id.coin_message)).contains("新人红包获得1.00元"));
        // A freshly registered user has zero coins, can still sign in, and sees seven days in the
        // sign strip.
        assertEquals("金币：0", text(home.findViewById(R.id.coin_count)));
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.signin_award_list)).getAdapter().getItemCount());
        assertTrue(home.findViewById(R.id.coin_signin).isEnabled());

        BaseExpandableListAdapter novice = lists(home, R.id.coin_task_novice), daily = lists(home, R.id.coin_task_everyday);
        assertEquals(3, novice.getGroupCount());
        assertEquals("填写邀请码", text(novice.getGroupView(0, false, null, null).findViewById(R.id.group_text)));
        assertEquals(3, daily.getGroupCount());
        View share = daily.getChildView(0, 0, true, null, null);
        assertEquals("把赚钱攻略分享到朋友圈（今日0/3）", text(share.findViewById(R.id.task_desc)));
        assertEquals("去分享", text(share.findViewById(R.id.action_task)));
    }

    @Test
    public void signInShowsAwardAndSharingCompletesShareSign() throws Exception {
        registerAndLogin("13400000002");
        HomeActivity home = coinTab();
        home.findViewById(R.id.coin_signin).performClick();
        Dialog dialog = awardDialog();
        // Sign-in awards 10 coins and disables its button, and the server's total agrees.
        assertEquals("10金币", text(dialog.findViewById(R.id.signin_reward_coin_count)));
        assertFalse(home.findViewById(R.id.coin_signin).isEnabled());
        assertEquals(10, coins());

        dialog.findViewById(R.id.sigin_go_complete).performClick();
        // A second toast marks the share's reply; the share adds 10 more, for 20.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(20, coins());
    }

    @Test
    public void signInWhoseSignDataHasNoCurrentRecordStillShowsAward() throws Exception {
        registerAndLogin("13400000005");
        HomeActivity home = coinTab();
        CoinFragment coin = (CoinFragment) home.getSupportFragmentManager().findFragmentByTag("金币");
        // Clearing the current sign record and showing the entity again covers a sign reply
        // without one. The award dialog must still read 10 coins.
        coin.entity.sign.current = null;
        coin.showContent(coin.entity);
        home.findViewById(R.id.coin_signin).performClick();
        assertEquals("10金币", text(awardDialog().findViewById(R.id.signin_reward_coin_count)));
    }

    @Test
    public void treasureBoxAwardsCountsDownFourHoursAndSharingCompletesShareBox() throws Exception {
        registerAndLogin("13400000003");
        HomeActivity home = coinTab();
        home.findViewById(R.id.coin_open).performClick();
        Dialog dialog = awardDialog();
        assertEquals("+50金币", text(dialog.findViewById(R.id.openbox_reward_coin_count)));
        assertEquals(View.GONE, home.findViewById(R.id.coin_open).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.coin_box_count_down).getVisibility());
        // The box gives 50 coins and starts a four-hour countdown. The 10 s of slack covers the
        // time spent since the click.
        assertTrue(secondsLeft(home) > 4 * 3600 - 10);

        dialog.findViewById(R.id.tv_openbox_share).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing from the box dialog adds 20: 0 + 50 + 20 = 70.
        assertEquals(70, coins());

        // idleFor moves Robolectric's clock. After 90 of the 240 minutes, between 150 min minus 10
        // s and 150 min remain. After 150 more minutes the countdown is over and the open button
        // is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(90));
        assertTrue(secondsLeft(home) > 150 * 60 - 10 && secondsLeft(home) <= 150 * 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(150));
        assertEquals(View.VISIBLE, home.findViewById(R.id.coin_open).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.coin_box_count_down).getVisibility());
    }

    @Test
    public void taskButtonsAskLoginBindWeChatShareOrNavigate() throws Exception {
        HomeActivity home = coinTab();
        // While logged out, the novice task and the daily share each toast (two in all), and
        // sign-in routes to the login screen.
        tapTask(home, R.id.coin_task_novice, 0);
        assertEquals("您还未登陆哦，立即登录，做任务赚更多金币~", ShadowToast.getTextOfLatestToast());
        tapTask(home, R.id.coin_task_everyday, 0);
        assertEquals(2, ShadowToast.shownToastCount());
        home.findViewById(R.id.coin_signin).performClick();
        awaitRouted("/mine/login");

        // Once logged in, novice task 2 binds and daily task 0 shares until the total reaches 20.
        // Daily task 1 and novice task 0 then open their routes.
        registerAndLogin("13400000004");
        tapTask(home, R.id.coin_task_novice, 2);
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        tapTask(home, R.id.coin_task_everyday, 0);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> coins() == 20);
        tapTask(home, R.id.coin_task_everyday, 1);
        awaitRouted("/mine/account_balance");
        tapTask(home, R.id.coin_task_novice, 0);
        awaitRouted("/mine/invitation");
    }
}
