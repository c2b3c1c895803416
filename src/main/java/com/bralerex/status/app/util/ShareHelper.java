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

    /**
     * share selects the target: 1 opens a chooser, 2 goes to WhatsApp, 3 goes to Instagram, and
     * any other value shares nothing.
     */
    public ShareHelper(Context context, String str, int share) {
        this.context = context;
        // The authority must match the FileProvider declared in the manifest; files outside its
        // configured paths throw IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(context, "com.bralerex.status.app.provider", new File(str));
        if (share == 1) {
            shareChooser(uriForFile);
        } else if (share == 2) {
            shareToApp("com.whatsapp", uriForFile);
        } else if (share == 3) {
            shareToApp("com.instagram.android", uriForFile);
        }
    }

    public void shareToApp(String str, Uri uri) {
        String str2;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", "😍 *Video Status App* 😍 - Download Now\nhttps://play.google.com/store/apps/details?id=" + this.context.getPackageName());
        intent.setPackage(str);
        // Grants the receiving app read access to the content URI.
        intent.addFlags(1);
        try {
            this.context.startActivity(intent);
        } catch (Exception unused) {
            if (str.equals("com.whatsapp")) {
                str2 = "Whatsapp";
            } else {
                str2 = str.equals("com.instagram.android") ? "Instagram" : str;
            }
            Toast.makeText(this.context, str2 + " Not Installed. Try Again.", 0).show();
        }
    }

    public void shareChooser(Uri uri) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.setFlags(268435456);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", this.context.getString(R.string.share) + this.context.getPackageName());
        this.context.startActivity(Intent.createChooser(intent, "Set Status : "));
    }
}
