/*
 * Background service that takes a GPS and network location fix about every 5 s while the providers
 * are enabled. Each fix starts a worker thread that reads the schedule status. If the schedule
 * allows it, the thread re-adds proximity alerts for saved networks and switches Wi-Fi on or off
 * when today's schedule matches the current hour and minute. ProxyAlertReceiver handles the
 * area-entry broadcasts. It reads the static wifi_manager, so it needs onStartCommand to have run
 * first.
 */
package com.ds.wifi_auto_on.Background;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ds.wifi_auto_on.Database.DatabaseHelper;
import com.ds.wifi_auto_on.Database.SavedWifiPojo;
import com.ds.wifi_auto_on.Database.ScheduleStatusPojo;
import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.Notification.LocalNotification;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.Scheduling.SchedulingPojo;
import com.ds.wifi_auto_on.Utils.AppToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BackgroundService extends Service implements LocationListener {


    private LocationManager locationManager;
    /**
     * Static so ProxyAlertReceiver can use it; it is null until onStartCommand has run.
     */
    private static WifiManager wifi_manager;
    /**
     * When true, a nonzero schedule status is enough to run the checks, even with background
     * running off.
     */
    public static boolean isAppRunning = false;

    private Calendar calendar;
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so this holds 0 to 6. For example, Wednesday gives 4
     * - 1 = 3.
     */
    private int cal_Index;

    private List<SchedulingPojo> schedulingPojos_ON;
    private List<SchedulingPojo> schedulingPojos_OFF;

    private List<SavedWifiPojo> savedWifiPojos;
    private DatabaseHelper databaseHelper;
    public static Location location;
    /**
     * Milliseconds between location updates; the minimum distance is 0, so updates come by time
     * alone.
     */
    private long Interval_Time=5000;

    /**
     * Setup happens in onStartCommand instead, so each start builds a new DatabaseHelper and
     * registers for updates again.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("Background", "onStartCommand");

        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            databaseHelper = new DatabaseHelper(this, null, null, 1);

            wifi_manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

            schedulingPojos_ON = new ArrayList<>();
            schedulingPojos_OFF = new ArrayList<>();
            savedWifiPojos = new ArrayList<>();


            // Each provider is registered only if it is on now; one enabled later is not picked up
            // until the service starts again.
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Interval_Time, 0, this);
            }

            if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,  Interval_Time, 0, this);
            }



            Log.e("Background", "Location enable.");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
        // START_STICKY keep the service always running in background
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fixes stop with the service; onStartCommand asks for them again when it starts anew.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }

        stopSelf();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(final Location location) {


        // Kept static, so the last fix can be read from outside the service.
        BackgroundService.location = location;
        Log.d("service", location.getLatitude() + " " + location.getLongitude());


        try {
            // The lock covers only the creation of the thread. Workers from close fixes can
            // overlap and share calendar and the schedule lists.
            synchronized (this) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            calendar = Calendar.getInstance();
                            cal_Index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                            Log.d("Background", "In Lopper Main");


                            ScheduleStatusPojo scheduleStatusPojo = databaseHelper.getUpdatedSchduling();

                            // For example, background status 1 runs the checks even when the app
                            // is closed. Background status 0 needs isAppRunning and a nonzero
                            // schedule status.
                            if ((isAppRunning && scheduleStatusPojo.getSchedule_Status() != 0) || scheduleStatusPojo.getRun_In_Background_Status() != 0) {

                                savedWifiPojos = databaseHelper.getAllSavedConnection();

                                Intent intent = new Intent("entering");
                                // Every alert shares request code 1234 and the "entering" action.
                                // Receivers cannot tell networks apart, only entering from
                                // leaving.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(BackgroundService.this, 1234, intent, 0);
                                for (SavedWifiPojo s : savedWifiPojos) {
                                    // Alerts use a 50 m radius and expire after 10000 ms, so they
                                    // are re-added on each fix. A network saved without a place
                                    // gets none; a coordinate string that does not parse ends
                                    // this whole run.
                                    if (s.getWifi_lat() != null && s.getWifi_long() != null) {
                                        locationManager.addProximityAlert(Double.parseDouble(s.getWifi_lat()), Double.parseDouble(s.getWifi_long()), 50, 10000, pendingIntent);
                                    }
                                }


                                // The ON schedule is read only when Wi-Fi is not fully enabled,
                                // which includes the enabling and disabling states.
                                if (wifi_manager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
                                    schedulingPojos_ON = databaseHelper.getCurrentDayScheduling(DatabaseHelper.Time_Table_Day_COL[cal_Index], DatabaseHelper.T_Time_COLUMN_STATUS_ON);

                                    if (schedulingPojos_ON.size() > 0) {
                                        checkForAutoWifiOn(location);
                                    }
                                }

                                // The OFF check uses the state read again here, so a switch-on
                                // made just above can be followed by a switch-off check in the
                                // same run.
                                if (wifi_manager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                                    schedulingPojos_OFF = databaseHelper.getCurrentDayScheduling(DatabaseHelper.Time_Table_Day_COL[cal_Index], DatabaseHelper.T_Time_COLUMN_STATUS_OFF);
                                    if (schedulingPojos_OFF.size() > 0) {
                                        checkForAutoWifiOff();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(final String mess) {
        // Posts the toast to the main looper, because callers run on worker threads.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AppToast(BackgroundService.this, mess).show();
            }
        });
    }

    public void checkForAutoWifiOff() {
        try {
            if (wifi_manager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                for (SchedulingPojo schedulingPojo : schedulingPojos_OFF) {
                    // Hour and minute are compared as unpadded strings. 9:05 becomes "9" and "5",
                    // so a stored "09" or "05" never matches.
                    if (schedulingPojo.getOFF_Sch_Hour() != null
                            && schedulingPojo.getOFF_Sch_Hour().equalsIgnoreCase("" + calendar.get(Calendar.HOUR_OF_DAY))
                            && schedulingPojo.getOFF_Sch_Min().equalsIgnoreCase("" + calendar.get(Calendar.MINUTE))) {
                        Log.d("Off WIFI", " YES");
                        // Fixes arrive every few seconds, so a matching minute may be seen many
                        // times. The state check above stops repeated switch-offs.
                        wifi_manager.setWifiEnabled(false);
                        // wait until wifi is really off, for up to 5 s, sleeping between reads
                        for (int i = 0; i < 50 && wifi_manager.getWifiState() != WifiManager.WIFI_STATE_DISABLED; i++) {
                            SystemClock.sleep(100);
                        }
                        // The notice is given only when the system has really switched Wi-Fi off.
                        if (wifi_manager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                            LocalNotification.showLocalNotification2(this, getResources().getString(R.string.app_name),
                                    " WIfi is off by scheduler", null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Background", "Lopper Off");
    }

    private void checkForAutoWifiOn(Location location) {
        try {
            // With no saved networks the ON schedule is skipped, even when the time matches.
            if (wifi_manager.getWifiState() != WifiManager.WIFI_STATE_ENABLED && savedWifiPojos.size() > 0) {
                for (SchedulingPojo schedulingPojo : schedulingPojos_ON) {
                    if (schedulingPojo.getON_Sch_Hour() != null
                            && schedulingPojo.getON_Sch_Hour().equalsIgnoreCase("" + calendar.get(Calendar.HOUR_OF_DAY))
                            && schedulingPojo.getON_Sch_Min().equalsIgnoreCase("" + calendar.get(Calendar.MINUTE))) {
                        Log.d("On WIFI", " YES");
                        // The notice is posted straight after the request, without waiting for
                        // Wi-Fi to report enabled.
                        wifi_manager.setWifiEnabled(true);
                        LocalNotification.showLocalNotification2(this, getResources().getString(R.string.app_name),
                                " WIfi is on by scheduler", null);
                        // One match is enough, so the remaining entries are not checked.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Background", "Lopper ON");
    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Static nested class, so it can be declared as a receiver and created by the system without a
     * service instance.
     */
    public static class ProxyAlertReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String key = LocationManager.KEY_PROXIMITY_ENTERING;

            // True when the device entered an alert area, false when it left; a missing extra
            // counts as leaving.
            boolean state = intent.getBooleanExtra(key, false);

            // Unless the user stopped Wi-Fi, entering an area switches it on. Leaving switches it
            // off only if the user did not start it.
            if (MainActivity.wifi_status_by_event != MainActivity.WIFI_STATUS_BY_EVENT.STOP_BY_USER) {
                if (state && wifi_manager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                    Log.i("My Location", "Coming In area");
                    wifi_manager.setWifiEnabled(true);
                } else if (MainActivity.wifi_status_by_event != MainActivity.WIFI_STATUS_BY_EVENT.START_BY_USER && !state && wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    wifi_manager.setWifiEnabled(false);
                    Log.i("My Location", "Going out");
                }
            } else if (MainActivity.wifi_status_by_event != MainActivity.WIFI_STATUS_BY_EVENT.START_BY_USER) {
                if (!state && wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    wifi_manager.setWifiEnabled(false);
                    Log.i("My Location", "Going out");
                }
            }
        }
    }
}
