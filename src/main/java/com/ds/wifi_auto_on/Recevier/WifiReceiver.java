/*
 * Refreshes the application object's scan results and connection info from WifiManager for every
 * broadcast it receives, whatever the intent's action.
 */
package com.ds.wifi_auto_on.Recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ds.wifi_auto_on.AutoWifiOn;

public class WifiReceiver  extends BroadcastReceiver {
    private AutoWifiOn autoWifiOn;

    @Override
    public void onReceive(Context context, Intent intent) {
        autoWifiOn = (AutoWifiOn) context.getApplicationContext();
        autoWifiOn.avail_wifi = autoWifiOn.wifi_manager.getScanResults();
        autoWifiOn.connected_WifiInfo = autoWifiOn.wifi_manager.getConnectionInfo();
    }
}
