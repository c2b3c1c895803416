/*
 * Shows the files found in AppUtils.statusDir as a list, newest first, keeping only names ending
 * in .png, .jpg or .mp4. loadFiles fills the shared files list and hands it to a new
 * StatusFileAdapter, and a swipe clears that list and reloads it after a short delay. A tap opens
 * FullViewActivity with the same list and the tapped position, so the list and the adapter's
 * positions must stay in step.
 */
package com.bralerex.status.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bralerex.status.app.R;
import com.bralerex.status.app.activity.FullViewActivity;
import com.bralerex.status.app.adapter.StatusFileAdapter;
import com.bralerex.status.app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class HistoryFragment extends Fragment implements StatusFileAdapter.OnFileClickListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView noResultView;
    /**
     * Filled by loadFiles, which only appends, so it must be emptied before each reload or entries
     * would repeat.
     */
    ArrayList<File> files;
    private StatusFileAdapter adapter;
    Activity activity;
    private File fileArray[];


    /**
     * Cargar archivos
     */
    private void loadFiles() {
        // listFiles gives null when the folder is missing or unreadable; then the empty-view state
        // is left as is, and the adapter is still set with the current list.
        fileArray = new File(AppUtils.statusDir.getAbsolutePath()).listFiles();
        if (fileArray != null) {
            try {
                if (fileArray.length > 0) {
                    noResultView.setVisibility(View.GONE);
                } else {
                    noResultView.setVisibility(View.VISIBLE);
                }
                // Sorts by lastModified descending: for times 100 and 200, comparing 100 to 200
                // returns 1, so the file at 200 comes first.
                Arrays.sort(fileArray, (o1, o2) -> {
                    if (o1.lastModified() < o2.lastModified()) return 1;
                    else if ((o1.lastModified() > o2.lastModified())) return -1;
                    else return 0;
                });

                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];
                    // The check is on the end of the file Uri string and is case sensitive, so a
                    // name like a.JPG is skipped.
                    if (Uri.fromFile((fileArray[i])).toString().endsWith(".png")
                            || Uri.fromFile((fileArray[i])).toString().endsWith(".jpg")
                            || Uri.fromFile((fileArray[i])).toString().endsWith(".mp4")) {
                        files.add(file);
                    }
                }
                // Files of other kinds are left out, so the folder may hold nothing to show.
                if (files.isEmpty()) noResultView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                swipeRefresh.setRefreshing(false);
            }
        }
        adapter = new StatusFileAdapter(getActivity(), this.files, this);
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        noResultView = view.findViewById(R.id.tv_NoResult);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.rv_fileList);
    }

    private void setupRefresh() {
        files = new ArrayList<>();

        loadFiles();

        swipeRefresh.setOnRefreshListener(() -> {
            files.clear();

            // The reload runs 100 ms later on the main thread, while the spinner is turned off
            // right away below.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadFiles();

            }, 100);

            swipeRefresh.setRefreshing(false);

        });
    }

    @Override
    public void onItemClick(int position, File file) {

        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // Sends the whole list as a serializable extra with the tapped index, so the viewer can
        // start from that item.
        intent.putExtra("ImageDataFile", files);
        intent.putExtra("isStatus", 1);
        intent.putExtra("Position", position);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_history, container, false);

        // Views must be bound first because setupRefresh loads at once and touches them.
        bindViews(v);
        setupRefresh();
        activity = getActivity();

        return v;
    }
}
