/*
 * Shows video results for a search term passed in the launching intent, as a two-column staggered
 * grid with endless scrolling. onCreate reads the term and wires pull-to-refresh and the back
 * button. setupRecyclerView then attaches the scroll listener and, when online, calls
 * loadCatVideos, which fetches page 1 and builds a fresh adapter and layout manager. Later pages
 * come from the scroll listener, which bumps page and calls searchVideos; its results are appended
 * to the shared videos list and pushed into the existing adapter. The fields page, isLoading and
 * videos carry this paging state between the listener, both network callbacks and the refresh
 * handler.
 */
package com.bralerex.status.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.bralerex.status.app.R;
import com.bralerex.status.app.Retrofit.APIClientSwag;
import com.bralerex.status.app.adapter.VideoAdapter;
import com.bralerex.status.app.util.AppUtils;
import com.bralerex.status.model.VideoModel;
import com.bralerex.status.model.VideoResponce;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView searchedTermView;
    private RecyclerView videoList;
    private VideoAdapter adapter;
    private ArrayList<VideoModel> videos = new ArrayList<>();
    private LinearLayout noDataLayout, progressLayout;

    /**
     * Used as the query when the intent carries no extras at all.
     */
    private String searchQuery = "Latest";
    private Activity activity;

    private LottieAnimationView loadingAnimation, noDataAnimation;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Number of the last page requested; searchVideos sends this value, so it must be incremented
     * before searchVideos runs, while loadCatVideos always asks for page 1.
     */
    private int page = 1;
    /**
     * Guards the scroll listener so only one next-page request is in flight; set before the
     * request is posted and cleared by searchVideos' callbacks or by a refresh.
     */
    private boolean isLoading = false;
    private StaggeredGridLayoutManager gridLayoutManager;
    private int visibleItemCount, totalItemCount, firstVisiblePosition;

    private void findViews() {
        backButton = findViewById(R.id.back);
        searchedTermView = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        videoList = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        progressLayout = findViewById(R.id.progreee);
        loadingAnimation = findViewById(R.id.animationView);

    }

    /**
     * Appends the next page of results for tag to videos and refreshes the adapter built by
     * loadCatVideos, so it relies on that adapter already existing; the page sent is whatever the
     * scroll listener left in page.
     */
    private void searchVideos(String tag) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.bralerex.status.app");
        jsonObject.addProperty("search", tag);
        jsonObject.addProperty("page", page);

        try {
            APIClientSwag.getInterface().getSearchedVideo(jsonObject).enqueue(new Callback<VideoResponce>() {
                @Override
                public void onResponse(Call<VideoResponce> call, Response<VideoResponce> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponce responce = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                        // Results are added to the end, so earlier pages keep their positions in
                        // the grid.
                        for (int i = 0; i < responce.getMsg().size(); i++) {
                            videos.add(responce.getMsg().get(i));
                        }
                        adapter.updateList(videos);
                        adapter.notifyDataSetChanged();
                        // Cleared once a page has arrived (or failed), so the next page cannot be
                        // requested until this one is shown.
                        isLoading = false;
                    } else {
                        Toast.makeText(activity, "No More videos Found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<VideoResponce> call, Throwable t) {
                    // The page was not loaded, so the next scroll asks for it again.
                    page--;
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the call land here; network
            // errors arrive in onFailure instead.
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        // Two columns laid out vertically; loadCatVideos later swaps in a new manager with the
        // same settings, and the scroll listener reads the field on every call so it follows the
        // replacement.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(gridLayoutManager);
        videoList.setHasFixedSize(true);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = gridLayoutManager.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                // One first-visible position is returned per span; only the first column's value
                // is used, and a null or empty result keeps the previous value.
                int[] spanArray = gridLayoutManager.findFirstVisibleItemPositions(null);
                if (spanArray != null && spanArray.length > 0) {
                    firstVisiblePosition = spanArray[0];
                }

                // Fetch the next page once the end of the list comes into view
                if (!isLoading && (visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                    // For example, 6 visible children starting at position 14 with 20 items gives
                    // 20 >= 20, so page goes from 1 to 2 and the request is posted.
                    isLoading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    // The request runs 100 ms later on the main thread, and the progress view is
                    // hidden as soon as the call is enqueued, not when its reply arrives.
                    new Handler(getMainLooper()).postDelayed(() -> {
                        searchVideos(searchQuery);
                        progressLayout.setVisibility(View.GONE);
                    }, 100);
                }
            }
        });

        // When offline, no request is made here and only the loading animation plays;
        // pull-to-refresh calls loadCatVideos without this check.
        if (AppUtils.isOnline(activity)) {

            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadCatVideos(searchQuery);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();

        // Stored for the callbacks, which need a Context for the adapter and the toasts.
        activity = this;

        Intent intent = getIntent();
        // When extras exist, tag_search must be present or requireNonNull throws; the title shows
        // the raw text while the query is trimmed, so "  cats " is displayed as typed but searched
        // as "cats".
        if (intent.getExtras() != null) {
            searchedTermView.setText(intent.getStringExtra("tag_search"));
            searchQuery = Objects.requireNonNull(intent.getStringExtra("tag_search")).trim();
        }
        refreshLayout.setOnRefreshListener(() -> {
            // Resets paging to its initial state; the refresh spinner is dismissed right away
            // rather than when loadCatVideos replies.
            videos = new ArrayList<>();
            page = 1;
            isLoading = false;
            loadCatVideos(searchQuery);
            refreshLayout.setRefreshing(false);
        });

        backButton.setOnClickListener(v -> onBackPressed());

        // Must follow findViews and the activity assignment, since it uses both the views and
        // activity and may start the first load.
        setupRecyclerView();

    }

    /**
     * Loads the first page for cat and replaces videos, the adapter and the layout manager
     * wholesale, so it serves both the initial load and refresh; it leaves the page field for the
     * scroll listener to advance.
     */
    public void loadCatVideos(String cat) {
        progressLayout.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.bralerex.status.app");
        jsonObject.addProperty("search", cat);
        jsonObject.addProperty("page", 1);
        try {
            APIClientSwag.getInterface().getCatVideo(jsonObject).enqueue(new Callback<VideoResponce>() {
                @Override
                public void onFailure(Call<VideoResponce> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    videoList.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<VideoResponce> call, Response<VideoResponce> response) {
                    // A null body makes getMsg throw, and the catch below turns that into the
                    // no-data view.
                    try {
                        VideoResponce responce = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                        videos = new ArrayList<>();
                        for (int i = 0; i < responce.getMsg().size(); i++) {
                            videos.add(responce.getMsg().get(i));
                        }
                        // A new adapter over the new list replaces any previous one; later
                        // searchVideos calls update this adapter.
                        adapter = new VideoAdapter(activity, videos);
                        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        videoList.setLayoutManager(gridLayoutManager);
                        videoList.setAdapter(adapter);
                    } catch (Exception ex) {
                        progressLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        videoList.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

}
