/*
 * Lists nearby secured Wi-Fi networks and keeps the list fresh while the view exists. onCreateView
 * inflates the layout, inIT gets the application object and asks for a scan, and checkForWifis
 * starts a background thread. Every three seconds that thread reads the scan results and
 * connection info into the application object and filters the secured networks into
 * local_secureConnection. It then posts updateUI to the UI thread, which rebuilds the rows and
 * posts a notification. The lifecycle callbacks stop the loop by clearing runnable_wifi_thread,
 * which all threads share with the UI.
 */
package com.ds.wifi_auto_on.SecureConFragment;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.Notification.LocalNotification;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.WIfiDetailActivity.WifiDetailFragment;

import java.util.ArrayList;

public class SecureConFragment extends Fragment {

    private View view;
    private AutoWifiOn autoWifiOn;
    private RecyclerView listView;
    public SecureConFragment secureConFragment;
    private TextView txt_wifi_num;
    private TextView txt_wifi_status;
    /**
     * Volatile so the background loop sees the null written by the lifecycle callbacks on the UI
     * thread; each loop compares this field against its own instance.
     */
    private volatile Runnable runnable_wifi_thread;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.open_con_layout,container,false);
        // inIT must run first because the loop started next reads autoWifiOn immediately.
        inIT();
        checkForWifis();
        return view;
    }

    private void inIT(){
        autoWifiOn = (AutoWifiOn) getActivity().getApplicationContext();
        listView = view.findViewById(R.id.list_view_open_con);
        txt_wifi_num = view.findViewById(R.id.txt_wifi_num);
        txt_wifi_status = view.findViewById(R.id.txt_wifi_status);
        // Only requests a scan; the results are read later by the loop through getScanResults.
        autoWifiOn.wifi_manager.startScan();
    }

    /** This method continuously checks for the nearby wifis **/
    private synchronized void checkForWifis() {

        // Each pass refreshes avail_wifi and connected_WifiInfo, filters them, then posts updateUI
        // to the UI thread. The loop exits once runnable_wifi_thread no longer holds it (the view
        // was destroyed or a new view started its own loop), or when an exception reaches the
        // outer catch.
        runnable_wifi_thread = new Runnable() {
            @Override
            public void run() {
                try {

                    while (runnable_wifi_thread == this) {

                        if(autoWifiOn.wifi_manager.getWifiState() == WifiManager.WIFI_STATE_DISABLED){
                            // With Wi-Fi off, an empty list replaces the results, so the filter
                            // produces zero networks and updateUI shows the off message.
                            autoWifiOn.avail_wifi = new ArrayList<>();
                        } else {
                            autoWifiOn.avail_wifi = autoWifiOn.wifi_manager.getScanResults();
                        }

                        autoWifiOn.connected_WifiInfo = autoWifiOn.wifi_manager.getConnectionInfo();

                        getSecureConnecttion();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (autoWifiOn.avail_wifi != null) {
                                    try {

                                        updateUI();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        // Sets the refresh rate to one pass every 3 seconds; an interrupt here
                        // ends the loop through the outer catch.
                        Thread.sleep(3000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(runnable_wifi_thread).start();

    }

    private void getSecureConnecttion() {

        ArrayList<ScanResult> secureConnection = new ArrayList<>();

        for(ScanResult scanResult: autoWifiOn.avail_wifi){
            // A network counts as secured when its capabilities text contains WEP or WPA, e.g.
            // "[WPA2-PSK-CCMP][ESS]" matches, while "[ESS]" alone does not.
            if(scanResult.capabilities.contains("WEP") || scanResult.capabilities.contains("WPA") || scanResult.capabilities.contains("WPA2")){
                secureConnection.add(scanResult);
            }
        }
        // Handed over only once it is complete, so the UI thread never reads a half-built list.
        autoWifiOn.local_secureConnection = secureConnection;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field makes the loop's identity check fail, so the thread stops after
        // finishing at most one more pass and sleep.
        runnable_wifi_thread = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        runnable_wifi_thread = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        runnable_wifi_thread = null;
    }

    /**
     * Runs on the UI thread and rebuilds every row from scratch each pass, so no view state
     * survives from one refresh to the next.
     */
    private synchronized void updateUI() {

        View main_view;
        TextView textView;
        ImageView img_sig;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        LinearLayout linearLayout = view.findViewById(R.id.linear_layout_wifi_list);
        linearLayout.removeAllViews();

        for(int i = 0; i< autoWifiOn.local_secureConnection.size(); i++) {

            main_view = layoutInflater.inflate(R.layout.open_list_layout, null, false);
            textView = main_view.findViewById(R.id.txt_wifi_name);
            img_sig = main_view.findViewById(R.id.img_sig);

            textView.setText(autoWifiOn.local_secureConnection.get(i).SSID);

            // Buckets the RSSI into 5 levels, 0 to 4, drawn as sig1 to sig5, e.g. level 4 gives
            // sig5; this is one step off the adapter's 6-level mapping.
            int level = WifiManager.calculateSignalLevel(autoWifiOn.local_secureConnection.get(i).level, 5);

            if(level == 0) {
                img_sig.setImageResource(R.drawable.sig1);
            } else if(level == 1) {
                img_sig.setImageResource(R.drawable.sig2);
            } else if(level == 2) {
                img_sig.setImageResource(R.drawable.sig3);
            } else if(level == 3) {
                img_sig.setImageResource(R.drawable.sig4);
            } else if(level == 4) {
                img_sig.setImageResource(R.drawable.sig5);
            }  else if(level == 5) {
                img_sig.setImageResource(R.drawable.sig6);
            }

            // The row of the access point currently joined is highlighted in the primary colour,
            // matched on BSSID ignoring case.
            if(autoWifiOn.local_secureConnection.get(i).BSSID.equalsIgnoreCase(autoWifiOn.connected_WifiInfo.getBSSID())){
                textView.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            } else {
                textView.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
            }

            // The detail fragment receives the row index into local_secureConnection as "pos" and
            // "SC" as the origin marker.
            final int finalI = i;
            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("pos",finalI);
                    bundle.putString("comming_from","SC");
                    WifiDetailFragment wifiDetailFragment = new WifiDetailFragment();
                    wifiDetailFragment.setArguments(bundle);
                    ((MainActivity)getActivity()).setContainer(true,wifiDetailFragment,autoWifiOn.local_secureConnection.get(finalI).SSID);
                }
            });

            linearLayout.addView(main_view);

        }
        txt_wifi_num.setText(autoWifiOn.local_secureConnection.size()+" wifi connection available");

        // The status line shows only when no secured network is listed, and its text depends on
        // whether Wi-Fi is off.
        if(autoWifiOn.local_secureConnection.size() == 0){
            txt_wifi_status.setVisibility(View.VISIBLE);
        } else {
            txt_wifi_status.setVisibility(View.GONE);
        }

        if(autoWifiOn.wifi_manager.getWifiState() == WifiManager.WIFI_STATE_DISABLED){
            txt_wifi_status.setText("Wifi is off");
        } else {
            txt_wifi_status.setText("No secure Wifi Connection found");
        }

        // Posted on every pass, so the count in the notification follows the list; the last
        // argument is the stored availability setting, or null before settings are loaded.
        LocalNotification.showLocalNotification(getActivity(), getActivity().getResources().getString(R.string.app_name), autoWifiOn.local_secureConnection.size()+" Secure connection available",autoWifiOn.settingPojo == null ? null : autoWifiOn.settingPojo.getNoTification_Avail());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
