/*
 * These tests check the start-up permission request and its refusal dialog, the location prompt
 * and the crash log file. Dialog checks keep the dialog they saw, act, and then assert that
 * ShadowAlertDialog's latest dialog is still that same object. That shows no new dialog was built.
 * answer() replies to the last permission request, and crash() makes a named thread die with an
 * uncaught exception.
 */
package com.ds.wifi_auto_on;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;

import com.ds.wifi_auto_on.MainPkg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndCrashLogTest extends AppTestSupport {

    private static final String PERMISSION_ALERT = "Please grant permissions, otherwise app will not run perfectly.";

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Gives every requested permission the same result, so a call means all granted or all denied.
     * idle() then lets any dialog raised by the reply be shown.
     */
    private static void answer(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    @Test
    public void startAsksForPermissionsAndOnlyARefusalShowsTheDialog() {
        MainActivity activity = launch();
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Ten permissions are asked for in one request, fine location among them.
        assertEquals(10, requested.length);
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        answer(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PERMISSION_ALERT, latestDialogMessage());

        alert.dismiss();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // Granting after the dialog was dismissed builds no new alert; only a refusal does.
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void locationPromptShowsOnlyWithoutLocation() {
        launch();
        // Right after launch, before this test grants location or enables any provider, the latest
        // dialog is the location prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enable Location Services and GPS", latestDialogMessage());
        assertTrue(prompt.isShowing());

        prompt.dismiss();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Cycles the activity through pause and resume after location and both providers were made
        // available. The unchanged latest dialog then shows that no second prompt was created.
        controller.pause().resume();
        idle();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            // The thread is named "worker", and each expected log line begins with that name.
            throw new IllegalStateException(message);
        }, "worker");
        thread.start();
        // join returns only after the dying thread has run its uncaught-exception handler, so the
        // log is complete before the asserts.
        thread.join();
    }

    @Test
    public void uncaughtExceptionIsLoggedOnceTheAskedPermissionsAreGranted() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "wifi_auto_on_log.txt");
        MainActivity activity = launch();
        crash("first");
        // A crash before the permissions are granted leaves no log file.
        assertFalse(log.exists());

        // Grants exactly the permissions the activity asked for.
        shadowOf(app()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        crash("second");
        crash("third");
        // The log's exact content is one line per crash after the grant, second then third. The
        // first crash is not added later.
        assertEquals(Arrays.asList("worker null second second", "worker null third third"), Files.readAllLines(log.toPath()));
    }
}
