/*
 * Shows saved Wi-Fi schedules in a list, one card per SchedulingPojo with its name and its on and
 * off times. A delete icon asks for confirmation, deletes the schedule by id, then builds a new
 * adapter from a fresh database query and puts it on SchedulingFragment's static list view.
 * Tapping a card opens SchedulingDetailFragment through MainActivity, passing the row position.
 * The context must be an AppCompatActivity for the constructor and a MainActivity for card taps,
 * or the casts throw ClassCastException.
 */
package com.ds.wifi_auto_on.Scheduling;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.SchedulingDetail.SchedulingDetailFragment;
import com.ds.wifi_auto_on.Utils.AppDialog;

import java.util.List;

public class SchedulingAdapter extends ArrayAdapter<SchedulingPojo>
{
    private LayoutInflater layoutInflater;
    private Context context;
    private ViewHolder viewHolder;

    private CustomNotify customNotify;
    private List<SchedulingPojo> objects;

    private final AutoWifiOn autoWifiOn;


    public SchedulingAdapter(Context context, int layoutResourceId, List<SchedulingPojo> schedulingPojos)
    {
        super(context, layoutResourceId, schedulingPojos);

        this.context = context;
        this.objects = schedulingPojos;
        // Casting to AppCompatActivity means an application or service context fails here.
        layoutInflater = ((AppCompatActivity) context).getLayoutInflater();
        autoWifiOn = (AutoWifiOn) context.getApplicationContext();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        viewHolder = null;

        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.scheduling_adapter_layout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.txt_sch_name = convertView.findViewById(R.id.txt_sch_name);
            viewHolder.card_layout = convertView.findViewById(R.id.card_layout);
            viewHolder.img_wifi_delete = convertView.findViewById(R.id.img_wifi_delete);
            viewHolder.txt_wifi_on_time = convertView.findViewById(R.id.txt_wifi_on_time);
            viewHolder.txt_wifi_off_time = convertView.findViewById(R.id.txt_wifi_off_time);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row is rebound in full, because a recycled view still shows the previous item's
        // text.
        viewHolder.txt_sch_name.setText(objects.get(position).getTime_Sch_Name());

        String sch_time = "";

        // The status is compared with the string "true", not a boolean, and a null status throws
        // here; any other value shows "Not Set".
        if (objects.get(position).getTime_Sch_Status_On().equals("true"))
        {
            // Hour and minute strings are joined as stored, so hour "7", minute "05" and an AM/PM
            // flag of 1 give "7 : 05 PM"; a flag of 0 gives AM.
            sch_time = objects.get(position).getON_Sch_Hour() + " : " +
                    objects.get(position).getON_Sch_Min() + " " +
                    ((objects.get(position).getTime_Sch_Am_PM_ON() == 0) ? "AM" : "PM");

            viewHolder.txt_wifi_on_time.setText(sch_time);
        }
        else
            viewHolder.txt_wifi_on_time.setText("Not Set");
        // Cleared so the off-time text is built from scratch, not from the on-time value.
        sch_time = "";


        if (objects.get(position).getTime_Sch_Status_Off().equals("true"))
        {
            sch_time = objects.get(position).getOFF_Sch_Hour() + " : " +
                    objects.get(position).getOFF_Sch_Min() + " " +
                    ((objects.get(position).getTime_Sch_Am_PM_OFF() == 0) ? "AM" : "PM");

            viewHolder.txt_wifi_off_time.setText(sch_time);
        }
        else
            viewHolder.txt_wifi_off_time.setText("Not Set");

        viewHolder.img_wifi_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            // Deletion uses the schedule's stored id, not its list position.
                            autoWifiOn.databaseHelper.deleteSavedSchedule(objects.get(position).getTime_Sch_ID());
                            // A new adapter is created instead of removing the item from this one;
                            // getView inflates its own layout, so the resource id 1 is not used
                            // for rows.
                            SchedulingFragment.schedulingAdapter = new SchedulingAdapter(context, 1, autoWifiOn.databaseHelper.getAllSavedTimeSchudling());
                            // Works only after SchedulingFragment has set its static list view;
                            // otherwise that field is null.
                            SchedulingFragment.list_view_schedule.setAdapter(SchedulingFragment.schedulingAdapter);
                            dialog.dismiss();
                        }
                        else
                        {
                            dialog.dismiss();
                        }
                    }
                };
                // The confirm text names the schedule, and the listener above handles both the
                // confirm and cancel buttons.
                AppDialog.showBackGroundAppDialog(context, context.getResources().getString(R.string.app_name), "Are you sure to delete " + objects.get(position).getTime_Sch_Name() + " Schedule ?", 1, onClickListener);
            }
        });

        viewHolder.card_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SchedulingDetailFragment schedulingDetailFragment = new SchedulingDetailFragment();

                Bundle bundle = new Bundle();
                // Passes the list position under "pos", not the schedule id, so the detail screen
                // relies on the same list order.
                bundle.putInt("pos", position);
                schedulingDetailFragment.setArguments(bundle);

                ((MainActivity)context).setContainer(true, schedulingDetailFragment, "");
            }
        });

        return convertView;
    }

    static class ViewHolder
    {
        TextView txt_sch_name;
        CardView card_layout;
        ImageView img_wifi_delete;
        TextView txt_wifi_on_time;
        TextView txt_wifi_off_time;
    }
}
