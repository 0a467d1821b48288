/*
 * Shared application object that builds the settings and schedule rows at start-up and installs
 * itself as the default handler for uncaught exceptions. It holds the settings, network lists and
 * schedule lists that other screens read, and offers helpers that join an open or WPA2 network or
 * switch the hotspot on and off. connectToWifi and turnOnOffHotspot both change the device's Wi-Fi
 * state. connectToWifi can sleep the calling thread for up to 4 s while it waits for a join.
 */
package com.ds.wifi_auto_on;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.ds.wifi_auto_on.Database.DatabaseHelper;
import com.ds.wifi_auto_on.Database.SavedWifiPojo;
import com.ds.wifi_auto_on.Database.ScheduleStatusPojo;
import com.ds.wifi_auto_on.Recevier.WifiReceiver;
import com.ds.wifi_auto_on.Scheduling.SchedulingPojo;
import com.ds.wifi_auto_on.Settings.SettingPojo;
import com.ds.wifi_auto_on.Utils.AppMethod;
import com.ds.wifi_auto_on.Utils.TypefaceUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AutoWifiOn extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Static, so it can be read without an instance; it is set to true in onCreate and is not
     * reset in this class.
     */
    public static boolean isAppStart = false;
    public SettingPojo settingPojo;
    public List<SavedWifiPojo> saved_wifi;
    /**
     * Filled only by loadConfiguredNetworks, which keeps it non-null even when the system returns
     * no list.
     */
    public List<WifiConfiguration> configuredNetworks;
    public List<SchedulingPojo> schedulingPojos;
    public List<ScanResult> avail_wifi;

    public List<ScanResult> local_openConnection;
    public List<ScanResult> local_secureConnection;

    public DatabaseHelper databaseHelper;

    public int isScheduling = 0;
    /**
     * Holds the rows last passed to insertSchedulingTime; setUpDatabaseTable replaces the list on
     * every call.
     */
    public ArrayList<ContentValues> timeschVALUES = new ArrayList<>();

    public ScheduleStatusPojo scheduleStatusPojo;

    public static int GLOBAL_WIDTH = 0;
    public static int GLOBAL_HEIGHT = 0;
    public WifiReceiver wifiReceiver;
    /**
     * Fetched again at the start of each connect helper, so it is set only after one of them has
     * run.
     */
    public WifiManager wifi_manager;
    public WifiInfo connected_WifiInfo;

    private final IntentFilter intentFilter = new IntentFilter();

    public double Latitude;
    public double Longitude;


    public Location mLastLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        isAppStart = true;
        // Uncaught exceptions on every thread now go to uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(this);
        databaseHelper = new DatabaseHelper(this, null, null, 1);
        settingPojo = new SettingPojo();
        wifiReceiver = new WifiReceiver();
        // Needs databaseHelper from the line above, so the two steps must stay in this order.
        setUpDatabaseTable();
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "verdana_2.ttf");
        MultiDex.install(this);
    }

    public void setUpDatabaseTable() {
        // The settings update is run with a null argument on every start; its effect depends on
        // DatabaseHelper.
        databaseHelper.updateSettings(null);
        timeschVALUES = new ArrayList<>();
        // Seven empty ContentValues are built, so insertSchedulingTime always gets a list of
        // exactly seven rows.
        for (int i = 0; i < 7; i++) {
            ContentValues scht = new ContentValues();
            timeschVALUES.add(scht);
        }

        databaseHelper.insertSchedulingTime(timeschVALUES);
    }


    public boolean connectToOpenWIfi(ScanResult local_Data) {
        wifi_manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        // Now we need to create wifi configuration
        WifiConfiguration myConfig = new WifiConfiguration();
        myConfig.status = WifiConfiguration.Status.ENABLED;
        myConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        // WifiConfiguration wants ASCII SSIDs in double quotes, so a network named Cafe is stored
        // as "Cafe" with the quotes included.
        myConfig.SSID = "\"" + local_Data.SSID + "\"";
        // Setting the BSSID ties this configuration to the one access point that was scanned, not
        // to any access point with the same name.
        myConfig.BSSID = local_Data.BSSID;
        myConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);


        // addNetwork gives the new network id, or -1 if the system refuses the configuration.
        int res = wifi_manager.addNetwork(myConfig);
        // Passing true disables every other saved network so the system tries this one. The
        // method's result does not depend on either call.
        wifi_manager.enableNetwork(res, true);

        return true;
    }

    /**
     * Returns true if already on this SSID or if a saved network with this SSID was enabled.
     * Otherwise adds a WPA2-PSK network and keeps it only if it is joined within 4 s.
     */
    public boolean connectToWifi(String ssid, String password) {

        wifi_manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);


        // Needs wifi_manager from the line above.
        loadConfiguredNetworks();
        Log.d("len", "" + configuredNetworks.size());
        for (WifiConfiguration i : configuredNetworks) {
            // The current SSID is compared inside the loop, so with an empty saved list this check
            // never runs and a new network is always added.
            if (wifi_manager.getConnectionInfo().getSSID().equals("\"" + ssid + "\"")) {
                return true;
            }
            // A saved network with the same SSID is reused with its stored key, and the password
            // argument is ignored.
            if (i.SSID.equals("\"" + ssid + "\"")) {
                wifi_manager.enableNetwork(i.networkId, true);
                return true;
            }
        }
        WifiConfiguration wc = new WifiConfiguration();
        wc.SSID = "\"" + ssid + "\"";
        // The passphrase is also quoted; unquoted it would be read as a hex key.
        wc.preSharedKey = "\"" + password + "\"";
        wc.status = WifiConfiguration.Status.ENABLED;
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        int netId = wifi_manager.addNetwork(wc);
        // Dropping the current link first lets the enable call below switch straight to the new
        // network.
        wifi_manager.disconnect();
        wifi_manager.enableNetwork(netId, true);
        wifi_manager.setWifiEnabled(true);
        // Joining takes a moment, so the connection is polled for up to 4 s until it is on this
        // network and has finished authenticating.
        for (int wait = 0; wait < 40; wait++) {
            WifiInfo connection = wifi_manager.getConnectionInfo();
            if (connection.getSupplicantState() == SupplicantState.COMPLETED && connection.getSSID().equals(wc.SSID)) {
                break;
            }
            SystemClock.sleep(100);
        }
        // The list is read again so the new netId can be found in it.
        loadConfiguredNetworks();
        Log.d("len", "" + configuredNetworks.size());
        for (WifiConfiguration i : configuredNetworks) {
            // Success needs all three: the same SSID, the id this call added, and a live
            // connection on that SSID.
            if (i.SSID.equals("\"" + ssid + "\"") && i.networkId == netId && wifi_manager.getConnectionInfo().getSSID().equals(i.SSID)) {
                return true;
            }
        }
        // Not connected to the new network, so drop it again
        wifi_manager.removeNetwork(netId);
        // Writes the removal to the stored configuration so the dropped network is not restored
        // later.
        wifi_manager.saveConfiguration();
        return false;
    }


    /**
     * Reloads configuredNetworks through wifi_manager. The system gives no list while Wi-Fi is
     * off, and that is kept as an empty list.
     */
    public void loadConfiguredNetworks() {
        configuredNetworks = wifi_manager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            configuredNetworks = new ArrayList<>();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The log is written only when both storage permissions are held; otherwise the exception
        // is dropped without any record.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Joins thread name, cause, message and localized message with single spaces.
            AppMethod.appendLog(thread.getName() + " " + e.getCause() + " " + e.getMessage() + " " + e.getLocalizedMessage());
        }
    }

    /**
     * A boxed Boolean that stays null until turnOnOffHotspot runs for the first time.
     */
    private Boolean result;

    /**
     * Client Wi-Fi is switched off first, even when isTurnToOn is false. Returns the outcome, also
     * kept in result.
     */
    public boolean turnOnOffHotspot(Context context, String ssid, String password, boolean isTurnToOn) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            //disable wifi
            wifiManager.setWifiEnabled(false);
            // setWifiApEnabled is hidden, so it is called via reflection
            Method setWifiApEnabled = wifiManager.getClass()
                    .getMethod("setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE);
            WifiConfiguration myConfig = new WifiConfiguration();
            // Unlike the client configurations above, the SSID and key are passed without added
            // quotes.
            myConfig.SSID = ssid;
            myConfig.preSharedKey = password;
            myConfig.status = WifiConfiguration.Status.ENABLED;
            // WPA-PSK passphrases need 8 to 63 characters, so a shorter password starts no hotspot
            // rather than an open one; turning off needs none. A null password throws here and
            // leaves result false.
            if (password.length() < 8) {
                if (isTurnToOn) {
                    result = false;
                    return result;
                }
                // Turning off with a short or empty password uses an open configuration, since no
                // key is needed to stop the hotspot.
                myConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            } else {
                myConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                myConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                myConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                myConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                myConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                myConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                myConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            }
            // The hidden method returns a Boolean that reports whether the request was accepted.
            result = (Boolean) setWifiApEnabled.invoke(wifiManager, myConfig, isTurnToOn);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

}
