/*
 * Builds an editing screen from the clip in SelectedVideoHolder.selectedVideo, which
 * VideoPagesActivity sets just before starting this activity. The preview first shows the cached
 * blank image, and afterwards whichever image is tapped in the gallery list of the Pictures
 * folder.
 */
package com.bralerex.status.app.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerex.status.app.R;
import com.bralerex.status.app.adapter.ImageListAdapter;
import com.bralerex.status.app.data.SelectedVideoHolder;
import com.bralerex.status.model.VideoModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the kept clip, a preview that starts blank, and the Pictures folder's images; a tapped
 * image goes into the preview.
 */
public class VideoEditorActivity extends AppCompatActivity {

    /**
     * Click callback that carries the tapped view and its adapter position.
     */
    public interface OnGalleryClickListener {
        void onGalleryClick(View view, int position);
    }

    private ImageView preview;
    private String[] paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        preview = findViewById(R.id.preview);

        // The value is read without a null check, so this screen may only be started after
        // selectedVideo has been set.
        VideoModel videoModel = SelectedVideoHolder.selectedVideo;
        ((TextView) findViewById(R.id.clip_title)).setText(videoModel.getTitle());
        Glide.with(this).load(videoModel.getImage_url()).placeholder(R.drawable.bg_card).into((ImageView) findViewById(R.id.clip_image));
        Glide.with(this).load(new File(getCacheDir(), "blankimage.jpg")).into(preview);

        ArrayList<String> images = new ArrayList<>();
        // Only the top level of the Pictures folder is scanned, and the suffix match is
        // case-sensitive, so a file named "a.JPG" is skipped.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) images.add(file.getPath());
            }
        }
        // The array is kept as a field so the click lambda below can map a position back to its
        // path; the count label reads the same array, so 12 matches give "12 photos".
        paths = images.toArray(new String[0]);
        ((TextView) findViewById(R.id.gallery_count)).setText(paths.length + " photos");
        ((RecyclerView) findViewById(R.id.gallery_list)).setAdapter(new ImageListAdapter(this, paths.length, paths,
                (view, position) -> Glide.with(this).load(new File(paths[position])).into(preview)));
    }
}
