/*
 * Robolectric test steps shared by the test classes. They feed the shadow Wi-Fi manager a scan
 * list, seed saved networks through the app's database helper, launch the main activity and drive
 * the main looper. Other helpers read the screen: the fragment in the container, a Home page's
 * view, any shown text, and how many threads run a class's code. Two WifiManager shadows model
 * delayed joining and delayed switching for tests that install them.
 */
package com.ds.wifi_auto_on;

import android.content.ContentValues;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ds.wifi_auto_on.MainPkg.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the device's part (scan results, saved rows) and launching the app,
 * which is closed after each test so that its screens' polling threads end with it.
 */
public abstract class AppTestSupport {

    /**
     * Static so that the static launch helper can record it and closeApp can find it; null when no
     * activity is open.
     */
    static ActivityController<MainActivity> controller;

    @After
    public void closeApp() {
        if (controller != null) {
            // Steps through pause, stop and destroy in lifecycle order. Clearing the field keeps a
            // later call from destroying the same activity twice.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    static AutoWifiOn app() {
        // The test application is the app's own AutoWifiOn class, whose database helper and pojos
        // the tests use directly.
        return (AutoWifiOn) RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** The device's latest scan; an empty list when none is given, as a device answers. */
    static MainActivity launch(ScanResult... scan) {
        // Copied into an ArrayList because Arrays.asList is fixed-size. The scan is set before
        // setup, so it is in place when the activity is created.
        shadowOf(wifi()).setScanResults(new ArrayList<>(Arrays.asList(scan)));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted to the main looper during creation before the activity is handed
        // back.
        idle();
        return controller.get();
    }

    static void saveWifi(String ssid, String bssid) {
        ContentValues values = new ContentValues();
        values.put("wifi_ssid", ssid);
        values.put("wifi_bs", bssid);
        // These coordinates, 10.5 and 20.25, are the same ones BackgroundTest reports in its
        // simulated location fix.
        values.put("wifi_lat", "10.5");
        values.put("wifi_long", "20.25");
        values.put("wifi_as_home", "0");
        // The BSSID is the key. DatabaseHelperTest shows that a second save with the same BSSID
        // updates the row instead of adding one.
        app().databaseHelper.insertOrUpdateWifi(values, bssid);
    }

    static ScanResult scan(String ssid, String bssid, String capabilities) {
        // Every scan entry gets a fixed level of -50 dBm and a frequency of 2437 MHz.
        return ShadowScanResult.newInstance(ssid, bssid, capabilities, -50, 2437);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads post. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with a 25 ms sleep, about 5 seconds plus idle time, before the final
        // check fails with "timed out".
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            // The sleep lets background threads make progress and post to the main looper before
            // the next idle.
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    static void openFromDrawer(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static Object screen(MainActivity activity) {
        // The fragment now in the activity's container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The view of one of the Home screen's two pages. */
    static View homePage(MainActivity activity, Class<?> type) {
        // The Home screen's pages are its child fragments, so the current screen must be the Home
        // fragment. Returns null if no page of that type has been created.
        for (Fragment page : ((Fragment) screen(activity)).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean showsText(View view, String text) {
        // A view matches only if it is shown (isShown checks every ancestor) and its text is
        // exactly equal. Groups are searched depth-first.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many live threads are running code of the given class, such as its polling loop. */
    static int threadsRunning(Class<?> owner) {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // A thread counts once, however many of its frames match. startsWith also matches
                // nested and anonymous classes whose names begin with the owner's name.
                if (frame.getClassName().startsWith(owner.getName())) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * A device's Wi-Fi that lists no configured networks while it is off, and joins a network that
     * is enabled only a second later.
     */
    @Implements(WifiManager.class)
    public static class SlowJoiningWifi extends ShadowWifiManager {
        /**
         * Uptime of the last enableNetwork call; it stays 0 until one is made.
         */
        private long enabledAt;

        @Implementation
        protected List<WifiConfiguration> getConfiguredNetworks() {
            return isWifiEnabled() ? super.getConfiguredNetworks() : null;
        }

        @Implementation
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            enabledAt = SystemClock.uptimeMillis();
            return super.enableNetwork(netId, attemptConnect);
        }

        @Implementation
        protected WifiInfo getConnectionInfo() {
            WifiInfo info = super.getConnectionInfo();
            // Once a second of uptime has passed since enableNetwork, the info reports the last
            // enabled network's SSID, with its quotes stripped, and a completed supplicant state.
            // For example, a network enabled at uptime 5000 shows as joined from 6000 on.
            if (enabledAt > 0 && SystemClock.uptimeMillis() - enabledAt >= 1000) {
                shadowOf(info).setSSID(getWifiConfiguration(getLastEnabledNetwork().first).SSID.replace("\"", ""));
                shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
            }
            return info;
        }
    }

    /** A device's Wi-Fi that the system switches only five seconds after it is asked. */
    @Implements(WifiManager.class)
    public static class LateSwitchingWifi extends ShadowWifiManager {
        /**
         * Both fields are volatile, so a value written on one thread is seen by calls made on
         * another.
         */
        private volatile long askedAt;
        private volatile boolean askedFor;

        @Implementation
        protected boolean setWifiEnabled(boolean enabled) {
            // Only records the request; the base shadow's state is left unchanged until
            // getWifiState applies it.
            askedFor = enabled;
            askedAt = System.nanoTime();
            return true;
        }

        @Implementation
        protected int getWifiState() {
            // The switch is applied on the first state query made more than 5 seconds
            // (5,000,000,000 ns) after the request. Resetting askedAt to 0 makes it apply only
            // once.
            if (askedAt != 0 && System.nanoTime() - askedAt > 5_000_000_000L) {
                askedAt = 0;
                super.setWifiEnabled(askedFor);
            }
            return super.getWifiState();
        }
    }
}
