/*
 * Adapts a list of Wi-Fi scan results to rows that show the network name and a signal-strength
 * icon. getView inflates a row only when no recycled view is supplied, keeps its label and icon in
 * a ViewHolder stored as the view's tag, and then binds the item at that position. A row's text
 * turns green when its BSSID matches the application object's connection info, ignoring case, and
 * gray otherwise.
 */
package com.ds.wifi_auto_on.OpenConFragment;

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

public class OpenConAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<ScanResult> objects;
    private WifiInfo connected_wifi;
    private AutoWifiOn autoWifiOn;
    private ViewHolder viewHolder;
    /**
     * Fetched once in the constructor from the context's system service and reused for every row.
     */
    private final LayoutInflater layoutInflater;

    public OpenConAdapter(Context context, int resource, ArrayList<ScanResult> objects, WifiInfo connected_wifi) {
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.connected_wifi = connected_wifi;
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
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.open_list_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.txt_wifi_name);
            viewHolder.img_sig = convertView.findViewById(R.id.img_sig);
            autoWifiOn = (AutoWifiOn) context.getApplicationContext();
            viewHolder.textView.setTag("-1");
            convertView.setTag(viewHolder);
        }else{
            // Recycled row: use the holder that belongs to this view
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Replaces the "-1" placeholder with the row's current position as a string, such as "3",
        // on both new and recycled views.
        viewHolder.textView.setTag(position+"");

        final ScanResult scanResult = (ScanResult) getItem(position);
        viewHolder.textView.setText(scanResult.SSID);

        // Buckets the raw dBm level into 6 steps, 0 to 5, so the strongest gets the top icon.
        // Levels 1 and 2 share one icon here.
        int level = WifiManager.calculateSignalLevel(scanResult.level, 6);
        System.out.println("Level is " + level + " out of 5");
        if(level == 0){
            viewHolder.img_sig.setImageResource(R.drawable.sig1);
        }else if(level == 1 || level == 2){
            viewHolder.img_sig.setImageResource(R.drawable.sig2);
        }else if(level ==3 ){
            viewHolder.img_sig.setImageResource(R.drawable.sig3);
        }else if(level ==4 ){
            viewHolder.img_sig.setImageResource(R.drawable.sig4);
        }else if(level ==5 ){
            viewHolder.img_sig.setImageResource(R.drawable.sig5);
        }

        // Reads the connection info stored on the application object, not the WifiInfo given to
        // the constructor, so the highlight follows whatever value was last stored there.
        if(scanResult.BSSID.equalsIgnoreCase(autoWifiOn.connected_WifiInfo.getBSSID())){
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.colorGreenDark));
        }else{
            viewHolder.textView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
        Log.d("open", scanResult.SSID+" "+autoWifiOn.connected_WifiInfo.getSSID());

        return convertView;
    }

    /**
     * Lets recycled rows reach their name label and signal icon without another findViewById.
     */
    static class ViewHolder {
        TextView textView;
        ImageView img_sig;
    }



}
