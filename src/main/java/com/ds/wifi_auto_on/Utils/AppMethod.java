/*
 * Two static helpers. One appends a line of text to a log file at the external storage root,
 * reopening the file in append mode on each call. The other reports whether a service of a given
 * class is among the running services.
 */
package com.ds.wifi_auto_on.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

/**
 * Static helpers shared by the application and its receivers.
 */
public class AppMethod {

    /**
     * Appends one line to the crash log file on external storage.
     */
    public static void appendLog(String text) {
        try {
            // Append mode (true) keeps earlier lines. Any failure, such as storage being
            // unavailable, is only printed, and the line is lost.
            FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "wifi_auto_on_log.txt"), true);
            writer.write(text + "\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for all running services; each entry is matched on its
        // component's fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
