/*
 * Exercises SearchActivity against the local clip server that AppTestBase provides as server. The
 * term arrives in the tag_search extra, results fill the all_videos grid a page of ten at a time,
 * and scrolling to the last row asks for the next page. Some cases point ApiSetting.MYGST_API
 * elsewhere through PrefsHelper so that requests fail, then restore it to show that paging and
 * refresh recover.
 */
package com.bralerex.status.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerex.status.app.activity.SearchActivity;
import com.bralerex.status.app.util.ApiSetting;
import com.bralerex.status.app.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestBase {

    private static SearchActivity search(String term) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag_search", term);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static RecyclerView results(SearchActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.all_videos);
        // The grid can have no adapter until the first page arrives, so this waits for one instead
        // of handing back a grid with a null adapter.
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void showsTheTermAndTheFirstPageOfClipsWhoseTitleOrCategoryHoldIt() {
        SearchActivity activity = search(" LOVE ");
        // The label shows the term exactly as given, spaces and capitals included.
        assertEquals(" LOVE ", ((TextView) activity.findViewById(R.id.searched_term)).getText().toString());
        RecyclerView grid = results(activity);
        // Seven results is fewer than the page size of ten, so this is the whole result and no
        // second page follows.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("Dil Se", title(grid, 0));
        assertEquals("Rainy Day Romance", title(grid, 6));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        RecyclerView grid = results(search("o"));
        assertEquals(10, grid.getAdapter().getItemCount());
        // Row 9 is the last of the first page, so reaching it asks for page 2, which adds 5 clips
        // to make 15.
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
        assertEquals("Office Prank", title(grid, 10));
    }

    @Test
    public void refreshReloadsTheFirstPageAndPagingStartsAgain() {
        SearchActivity activity = search("o");
        RecyclerView grid = results(activity);
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
        // With the address pointing under a path the server does not serve, the request for page 3
        // fails and the app shows its no-more toast.
        PrefsHelper.saveSetting(ApiSetting.MYGST_API, server.url() + "gone/");
        grid.scrollToPosition(14);
        waitFor(() -> "No More videos Found".equals(ShadowToast.getTextOfLatestToast()));
        PrefsHelper.saveSetting(ApiSetting.MYGST_API, server.url());
        pullToRefresh(activity.findViewById(R.id.refreshLayout));
        // After the address is restored, refresh brings back just page 1, ten rows. The next
        // scroll getting page 2 again shows that the page counter was reset.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        RecyclerView grid = results(search("o"));
        pointAppAtClosedPort();
        grid.scrollToPosition(9);
        // The page-2 request goes to a closed port and fails within this running time. Restoring
        // the address and scrolling to row 9 again must retry the same page, with Office Prank
        // first at index 10.
        runFor(Duration.ofSeconds(2));
        PrefsHelper.saveSetting(ApiSetting.MYGST_API, server.url());
        scrollAgainTo(grid, 9);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
        assertEquals("Office Prank", title(grid, 10));
    }

    @Test
    public void showsTheNoDataViewWhenNothingComesBack() throws Exception {
        pointAppAtClosedPort();
        SearchActivity activity = search("love");
        // When the first load fails, the grid stays hidden and the no-data view is shown.
        waitFor(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.all_videos).getVisibility());
    }

    @Test
    public void backButtonLeaves() {
        SearchActivity activity = search("love");
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
