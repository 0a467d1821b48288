/*
 * Lets the user view and save notification and scheduling preferences. onCreateView finds the
 * views, fills them from the stored settings and then attaches listeners. Loading goes through
 * databaseHelper into the application object's settingPojo and scheduleStatusPojo. When no setting
 * is stored, every switch is turned on and the range is set to 10 meters. The save button writes
 * the scheduling status and the notification settings back through databaseHelper as ContentValues
 * and shows a "Saved" toast.
 */
package com.ds.wifi_auto_on.Settings;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.Utils.AppToast;

public class SettingFragment extends Fragment {

    private View view;
    private SeekBar seekbar;
    private Switch switch_avail;
    private Switch switch_on;
    private Switch switch_off;
    private Switch switch_scheduling;
    private TextView txt_seek_progress;
    private AutoWifiOn autoWifiOn;
    private Button btn_setSetting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.setting_layout, container, false);
        // Must run before the two calls below, which use the views and autoWifiOn it assigns.
        inIt();
        setValuesOnViews();
        setListenerOnViews();
        return view;
    }

    private void setValuesOnViews() {

        // Called only for its effect; the values used next are read from autoWifiOn.settingPojo,
        // not from a return value.
        autoWifiOn.databaseHelper.getUpdatedSetting();

        if(autoWifiOn.settingPojo != null && autoWifiOn.settingPojo.getNoTification_Avail() != null) {

            // Flags are stored as text, and a switch is on only when its text equals "true"
            // ignoring case, so "TRUE" counts but "1" does not.
            if(autoWifiOn.settingPojo.getNoTification_On().equalsIgnoreCase("true")){
                switch_on.setChecked(true);
            } else {
                switch_on.setChecked(false);
            }

            if(autoWifiOn.settingPojo.getNoTification_Off().equalsIgnoreCase("true")){
                switch_off.setChecked(true);
            } else {
                switch_off.setChecked(false);
            }

            if(autoWifiOn.settingPojo.getNoTification_Avail().equalsIgnoreCase("true")){
                switch_avail.setChecked(true);
            } else {
                switch_avail.setChecked(false);
            }

            // Range is stored as decimal text, e.g. "25" gives progress 25 and the label "Range :-
            // 25 Meters"; non-numeric text throws NumberFormatException.
            seekbar.setProgress(Integer.parseInt(autoWifiOn.settingPojo.getRange()));
            txt_seek_progress.setText("Range :- "+autoWifiOn.settingPojo.getRange()+" Meters");

        } else {

            switch_on.setChecked(true);
            switch_off.setChecked(true);
            switch_avail.setChecked(true);
            seekbar.setProgress(10);
            txt_seek_progress.setText("Range :- 10 Meters");
        }

        // Called with null before scheduleStatusPojo is read, in the same way getUpdatedSetting is
        // called before settingPojo is read.
        autoWifiOn.databaseHelper.insertOrUpdateScheduling(null);

        // Scheduling counts as on only when the stored status is exactly 1.
        if (autoWifiOn.scheduleStatusPojo.getSchedule_Status() == 1) {
            switch_scheduling.setChecked(true);
        } else {
            switch_scheduling.setChecked(false);
        }
    }

    private void inIt() {

        autoWifiOn = (AutoWifiOn)getActivity().getApplicationContext();

        seekbar = view.findViewById(R.id.seekbar);
        switch_avail = view.findViewById(R.id.switch_avail);
        switch_on = view.findViewById(R.id.switch_on);
        switch_off = view.findViewById(R.id.switch_off);
        switch_scheduling = view.findViewById(R.id.switch_scheduling);
        txt_seek_progress = view.findViewById(R.id.txt_seek_progress);
        btn_setSetting = view.findViewById(R.id.btn_setSetting);

    }

    private void setListenerOnViews() {

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The range never goes below 10 meters
                if(progress > 10){
                    seekBar.setProgress(progress);
                    txt_seek_progress.setText("Range :- "+progress+" Meters");
                } else {
                    seekBar.setProgress(10);
                    txt_seek_progress.setText("Range :- 10 Meters");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btn_setSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveData();

            }
        });

    }

    private void saveData() {

        ContentValues contentValues = new ContentValues();
        if(switch_scheduling.isChecked()){
            // Stored as "1" or "0" text, matching the check for exactly 1 when the screen loads.
            contentValues.put("sch_status","1");
        } else {
            contentValues.put("sch_status","0");
        }
        autoWifiOn.databaseHelper.insertOrUpdateScheduling(contentValues);

        ContentValues settingValues = new ContentValues();
        // Switch states are saved as "true" or "false" and the range as text such as "25", the
        // forms setValuesOnViews reads back.
        settingValues.put("notification_avail",""+switch_avail.isChecked());
        settingValues.put("notification_on",""+switch_on.isChecked());
        settingValues.put("notification_off",""+switch_off.isChecked());
        settingValues.put("notification_range",""+seekbar.getProgress());

        autoWifiOn.databaseHelper.updateSettings(settingValues);

        new AppToast(getActivity(),"Saved").show();
    }
}
