/*
 * Gives each test class one loopback clip server. Before each test it points the app's API setting
 * at that server, clears FileProvider's cached roots and registers the Picasso provider. The
 * static helpers drive the main looper: waitFor alternates advancing Robolectric's clock with real
 * sleeps so background network threads can answer. The other helpers build on waitFor to open clip
 * pages, read grid titles, scroll, refresh, and send requests to a closed port.
 */
package com.bralerex.status.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bralerex.status.app.activity.MainActivity;
import com.bralerex.status.app.activity.VideoPagesActivity;
import com.bralerex.status.app.util.ApiSetting;
import com.bralerex.status.app.util.PrefsHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import clipserver.ClipServer;

/**
 * Runs the clip server replacement on loopback and points the app's server setting at it, and
 * creates the manifest's Picasso provider, which Robolectric leaves out.
 */
public abstract class AppTestBase {

    protected static ClipServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ClipServer(0);
    }

    /**
     * FileProvider keeps the roots it first read for the life of the process; each test here has
     * other folders, as a new install would.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is private and static, so it is reached by reflection and read with a null
        // receiver.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws ClassNotFoundException {
        // Retrofit tells Android by java.vm.name; told so, it hands its callbacks to the main
        // thread, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName runs the class's static setup while the property reads Dalvik; the
            // finally block restores the real name even if loading fails.
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // Every test starts against the real server, so a test that moved the setting elsewhere
        // gets it back here.
        PrefsHelper.saveSetting(ApiSetting.MYGST_API, server.url());
        // The authority has to equal the one the app's manifest declares for this provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.bralerex.status.app.com.squareup.picasso");
    }

    /** Opens the clip pages as a tap on the home grid's clip at position does. */
    protected static VideoPagesActivity openClipPages(int position) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.all_videos);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(position) != null);
        // Clearing first makes getNextStartedActivity return the intent that the click starts, not
        // one left over from the launch.
        shadowOf(home).clearNextStartedActivities();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The activity is built from that exact intent, so it gets the same "videos" and
        // "position" extras it would get on a device.
        return Robolectric.buildActivity(VideoPagesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The title that a grid's row at position shows. */
    protected static String title(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A fresh holder bound by hand works for positions that are not on screen; view type 0
        // assumes the adapter has one row type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.video_title)).getText().toString();
    }

    /** Scrolls back to the top and then to position, as a user scrolling to the end again does. */
    protected static void scrollAgainTo(RecyclerView grid, int position) {
        grid.scrollToPosition(0);
        // One looper pass lets the grid lay out at the top, so the second jump is a new move to
        // the end.
        waitFor(() -> true);
        grid.scrollToPosition(position);
    }

    /** The button of the clip page at position. */
    protected static View pageButton(VideoPagesActivity activity, int position, int id) {
        RecyclerView pages = activity.findViewById(R.id.pages);
        waitFor(() -> pages.findViewHolderForAdapterPosition(position) != null);
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * What a completed pull does: Robolectric draws no frames, so the spinner's animation, at whose
     * end the layout tells its listener, never ends by itself.
     */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // The listener field is private, so it is read by reflection and its onRefresh is
            // called directly.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }

    /** Points the app at a loopback port that nothing listens on, so its requests are refused. */
    protected static void pointAppAtClosedPort() throws IOException {
        // Port 0 lets the system pick a free port, and closing the socket at the end of the block
        // leaves that port with no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            PrefsHelper.saveSetting(ApiSetting.MYGST_API, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /** Runs the main looper for the given time, so that a refused request's failure arrives. */
    protected static void runFor(Duration time) {
        // Real wall-clock time is measured: one second covers about ten rounds of waitFor.
        long end = System.currentTimeMillis() + time.toMillis();
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, letting time pass, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            // idleFor advances Robolectric's clock by 50 ms and runs what is due, while the real
            // 50 ms sleep lets background threads progress; 200 rounds of sleep make up the 10 s
            // limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after a looper pass, so waitFor(() -> true) amounts to
            // a single 50 ms pass.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }
}
