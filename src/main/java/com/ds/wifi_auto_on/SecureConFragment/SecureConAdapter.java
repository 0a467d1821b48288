/*
 * Shows a list of Wi-Fi scan results as rows with the network name and a signal-strength icon, for
 * use as a ListView-style BaseAdapter. getView reuses a row when one is passed in and otherwise
 * inflates open_list_layout, keeping the row's views in a ViewHolder stored as the row's tag. Each
 * bind picks an icon from the bucketed signal level. It colours the name dark green when the row's
 * BSSID matches the BSSID in the application object's connected_WifiInfo.
 */
package com.ds.wifi_auto_on.SecureConFragment;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.R;

import java.util.ArrayList;
import java.util.List;

public class SecureConAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private Context context;
    private int resource;
    private List<ScanResult> objects;
    private AutoWifiOn autoWifiOn;
    /**
     * Holder of the row most recently bound; getView overwrites it on every call, so it is only
     * meaningful inside one getView.
     */
    private ViewHolder viewHolder;
    private WifiInfo connected_wifi;

    public SecureConAdapter(Context context, int resource, ArrayList<ScanResult> objects, WifiInfo connected_wifi){
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.connected_wifi = connected_wifi;
        // The inflater comes from the system service once here and is reused for every new row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so ids are not stable if the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.open_list_layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.txt_wifi_name);
            viewHolder.img_sig = view.findViewById(R.id.img_sig);

            // autoWifiOn is fetched only when a row is first inflated and is kept in the field for
            // later binds of recycled rows.
            autoWifiOn = (AutoWifiOn) context.getApplicationContext();

            viewHolder.textView.setTag("-1");
            view.setTag(viewHolder);
        } else {
            // Recycled rows carry their own holder
            viewHolder = (ViewHolder) view.getTag();
        }

        // The name view's tag holds the bound position as text, e.g. "3" for the fourth row,
        // replacing the "-1" set on inflation.
        viewHolder.textView.setTag(position+"");

        ScanResult scanResult = (ScanResult) getItem(position);

        viewHolder.textView.setText(scanResult.SSID);

        // Buckets the RSSI into 6 levels, 0 to 5, so the strongest gets sig5. Levels 1 and 2 share
        // the sig2 icon here.
        int level = WifiManager.calculateSignalLevel(scanResult.level, 6);
        System.out.println("Level is " + level + " out of 5");

        if(level == 0) {
            viewHolder.img_sig.setImageResource(R.drawable.sig1);
        } else if(level == 1 || level == 2) {
            viewHolder.img_sig.setImageResource(R.drawable.sig2);
        } else if(level == 3) {
            viewHolder.img_sig.setImageResource(R.drawable.sig3);
        } else if(level == 4) {
            viewHolder.img_sig.setImageResource(R.drawable.sig4);
        }  else if(level == 5) {
            viewHolder.img_sig.setImageResource(R.drawable.sig5);
        }

        // The match is on BSSID, ignoring case, and reads the connection from the shared
        // application object, so only the access point currently joined is highlighted.
        if(scanResult.BSSID.equalsIgnoreCase(autoWifiOn.connected_WifiInfo.getBSSID())){
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.colorGreenDark));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }

        Log.d("open", scanResult.SSID+" "+autoWifiOn.connected_WifiInfo.getSSID());

        return view;
    }

    static class ViewHolder {
        TextView textView;
        ImageView img_sig;
    }
}
