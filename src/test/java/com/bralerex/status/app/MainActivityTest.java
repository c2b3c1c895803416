/*
 * Drives MainActivity under Robolectric against the shared clip server and checks how the home
 * screen behaves at startup, on loading the feed, paging, refreshing, searching, opening links and
 * pressing back. start() launches with the launcher intent, and startWithFeed() also waits until
 * both lists have adapters.
 */
package com.bralerex.status.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerex.status.app.activity.MainActivity;
import com.bralerex.status.app.activity.SearchActivity;
import com.bralerex.status.app.util.ApiSetting;
import com.bralerex.status.app.util.PrefsHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * The launch intent is passed so the activity starts the way the launcher would start it.
     */
    private MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
        return controller.setup().get();
    }

    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.all_videos);
    }

    private MainActivity startWithFeed() {
        MainActivity activity = start();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        // Waits for both adapters, which the tests below take as the sign that the feed has
        // arrived.
        waitFor(() -> categories.getAdapter() != null && grid(activity).getAdapter() != null);
        return activity;
    }

    @Test
    public void startShowsHomeAsksPermissionsAndCopiesBlankImage() {
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.search_bar_edit_text));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // Only the request code and the number of permissions are checked, not which permissions
        // they are.
        assertEquals(7889, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // A non-empty blankimage.jpg in the cache is the file VideoEditorActivity later loads into
        // its preview.
        assertTrue(new File(activity.getCacheDir(), "blankimage.jpg").length() > 0);
    }

    @Test
    public void homeFeedShowsCategoriesWithFirstSelectedAndFirstPageOfLatest() {
        MainActivity activity = startWithFeed();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        assertEquals(4, categories.getAdapter().getItemCount());
        // Position 1 is awaited so that both rows compared below are laid out.
        waitFor(() -> categories.findViewHolderForAdapterPosition(1) != null);
        View first = categories.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Love", ((TextView) first.findViewById(R.id.cat_title)).getText().toString());
        // Only the first, selected category shows its indicator view; the second has it set to
        // GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view).getVisibility());
        // The first page holds ten clips, and it starts with the server's first title.
        assertEquals(10, grid(activity).getAdapter().getItemCount());
        assertEquals("Dil Se", title(grid(activity), 0));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        RecyclerView grid = grid(startWithFeed());
        // Position 9 is the last row of a ten-row page, so reaching it asks for the next page;
        // that brings the count to 20, with the new page starting at index 10.
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("Dil Se", title(grid, 0));
        assertEquals("Baby Laughs", title(grid, 10));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        RecyclerView grid = grid(startWithFeed());
        // Requests under "gone/" make the app show "No video found". The closed port then refuses
        // a request, and runFor gives that failure two seconds to arrive. After each failure the
        // next scroll to the end must ask again, so once the real server is back the second page
        // loads.
        PrefsHelper.saveSetting(ApiSetting.MYGST_API, server.url() + "gone/");
        grid.scrollToPosition(9);
        waitFor(() -> "No video found".equals(ShadowToast.getTextOfLatestToast()));
        pointAppAtClosedPort();
        scrollAgainTo(grid, 9);
        runFor(Duration.ofSeconds(2));
        PrefsHelper.saveSetting(ApiSetting.MYGST_API, server.url());
        scrollAgainTo(grid, 9);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("Baby Laughs", title(grid, 10));
    }

    @Test
    public void refreshReloadsTheFirstPageAndPagingStartsAgain() {
        MainActivity activity = startWithFeed();
        RecyclerView grid = grid(activity);
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // Counting requests proves the refresh reached the server, not just that the grid shrank
        // back to ten.
        int before = server.requestCount();
        pullToRefresh(activity.findViewById(R.id.refreshLayout));
        waitFor(() -> grid.getAdapter().getItemCount() == 10 && server.requestCount() > before);
        grid.scrollToPosition(9);
        // Reaching 20 again, not 30, shows that paging restarted from the second page.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("Baby Laughs", title(grid, 10));
    }

    @Test
    public void offlineStartRequestsNothingAndShowsTheLoadingAnimation() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppUtils.isOnline return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        int before = server.requestCount();
        MainActivity activity = start();
        // One looper pass gives any request a chance to start before the count is compared.
        waitFor(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animationView).getVisibility());
        assertEquals(before, server.requestCount());
        // A pull still loads the first page, even though the network info is still null.
        pullToRefresh(activity.findViewById(R.id.refreshLayout));
        waitFor(() -> grid(activity).getAdapter() != null && grid(activity).getAdapter().getItemCount() == 10);
    }

    @Test
    public void searchActionOpensSearchWithTheKeywordAndAnEmptyOneToasts() {
        MainActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();
        EditText searchBar = activity.findViewById(R.id.search_bar_edit_text);
        // The search action with an empty bar only shows a toast and starts nothing.
        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        searchBar.setText("love");
        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // The keyword travels under the "tag_search" extra.
        assertEquals("love", started.getStringExtra("tag_search"));
    }

    @Test
    public void tappingACategoryOpensSearchWithItsName() {
        MainActivity activity = startWithFeed();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        waitFor(() -> categories.findViewHolderForAdapterPosition(1) != null);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // The tapped category's name, here the second one, goes to search in the same extra.
        assertEquals("Sad", started.getStringExtra("tag_search"));
    }

    /** Installs an app whose activity opens https links. */
    private static void installLinkViewer(String packageName) {
        ComponentName viewer = new ComponentName(packageName, packageName + ".Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Together, these two calls make the package manager resolve https VIEW intents to this
        // component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void instagramButtonOpensTheAppElseAnyAppThatCan() {
        MainActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();
        // With checkActivities on, startActivity fails when no installed app resolves the intent,
        // so a viewer has to be installed first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installLinkViewer("org.example.browser");
        activity.findViewById(R.id.save_wp).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // With only a browser installed, the intent names no package, so any https viewer may take
        // it.
        assertEquals(null, opened.getPackage());
        assertEquals("https://www.instagram.com/sample.clips.page/", opened.getDataString());

        installLinkViewer("com.instagram.android");
        activity.findViewById(R.id.save_wp).performClick();
        // Once the Instagram package is installed and can handle the link, the same button targets
        // that package.
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        MainActivity activity = start();
        // The first press only warns. A press three seconds later counts as a first press again,
        // and only a press inside the two-second window finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Idling for three seconds moves Robolectric's clock past the two-second window without
        // waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
