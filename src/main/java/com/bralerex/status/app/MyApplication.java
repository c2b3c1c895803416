/*
 * Runs once per process, before any activity starts: it sets up the preferences helper and fills
 * AppUtils.statusDir with the statuses folder on external storage, which other code reads from
 * there.
 */
package com.bralerex.status.app;

import android.app.Application;
import android.os.Environment;

import com.bralerex.status.app.util.AppUtils;
import com.bralerex.status.app.util.PrefsHelper;

import java.io.File;

public class MyApplication extends Application {

    public static boolean appOpenAdShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.initPrefs(this);
        AppUtils.statusDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }
}
