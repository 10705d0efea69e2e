/*
 * Drives the home screen end to end under Robolectric against the server from ServerTestSupport.
 * Each test starts HomeActivity, waits for the feed, dialogs or popups to appear, then taps views
 * and checks toasts, started intents, shown dialogs and the adapter's data. The static helpers
 * share one pattern for rows: feed waits for the first page and gives the list a size, and row
 * scrolls and lays out again before looking up a holder. feedRequests counts POSTs to
 * /article/pull in the OkHttp logger's log, which tells the tests how many pages were fetched.
 * Tests read shared state such as SharedPreferences and the list of shown dialogs, so each check
 * is preceded by a wait.
 */
package com.welvefen.wunews.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.core.connection.interceptor.OkhttpLogger;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.data.entity.PopBoxEntity;
import com.welvefen.wunews.ui.ActivitiesDetailActivity;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.ui.home.adapter.RecommendAdapter;
import com.welvefen.wunews.ui.home.adapter.viewholder.*;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;
import com.welvefen.wunews.widget.PopBoxDialogView;
import com.welvefen.wunews.widget.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (H2-H8): feed, row styles and actions, start dialogs, coin title, search.
 */
public class HomeTabTest extends ServerTestSupport {

    /**
     * Waits until the adapter holds at least one row, then measures with zero (unspecified) specs
     * and lays the list out at 1080x400. Without a layout pass the list has no child views, and
     * findViewHolderForAdapterPosition would find no holders.
     */
    private static RecyclerView feed(HomeActivity home) throws Exception {
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recommend_recyclerview);
        await(() -> feed.getAdapter().getItemCount() > 0);
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 400);
        return feed;
    }

    /** The row at position, scrolled into view. */
    private static RecyclerView.ViewHolder row(RecyclerView feed, int position) {
        // scrollToPosition only records the target position. The measure and layout that follow,
        // with exact 1080x400 specs, bind the row at that position so that the holder lookup can
        // find it.
        feed.scrollToPosition(position);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 400);
        return feed.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns the first data index whose playtype equals the argument. The loop has no upper
     * bound, so a playtype absent from the data ends in an IndexOutOfBoundsException from data.get
     * rather than a -1 result.
     */
    private static int index(RecyclerView feed, String playtype) {
        List<HomeEntity.HomeItemEntity> data = ((RecommendAdapter) feed.getAdapter()).getData();
        for (int i = 0; ; i++) if (data.get(i).playtype.equals(playtype)) return i;
    }

    /** Scrolling to the end loads the next page. */
    private static void loadAll(RecyclerView feed) throws Exception {
        // Scrolling far past the end triggers load-more. The wait ends only when the data list
        // reaches 16 items, which is 10 rows from the first page plus 6 from the second, as the
        // refresh test counts them.
        feed.scrollBy(0, 100000);
        await(() -> ((RecommendAdapter) feed.getAdapter()).getData().size() == 16);
    }

    /** A finger drag on view from y to y. */
    private static void drag(View view, float from, float to) {
        // Down, move and up share the same downTime t and are 50 ms apart at x 100, so the view
        // sees them as one gesture. A drag from 100 to 400 moves the finger downward, which is a
        // pull to refresh; a drag from 300 to 0 moves it upward.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /**
     * Counts the log lines under the OkhttpLogger tag that mark an outgoing POST to /article/pull.
     * The count only grows as requests are made, so the tests compare it with running totals such
     * as 2, 3 and 4.
     */
    private static long feedRequests() {
        return ShadowLog.getLogsForTag(OkhttpLogger.class.getCanonicalName()).stream()
                .filter(l -> l.msg.contains("--> POST") && l.msg.contains("/article/pull")).count();
    }

    /**
     * Returns the first shown dialog that is a CommonDialog and is still showing, or null. Callers
     * poll it with await until the pop box appears.
     */
    private static Dialog popBox() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommonDialog && d.isShowing()) return d;
        return null;
    }

    @Test
    public void feedRefreshesAndLoadsMoreOncePerGesture() throws Exception {
        // The first page gives 10 rows. The refresh view is the list's parent, and the child at
        // index 1 of that parent is used as the header.
        RecyclerView feed = feed(startHome(null));
        assertEquals(10, feed.getAdapter().getItemCount());
        View refresh = (View) feed.getParent(), header = ((ViewGroup) refresh).getChildAt(1);
        await(() -> header.getVisibility() == View.GONE);
        // The first loads of the two pages the pager made (推荐 and 娱乐).
        await(() -> feedRequests() == 2);

        // Two pulls back to back add only one request, from 2 to 3, and the header is still
        // visible right after them.
        drag(refresh, 100, 400);
        drag(refresh, 100, 400);
        assertEquals(View.VISIBLE, header.getVisibility());
        await(() -> header.getVisibility() == View.GONE);
        assertEquals(3, feedRequests());
        // After the refresh the count is still 10, so a refresh replaces the page rather than
        // adding to it.
        assertEquals(10, feed.getAdapter().getItemCount());

        // Scrolling to the end and then dragging upward loads the next page. That adds one
        // request, for 4 in total, and brings the feed to 10 + 6 rows.
        feed.scrollBy(0, 100000);
        drag(refresh, 300, 0);
        await(() -> feed.getAdapter().getItemCount() > 10);
        assertEquals(4, feedRequests());
        // Without show_gdt_ad there are no ad rows.
        assertEquals(16, feed.getAdapter().getItemCount());
    }

    @Test
    public void categoryPagesShowAgainAfterAnotherTab() throws Exception {
        HomeActivity home = startHome(null);
        feed(home);
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Switches to tab 1 and back to tab 0, calling idle after each switch. isShown checks
        // visibility up the whole ancestor chain, so the feed must really be visible again, not
        // just present in the view tree.
        tabs.setCurrentTab(1);
        idle();
        tabs.setCurrentTab(0);
        idle();
        assertTrue(home.findViewById(R.id.recommend_recyclerview).isShown());
    }

    @Test
    public void rowsTakeTheStyleOfTheirPlaytypeAndAdsWhenAllowed() throws Exception {
        // Waits for the category config to be saved first. Setting SHOW_GDT_AD to release then
        // makes CommonUtils.isShowAd true, which is checked before the home screen starts.
        await(() -> !SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", context).isEmpty());
        SharedPreferencesUtil.putString(ParamsConstants.SHOW_GDT_AD, "release", context);
        assertTrue(CommonUtils.isShowAd(context));
        RecyclerView feed = feed(startHome(null));
        loadAll(feed);
        RecommendAdapter adapter = (RecommendAdapter) feed.getAdapter();
        // styles and playtypes are parallel lists: the holder class for a playtype sits at that
        // playtype's index. For example, "grid" is at index 2 in playtypes, so it maps to
        // StyleGridViewHolder.
        List<Class<?>> styles = Arrays.asList(StyleSmallViewHolder.class, StyleLargeViewHolder.class,
                StyleGridViewHolder.class, StyleTextViewHolder.class, PictureViewHolder.class,
                SfhTextViewHolder.class, SfhImgHolder.class);
        List<String> playtypes = Arrays.asList("small", "large", "grid", "text", "img", "sfhtext", "sfhimg");
        Set<Class<?>> seen = new HashSet<>();
        // Each row is laid out in turn and its holder class is recorded. Ad holders are left out
        // of the style check.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = row(feed, i);
            seen.add(h.getClass());
            if (!(h instanceof RecommendAdViewHolder)) {
                // For a row that is not an ad, the item index is the position minus
                // getAdShowedCount(i). For example, if that call returns 1 at position 3, data
                // item 2 is read.
                String playtype = adapter.getItemData(i - adapter.getAdShowedCount(i)).playtype;
                // The playtype is passed as the failure message, so a mismatch names the row type
                // that broke.
                assertEquals(playtype, styles.get(playtypes.indexOf(playtype)), h.getClass());
            }
        }
        // Seven playtype styles plus the ad holder give 8 distinct classes, and position 1 must
        // hold an ad.
        assertEquals(8, seen.size());
        assertTrue(row(feed, 1) instanceof RecommendAdViewHolder);
    }

    @Test
    public void rowTapOpensDetailAndRowActionsLikeCopyFavouriteShare() throws Exception {
        RecyclerView feed = feed(startHome(null));
        // Tapping the first row starts DetailActivity with the item as JSON in the entity extra.
        // The rowkey check ties that extra to the first row's item.
        row(feed, 0).itemView.performClick();
        Intent detail = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("entity").contains("\"rowkey\":\"a1001\""));

        int sfh = index(feed, "sfhtext");
        HomeEntity.HomeItemEntity item = ((RecommendAdapter) feed.getAdapter()).getItemData(sfh);
        // like_count is read from the same object the adapter holds, so the increment after a like
        // can be checked on it directly.
        int likes = item.like_count;
        SfhTextViewHolder h = (SfhTextViewHolder) row(feed, sfh);
        h.ck_like.performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes + 1, item.like_count);
        // The holder is fetched again after another layout pass, so the count text read here is
        // the one bound after the like.
        h = (SfhTextViewHolder) row(feed, sfh);
        assertEquals(String.valueOf(likes + 1), h.ck_like.getText().toString());

        h.tv_copy.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copy puts the item's title on the clipboard.
        assertEquals(item.title, ((ClipboardManager) context.getSystemService(ClipboardManager.class)).getText().toString());

        CheckBox save = h.ck_save;
        // Favouriting while logged out routes to /mine/login and leaves the box unchecked. After
        // login, the same click succeeds.
        save.performClick();
        awaitRouted("/mine/login");
        assertFalse(save.isChecked());
        registerAndLogin("13600000001");
        save.performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        loadAll(feed);
        // A favourited row's holder, bound again to another item, shows that item's box unchecked.
        List<HomeEntity.HomeItemEntity> rows = ((RecommendAdapter) feed.getAdapter()).getData();
        for (String type : Arrays.asList("sfhtext", "sfhimg", "img")) {
            // For each type, other is advanced to the next row of the same playtype after the
            // first one. Rebinding the first row's holder to it therefore uses a holder of the
            // matching view type. img rows keep their box under picture_save; the other two types
            // use ck_save.
            int first = index(feed, type), other = first + 1;
            while (!type.equals(rows.get(other).playtype)) other++;
            RecyclerView.ViewHolder holder = row(feed, first);
            CheckBox box = (CheckBox) holder.itemView.findViewById(type.equals("img") ? R.id.picture_save : R.id.ck_save);
            box.setChecked(true);
            // The holder is bound directly through the adapter instead of by scrolling, so the
            // checked box comes straight from onBind.
            feed.getAdapter().bindViewHolder(holder, other);
            assertFalse(box.isChecked());
        }
        ((PictureViewHolder) row(feed, index(feed, "img"))).tv_share.performClick();
        // Share on a picture row opens an alert titled 分享到 with 4 items. The wait polls until the
        // latest alert has that title.
        await(() -> "分享到".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(board).getTitle().toString());
        assertEquals(4, shadowOf(board).getItems().length);
    }

    @Test
    public void popBoxImageOpensActivitiesPage() throws Exception {
        startHome(null);
        await(() -> popBox() != null);
        Dialog box = popBox();
        // Tapping the pop box image starts ActivitiesDetailActivity with the activity page URL on
        // the test server, and it also dismisses the box.
        box.findViewById(R.id.dialog_image).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ActivitiesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/wap/activity.html", intent.getStringExtra("url"));
        assertFalse(box.isShowing());

        // A PopBoxEntity with only img set is shown in a new CommonDialog on a second home screen.
        // For this case the test only checks that the image loads.
        PopBoxEntity noLink = new PopBoxEntity();
        noLink.img = server.getBaseUrl() + "/img/popbox.png";
        box = new CommonDialog(startHome(null), new PopBoxDialogView(noLink));
        box.show();
        ImageView image = (ImageView) box.findViewById(R.id.dialog_image);
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void versionDialogShowsOnceADayAfterNotNow() throws Exception {
        startHome(null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("升级提示", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("发现新版本:2.0"));
        assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Tapping "not now" stores today's date, as formatted by getNowTime2String(null), which
        // getUpdateDate then returns.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !dialog.isShowing());
        assertEquals(CommonUtils.getNowTime2String(null), SharedPreferencesUtil.getUpdateDate(context));

        // The pop box is dismissed and a second home screen is started. Once its pop box shows,
        // the latest alert is still the first one, so no second update dialog was made on the same
        // day.
        popBox().dismiss();
        startHome(null);
        await(() -> popBox() != null);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void coinPopupAndLoginTipOnHomeTitle() throws Exception {
        await(() -> !SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", context).isEmpty());
        // The controller is kept so that the screen can be paused and resumed after login.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView coin = (TextView) home.findViewById(R.id.home_title_coin);
        // Logged out, the coin title reads 0, and its popup shows 0 rewards left.
        assertEquals("0", coin.getText().toString());
        coin.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView count = (TextView) popup.getContentView().findViewById(R.id.award_count);
        assertTrue(count.getText().toString().endsWith("剩余奖励0次"));
        // go_course routes to /mine/make_money and closes the popup.
        popup.getContentView().findViewById(R.id.go_course).performClick();
        awaitRouted("/mine/make_money");
        assertFalse(popup.isShowing());

        View tip = home.findViewById(R.id.home_coin_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        awaitRouted("/mine/login");
        registerAndLogin("13600000002");
        // The tip's GONE state is checked only after a pause and resume that follow the login.
        controller.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void searchKeepsKeywordsShowsResultsOrEmptyAndOpensDetail() throws Exception {
        // The search title starts SearchActivity. Its intent is reused to build three search
        // screens in turn, and the later screens see the keywords saved by the earlier searches.
        startHome(null).findViewById(R.id.home_title_search).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText("不存在的词");
        search.findViewById(R.id.search_btn).performClick();
        // The null check covers the empty view not being in the layout yet, so the visibility
        // check cannot throw.
        await(() -> search.findViewById(R.id.search_empty_content) != null
                && search.findViewById(R.id.search_empty_content).getVisibility() == View.VISIBLE);
        // The keyword is trimmed: " 茶 " searches and displays as 茶, and exactly one result comes
        // back.
        edit.setText(" 茶 ");
        search.findViewById(R.id.search_btn).performClick();
        await(() -> ((RecyclerView) search.findViewById(R.id.search_recyclerview)).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.search_empty_content).getVisibility());
        assertEquals("茶", edit.getText().toString());

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        GridView keywords = (GridView) again.findViewById(R.id.search_record_list);
        // Both searched words are kept, so the second screen's grid has 2 entries. The test does
        // not fix their order, so tea's position is looked up.
        assertEquals(2, keywords.getAdapter().getCount());
        int tea = keywords.getAdapter().getItem(0).equals("茶") ? 0 : 1;
        // performItemClick with a null view and id 0 runs the saved keyword's search again.
        keywords.performItemClick(null, tea, 0);
        await(() -> again.findViewById(R.id.search_recyclerview) != null
                && ((RecyclerView) again.findViewById(R.id.search_recyclerview)).getAdapter().getItemCount() == 1);
        RecyclerView list = (RecyclerView) again.findViewById(R.id.search_recyclerview);
        // The list is measured and laid out before the holder lookup, as in feed, so that position
        // 0 has a holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStartedActivity();
        assertTrue(detail.getStringExtra("entity").contains("冬天喝什么茶最养人"));

        SearchActivity third = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // On a third screen, delete_record clears the saved keywords, leaving the grid with 0
        // entries.
        third.findViewById(R.id.delete_record).performClick();
        assertEquals(0, ((GridView) third.findViewById(R.id.search_record_list)).getAdapter().getCount());
    }
}
