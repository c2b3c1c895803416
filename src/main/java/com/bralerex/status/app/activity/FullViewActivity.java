/*
 * Shows a list of files in a ViewPager, opening at an index, with both the list and the index
 * taken from its Intent. When the adapter reports a deletion, onFileDeleted removes that entry
 * from the same list object the adapter was built with and then asks the adapter to redraw.
 */
package com.bralerex.status.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bralerex.status.app.R;
import com.bralerex.status.app.adapter.FullViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the status files it gets under "ImageDataFile", from the one at "Position".
 */
public class FullViewActivity extends AppCompatActivity {

    private ArrayList<File> files;
    private FullViewPagerAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        files = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
        adapter = new FullViewPagerAdapter(this, files, this);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // The "Position" extra defaults to 0, so an Intent without an index opens on the first
        // file.
        pager.setCurrentItem(getIntent().getIntExtra("Position", 0));
    }

    // Called by the adapter once the file at position is deleted
    public void onFileDeleted(int position) {
        // remove(int) shifts every later file down by one: deleting index 1 of three files moves
        // the old index 2 to index 1.
        files.remove(position);
        adapter.notifyDataSetChanged();
    }
}
