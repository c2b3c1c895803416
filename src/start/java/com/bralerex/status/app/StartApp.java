/*
 * Launches whatever activity the manifest's launcher intent names and waits until its category row
 * and clip grid both have rows. It then prints the category titles and the clip titles on screen,
 * and saves the drawn window as a PNG. It uses the loopback clip server and the settings from
 * AppTestBase, so the screen shows that server's feed.
 */
package com.bralerex.status.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its host here: the clip server replacement runs on loopback
 * and the app's server setting points at it (AppTestBase), the launcher activity starts through
 * the manifest's launcher intent, and once the feed is in, what the home screen shows is printed
 * and drawn to target/home.png.
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /**
     * Reads the text view with textId from each attached child only, so it lists the rows on
     * screen rather than every row the adapter holds.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName resolves the launcher from its name at run time, so the test follows the
        // manifest instead of a fixed class.
        Class<? extends android.app.Activity> launcher = (Class<? extends android.app.Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the decor view is the whole
        // window.
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        RecyclerView categories = screen.findViewById(R.id.all_category);
        RecyclerView grid = screen.findViewById(R.id.all_videos);
        // Waits until both lists have laid out at least one row each, so the printed titles come
        // from the server's feed.
        waitFor(() -> categories.getChildCount() > 0 && grid.getChildCount() > 0);
        runFor(Duration.ofSeconds(1)); // lets the clips' images come in
        System.out.println("Clip server replacement at " + server.url());
        System.out.println("Categories: " + String.join(", ", texts(categories, R.id.cat_title)));
        System.out.println("Clips in the grid (" + grid.getAdapter().getItemCount() + " loaded), on screen: "
                + String.join(", ", texts(grid, R.id.video_title)));

        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode makes
        // draw() put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/home.png");
    }
}
