/*
 * Lists the .mp4 files in the folder that VideoPagesActivity saves downloads into, shows them
 * through AlbumAdapter, and places a HistoryFragment in the statuses container below them.
 */
package com.bralerex.status.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerex.status.app.R;
import com.bralerex.status.app.adapter.AlbumAdapter;
import com.bralerex.status.app.fragment.HistoryFragment;
import com.bralerex.status.app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The album of downloaded clips above the WhatsApp statuses.
 */
public class MoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        ArrayList<String> albumPaths = new ArrayList<>();
        File[] files = AppUtils.getDownloadDir(this).listFiles();
        // listFiles returns null when the folder cannot be read, and in that case the album is
        // simply empty.
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) albumPaths.add(file.getPath());
            }
        }
        ((RecyclerView) findViewById(R.id.album)).setAdapter(new AlbumAdapter(this, albumPaths));

        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.statuses, new HistoryFragment()).commit();
        }
    }
}
