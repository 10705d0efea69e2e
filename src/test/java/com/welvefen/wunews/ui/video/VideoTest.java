/*
 * Tests the video tab's feed and the detail screen it opens, using the JZVideoPlayer library under
 * Robolectric. startVideoTab lays the feed out 400 pixels high, so only the top rows get view
 * holders, and play taps a row player's start button. The library's manager keeps one current
 * player, which the tests check as rows scroll off and the detail screen opens. The detail test
 * also covers posting a comment, which sends a logged-out user to the login route first.
 */
package com.welvefen.wunews.ui.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The video tab (V1) and the video detail screen it opens (V2).
 */
public class VideoTest extends ServerTestSupport {

    private RecyclerView startVideoTab() throws Exception {
        HomeActivity home = startHome("video");
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.video_recyclerview);
        // Waits until the feed has items, then lays it out at a fixed size.
        await(() -> feed.getAdapter().getItemCount() > 0);
        // Zero specs mean unspecified for both dimensions; the layout call then fixes the feed at
        // 1080 by 400, which limits how many rows are bound.
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 400);
        return feed;
    }

    /** Taps the row player's start button (the user has allowed playing on mobile data). */
    private static JZVideoPlayerStandard play(RecyclerView feed, int position) {
        // The library keeps this flag static and shared by all players. With it set, no
        // mobile-data warning appears, so the tap goes straight to preparing.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayerStandard player = (JZVideoPlayerStandard) feed.findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.videoplayer);
        player.startButton.performClick();
        return player;
    }

    @Test
    public void feedPlaysInlineAndReleasesRowScrolledOff() throws Exception {
        RecyclerView feed = startVideoTab();
        // The feed holds five videos, and row 0 shows its source label.
        assertEquals(5, feed.getAdapter().getItemCount());
        TextView from = (TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_from);
        assertEquals("厨房日记", from.getText().toString());

        JZVideoPlayerStandard player = play(feed, 0);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());
        // String.valueOf guards against a null data source, and the row 0 video's media path must
        // end the URL.
        assertTrue(String.valueOf(JZMediaManager.getCurrentDataSource()).endsWith("/media/v5001.mp4"));

        // Scrolling 900 pixels in a feed 400 pixels high moves row 0 out of view, and releasing it
        // must clear the current player and reset it to normal.
        feed.scrollBy(0, 900);
        assertNull(feed.findViewHolderForAdapterPosition(0));
        assertNull(JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void detailPlaysShowsRecommendationsAndAddsComment() throws Exception {
        RecyclerView feed = startVideoTab();
        play(feed, 1);
        // The item object is kept so the test can later check that its comment count changed in
        // place.
        VideoEntity.ItemEntity item = ((com.welvefen.wunews.ui.video.adapter.VideoAdapter) feed.getAdapter()).getItemData(1);
        int comments = item.commentcnt;
        // Tapping the source label opens the detail screen; the intent is taken before the row is
        // rebound.
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_from).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped row swapped in a new player; bound again to another item, that player shows it.
        RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(1);
        // Rebinding the row to position 2 must show item 2's title on the player now in that row.
        feed.getAdapter().bindViewHolder(row, 2);
        JZVideoPlayerStandard shown = (JZVideoPlayerStandard) row.itemView.findViewById(R.id.videoplayer);
        assertEquals(((com.welvefen.wunews.ui.video.adapter.VideoAdapter) feed.getAdapter()).getItemData(2).title, shown.titleTextView.getText().toString());

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        JZVideoPlayerStandard player = (JZVideoPlayerStandard) detail.findViewById(R.id.video_detail_player);
        // The detail player starts preparing on its own and becomes the manager's current player
        // in place of the feed's.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(item.title, ((TextView) detail.findViewById(R.id.video_detail_title)).getText().toString());
        RecyclerView recommend = (RecyclerView) detail.findViewById(R.id.video_detail_recommend);
        // The detail screen loads four recommendations.
        await(() -> recommend.getAdapter().getItemCount() == 4);

        EditText input = (EditText) detail.findViewById(R.id.video_detail_comment);
        detail.findViewById(R.id.video_detail_comment_send).performClick();
        // An empty comment is refused on screen before any login check.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("好看");
        detail.findViewById(R.id.video_detail_comment_send).performClick();
        // With text entered but no user logged in, the send is routed to the login path and
        // nothing is posted.
        awaitRouted("/mine/login");

        registerAndLogin("13700000001");
        // After login, the same tap posts the comment that is still in the input.
        detail.findViewById(R.id.video_detail_comment_send).performClick();
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count label shows the original count plus one, followed by the label suffix.
        assertEquals((comments + 1) + "评论", ((TextView) detail.findViewById(R.id.video_detail_comment_count)).getText().toString());
        // VideoFragment heard the VideoCommentChangeEvent.
        assertEquals(comments + 1, item.commentcnt);
    }
}
