/*
 * Shows the schedule list together with a master scheduling switch and a run-in-background
 * checkbox, and saves their state through the application's databaseHelper. onCreateView finds the
 * views, builds the list, loads the saved switch and checkbox state, and only then attaches
 * listeners, so loading the saved state does not trigger listener writes. The adapter and list
 * view are static so SchedulingAdapter can replace the adapter after a delete. notifyMe, from
 * CustomNotify, rebuilds the list.
 */
package com.ds.wifi_auto_on.Scheduling;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.SchedulingDetail.SchedulingDetailFragment;
import com.ds.wifi_auto_on.Utils.AppDialog;

public class SchedulingFragment extends Fragment implements CustomNotify
{
    private Switch switch_scheduling;
    private CheckBox check_box_background;

    private TextView txt_add_schedule;

    private AutoWifiOn autoWifiOn;

    private View view;

    /**
     * Shared with SchedulingAdapter, which puts a new adapter here after each delete.
     */
    public static SchedulingAdapter schedulingAdapter;
    public static ListView list_view_schedule;
    private ViewPager view_pager_sch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.scheduling_layout, container, false);

        // inIt must run first, since later steps use autoWifiOn and the views it assigns.
        inIt();
        setUpList();
        setValueInViews();
        setListeners();

        return view;
    }

    private void inIt()
    {
        autoWifiOn = (AutoWifiOn) getActivity().getApplicationContext();
        list_view_schedule = view.findViewById(R.id.list_view_schedule);
        txt_add_schedule = view.findViewById(R.id.txt_add_schedule);

        switch_scheduling = view.findViewById(R.id.switch_scheduling);
        check_box_background = view.findViewById(R.id.check_box_background);
    }

    private void setValueInViews()
    {
        // Called with null before scheduleStatusPojo is read below.
        autoWifiOn.databaseHelper.insertOrUpdateScheduling(null);

        // Only a value of 1 checks the switch; any other value leaves it off.
        if (autoWifiOn.scheduleStatusPojo.getSchedule_Status() == 1)
        {
            switch_scheduling.setChecked(true);
        }
        else
        {
            switch_scheduling.setChecked(false);
        }


        if (autoWifiOn.scheduleStatusPojo.getRun_In_Background_Status() == 1)
        {
            check_box_background.setChecked(true);
        }
        else
        {
            check_box_background.setChecked(false);
        }
    }

    private void setUpList()
    {
        // The return value is not used; the adapter below is built on autoWifiOn.schedulingPojos
        // instead.
        autoWifiOn.databaseHelper.getAllSavedTimeSchudling();

        schedulingAdapter = new SchedulingAdapter(getActivity(), 1, autoWifiOn.schedulingPojos);
        list_view_schedule.setAdapter(schedulingAdapter);
    }

    private void setListeners()
    {
        txt_add_schedule.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((MainActivity)getActivity()).setContainer(true, new SchedulingDetailFragment(), "Add New Schedule");
            }
        });

        // Each toggle saves both flags in one ContentValues.
        switch_scheduling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                ContentValues contentValues = new ContentValues();
                if (b)
                {
                    contentValues.put("sch_status", "1");
                    check_box_background.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentValues.put("sch_status", "0");
                    // Unchecking fires the checkbox listener, which stores run_background "0"; the
                    // line below then stores 0 again, so turning scheduling off always turns
                    // background running off.
                    check_box_background.setChecked(false);
                }

                contentValues.put("run_background", ((check_box_background.isChecked()) ? 1 : 0) + "");
                autoWifiOn.databaseHelper.insertOrUpdateScheduling(contentValues);

            }
        });

        // Checking the box saves nothing until the dialog is answered; unchecking saves "0" at
        // once.
        check_box_background.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                final ContentValues contentValues = new ContentValues();
                if (b)
                {
                    contentValues.put("run_background", "1");

                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (which == DialogInterface.BUTTON_POSITIVE)
                            {
                                // Turning the switch on here fires its listener first, which saves
                                // sch_status 1 with run_background 1; the write below then saves
                                // the same pair.
                                switch_scheduling.setChecked(true);
                                contentValues.put("sch_status", "1");
                                autoWifiOn.databaseHelper.insertOrUpdateScheduling(contentValues);
                            }
                            else
                            {
                                // Unchecking calls this listener again with false, which saves
                                // run_background "0".
                                check_box_background.setChecked(false);
                            }

                            dialog.dismiss();
                        }
                    };
                    AppDialog.showBackGroundAppDialog(getActivity(), getActivity().getResources().getString(R.string.app_name), "App's Scheduler will run in background, this might be cause extra battery", 1, onClickListener);
                }
                else
                {
                    contentValues.put("run_background", "0");
                    autoWifiOn.databaseHelper.insertOrUpdateScheduling(contentValues);
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // schedulingAdapter is already set here, since onCreateView runs before onResume.
        schedulingAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyMe()
    {
        setUpList();
    }
}
