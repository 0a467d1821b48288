/*
 * Shows saved Wi-Fi networks in a list, one row per SavedWifiPojo with its SSID and a delete icon.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. A delete tap removes
 * the entry from the database through the application object's databaseHelper, then from the list
 * given to the constructor, and then refreshes the view.
 */
package com.ds.wifi_auto_on.SavedConnection;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.Database.SavedWifiPojo;
import com.ds.wifi_auto_on.R;

import java.util.List;

public class SavedConAdapter extends BaseAdapter
{
    private Context context;
    private int resource;
    private List<SavedWifiPojo> objects;
    private WifiInfo connected_wifi;
    private final LayoutInflater layoutInflater;
    private ViewHolder viewHolder;

    private AutoWifiOn autoWifiOn;

    public SavedConAdapter(Context context, int resource, List<SavedWifiPojo> objects, WifiInfo connected_wifi)
    {
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.connected_wifi = connected_wifi;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return objects.size();
    }

    @Override
    public Object getItem(int i)
    {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The id is just the position, so after a removal the ids of all later rows shift down by
        // one.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.saved_list_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.txt_wifi_name);
            viewHolder.img_delete = convertView.findViewById(R.id.img_delete);

            // Set only when a new row is inflated; it is the application context each time, so
            // every row's delete listener reads the same object.
            autoWifiOn = (AutoWifiOn) context.getApplicationContext();

            // Setting default tag value
            viewHolder.textView.setTag("-1");

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Updating tag value so we know that current view holder is used for current row
        viewHolder.textView.setTag(position + "");

        final SavedWifiPojo savedWifiPojo = (SavedWifiPojo) getItem(position);
        viewHolder.textView.setText(savedWifiPojo.getWifi_SSID());

        viewHolder.img_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletes the database record keyed by this item's getWifi_bs value before
                // touching the in-memory list.
                autoWifiOn.databaseHelper.deleteSavedWIfi(savedWifiPojo.getWifi_bs());
                // Removes by the position captured when the row was bound; the list is the
                // caller's own reference, so the caller sees the removal too.
                objects.remove(position);
                notifyDataSetChanged();
                notifyDataSetInvalidated();
            }
        });

        return convertView;
    }

    static class ViewHolder
    {
        TextView textView;
        ImageView img_delete;
    }
}
