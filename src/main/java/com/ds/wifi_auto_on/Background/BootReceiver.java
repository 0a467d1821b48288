/*
 * Starts BackgroundService when any broadcast arrives, unless AppMethod reports it already
 * running. This avoids another onStartCommand, which would register for location updates again.
 */
package com.ds.wifi_auto_on.Background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ds.wifi_auto_on.Utils.AppMethod;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppMethod.isServiceRunning(context, BackgroundService.class)) {
            context.startService(new Intent(context, BackgroundService.class).setFlags(Intent.FLAG_FROM_BACKGROUND));
        }
        else {
            Log.d("Service Status","Already Running");
        }
    }

}
