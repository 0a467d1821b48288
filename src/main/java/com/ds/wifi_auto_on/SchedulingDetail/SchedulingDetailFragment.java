/*
 * Shows one Wi-Fi on/off schedule for creating or editing, and saves or deletes it through the
 * application object's database helper. onCreateView finds the views, attaches this fragment as
 * the click listener, and, when editing, copies the stored entry from the application's scheduling
 * list into the fragment's fields and widgets. Every click goes through onClick, which flips day
 * flags and toggles, switches between the on and off tabs, and starts saving or deleting. Saving
 * reads the day flags, both time pickers and the toggle flags, writes them as one row, then closes
 * the screen.
 */
package com.ds.wifi_auto_on.SchedulingDetail;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.Utils.AppDialog;
import com.ds.wifi_auto_on.Utils.AppToast;

import java.util.Calendar;

/**
 * One fragment per schedule screen; all widget state lives in the fields below and is written out
 * only when the set button is pressed.
 */
public class SchedulingDetailFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private View view;
    /**
     * Index into the application's scheduling list, or -1 for a new schedule; every stored-entry
     * lookup below is guarded by this check.
     */
    private int _Pos = -1;
    /**
     * Which tab is active, 1 for Wi-Fi on and 2 for Wi-Fi off; setTimeSchuding reads it to decide
     * which picker and toggle to fill.
     */
    private int WIFI_BTN_STATUS = 1;
    private Button btn_mo, btn_tu, btn_we, btn_th,
            btn_fr, btn_sa, btn_su, btn_set_schedule, btn_del_schedule,
            btn_wifi_auto_on, btn_wifi_auto_off;
    private EditText edt_sch_name;
    private TimePicker time_picker_wifi_on, time_picker_wifi_off;
    private TextView txt_sch_txt;
    private ToggleButton toggle_sch_1, toggle_sch_2;
    /**
     * One 0/1 flag per day, indexed 0 = Sunday through 6 = Saturday, matching the day buttons in
     * onClick and the d_su to d_sa columns on save.
     */
    private int[] Day_Index_Status = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Status strings "true" or "false"; they drive the toggle state and hint text in
     * setTimeSchuding but are not what gets saved.
     */
    private String Wifi_On_Status = "false", Wifi_Off_Status = "false";
    private AutoWifiOn autoWifiOn;
    /**
     * Flipped only by clicks on the toggles, since setChecked does not fire the click listener;
     * these are the values written as status_on and status_off.
     */
    private boolean isAutoOff = false, isAutoOn = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built without attaching to the container; the fragment manager attaches the returned
        // view itself.
        view = inflater.inflate(R.layout.scheduling_view_pager_layout, container, false);
        context = getActivity();
        if (getArguments() != null) {
            // With arguments present but no "pos" key this falls back to 0, i.e. the first stored
            // entry; with no arguments at all _Pos stays -1 and the screen creates a new schedule.
            _Pos = getArguments().getInt("pos", 0);
        }

        // Views must be found before listeners are set and data is loaded, since both steps
        // dereference these fields.
        inIt();
        setListerners();
        try {
            // Any exception while loading the stored entry is printed and swallowed, so the view
            // is still returned, partly filled.
            setDataOnViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    private void inIt() {
        // The application object holds the shared schedule list and database helper that the rest
        // of the fragment reads and writes.
        autoWifiOn = ((AutoWifiOn) getActivity().getApplicationContext());
        edt_sch_name = view.findViewById(R.id.edt_sch_name);
        time_picker_wifi_on = view.findViewById(R.id.time_picker_wifi_on);
        time_picker_wifi_off = view.findViewById(R.id.time_picker_wifi_off);
        txt_sch_txt = view.findViewById(R.id.txt_sch_txt);
        btn_set_schedule = view.findViewById(R.id.btn_set_schedule);
        btn_del_schedule = view.findViewById(R.id.btn_del_schedule);

        toggle_sch_1 = view.findViewById(R.id.toggle_sch_1);
        toggle_sch_2 = view.findViewById(R.id.toggle_sch_2);

        btn_wifi_auto_on = view.findViewById(R.id.btn_wifi_auto_on);
        btn_wifi_auto_off = view.findViewById(R.id.btn_wifi_auto_off);

        btn_su = view.findViewById(R.id.btn_su);
        btn_mo = view.findViewById(R.id.btn_mo);
        btn_tu = view.findViewById(R.id.btn_tu);
        btn_we = view.findViewById(R.id.btn_we);
        btn_th = view.findViewById(R.id.btn_th);
        btn_fr = view.findViewById(R.id.btn_fr);
        btn_sa = view.findViewById(R.id.btn_sa);
    }

    private void setListerners() {
        btn_wifi_auto_on.setOnClickListener(this);
        btn_wifi_auto_off.setOnClickListener(this);

        btn_su.setOnClickListener(this);
        btn_mo.setOnClickListener(this);
        btn_tu.setOnClickListener(this);
        btn_we.setOnClickListener(this);
        btn_th.setOnClickListener(this);
        btn_fr.setOnClickListener(this);
        btn_sa.setOnClickListener(this);

        btn_set_schedule.setOnClickListener(this);
        btn_del_schedule.setOnClickListener(this);

        toggle_sch_1.setOnClickListener(this);
        toggle_sch_2.setOnClickListener(this);
    }

    private void setDataOnViews() {
        // Only an existing entry has stored values to load; a new schedule keeps the all-zero days
        // and "false" statuses.
        if (_Pos != -1) {
            checkForDay_Status();
        }

        // Ends with the on tab highlighted, because the last call sets all four colors of both tab
        // buttons.
        changeBtnColor(2);
        changeBtnColor(1);

    }

    /**
     * Copies the entry at _Pos into the status fields and day array, then paints the widgets to
     * match.
     */
    private void checkForDay_Status() {
        Wifi_On_Status = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Status_On();
        Wifi_Off_Status = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Status_Off();
        Day_Index_Status[0] = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Day_SU();
        Day_Index_Status[1] = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Day_MO();
        Day_Index_Status[2] = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Day_TU();
        Day_Index_Status[3] = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Day_WE();
        Day_Index_Status[4] = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Day_TH();
        Day_Index_Status[5] = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Day_FR();
        Day_Index_Status[6] = autoWifiOn.schedulingPojos
                .get(_Pos).getTime_Sch_Day_SA();
        edt_sch_name.setText(autoWifiOn.schedulingPojos.get(_Pos)
                .getTime_Sch_Name());
        // Only colors are changed here; the day array already holds the loaded flags, so calling
        // changeDayButtonColor instead would flip them back.
        if (Day_Index_Status[0] == 1)
            changeDayButtonDefaultColor(btn_su);
        if (Day_Index_Status[1] == 1)
            changeDayButtonDefaultColor(btn_mo);
        if (Day_Index_Status[2] == 1)
            changeDayButtonDefaultColor(btn_tu);
        if (Day_Index_Status[3] == 1)
            changeDayButtonDefaultColor(btn_we);
        if (Day_Index_Status[4] == 1)
            changeDayButtonDefaultColor(btn_th);
        if (Day_Index_Status[5] == 1)
            changeDayButtonDefaultColor(btn_fr);
        if (Day_Index_Status[6] == 1)
            changeDayButtonDefaultColor(btn_sa);
        // performClick runs the toggle branch of onClick, which flips the toggle's checked state,
        // sets isAutoOn to true and rewrites Wifi_On_Status from the checked state.
        if (autoWifiOn.schedulingPojos.get(_Pos).getTime_Sch_Status_On()
                .equalsIgnoreCase("true")) {
            toggle_sch_1.performClick();
        }
        // Same as above for the off toggle, setting isAutoOff and Wifi_Off_Status.
        if (autoWifiOn.schedulingPojos.get(_Pos).getTime_Sch_Status_Off()
                .equalsIgnoreCase("true")) {
            toggle_sch_2.performClick();
        }
        // Runs the onClick path for both tabs, so each picker and toggle is loaded from the
        // stored entry; the on tab goes last, so WIFI_BTN_STATUS is 1 and it is the one shown.
        btn_wifi_auto_off.performClick();
        btn_wifi_auto_on.performClick();
    }

    /**
     * Fills the picker and toggle for whichever tab WIFI_BTN_STATUS names, so callers must set
     * that field first.
     */
    private void setTimeSchuding() {
        // Setting value of TimePicker on click
        if (WIFI_BTN_STATUS == 2) {
            // Stored hour and minute are strings parsed with Integer.valueOf, e.g. "7" and "30"
            // set the picker to 07:30; a new schedule skips this and keeps the picker's current
            // time.
            if (_Pos != -1 && autoWifiOn.schedulingPojos != null
                    && autoWifiOn.schedulingPojos
                    .get(_Pos).getOFF_Sch_Hour() != null) {
                time_picker_wifi_off.setCurrentHour(Integer
                        .valueOf(autoWifiOn.schedulingPojos
                                .get(_Pos).getOFF_Sch_Hour()));
                time_picker_wifi_off.setCurrentMinute(Integer
                        .valueOf(autoWifiOn.schedulingPojos
                                .get(_Pos).getOFF_Sch_Min()));
            }
            // Only the active tab's toggle is visible; INVISIBLE keeps its space in the layout,
            // unlike GONE.
            toggle_sch_2.setVisibility(View.VISIBLE);
            toggle_sch_1.setVisibility(View.INVISIBLE);
            // The hint text follows the visible toggle, so it is shown only when this tab's status
            // string is "true".
            if (Wifi_Off_Status.equalsIgnoreCase("true")) {
                toggle_sch_2.setChecked(true);
                txt_sch_txt.setVisibility(View.VISIBLE);
            } else {
                toggle_sch_2.setChecked(false);
                txt_sch_txt.setVisibility(View.GONE);
            }
        } else if (WIFI_BTN_STATUS == 1) {
            if (_Pos != -1 && autoWifiOn.schedulingPojos != null
                    && autoWifiOn.schedulingPojos.get(_Pos)
                    .getON_Sch_Hour() != null) {
                time_picker_wifi_on.setCurrentHour(Integer
                        .valueOf(autoWifiOn.schedulingPojos
                                .get(_Pos).getON_Sch_Hour()));
                time_picker_wifi_on.setCurrentMinute(Integer
                        .valueOf(autoWifiOn.schedulingPojos
                                .get(_Pos).getON_Sch_Min()));
            }
            toggle_sch_1.setVisibility(View.VISIBLE);
            toggle_sch_2.setVisibility(View.INVISIBLE);
            if (Wifi_On_Status.equalsIgnoreCase("true")) {
                txt_sch_txt.setVisibility(View.VISIBLE);
                toggle_sch_1.setChecked(true);
            } else {
                toggle_sch_1.setChecked(false);
                txt_sch_txt.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // View ids route each click; all buttons and both toggles share this one listener.
        switch (v.getId()) {
            case R.id.toggle_sch_1:
                // isAutoOn, not the toggle's own checked state, picks the colors, so the two must
                // stay in step through clicks alone.
                if (!isAutoOn) {
                    toggle_sch_1.setBackgroundColor(getActivity().getResources()
                            .getColor(android.R.color.holo_green_light));
                    toggle_sch_1.setTextColor(getActivity().getResources().getColor(
                            android.R.color.white));
                    txt_sch_txt.setVisibility(View.VISIBLE);
                    isAutoOn = true;
                } else {
                    toggle_sch_1.setBackgroundColor(getActivity().getResources()
                            .getColor(android.R.color.white));
                    toggle_sch_1.setTextColor(getActivity().getResources().getColor(
                            android.R.color.black));
                    txt_sch_txt.setVisibility(View.GONE);
                    isAutoOn = false;
                }
                // Boolean to string concatenation yields "true" or "false", the form compared with
                // equalsIgnoreCase in setTimeSchuding.
                Wifi_On_Status = toggle_sch_1.isChecked() + "";
                break;
            case R.id.toggle_sch_2:
                if (!isAutoOff) {
                    toggle_sch_2.setBackgroundColor(getActivity().getResources()
                            .getColor(android.R.color.holo_green_light));
                    toggle_sch_2.setTextColor(getActivity().getResources().getColor(
                            android.R.color.white));
                    txt_sch_txt.setVisibility(View.VISIBLE);
                    isAutoOff = true;
                } else {
                    toggle_sch_2.setBackgroundColor(getActivity().getResources()
                            .getColor(android.R.color.white));
                    toggle_sch_2.setTextColor(getActivity().getResources().getColor(
                            android.R.color.black));
                    txt_sch_txt.setVisibility(View.GONE);
                    isAutoOff = false;
                }
                Wifi_Off_Status = toggle_sch_2.isChecked() + "";

                break;
            // Each day button flips its own slot in the day array; the index passed must match the
            // array order, Sunday 0 to Saturday 6.
            case R.id.btn_su:
                changeDayButtonColor(btn_su, 0);
                break;
            case R.id.btn_mo:
                changeDayButtonColor(btn_mo, 1);
                break;
            case R.id.btn_tu:
                changeDayButtonColor(btn_tu, 2);
                break;
            case R.id.btn_we:
                changeDayButtonColor(btn_we, 3);
                break;
            case R.id.btn_th:
                changeDayButtonColor(btn_th, 4);
                break;
            case R.id.btn_fr:
                changeDayButtonColor(btn_fr, 5);
                break;
            case R.id.btn_sa:
                changeDayButtonColor(btn_sa, 6);
                break;
            case R.id.btn_wifi_auto_on:
                // The tab value is set before setTimeSchuding runs, since that method branches on
                // it.
                WIFI_BTN_STATUS = 1;
                time_picker_wifi_on.setVisibility(View.VISIBLE);
                time_picker_wifi_off.setVisibility(View.GONE);
                setTimeSchuding();
                changeBtnColor(1);
                break;
            case R.id.btn_wifi_auto_off:
                WIFI_BTN_STATUS = 2;
                time_picker_wifi_on.setVisibility(View.GONE);
                time_picker_wifi_off.setVisibility(View.VISIBLE);
                setTimeSchuding();
                changeBtnColor(2);
                break;
            case R.id.btn_del_schedule:
                // A new schedule has nothing stored to delete, so the button just leaves the
                // screen without saving.
                if (_Pos != -1) {
                    deleteSchedule();
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.btn_set_schedule:
                // Blank or whitespace-only names are refused; "  " trims to length 0 and shows the
                // toast instead of saving.
                if (edt_sch_name.getText().toString().trim().length() > 0) {
                    updateSchudling();
                } else {
                    new AppToast(getActivity(), "Please enter schedule name").show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Asks for confirmation first; only the positive button deletes the row by its stored ID and
     * leaves the screen, any other button just closes the dialog.
     */
    private void deleteSchedule() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    autoWifiOn.databaseHelper.deleteSavedSchedule(autoWifiOn.schedulingPojos
                            .get(_Pos).getTime_Sch_ID());
                    dialog.dismiss();
                    // Leaving the screen happens after the delete call returns, so the row is
                    // removed before navigation.
                    getActivity().onBackPressed();
                } else {

                    dialog.dismiss();
                }
            }
        };
        // The message names the schedule from the stored entry, so this is reached only when _Pos
        // is not -1.
        AppDialog.showBackGroundAppDialog(context, context.getResources()
                        .getString(R.string.app_name),
                "Are you sure to delete " + autoWifiOn.schedulingPojos.get(_Pos)
                        .getTime_Sch_Name() + " Schedule ?", 1, onClickListener);
    }

    /**
     * Toggles one day: a flag of 1 becomes 0 with white background and black text, anything else
     * becomes 1 with green background and white text; e.g. Monday at 0 clicked gives
     * Day_Index_Status[1] = 1 and a green button.
     */
    private void changeDayButtonColor(Button btn, int pos) {
        if (Day_Index_Status[pos] == 1) {
            btn.setBackgroundColor(getActivity().getResources().getColor(
                    android.R.color.white));
            btn.setTextColor(getActivity().getResources().getColor(
                    android.R.color.black));
            Day_Index_Status[pos] = 0;
        } else {
            btn.setBackgroundColor(getActivity().getResources().getColor(
                    android.R.color.holo_green_dark));
            btn.setTextColor(getActivity().getResources().getColor(
                    android.R.color.white));
            Day_Index_Status[pos] = 1;
        }
    }

    /**
     * Paints a day as selected without touching the day array, for use when the flag was loaded
     * from storage.
     */
    private void changeDayButtonDefaultColor(Button btn) {
        btn.setBackgroundColor(getActivity().getResources().getColor(
                android.R.color.holo_green_dark));
        btn.setTextColor(getActivity().getResources().getColor(
                android.R.color.white));

    }

    /**
     * 1 highlights the on tab and 2 the off tab, resetting the other to white with black text; any
     * other value changes nothing.
     */
    private void changeBtnColor(int which) {
        switch (which) {
            case 1:
                btn_wifi_auto_off.setTextColor(getActivity().getResources()
                        .getColor(android.R.color.black));
                btn_wifi_auto_off.setBackgroundColor(getActivity().getResources()
                        .getColor(android.R.color.white));
                btn_wifi_auto_on.setTextColor(getActivity().getResources()
                        .getColor(android.R.color.white));
                btn_wifi_auto_on
                        .setBackgroundColor(getActivity().getResources().getColor(
                                R.color.colorPrimary));
                break;
            case 2:
                btn_wifi_auto_on.setTextColor(getActivity().getResources()
                        .getColor(android.R.color.black));
                btn_wifi_auto_on.setBackgroundColor(getActivity().getResources()
                        .getColor(android.R.color.white));
                btn_wifi_auto_off.setTextColor(getActivity().getResources()
                        .getColor(android.R.color.white));
                btn_wifi_auto_off
                        .setBackgroundColor(getActivity().getResources().getColor(
                                R.color.colorPrimary));
                break;
            default:
                break;
        }

    }
    /**
     * Update Scheduling
     */
    private void updateSchudling() {

        // Column names here must match the database helper's table; the values come from current
        // widget and field state, not from the stored entry.
        ContentValues contentValues = new ContentValues();
        if (_Pos != -1) {
            // Only an existing entry carries its ID; a new schedule leaves time_id out of the row.
            contentValues.put("time_id", ""
                    + autoWifiOn.schedulingPojos.get(_Pos)
                    .getTime_Sch_ID());
        }
        contentValues.put("schdeluer_name", edt_sch_name.getText().toString());
        contentValues.put("d_su", Day_Index_Status[0]);
        contentValues.put("d_mo", Day_Index_Status[1]);
        contentValues.put("d_tu", Day_Index_Status[2]);
        contentValues.put("d_we", Day_Index_Status[3]);
        contentValues.put("d_th", Day_Index_Status[4]);
        contentValues.put("d_fr", Day_Index_Status[5]);
        contentValues.put("d_sa", Day_Index_Status[6]);

        // Hours from the pickers are 0 to 23 and are stored as strings, along with the minutes.
        contentValues.put("on_hour", time_picker_wifi_on
                .getCurrentHour() + "");
        contentValues.put("on_minute", time_picker_wifi_on
                .getCurrentMinute() + "");
        contentValues
                .put("off_hour", time_picker_wifi_off
                        .getCurrentHour() + "");
        contentValues.put("off_minute", time_picker_wifi_off
                .getCurrentMinute() + "");
        // AM_PM is derived from the picked hour; e.g. hour 14 gives Calendar.PM (1), hour 9 gives
        // Calendar.AM (0), both stored as strings.
        Calendar local_Calendar = Calendar.getInstance();
        local_Calendar.set(Calendar.HOUR_OF_DAY, time_picker_wifi_on.getCurrentHour());
        contentValues.put("am_pm_on", local_Calendar.get(Calendar.AM_PM) + "");

        // A fresh Calendar is used for the off time, so the on hour set above cannot carry over.
        local_Calendar = Calendar.getInstance();
        local_Calendar.set(Calendar.HOUR_OF_DAY, time_picker_wifi_off.getCurrentHour());
        contentValues.put("am_pm_off", local_Calendar.get(Calendar.AM_PM) + "");

        // Saved statuses come from the click-driven flags, so a toggle never clicked on this
        // screen saves as "false" unless it was loaded as on.
        contentValues.put("status_on", isAutoOn + "");
        contentValues.put("status_off", isAutoOff + "");


        // An existing entry passes its own ID; a new schedule passes _Pos, which here is "-1".
        if (_Pos != -1) {
            autoWifiOn.databaseHelper.insertOrUpdateTimeSchedule(contentValues,
                    autoWifiOn.schedulingPojos.get(_Pos).getTime_Sch_ID() + "");
        } else {
            autoWifiOn.databaseHelper.insertOrUpdateTimeSchedule(contentValues,
                    _Pos + "");
        }
        new AppToast(getActivity(), "Saved").show();
        // The screen closes right after the write; the shared schedule list is not updated by this
        // fragment.
        getActivity().onBackPressed();
    }
}
