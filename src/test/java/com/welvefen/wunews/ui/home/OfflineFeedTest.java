package com.welvefen.wunews.ui.home;

import android.support.v7.widget.RecyclerView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * H2's offline fallback: a feed that can't be fetched shows the one cached in home_cache.db.
 */
public class OfflineFeedTest extends ServerTestSupport {

    @Test
    public void feedComesFromTheCacheWhenTheServerIsGone() throws Exception {
        RecyclerView online = (RecyclerView) startHome(null).findViewById(R.id.recommend_recyclerview);
        await(() -> online.getAdapter().getItemCount() > 0);
        // The feed is cached on HomeDBHelper's pool thread.
        Thread.sleep(1000);
        server.stop();

        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cached = (RecyclerView) offline.findViewById(R.id.recommend_recyclerview);
        await(() -> cached.getAdapter().getItemCount() == online.getAdapter().getItemCount());
    }
}
