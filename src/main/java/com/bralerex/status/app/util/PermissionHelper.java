/*
 * Checks and requests runtime permissions through a single static Activity set by the constructor,
 * which must run before any static method. initPermissions builds a fixed list of three
 * permissions once and refreshes each granted flag on every call. getMissingPermissions collects
 * the names still denied, and requestPermissions asks the system for them.
 */
package com.bralerex.status.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bralerex.status.app.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionHelper {

    public static class PermissionInfo {

        public boolean granted;
        public String permission;
        public String label;

        public PermissionInfo(String permission, String label) {
            this.permission = permission;
            this.label = label;
        }
    }
    public static ArrayList<PermissionInfo> permissions;
    private static Activity activity;

    public PermissionHelper(Activity activity) {
        PermissionHelper.activity = activity;
    }

    @TargetApi(23)
    public static void requestPermissions() {
        String text;
        initPermissions();
        String[] requestPermissionArray = getMissingPermissions(permissions);
        // Nothing is requested when every permission is already granted, since the array is then
        // empty.
        if (requestPermissionArray != null && requestPermissionArray.length > 0) {
            text = activity.getString(R.string.permission_guide);
            for (PermissionInfo permissionInfo : permissions) {
                if (!permissionInfo.granted) {
                    text = (text + "\n    ") + permissionInfo.label;
                }
            }

            // The result comes back to the activity's onRequestPermissionsResult with request code
            // 7889.
            activity.requestPermissions(getMissingPermissions(permissions), 7889);

        }
    }

    @TargetApi(23)
    public static void initPermissions() {
        // The list is built only on the first call, or if it was emptied; later calls just recheck
        // grants.
        if (PermissionHelper.permissions == null || PermissionHelper.permissions.size() == 0) {

            PermissionHelper.permissions = new ArrayList<>();

            PermissionHelper.permissions.add(new PermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE", activity.getString(R.string.permission_write_ex_storage)));
            PermissionHelper.permissions.add(new PermissionInfo("android.permission.CAMERA", activity.getString(R.string.permission_Camera)));
            PermissionHelper.permissions.add(new PermissionInfo("android.permission.READ_PHONE_STATE", activity.getString(R.string.permission_Camera)));

        }


        for (PermissionInfo permissionInfo : PermissionHelper.permissions) {
            // checkSelfPermission exists on Activity from API 23, which is why these methods are
            // marked TargetApi(23).
            permissionInfo.granted = activity.checkSelfPermission(permissionInfo.permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static String[] getMissingPermissions(ArrayList<PermissionInfo> permissions) {
        ArrayList<String> missing = new ArrayList<>();
        Iterator<PermissionInfo> it = permissions.iterator();
        while (it.hasNext()) {
            PermissionInfo permissionInfo = it.next();
            if (!permissionInfo.granted) {
                missing.add(permissionInfo.permission);
            }
        }
        // Names come out in list order, for example only CAMERA when the other two are granted.
        return missing.toArray(new String[missing.size()]);
    }

}
