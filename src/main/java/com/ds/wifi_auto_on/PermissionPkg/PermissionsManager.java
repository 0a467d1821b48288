/*
 * Records the grant or denial of each permission from request results and answers permission
 * checks from that record. Any permission not yet recorded falls back to the system's current
 * grant state. A single shared instance is created lazily, and each method is synchronized.
 */
package com.ds.wifi_auto_on.PermissionPkg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the outcome of each permission request. A permission never answered is looked up on the
 * context.
 */
public class PermissionsManager {
    private static PermissionsManager instance;
    private final Map<String, Permissions> permissions = new HashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * The two arrays are read pairwise by index, so grantResults must be at least as long as
     * permissions. A later answer for the same permission replaces the earlier one.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            this.permissions.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED);
        }
    }

    public synchronized boolean hasPermission(Context context, String permission) {
        // A permission with no recorded answer maps to NOT_FOUND, so it takes the system check
        // below instead of counting as denied.
        Permissions result = permissions.containsKey(permission) ? permissions.get(permission) : Permissions.NOT_FOUND;
        if (result == Permissions.NOT_FOUND) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result == Permissions.GRANTED;
    }
}
