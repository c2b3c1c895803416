/*
 * Shows the clip list from its Intent as a vertical list that snaps to one clip per screen,
 * starting at the tapped index, and handles the buttons on each page. Downloads run on a plain
 * thread through OkHttp and are saved in the app's download folder, under a name made from the
 * clip's title. A share reuses a file saved earlier or downloads one first, and "use now" hands
 * the clip to the editor through SelectedVideoHolder.
 */
package com.bralerex.status.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerex.status.app.R;
import com.bralerex.status.app.adapter.HomeAdapter;
import com.bralerex.status.app.data.SelectedVideoHolder;
import com.bralerex.status.app.util.AppUtils;
import com.bralerex.status.app.util.ShareHelper;
import com.bralerex.status.model.VideoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Full-screen pages over the clips of a grid, from the tapped one; each page's buttons act on its clip.
 */
public class VideoPagesActivity extends AppCompatActivity implements HomeAdapter.OnHomeItemClickListener {

    /**
     * One client serves every download this activity starts, so they share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pages);
        ArrayList<VideoModel> videos = (ArrayList<VideoModel>) getIntent().getSerializableExtra("videos");
        RecyclerView pages = findViewById(R.id.pages);
        pages.setLayoutManager(new LinearLayoutManager(this));
        // The snap helper makes each fling settle on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.setAdapter(new HomeAdapter(this, videos, this));
        // The "position" extra is the grid index the user tapped, and it defaults to 0.
        pages.scrollToPosition(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onItemClick(int position, VideoModel videoModel, View view) {
        int id = view.getId();
        if (id == R.id.download) {
            download(videoModel, file -> Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show());
        } else if (id == R.id.ic_whatsapp_share || id == R.id.ic_instagram_share) {
            // The WhatsApp button gives 2 and the Instagram button gives 3; the value is passed
            // straight to ShareHelper.
            int share = id == R.id.ic_whatsapp_share ? 2 : 3;
            File file = clipFile(videoModel);
            // A clip downloaded earlier is shared from disk at once; otherwise the share waits
            // until the download finishes.
            if (file.exists()) new ShareHelper(this, file.getPath(), share);
            else download(videoModel, saved -> new ShareHelper(this, saved.getPath(), share));
        } else if (id == R.id.rate_app) {
            try {
                // The market scheme needs a store app. With none installed, startActivity throws
                // ActivityNotFoundException and the web page is opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.useNow) {
            // This must be set before startActivity, because VideoEditorActivity reads it in its
            // onCreate.
            SelectedVideoHolder.selectedVideo = videoModel;
            startActivity(new Intent(this, VideoEditorActivity.class));
        }
    }

    private File clipFile(VideoModel videoModel) {
        // Each run of non-alphanumeric characters becomes one underscore, so "Dil Se!" gives
        // "Dil_Se_.mp4". Titles that differ only in such characters therefore map to the same
        // file.
        return new File(AppUtils.getDownloadDir(this), videoModel.getTitle().replaceAll("[^A-Za-z0-9]+", "_") + ".mp4");
    }

    // Fetches the clip's video off the main thread, then hands the saved file to done on the main thread
    private void download(VideoModel videoModel, Consumer<File> done) {
        File file = clipFile(videoModel);
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(videoModel.getVideo_url()).build()).execute()) {
                // A reply that is not successful becomes an IOException, so it gets the same
                // failure toast as a network error.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // The whole body is read into memory before the file is opened, so a fetch that
                // fails creates no file.
                byte[] bytes = response.body().bytes();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                // Both done and the toasts touch the UI, so both are posted back to the main
                // thread.
                runOnUiThread(() -> done.accept(file));
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
