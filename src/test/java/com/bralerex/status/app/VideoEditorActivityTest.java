/*
 * Opens VideoEditorActivity the way the app does, by pressing use-now on the first clip page. It
 * checks that the screen shows the chosen clip's title, a gallery of the images in the public
 * Pictures folder, and a preview. Native graphics mode makes bitmaps that are written and decoded
 * keep their real pixels, so the preview's colour can be read back.
 */
package com.bralerex.status.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerex.status.app.activity.VideoEditorActivity;
import com.bralerex.status.app.activity.VideoPagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditorActivityTest extends AppTestBase {

    /**
     * Writes a solid 8x8 PNG into the public Pictures folder whatever the name. notes.txt holds
     * PNG bytes too, so the count of 2 later shows the gallery chooses files by extension and not
     * by content.
     */
    private static void picture(String name, int color) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int shownColor(ImageView view) {
        // Reads the top-left pixel of the bitmap shown, or 0 when no bitmap is shown. Fully
        // transparent black is also 0, so such a picture reads as nothing shown.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    private static VideoEditorActivity openEditor() {
        VideoPagesActivity pages = openClipPages(0);
        pageButton(pages, 0, R.id.useNow).performClick();
        return Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(pages).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheKeptClipABlankPreviewAndThePicturesFoldersImages() throws Exception {
        picture("red.png", Color.RED);
        picture("blue.jpg", Color.BLUE);
        picture("notes.txt", Color.GREEN);
        VideoEditorActivity activity = openEditor();
        assertEquals("Dil Se", ((TextView) activity.findViewById(R.id.clip_title)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.gallery_list)).getAdapter().getItemCount());
        ImageView preview = activity.findViewById(R.id.preview);
        waitFor(() -> shownColor(preview) != 0);
        // The blank preview's red channel must be 0xE0, unlike the red picture's 0xFF, so the
        // first image was not put into the preview on its own.
        assertEquals(0xE0, Color.red(shownColor(preview)));
    }

    @Test
    public void tappingAnImageShowsItInThePreview() throws Exception {
        picture("red.png", Color.RED);
        VideoEditorActivity activity = openEditor();
        RecyclerView gallery = activity.findViewById(R.id.gallery_list);
        waitFor(() -> gallery.findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView.ViewHolder) gallery.findViewHolderForAdapterPosition(0)).itemView.performClick();
        ImageView preview = activity.findViewById(R.id.preview);
        // Tapping the first gallery image puts it in the preview, and its pixels are pure red.
        waitFor(() -> shownColor(preview) == Color.RED);
    }
}
