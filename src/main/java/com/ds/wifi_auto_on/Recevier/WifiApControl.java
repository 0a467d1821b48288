/*
 * Wraps hidden WifiManager hotspot methods that are reached by reflection. A static initializer
 * scans WifiManager's declared methods once, at class load, and keeps four of them by name.
 * isApSupported is true only when all four were found, and getApControl returns an instance only
 * then. Each instance method invokes its stored Method on the wrapped manager, and on any
 * exception it logs and returns false, -1 or null.
 */
package com.ds.wifi_auto_on.Recevier;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

public class WifiApControl {
    /**
     * getWifiApState returns -1, outside these values, when the reflective call fails.
     */
    public static final int WIFI_AP_STATE_DISABLING = 0;
    public static final int WIFI_AP_STATE_DISABLED = 1;
    public static final int WIFI_AP_STATE_ENABLING = 2;
    public static final int WIFI_AP_STATE_ENABLED = 3;
    public static final int WIFI_AP_STATE_FAILED = 4;

    /**
     * Broadcast intent action indicating that Wi-Fi AP has been enabled, disabled,
     * enabling, disabling, or failing.
     */
    public static final String WIFI_AP_STATE_CHANGED_ACTION =
            "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /**
     * Extra key for the new Wi-Fi AP state.
     */
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    /**
     * Extra key for the previous Wi-Fi AP state.
     */
    public static final String EXTRA_PREVIOUS_WIFI_AP_STATE = "previous_wifi_state";

    // Hidden WifiManager methods, looked up by reflection
    static {
        Class<?> wifiManagerClass = WifiManager.class;

        // getDeclaredMethods includes non-public methods; matching by name alone means that, for
        // overloads, the last one seen is kept.
        for (Method method : wifiManagerClass.getDeclaredMethods()) {
            String name = method.getName();

            if (name.equals("getWifiApState")) {
                getWifiApState = method;
            } else if (name.equals("isWifiApEnabled")) {
                isWifiApEnabled = method;
            } else if (name.equals("setWifiApEnabled")) {
                setWifiApEnabled = method;
            } else if (name.equals("getWifiApConfiguration")) {
                getWifiApConfiguration = method;
            }
        }
    }


    private WifiManager mgr;

    /**
     * These fields have no initializers, so the static block above, which runs first in textual
     * order, keeps its assignments; adding "= null" here would erase them.
     */
    private static Method getWifiApState;
    private static Method isWifiApEnabled;
    private static Method setWifiApEnabled;
    private static Method getWifiApConfiguration;

    public WifiApControl(WifiManager mgr) {
        this.mgr = mgr;
    }

    public static boolean isApSupported() {
        return (getWifiApState != null && isWifiApEnabled != null &&
                setWifiApEnabled != null && getWifiApConfiguration != null);
    }

    public static WifiApControl getApControl(WifiManager mgr) {
        // Null when any of the four methods is missing, so callers must check for it.
        if (!isApSupported()) return null;

        return new WifiApControl(mgr);
    }

    public boolean isWifiApEnabled() {
        try {
            // A null result fails on unboxing, which the catch also turns into false.
            return (Boolean) isWifiApEnabled.invoke(mgr);
        } catch (Exception ex) {
            Log.d("BatPhone", ex.toString(), ex);
        }

        return false;
    }

    public int getWifiApState() {
        try {
            return (Integer) getWifiApState.invoke(mgr);
        } catch (Exception ex) {
            Log.d("BatPhone", ex.toString(), ex);
        }

        return -1;
    }

    public WifiConfiguration getWifiApConfiguration() {
        try {
            return (WifiConfiguration) getWifiApConfiguration.invoke(mgr);
        } catch (Exception ex) {
            Log.d("BatPhone", ex.toString(), ex);
        }

        return null;
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            // Returns the hidden method's own result; any exception, including one thrown inside
            // it, gives false.
            return (Boolean) setWifiApEnabled.invoke(mgr, config, enabled);
        } catch (Exception e) {
            Log.d("Bat Phone", e.toString());
        }
        return false;
    }
}
