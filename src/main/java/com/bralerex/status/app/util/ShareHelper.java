/*
 * Shares a local file as video content: the constructor turns the path into a content Uri and
 * picks a route from share. 1 opens the system chooser, 2 and 3 each target one fixed app package,
 * and any other value shares nothing.
 */
package com.bralerex.status.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bralerex.status.app.R;

import java.io.File;

public class ShareHelper {
    Context context;

    public ShareHelper(Context context, String path, int share) {
        this.context = context;
        // The authority must match the FileProvider declared for this app, and a path outside its
        // configured roots makes getUriForFile throw.
        Uri uriForFile = FileProvider.getUriForFile(context, "com.bralerex.status.app.provider", new File(path));
        if (share == 1) {
            shareChooser(uriForFile);
        } else if (share == 2) {
            shareToApp("com.whatsapp", uriForFile);
        } else if (share == 3) {
            shareToApp("com.instagram.android", uriForFile);
        }
    }

    public void shareToApp(String packageName, Uri uri) {
        String appName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "😍 *Video Status App* 😍 - Download Now\nhttps://play.google.com/store/apps/details?id=" + this.context.getPackageName());
        intent.setPackage(packageName);
        // Lets the receiving app read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            if (packageName.equals("com.whatsapp")) {
                appName = "Whatsapp";
            } else {
                appName = packageName.equals("com.instagram.android") ? "Instagram" : packageName;
            }
            Toast.makeText(this.context, appName + " Not Installed. Try Again.", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareChooser(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // Needed to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, this.context.getString(R.string.share) + this.context.getPackageName());
        this.context.startActivity(Intent.createChooser(intent, "Set Status : "));
    }
}
