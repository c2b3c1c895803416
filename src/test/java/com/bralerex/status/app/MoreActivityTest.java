/*
 * Drives the screens reached from MainActivity's home button under Robolectric. Each case first
 * puts files on disk, in the download folder or in AppUtils.statusDir, with chosen modification
 * times. It then opens the screen the way a user would, clicks rows and buttons, and checks the
 * started Intents, adapter counts and view visibility. The album list reads the download folder
 * and the status list reads statusDir. FullViewActivity is instead built straight from an Intent
 * that carries a file list and a start position. Helpers wait for rows to be bound before clicking
 * them.
 */
package com.bralerex.status.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralerex.status.app.activity.FullViewActivity;
import com.bralerex.status.app.activity.MainActivity;
import com.bralerex.status.app.activity.MoreActivity;
import com.bralerex.status.app.activity.SaveVideoActivity;
import com.bralerex.status.app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends AppTestBase {

    /**
     * Makes the parent folders if needed, creates an empty file and sets its modification time,
     * which the status list orders by. A file that already exists is kept, and only its time
     * changes. Times are milliseconds, so 1000 is one second after the epoch.
     */
    private static File file(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /**
     * Clearing the activities MainActivity started during setup makes the next started Intent the
     * one the home button sends. MoreActivity is then built from exactly that Intent.
     */
    private static MoreActivity openMore() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.home).performClick();
        return Robolectric.buildActivity(MoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out yet, so this
     * waits until RecyclerView has bound the holder before handing it back.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void albumListsDownloadsAndATapPlaysOne() throws Exception {
        File downloads = AppUtils.getDownloadDir(RuntimeEnvironment.getApplication());
        File clip = file(downloads, "Dil_Se.mp4", 1000);
        // This non-video file sits in the same folder, so the count of 1 below only holds if the
        // album skips it.
        file(downloads, "partial.tmp", 1000);
        MoreActivity activity = openMore();
        RecyclerView album = activity.findViewById(R.id.album);
        assertEquals(1, album.getAdapter().getItemCount());
        row(album, 0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The album hands SaveVideoActivity the file's full path under the videourl extra.
        assertEquals(clip.getPath(), play.getStringExtra("videourl"));
        SaveVideoActivity player = Robolectric.buildActivity(SaveVideoActivity.class, play).setup().get();
        // The shadow VideoView records the path set on it, which shows that the player passed the
        // extra straight to the view.
        assertEquals(clip.getPath(), shadowOf((VideoView) player.findViewById(R.id.video)).getVideoPath());
    }

    @Test
    public void albumDeleteRemovesTheEntryOnlyAfterYes() throws Exception {
        File downloads = AppUtils.getDownloadDir(RuntimeEnvironment.getApplication());
        file(downloads, "a.mp4", 1000);
        file(downloads, "b.mp4", 1000);
        RecyclerView album = openMore().findViewById(R.id.album);
        // Delete asks for confirmation first, so pressing No must leave both files listed.
        row(album, 0).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The condition already holds when waitFor is called, so the count below is read once
        // after it returns rather than polled.
        waitFor(() -> true);
        assertEquals(2, album.getAdapter().getItemCount());
        row(album, 0).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes removes the entry, and the count is polled because it drops only after the deletion
        // is handled.
        waitFor(() -> album.getAdapter().getItemCount() == 1);
    }

    @Test
    public void statusesNewestFirstOfImagesAndVideosAndATapOpensTheFullView() throws Exception {
        // The times 1000, 3000 and 2000 make the order new.mp4, mid.png, old.jpg. note.txt ties
        // with mid.png at 2000 but is neither an image nor a video, so it never appears.
        File old = file(AppUtils.statusDir, "old.jpg", 1000);
        file(AppUtils.statusDir, "note.txt", 2000);
        File newest = file(AppUtils.statusDir, "new.mp4", 3000);
        File middle = file(AppUtils.statusDir, "mid.png", 2000);
        MoreActivity activity = openMore();
        RecyclerView statuses = activity.findViewById(R.id.rv_fileList);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_NoResult).getVisibility());
        // Row 0 is the video and shows a play icon, while row 1 is an image and hides it.
        View play = row(statuses, 0).itemView.findViewById(R.id.iv_play);
        assertEquals(View.GONE, row(statuses, 1).itemView.findViewById(R.id.iv_play).getVisibility());
        play.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        // The video is handed to an outside player with ACTION_VIEW and a content URI, not a file
        // path.
        assertEquals("content", video.getData().getScheme());
        row(statuses, 1).itemView.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), full.getComponent().getClassName());
        // The full ordered list goes along with the tap, so the pager can move through every
        // status and start at the tapped one, index 1.
        assertEquals(Arrays.asList(newest, middle, old), full.getSerializableExtra("ImageDataFile"));
        assertEquals(1, full.getIntExtra("Position", -1));
    }

    @Test
    public void noResultTextWhenTheStatusesFolderIsEmptyAndPullToRefreshFindsNewOnes() throws Exception {
        // The folder exists but is empty, which is the case that shows the no-result text.
        AppUtils.statusDir.mkdirs();
        MoreActivity activity = openMore();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_NoResult).getVisibility());
        file(AppUtils.statusDir, "new.jpg", 1000);
        // A file added after the screen opened is only picked up by pulling to refresh.
        pullToRefresh(activity.findViewById(R.id.swiperefresh));
        RecyclerView statuses = activity.findViewById(R.id.rv_fileList);
        waitFor(() -> statuses.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_NoResult).getVisibility());
    }

    /**
     * Searches only the pages the ViewPager has attached as children and tells them apart by the
     * play icon: visible means a video and hidden means an image. A page that is not attached is
     * not found, and AssertionError is thrown.
     */
    private static View page(ViewPager pager, boolean video) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((page.findViewById(R.id.im_vpPlay).getVisibility() == View.VISIBLE) == video) return page;
        }
        throw new AssertionError("no such page");
    }

    /**
     * Copies the list into an ArrayList, which is Serializable as the extra needs, and always
     * starts at position 0.
     */
    private static FullViewActivity fullView(List<File> files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class)
                .putExtra("ImageDataFile", new ArrayList<>(files)).putExtra("Position", 0);
        return Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
    }

    @Test
    public void fullViewPlaysAndSharesAVideoThroughTheChooserAndSharesAnImageAsAnImage() throws Exception {
        File video = file(AppUtils.statusDir, "a.mp4", 2000);
        FullViewActivity activity = fullView(Arrays.asList(video, file(AppUtils.statusDir, "b.jpg", 1000)));
        ViewPager pager = activity.findViewById(R.id.pager);
        page(pager, true).findViewById(R.id.im_vpPlay).performClick();
        // Play opens the video by its path in the Intent data.
        assertEquals(video.getPath(), shadowOf(activity).getNextStartedActivity().getData().getPath());
        page(pager, true).findViewById(R.id.im_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        page(pager, false).findViewById(R.id.im_share).performClick();
        assertEquals("image/*", ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void fullViewDeleteRemovesTheFileAndItsPage() throws Exception {
        File image = file(AppUtils.statusDir, "b.jpg", 1000);
        FullViewActivity activity = fullView(Arrays.asList(file(AppUtils.statusDir, "a.mp4", 2000), image));
        ViewPager pager = activity.findViewById(R.id.pager);
        // Deleting the image page removes the file from disk and leaves the pager with one page.
        page(pager, false).findViewById(R.id.im_delete).performClick();
        assertFalse(image.exists());
        assertEquals(1, pager.getAdapter().getCount());
    }
}
