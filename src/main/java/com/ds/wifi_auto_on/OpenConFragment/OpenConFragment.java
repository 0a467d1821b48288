/*
 * Shows the Wi-Fi networks found by scanning whose capabilities name no WEP or WPA security, and
 * refreshes them every 3 s. onCreateView looks up the views, requests a scan and starts a
 * background loop. Each pass of the loop writes scan results and connection info into shared
 * fields on the application object, filters the open networks into local_openConnection, and posts
 * updateUI to the UI thread. updateUI rebuilds the rows by hand in a LinearLayout. Tapping a row
 * hands its index to a WifiDetailFragment through MainActivity.
 */
package com.ds.wifi_auto_on.OpenConFragment;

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
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.WIfiDetailActivity.WifiDetailFragment;

import java.util.ArrayList;

public class OpenConFragment extends Fragment {
    private RecyclerView listView;
    public OpenConAdapter openConAdapter;
    private AutoWifiOn autoWifiOn;
    private TextView txt_wifi_num, txt_wifi_status;
    private View view;
    /**
     * Volatile so the background loop sees the null that lifecycle callbacks write on the UI
     * thread; the loop compares this field to itself to decide whether to continue.
     */
    private volatile Runnable runnable_wifi_thread;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.open_con_layout, container, false);
        inIT();
        // Must follow inIT, because the loop reads autoWifiOn and updateUI uses the views looked
        // up there.
        checkForWifis();
        return view;
    }

    private void inIT(){
        autoWifiOn = (AutoWifiOn) getActivity().getApplicationContext();
        listView = view.findViewById(R.id.list_view_open_con);
        txt_wifi_num = view.findViewById(R.id.txt_wifi_num);
        txt_wifi_status = view.findViewById(R.id.txt_wifi_status);
        // Only requests a scan; the polling loop collects results later through getScanResults.
        autoWifiOn.wifi_manager.startScan();
    }


    /**
     * Starts a thread that refreshes the scan list and connection info on the application object
     * every 3 s, then redraws on the UI thread. The loop ends once runnable_wifi_thread no longer
     * holds it, when the view is destroyed or a new view starts its own loop. Any exception ends it
     * too, including the one thrown when getActivity() returns null after detach.
     */
    private synchronized void checkForWifis() {
        runnable_wifi_thread = new Runnable() {
            @Override
            public void run() {
                try {
                    while (runnable_wifi_thread == this){

                        // When Wi-Fi is off, an empty list replaces the scan results, so the count
                        // reads 0 and the status reads "Wifi is off".
                        if(autoWifiOn.wifi_manager.getWifiState() == WifiManager.WIFI_STATE_DISABLED){
                            autoWifiOn.avail_wifi = new ArrayList<>();
                        }else{
                            autoWifiOn.avail_wifi = autoWifiOn.wifi_manager.getScanResults();
                        }
                        autoWifiOn.connected_WifiInfo = autoWifiOn.wifi_manager.getConnectionInfo();
                        getOpenConnecttion();
                        // Views may be touched only on the UI thread, so the redraw is queued and
                        // may run while this thread sleeps.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(autoWifiOn.local_openConnection != null){
                                    try{
                                        // Catching here keeps a failed redraw from crashing the UI
                                        // thread, and the polling loop keeps going.
                                        updateUI();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });

                        // The stop check runs right after this sleep, so a cleared loop exits
                        // within about 3 s without starting another pass.
                        Thread.sleep(3000);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable_wifi_thread).start();

    }

    /**
     * Keeps only scan results whose capabilities string contains none of "WEP", "WPA" or "WPA2";
     * for example "[WPA2-PSK-CCMP][ESS]" is dropped and "[ESS]" is kept.
     */
    private void getOpenConnecttion(){
        ArrayList<ScanResult> openConnection = new ArrayList<>();
        for (ScanResult scanResult: autoWifiOn.avail_wifi) {
            if(!scanResult.capabilities.contains("WEP") && !scanResult.capabilities.contains("WPA") && !scanResult.capabilities.contains("WPA2")){
                openConnection.add(scanResult);
            }
        }
        // Handed over only once it is complete, so the UI thread never reads a half-built list.
        autoWifiOn.local_openConnection = openConnection;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // All three teardown callbacks clear the field, and whichever runs first stops the loop at
        // its next check.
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
     * Clears the list and inflates one row per open network on every call. It holds the same
     * fragment lock as checkForWifis.
     */
    private synchronized void updateUI(){
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final LinearLayout linearLayout = view.findViewById(R.id.linear_layout_wifi_list);
        linearLayout.removeAllViews();

        View main_view;
        ImageView img_sig;
        TextView textView;

        for (int i=0; i<autoWifiOn.local_openConnection.size(); i++){
           // Inflated with no parent, so the layout params of the row XML's root are ignored when
           // the row is added.
           main_view = layoutInflater.inflate(R.layout.open_list_layout, null, false);
            textView =  main_view.findViewById(R.id.txt_wifi_name);
            img_sig = main_view.findViewById(R.id.img_sig);
            textView.setText(autoWifiOn.local_openConnection.get(i).SSID);
            // Here the level falls into 5 steps, 0 to 4, and level n shows icon sig(n+1); for
            // example, level 2 shows sig3.
            int level = WifiManager.calculateSignalLevel(autoWifiOn.local_openConnection.get(i).level, 5);
            if(level == 0){
                img_sig.setImageResource(R.drawable.sig1);
            }else if(level == 1){
                img_sig.setImageResource(R.drawable.sig2);
            }else if(level ==2 ){
                img_sig.setImageResource(R.drawable.sig3);
            }else if(level ==3 ){
                img_sig.setImageResource(R.drawable.sig4);
            }else if(level ==4 ){
                img_sig.setImageResource(R.drawable.sig5);
            }else if(level ==5 ){
                img_sig.setImageResource(R.drawable.sig6);
            }


            if(autoWifiOn.local_openConnection.get(i).BSSID.equalsIgnoreCase(autoWifiOn.connected_WifiInfo.getBSSID())){
                textView.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }else{
                textView.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
            }
            // The click reads the entry at this index from the shared list at click time and
            // passes the index as "pos", with "OC" as "comming_from".
            final int finalI = i;
            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", finalI);
                    bundle.putString("comming_from", "OC");
                    WifiDetailFragment wifiDetailFragment = new WifiDetailFragment();
                    wifiDetailFragment.setArguments(bundle);
                    ((MainActivity)getActivity()).setContainer(true, wifiDetailFragment, autoWifiOn.local_openConnection.get(finalI).SSID);
                }
            });

            linearLayout.addView(main_view);
        }
        // For example, "3 wifi connection available".
        txt_wifi_num.setText(autoWifiOn.local_openConnection.size()+" wifi connection available");

        if(autoWifiOn.local_openConnection.size() == 0){
            txt_wifi_status.setVisibility(View.VISIBLE);
        }else{
            txt_wifi_status.setVisibility(View.GONE);
        }

        // The status text is set even while it is hidden, and it becomes visible only when the
        // list is empty.
        if(autoWifiOn.wifi_manager.getWifiState()  == WifiManager.WIFI_STATE_DISABLED){
            txt_wifi_status.setText("Wifi is off");
        }else {
            txt_wifi_status.setText("No open Wifi Connection found");
        }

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
