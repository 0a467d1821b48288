/*
 * Tests the background service and its receivers under Robolectric. They cover: starting the
 * service at app start and at boot; the scheduler switching Wi-Fi when a location fix arrives in
 * the scheduled minute; proximity alerts switching Wi-Fi on entry and on exit; and the user's last
 * switch blocking the opposite automatic switch. Each test seeds the database through the app's
 * helper, starts the service through a service controller, and simulates fixes at the saved place,
 * advancing the main looper before each fix.
 */
package com.ds.wifi_auto_on;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.ds.wifi_auto_on.Background.BackgroundService;
import com.ds.wifi_auto_on.Background.OpenSignalDemo;
import com.ds.wifi_auto_on.Database.DatabaseHelper;
import com.ds.wifi_auto_on.MainPkg.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.saveWifi;
import static com.ds.wifi_auto_on.AppTestSupport.threadsRunning;
import static com.ds.wifi_auto_on.AppTestSupport.waitFor;
import static com.ds.wifi_auto_on.AppTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTestSupport {

    @Before
    public void locationAllowed() {
        // Fine location is granted before every test, so the service can ask for location updates.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void scheduling(String status, String runInBackground) {
        ContentValues values = new ContentValues();
        values.put("sch_status", status);
        values.put("run_background", runInBackground);
        // DatabaseHelperTest shows that repeated calls keep a single scheduling row, so each call
        // replaces the flags set earlier.
        app().databaseHelper.insertOrUpdateScheduling(values);
    }

    /** A schedule for today that switches Wi-Fi on (or off) at the given time. */
    private static void scheduleToday(String onOrOff, Calendar at) {
        ContentValues values = new ContentValues();
        values.put("schdeluer_name", "Now");
        // DAY_OF_WEEK runs from 1 to 7, so 1 is subtracted to index the day-column array; a Monday
        // (2) picks index 1.
        values.put(DatabaseHelper.Time_Table_Day_COL[at.get(Calendar.DAY_OF_WEEK) - 1], 1);
        // Hour and minute are stored as strings in columns such as on_hour and off_minute; for
        // example, 14:05 gives "14" and "5".
        values.put(onOrOff + "_hour", "" + at.get(Calendar.HOUR_OF_DAY));
        values.put(onOrOff + "_minute", "" + at.get(Calendar.MINUTE));
        values.put("status_" + onOrOff, "true");
        // DatabaseHelperTest adds several separate schedules with this same "-1" id, so each call
        // adds a new row.
        app().databaseHelper.insertOrUpdateTimeSchedule(values, "-1");
    }

    /** The current time, at least a few seconds before the minute turns. */
    private static Calendar now() throws InterruptedException {
        // Past second 54 the minute could turn before the service checks the schedule, so the
        // method waits 6 seconds into the next minute. For example, 10:15:57 returns about
        // 10:16:03.
        if (Calendar.getInstance().get(Calendar.SECOND) > 54) {
            Thread.sleep(6000);
        }
        return Calendar.getInstance();
    }

    private static ServiceController<BackgroundService> serviceStarted() {
        // After create, the service receives one start with flags 0 and start id 1.
        return Robolectric.buildService(BackgroundService.class, new Intent(app(), BackgroundService.class)).create().startCommand(0, 1);
    }

    private static BackgroundService startService() {
        return serviceStarted().get();
    }

    /** A fix where the network is saved; fixes come at least the service's interval apart. */
    private static void fixAtSavedPlace() {
        // Advances the main looper's clock 6 seconds, so consecutive fixes are at least that far
        // apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.5);
        fix.setLongitude(20.25);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    private static String schedulerNotification() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Matches on the text, because the scheduler's notices end in "by scheduler".
            if (notification.extras.getString(Notification.EXTRA_TEXT).contains("scheduler")) {
                return notification.extras.getString(Notification.EXTRA_TEXT);
            }
        }
        return null;
    }

    @Test
    public void appStartAndBootStartTheServiceUnlessItRuns() {
        launch();
        // Launching the app starts the service. A boot broadcast starts it again while no running
        // service is reported.
        assertEquals(BackgroundService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(BackgroundService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), BackgroundService.class);
        // Once the service is reported as running, the next boot broadcast queues no start.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void fixAtTheScheduledMinuteTurnsWifiOnWhileTheAppRunsWithScheduling() throws Exception {
        saveWifi("Home", "aa:aa:aa:aa:aa:02");
        ContentValues savedWithoutAPlace = new ContentValues();
        savedWithoutAPlace.put("wifi_bs", "aa:aa:aa:aa:aa:03");
        // A saved row with a BSSID but no SSID or coordinates sits beside the located one, so the
        // run covers a row without a place.
        app().databaseHelper.insertOrUpdateWifi(savedWithoutAPlace, "aa:aa:aa:aa:aa:03");
        scheduling("1", "0");
        scheduleToday("on", now());
        launch();
        // Wi-Fi is switched off first, so the wait below sees the scheduler turn it on.
        wifi().setWifiEnabled(false);
        startService();
        fixAtSavedPlace();
        // Waits for both the switch and the notice, because they may come from another thread
        // after the fix.
        waitFor(() -> wifi().isWifiEnabled() && schedulerNotification() != null);
        assertEquals(" WIfi is on by scheduler", schedulerNotification());
    }

    @Test
    public void inBackgroundOnlyTheScheduledMinuteTurnsWifiOff() throws Exception {
        scheduling("0", "1");
        Calendar later = now();
        // A schedule two minutes ahead does not fire on this fix: after half a second, Wi-Fi is
        // still on.
        later.add(Calendar.MINUTE, 2);
        scheduleToday("off", later);
        // Marks the app as not running for the service.
        BackgroundService.isAppRunning = false;
        startService();
        fixAtSavedPlace();
        Thread.sleep(500);
        idle();
        assertTrue(wifi().isWifiEnabled());

        // Adds a second schedule at the current minute; the next fix turns Wi-Fi off and posts the
        // off notice.
        scheduleToday("off", now());
        fixAtSavedPlace();
        waitFor(() -> !wifi().isWifiEnabled() && schedulerNotification() != null);
        assertEquals(" WIfi is off by scheduler", schedulerNotification());
    }

    @Test
    public void aScheduledOffThatTheSystemIgnoresEndsTheRunWithoutANotice() throws Exception {
        scheduling("0", "1");
        scheduleToday("off", now());
        // The system ignores switch requests, so Wi-Fi stays on. The test then checks that the
        // service's threads end and that no scheduler notice was posted.
        shadowOf(wifi()).setWifiModifiable(false);
        startService();
        fixAtSavedPlace();
        Thread.sleep(500);
        // Waits until no live thread is running BackgroundService code.
        waitFor(() -> threadsRunning(BackgroundService.class) == 0);
        assertTrue(wifi().isWifiEnabled());
        assertNull(schedulerNotification());
    }

    @Test
    public void destroyedServiceStopsListeningForFixes() {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        ServiceController<BackgroundService> service = serviceStarted();
        // Creating the service registers a location listener; destroying the service leaves none
        // registered.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        service.destroy();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void neighbouringCellsAreReadWhenTheSystemGivesNone() {
        // Passes if reading the neighbouring cells does not throw when the device reports none.
        new OpenSignalDemo().getOpenSignal(app());
    }

    @Test
    public void proximityAlertTurnsWifiOnEnteringAndOffLeaving() throws Exception {
        saveWifi("Home", "aa:aa:aa:aa:aa:02");
        scheduling("1", "0");
        launch();
        startService();
        fixAtSavedPlace();
        // The alert is a broadcast PendingIntent with request code 1234 and action "entering".
        // FLAG_NO_CREATE returns null until the service has registered it, so the test waits for
        // it.
        waitFor(() -> PendingIntent.getBroadcast(app(), 1234, new Intent("entering"), PendingIntent.FLAG_NO_CREATE) != null);
        PendingIntent alert = PendingIntent.getBroadcast(app(), 1234, new Intent("entering"), PendingIntent.FLAG_NO_CREATE);

        wifi().setWifiEnabled(false);
        // An extra of true for KEY_PROXIMITY_ENTERING stands for arriving at the saved place;
        // false stands for leaving it.
        alert.send(app(), 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        idle();
        assertTrue(wifi().isWifiEnabled());
        alert.send(app(), 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, false));
        idle();
        assertFalse(wifi().isWifiEnabled());
    }

    private static void proximity(boolean entering) {
        // Sends the proximity broadcast straight to the receiver, with no PendingIntent or
        // location fix.
        app().sendBroadcast(new Intent("entering").putExtra(LocationManager.KEY_PROXIMITY_ENTERING, entering));
        idle();
    }

    @Test
    public void usersLastSwitchBlocksTheOppositeProximitySwitch() {
        startService();
        // When the user's last switch was off, entering does not turn Wi-Fi on, while leaving with
        // Wi-Fi on still turns it off.
        MainActivity.wifi_status_by_event = MainActivity.WIFI_STATUS_BY_EVENT.STOP_BY_USER;
        wifi().setWifiEnabled(false);
        proximity(true);
        assertFalse(wifi().isWifiEnabled());
        wifi().setWifiEnabled(true);
        proximity(false);
        assertFalse(wifi().isWifiEnabled());

        // When the user's last switch was on, leaving does not turn Wi-Fi off (it is already off
        // here), entering turns it on, and a later leave keeps it on.
        MainActivity.wifi_status_by_event = MainActivity.WIFI_STATUS_BY_EVENT.START_BY_USER;
        proximity(false);
        assertFalse(wifi().isWifiEnabled());
        proximity(true);
        assertTrue(wifi().isWifiEnabled());
        proximity(false);
        assertTrue(wifi().isWifiEnabled());
    }
}
