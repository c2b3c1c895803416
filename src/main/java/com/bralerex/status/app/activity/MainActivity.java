/*
 * Shows a two-column grid of videos fetched page by page from the server, with a sideways strip of
 * categories, a search box and ad space. onCreate binds views, wires the buttons, requests
 * permissions and copies a blank image into the cache. Then setupVideoList attaches the paging
 * scroll listener and, when online, requests the categories and the first "Latest" page. The first
 * page comes from loadVideosForCategory, which builds the adapter. Later pages come from
 * loadVideos, which appends to the same videos list using the shared page counter, loadedCategory
 * and the isLoading flag set by the scroll listener. Category taps and searches both open
 * SearchActivity rather than reloading this grid.
 */
package com.bralerex.status.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.bralerex.status.app.MyApplication;
import com.bralerex.status.app.R;
import com.bralerex.status.app.Retrofit.APIClientSwag;
import com.bralerex.status.app.Retrofit.SwUserService;
import com.bralerex.status.app.adapter.CategoryAdapter;
import com.bralerex.status.app.adapter.VideoAdapter;
import com.bralerex.status.app.util.AppUtils;
import com.bralerex.status.app.util.PermissionHelper;
import com.bralerex.status.model.CategoryResponse;
import com.bralerex.status.model.VideoModel;
import com.bralerex.status.model.VideoResponce;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private SwipeRefreshLayout refreshLayout;
    private ImageView saveButton, homeButton;
    private LottieAnimationView loadingAnimation, noDataAnimation;
    private LinearLayout progressLayout, noDataLayout, adContainer;
    private EditText searchBar;

    private RecyclerView videoRecycler, categoryRecycler;

    private VideoAdapter videoAdapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Shared list of every loaded video: the first-page load and the paging load both append to
     * it, the adapter is built over it, and pull-to-refresh clears it.
     */
    private ArrayList<VideoModel> videos = new ArrayList<>();

    /**
     * Set by a category tap and reused by pull-to-refresh, which reloads page 1 for it; it starts
     * as "Latest" to match the first load.
     */
    private String category = "Latest";
    // The category last loaded into the list; category changes on a tap, before any reload.
    private String loadedCategory = "Latest";
    private Activity activity;

    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private boolean exitPending = false;
    /**
     * Set by the scroll listener before a page request and cleared in the loadVideos callbacks, so
     * only one next-page request is in flight at a time.
     */
    private boolean isLoading = false;
    /**
     * page is the last page requested: loadVideosForCategory always asks for page 1, and the
     * scroll listener increments it before each following page; the other three are scratch values
     * for the end-of-list check.
     */
    private int page = 1, firstVisiblePosition, visibleItemCount, totalItemCount;
    private AdView adView;

    @Override
    public void onBackPressed() {
        if (exitPending) super.onBackPressed();
        else {
            exitPending = true;
            Toast.makeText(activity, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Resets the flag on the main looper after 2000 ms, so presses at 0 s and 1.5 s exit,
            // while presses at 0 s and 2.5 s show the toast twice.
            new Handler(getMainLooper()).postDelayed(() -> exitPending = false, 2000);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        setupOptional();
        bindViews();

        // Uses the ad views found by bindViews, which is why binding runs first.
        AppUtils.loadAds(this, adContainer, adView);

        // Home button
        homeButton.setOnClickListener( v -> startActivity(new Intent(this, MoreActivity.class)));


        noDataAnimation.playAnimation();

        // Save / Instagram
        saveButton.setOnClickListener( v -> {
            Uri uri = Uri.parse("https://www.instagram.com/sample.clips.page/");
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the intent to the Instagram package makes startActivity throw when that
            // app is absent, and the catch then opens the same address with any app that handles
            // it.
            likeIng.setPackage("com.instagram.android");
            try {
                startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/sample.clips.page/")));
            }
        });

        new PermissionHelper(activity);
        PermissionHelper.requestPermissions();
        // Installs a VM policy built with no detections, so no VM-level StrictMode checks remain
        // active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Copy blank image
        copyAssetToCache("blankimage.jpg");
        // Refresh
        refreshLayout.setOnRefreshListener(() -> {
            videos.clear();
            // Resets paging so the reload and the next scroll start again from page 1 of the
            // current category.
            page = 1;
            // No adapter yet when the app started offline or its first load failed.
            if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
            loadVideosForCategory(category);
            // Stops the spinner as soon as the request is queued; progressLayout shows the load
            // instead.
            refreshLayout.setRefreshing(false);
        });

        // Setup video RecyclerView
        setupVideoList();

        // Search functionality
        searchBar.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled, and returning false leaves the event
            // to default handling too.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = searchBar.getText().toString();
                if (!keyword.isEmpty()) {
                    // Clearing before leaving means the box is empty on return.
                    searchBar.setText("");
                    startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", keyword));
                } else Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
            }
            return false;
        });
    }

    // ------------------ Methods ------------------

    public void setupOptional() {}

    // Load the next page of latest videos and append it to the list
    private void loadVideos() {
        // Runs only from the scroll listener, which has already set isLoading and incremented
        // page, so e.g. the first scroll to the bottom asks for page 2.
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.bralerex.status.app");
        // The category whose first page the list holds, so later pages continue it.
        object.addProperty("cat", loadedCategory);
        object.addProperty("page", page);

        try {
            APIClientSwag.getInterface().getCatVideo(object).enqueue(new Callback<VideoResponce>() {
                @Override
                public void onResponse(Call<VideoResponce> call, Response<VideoResponce> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponce videoResponce = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoRecycler.setVisibility(View.VISIBLE);

                        for (int i = 0; i < videoResponce.getMsg().size(); i++) {
                            videos.add(videoResponce.getMsg().get(i));
                        }

                        // Refreshes the adapter that loadVideosForCategory built over this same
                        // list.
                        videoAdapter.updateList(videos);
                        videoAdapter.notifyDataSetChanged();
                        isLoading = false;
                    } else {
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                        // The page was not loaded, so the next scroll asks for it again.
                        page--;
                        isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<VideoResponce> call, Throwable t) {
                    // A failed request rolls back the increment too, e.g. page 3 returns to 2, so
                    // the next scroll asks for page 3 again.
                    page--;
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Setup video RecyclerView with scroll pagination
    private void setupVideoList() {
        // Two vertical columns of staggered items; loadVideosForCategory later installs a fresh
        // manager of the same shape.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecycler.setLayoutManager(layoutManager);
        videoRecycler.setHasFixedSize(true);

        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the layoutManager field on every scroll, so it follows whichever manager
                // was installed last.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // findFirstVisibleItemPositions returns one position per column, and only the
                // first column's is used.
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0)
                    firstVisiblePosition = firstVisibleItems[0];

                // Fires when the visible items reach the end, e.g. 6 visible from position 14 of
                // 20 items gives 20 >= 20.
                if (!isLoading && (visibleItemCount + firstVisiblePosition >= totalItemCount)) {
                    isLoading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    // Posts the request 100 ms later on the main thread; the progress view is
                    // hidden once the request is queued, not when it completes.
                    new Handler(getMainLooper()).postDelayed(() -> {
                        loadVideos();
                        progressLayout.setVisibility(View.GONE);
                    }, 100);
                }
            }
        });

        // Categories and videos are requested here only when online; offline, just the loading
        // animation plays.
        if (AppUtils.isOnline(activity)) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();

            // The two requests run independently, so either callback may finish first.
            loadCategories();
            loadVideosForCategory("Latest");
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
    }

    // Copy asset to cache
    private void copyAssetToCache(String fileName) {
        try {
            InputStream in = getAssets().open(fileName);
            // Writes the asset under the cache directory each time the activity is created,
            // replacing any earlier copy.
            OutputStream out = new FileOutputStream(getCacheDir() + "/" + fileName);
            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure, such as a missing asset, is swallowed and the activity carries on.
            e.getMessage();
        }
    }

    // Load categories
    private void loadCategories() {
        JsonObject obj = new JsonObject();
        obj.addProperty("app", "com.bralerex.status.app");
        obj.addProperty("cat", "Latest");

        APIClientSwag.getInterface().getAllCategory(obj).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                CategoryResponse body = response.body();
                // A missing or empty list shows the no-data view instead of the strip.
                if (body != null && body.getMsg() != null && !body.getMsg().isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                    CategoryAdapter adapter = new CategoryAdapter(activity, body.getMsg());
                    // A one-row grid laid out horizontally, so categories scroll sideways in a
                    // single line.
                    categoryRecycler.setLayoutManager(new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false));
                    categoryRecycler.setAdapter(adapter);
                    adapter.setOnCategoryClickListener((pos, cats) -> {
                        // Stores the tapped category so a later pull-to-refresh reloads it here,
                        // then opens it as a search.
                        category = cats.get(pos).getCategory();
                        startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", category));
                    });
                } else noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {}
        });
    }

    // Binding all views
    private void bindViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        saveButton = findViewById(R.id.save_wp);
        loadingAnimation = findViewById(R.id.animationView);
        progressLayout = findViewById(R.id.progreee);
        noDataLayout = findViewById(R.id.no_data);
        videoRecycler = findViewById(R.id.all_videos);
        categoryRecycler = findViewById(R.id.all_category);
        adView = findViewById(R.id.adView);
        adContainer = findViewById(R.id.fb_container);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        homeButton = findViewById(R.id.home);
        searchBar = findViewById(R.id.search_bar_edit_text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears this application-wide flag each time the screen returns to the foreground.
        MyApplication.appOpenAdShown = false;
    }

    /**
     * Loads page 1 of the given category and builds a new adapter and layout manager over the
     * shared videos list. Recording loadedCategory first lets loadVideos continue the same
     * category. loadVideos uses videoAdapter, which exists only after a successful call here.
     */
    public void loadVideosForCategory(String category) {
        progressLayout.setVisibility(View.VISIBLE);
        loadedCategory = category;

        // Create the request object
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.bralerex.status.app");
        object.addProperty("cat", category);
        object.addProperty("page", 1);

        try {
            SwUserService apiService = APIClientSwag.getInterface();

            Call<VideoResponce> call = apiService.getCatVideo(object);

            call.enqueue(new Callback<VideoResponce>() {
                @Override
                public void onResponse(Call<VideoResponce> call, Response<VideoResponce> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponce videoResponce = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoRecycler.setVisibility(View.VISIBLE);

                        // Add videos to list
                        for (int i = 0; i < videoResponce.getMsg().size(); i++) {
                            // Appends to the shared list; pull-to-refresh is what clears it before
                            // calling here.
                            videos.add(videoResponce.getMsg().get(i));
                        }

                        // A new adapter and manager each time drop the scroll position, so after a
                        // refresh the grid returns to the top.
                        videoAdapter = new VideoAdapter(activity, videos);
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

// Set the layout manager
                        videoRecycler.setLayoutManager(layoutManager);

// Set adapter
                        videoRecycler.setAdapter(videoAdapter);
                    } else {
                        // An unsuccessful response hides both views and only shows a toast; the
                        // grid keeps whatever it held.
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<VideoResponce> call, Throwable t) {
                    // A network failure hides both views without any message.
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building the client or queuing the call, e.g.
            // Retrofit rejecting a malformed base address taken from settings.
            e.printStackTrace();
            noDataLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        }
    }

}
