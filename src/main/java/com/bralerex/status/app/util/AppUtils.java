/*
 * Gathers static helpers that the activities call directly. They hold no state apart from
 * statusDir, which MyApplication fills when the process starts.
 */
package com.bralerex.status.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class AppUtils {

    /**
     * WhatsApp's statuses folder; set by MyApplication.onCreate.
     */
    public static File statusDir;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline;
        // a network that exists but is not connected counts as offline too.
        return info != null && info.isConnected();
    }

    public static void loadAds(Activity activity, LinearLayout adContainer, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Where downloaded clips are saved, and where the album looks for them.
     */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs does nothing when the folder already exists, so callers can list or write into it
        // straight away.
        dir.mkdirs();
        return dir;
    }

    public static void shareVideo(Context context, String path) {
        new ShareHelper(context, path, 1);
    }

    public static void shareImage(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its roots, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.bralerex.status.app.provider", new File(path)));
        // This lets the app picked in the chooser read the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
