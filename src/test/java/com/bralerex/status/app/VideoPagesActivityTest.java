/*
 * Checks VideoPagesActivity, the paged clip view opened from the grid through openClipPages, and
 * the buttons on each page reached through pageButton: download, share to a messaging app, rate
 * and use-now. A download is compared byte for byte with the file the local clip server serves. A
 * share is checked against the FileProvider URI of the downloaded file.
 */
package com.bralerex.status.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerex.status.app.activity.VideoEditorActivity;
import com.bralerex.status.app.activity.VideoPagesActivity;
import com.bralerex.status.app.data.SelectedVideoHolder;
import com.bralerex.status.app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPagesActivityTest extends AppTestBase {

    /**
     * The expected download is the title plus .mp4 in the download folder. Callers pass titles
     * with underscores, so the clip "Dil Se" is saved as Dil_Se.mp4.
     */
    private static File downloaded(VideoPagesActivity activity, String title) {
        return new File(AppUtils.getDownloadDir(activity), title + ".mp4");
    }

    @Test
    public void tappingAGridClipOpensThePagesAtIt() {
        VideoPagesActivity activity = openClipPages(2);
        RecyclerView pages = activity.findViewById(R.id.pages);
        // The pager holds the first page of ten clips and opens scrolled to the tapped clip, index
        // 2.
        assertEquals(10, pages.getAdapter().getItemCount());
        assertEquals(2, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void downloadSavesTheClipsVideoAndSaysWhere() throws Exception {
        VideoPagesActivity activity = openClipPages(0);
        pageButton(activity, 0, R.id.download).performClick();
        File file = downloaded(activity, "Dil_Se");
        // The save ends with a toast, so the bytes are compared only once a toast has appeared.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
        // The expected bytes come straight from the media folder the local server serves.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/clip.mp4").toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void whatsAppShareSendsTheDownloadedFileElseSaysNotInstalled() {
        VideoPagesActivity activity = openClipPages(1);
        pageButton(activity, 1, R.id.ic_whatsapp_share).performClick();
        // The share waits on a download, so the started activity shows up only later and is polled
        // for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri uri = FileProvider.getUriForFile(activity, "com.bralerex.status.app.provider", downloaded(activity, "Christmas_Eve"));
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // From here Robolectric refuses to start an activity that no installed package handles.
        // The same tap therefore takes the not-installed branch and shows its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pageButton(activity, 1, R.id.ic_whatsapp_share).performClick();
        assertEquals("Whatsapp Not Installed. Try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStorePage() {
        VideoPagesActivity activity = openClipPages(0);
        pageButton(activity, 0, R.id.rate_app).performClick();
        // Rate opens the store page for the app's own package id through a market URI.
        assertEquals("market://details?id=com.bralerex.status.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void useNowKeepsTheClipAndOpensTheEditor() {
        VideoPagesActivity activity = openClipPages(3);
        pageButton(activity, 3, R.id.useNow).performClick();
        // SelectedVideoHolder keeps the chosen clip, Empty Room on page 3, for the editor to read
        // after it starts.
        assertEquals("Empty Room", SelectedVideoHolder.selectedVideo.getTitle());
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
