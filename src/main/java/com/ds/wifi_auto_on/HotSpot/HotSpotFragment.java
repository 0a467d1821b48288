/*
 * Shows and controls the device's Wi-Fi hotspot. On creation it reads the hotspot state through
 * WifiApControl, checks the switch to match, and locks the name and password fields while the
 * hotspot is on. Toggling the switch passes the entered name and password to the shared AutoWifiOn
 * object's turnOnOffHotspot, then locks or unlocks the fields again. getClientList separately
 * reads the kernel ARP table and toasts a running count of the entries that carry a MAC address.
 */
package com.ds.wifi_auto_on.HotSpot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.Recevier.WifiApControl;

import java.io.BufferedReader;
import java.io.FileReader;

public class HotSpotFragment extends Fragment
{
    private View view;
    private Switch switch_hotspot;
    private EditText edt_hotspot_name, edt_hotspot_password;
    private Button btn_set;
    private AutoWifiOn autoWifiOn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        //get layout for fragment
        view = inflater.inflate(R.layout.activity_hot_spot, container, false);
        // inIt must run first because the other two steps use the views it finds. Listeners are
        // attached last so that the initial setChecked in inIt does not fire turnOnOffHotspot.
        inIt();
        setDataInViews();
        setListerners();
        return view;
    }


    private void setDataInViews()
    {
        //set name of Wifi Hot Spot
        edt_hotspot_name.setText("Wifi Auto On");

    }

    private void inIt()
    {
        // The application object must be an AutoWifiOn, and its wifi_manager must already be set;
        // MainActivity.inIt does this before it shows any fragment.
        autoWifiOn = (AutoWifiOn) getActivity().getApplicationContext();
        //get ID's from layout
        switch_hotspot = view.findViewById(R.id.switch_hotspot);
        edt_hotspot_name = view.findViewById(R.id.edt_hotspot_name);
        edt_hotspot_password = view.findViewById(R.id.edt_hotspot_password);
        btn_set = view.findViewById(R.id.btn_set);

        WifiApControl wifiApControl = new WifiApControl(autoWifiOn.wifi_manager);
        if (wifiApControl.isWifiApEnabled())
        {
            switch_hotspot.setChecked(true);
        }
        else
        {
            switch_hotspot.setChecked(false);
        }

        if (switch_hotspot.isChecked())
        {
            //when it is on than disable it's field
            edt_hotspot_name.setEnabled(false);
            edt_hotspot_password.setEnabled(false);
        }
        else
        {
            edt_hotspot_password.setEnabled(true);
            edt_hotspot_name.setEnabled(true);
        }
    }

    private void setListerners()
    {
        //set click listerner for button Set
        btn_set.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        //change its state for hotspot
        switch_hotspot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checking the switch passes the current field texts with true and shows the
                // host's sig1 icon, which requires the host activity to be a MainActivity.
                // Unchecking passes the same texts with false.
                if (isChecked)
                {
                    autoWifiOn.turnOnOffHotspot(getActivity(), edt_hotspot_name.getText().toString(), edt_hotspot_password.getText().toString(), true);
                    ((MainActivity) getActivity()).fab.setImageResource(R.drawable.sig1);
                    edt_hotspot_name.setEnabled(false);
                    edt_hotspot_password.setEnabled(false);
                }
                else
                {
                    autoWifiOn.turnOnOffHotspot(getActivity(), edt_hotspot_name.getText().toString(), edt_hotspot_password.getText().toString(),false);
                    edt_hotspot_password.setEnabled(true);
                    edt_hotspot_name.setEnabled(true);
                }
            }
        });
    }


    /**
     * Each line of /proc/net/arp is split on runs of spaces, and field 3 is taken as the MAC; the
     * header line yields "type" there and fails the pattern. The pattern's dots match any
     * character, so it checks only the shape of six two-character groups joined by colons, such as
     * aa:bb:cc:dd:ee:ff. Each match raises Mac_Count, so the third matching entry toasts a count
     * of 3.
     */
    public void getClientList()
    {
        BufferedReader br = null;
        String line = "";
        int Mac_Count = 0;
        try
        {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            while ((line = br.readLine()) != null)
            {
                String[] splitted = line.split(" +");
                if (splitted != null)
                {
                    String mac = splitted[3];
                    System.out.println("Mac : Outside If " + mac);
                    if (mac.matches("..:..:..:..:..:.."))
                    {
                        Mac_Count++;
                        System.out.println("Mac : " + mac + " IP Address : " + splitted[0]);
                        System.out.println("Mac_Count  " + Mac_Count + " MAC_ADDRESS  " + mac);
                        Toast.makeText(getActivity(), "Mac_Count  " + Mac_Count + "   MAC_ADDRESS  " + mac, Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
        catch (Exception e)
        {

            // Any exception, including one from a line with fewer than four fields, is printed
            // here and ends the scan.
            e.printStackTrace();
        }
        finally
        {
            // The reader is closed however the scan ends.
            try
            {
                if (br != null)
                    br.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
