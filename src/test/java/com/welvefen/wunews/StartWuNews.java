/*
 * Runs the app end to end to look at it, not to check it. A StubServer is used unless a host is
 * already set. The main looper is polled until the Application has stored the category config and
 * the recommend feed has items. The window is then laid out at 1080x1920, and the tab labels,
 * category names and visible feed titles are printed. Finally the decor view is drawn into a PNG.
 * Nothing is asserted: a wait that runs out moves on with whatever has loaded.
 */
package com.welvefen.wunews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvefen.wunews.stubserver.StubServer;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;
import com.welvefen.wunews.widget.TabPageIndicator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, run by name (surefire skips it otherwise): mvn -B test -Dtest=StartWuNews
 * It starts stubs/server unless -Dwunews.host points elsewhere, launches HomeActivity in
 * Robolectric, prints what the home screen shows and saves a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWuNews {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before Robolectric creates the Application, which reads the setting.
        if (System.getProperty("wunews.host") == null) {
            // Port 0 asks for any free port, so the base URL is read back from the server rather
            // than fixed.
            StubServer server = new StubServer(0);
            server.start();
            System.setProperty("wunews.host", server.getBaseUrl());
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("Backend: " + System.getProperty("wunews.host"));
        // This polls at most 500 times at about 10 ms each (about 5 s). HomeActivity is built only
        // after the config is stored, so it starts as on a device that already has it.
        for (int i = 0; i < 500 && SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", RuntimeEnvironment.getApplication()).isEmpty(); i++) {
            idle(10);
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.recommend_recyclerview);
        // This is the same bounded poll, this time for the first feed items. The extra 500 ms lets
        // further queued main-looper work run before the screen is read.
        for (int i = 0; i < 500 && feed.getAdapter().getItemCount() == 0; i++) {
            idle(10);
        }
        idle(500);

        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            View tabText = tabHost.getChildAt(i).findViewById(R.id.tab_text);
            if (tabText != null) {
                tabs.append(' ').append(((TextView) tabText).getText());
            }
        }
        System.out.println(tabs + " (current: " + tabHost.getCurrentTabTag() + ")");
        // The indicator's first child is the strip holding the category views. The cast assumes
        // every child is a TextView.
        LinearLayout categories = (LinearLayout) ((TabPageIndicator) activity.findViewById(R.id.indicator)).getChildAt(0);
        StringBuilder names = new StringBuilder("Categories:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            names.append(' ').append(((TextView) categories.getChildAt(i)).getText());
        }
        System.out.println(names);
        View root = activity.getWindow().getDecorView();
        // An exact 1080x1920 measure and layout places the feed rows, so the loop below sees the
        // rows that fit. It also matches the bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Feed:");
        for (int i = 0; i < feed.getChildCount(); i++) {
            View title = feed.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                System.out.println("  " + ((TextView) title).getText());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode makes draw render real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * This is one step of the polling loops. It runs what is due on the main looper, then sleeps
     * so network replies can be posted.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }
}
