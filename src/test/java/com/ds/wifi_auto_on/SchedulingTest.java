/*
 * These tests drive the schedule list and the schedule editor, both reached from the drawer. After
 * each step they check the views and the rows that getAllSavedTimeSchudling or getUpdatedSchduling
 * return. storeSchedule writes one fixed schedule straight to the database. row() builds the first
 * list row, and click() performs clicks in order and then idles once. confirm() presses the
 * positive button of the latest alert dialog. Some list actions apply at once while others wait
 * for that confirmation.
 */
package com.ds.wifi_auto_on;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.Scheduling.SchedulingFragment;
import com.ds.wifi_auto_on.Scheduling.SchedulingPojo;
import com.ds.wifi_auto_on.SchedulingDetail.SchedulingDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.openFromDrawer;
import static com.ds.wifi_auto_on.AppTestSupport.screen;
import static com.ds.wifi_auto_on.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest extends AppTestSupport {

    /**
     * Stores a schedule on Monday only, with wifi-on at 19:05 and am_pm_on "1". The wifi-off time
     * is 23:45 but status_off is "false". Passing "-1" as the id stores a new row: the later tests
     * find exactly one schedule after one call.
     */
    private static void storeSchedule(String name) {
        ContentValues values = new ContentValues();
        values.put("schdeluer_name", name);
        values.put("d_mo", 1);
        // Hours and minutes are stored as unpadded text, so minute "5" is later shown as "5", not
        // "05".
        values.put("on_hour", "19");
        values.put("on_minute", "5");
        values.put("am_pm_on", "1");
        values.put("off_hour", "23");
        values.put("off_minute", "45");
        values.put("status_on", "true");
        values.put("status_off", "false");
        app().databaseHelper.insertOrUpdateTimeSchedule(values, "-1");
    }

    private static MainActivity openSchedules() {
        MainActivity activity = launch();
        openFromDrawer(activity, R.id.nav_schedule);
        return activity;
    }

    private static View row(MainActivity activity) {
        ListView list = activity.findViewById(R.id.list_view_schedule);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Presses the positive button of whichever alert dialog is newest, then idles so its action
     * has run.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * All clicks run before the single idle(), in the given order. Repeating an id therefore
     * toggles twice: btn_fr, btn_fr leaves Friday off.
     */
    private static void click(MainActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    private static List<SchedulingPojo> stored() {
        return app().databaseHelper.getAllSavedTimeSchudling();
    }

    @Test
    public void listShowsTimesAndStoresSwitchAndBackgroundBox() {
        storeSchedule("Work");
        MainActivity activity = openSchedules();
        View row = row(activity);
        assertEquals("Work", text(row, R.id.txt_sch_name));
        // The text is built from hour "19", minute "5" and am_pm_on "1", giving "19 : 5 PM".
        assertEquals("19 : 5 PM", text(row, R.id.txt_wifi_on_time));
        // status_off "false" shows as "Not Set", even though an off time is stored.
        assertEquals("Not Set", text(row, R.id.txt_wifi_off_time));

        // Turning the switch on sets only the schedule status; the background flag stays 0.
        click(activity, R.id.switch_scheduling);
        assertEquals(1, app().databaseHelper.getUpdatedSchduling().getSchedule_Status());
        assertEquals(0, app().databaseHelper.getUpdatedSchduling().getRun_In_Background_Status());

        click(activity, R.id.check_box_background);
        // The checkbox alone changes nothing; the flag becomes 1 only after the dialog is
        // confirmed.
        assertEquals(0, app().databaseHelper.getUpdatedSchduling().getRun_In_Background_Status());
        confirm();
        assertEquals(1, app().databaseHelper.getUpdatedSchduling().getRun_In_Background_Status());

        // Switching scheduling off resets both the status and the background flag to 0.
        click(activity, R.id.switch_scheduling);
        assertEquals(0, app().databaseHelper.getUpdatedSchduling().getSchedule_Status());
        assertEquals(0, app().databaseHelper.getUpdatedSchduling().getRun_In_Background_Status());
    }

    @Test
    public void rowDeleteRemovesTheScheduleAfterConfirm() {
        storeSchedule("Work");
        MainActivity activity = openSchedules();
        row(activity).findViewById(R.id.img_wifi_delete).performClick();
        idle();
        // The delete icon only asks, so the schedule is still stored until confirm().
        assertEquals(1, stored().size());
        confirm();
        assertTrue(stored().isEmpty());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_view_schedule)).getAdapter().getCount());
    }

    @Test
    public void editorNeedsANameAndSavesDaysTimesAndToggles() {
        MainActivity activity = openSchedules();
        // A new schedule starts in the editor with an empty name.
        click(activity, R.id.txt_add_schedule);
        assertTrue(screen(activity) instanceof SchedulingDetailFragment);
        assertEquals("", text(activity.findViewById(R.id.fragment_container), R.id.edt_sch_name));

        click(activity, R.id.btn_set_schedule);
        // Saving without a name shows this toast and stores nothing.
        assertEquals("Please enter schedule name", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());

        ((EditText) activity.findViewById(R.id.edt_sch_name)).setText("Night");
        // Monday is on, Friday is toggled on and off again, Saturday is on, and toggle_sch_1
        // enables the wifi-on time.
        click(activity, R.id.btn_mo, R.id.btn_fr, R.id.btn_fr, R.id.btn_sa, R.id.toggle_sch_1);
        TimePicker on = activity.findViewById(R.id.time_picker_wifi_on);
        // The picker takes a 24-hour value.
        on.setCurrentHour(14);
        on.setCurrentMinute(30);
        // btn_wifi_auto_off comes before toggle_sch_2, and the off picker is set only after both
        // clicks.
        click(activity, R.id.btn_wifi_auto_off, R.id.toggle_sch_2);
        TimePicker off = activity.findViewById(R.id.time_picker_wifi_off);
        off.setCurrentHour(9);
        off.setCurrentMinute(5);
        click(activity, R.id.btn_set_schedule);

        // A successful save returns to the list.
        assertTrue(screen(activity) instanceof SchedulingFragment);
        SchedulingPojo saved = stored().get(0);
        assertEquals("Night", saved.getTime_Sch_Name());
        assertEquals(1, saved.getTime_Sch_Day_MO());
        assertEquals(0, saved.getTime_Sch_Day_FR());
        assertEquals(1, saved.getTime_Sch_Day_SA());
        assertEquals(0, saved.getTime_Sch_Day_SU());
        assertEquals("14", saved.getON_Sch_Hour());
        assertEquals("30", saved.getON_Sch_Min());
        // The AM/PM flag follows the picker hour: 14 stores 1, while 9 further down stores 0.
        assertEquals(1, saved.getTime_Sch_Am_PM_ON());
        assertEquals("9", saved.getOFF_Sch_Hour());
        assertEquals("5", saved.getOFF_Sch_Min());
        assertEquals(0, saved.getTime_Sch_Am_PM_OFF());
        assertEquals("true", saved.getTime_Sch_Status_On());
        // Both statuses are stored as the strings "true" and "false", not booleans.
        assertEquals("true", saved.getTime_Sch_Status_Off());
    }

    @Test
    public void editingKeepsTheIdAndStoredValuesAndDeleteRemovesIt() {
        storeSchedule("Work");
        // The id is read before editing so the test can show that the save updated the row instead
        // of adding one.
        int id = stored().get(0).getTime_Sch_ID();
        MainActivity activity = openSchedules();
        row(activity).findViewById(R.id.card_layout).performClick();
        idle();
        assertEquals("Work", text(activity.findViewById(R.id.fragment_container), R.id.edt_sch_name));
        // The editor restores the stored state: status_on "true" checks the first toggle and shows
        // the on picker.
        assertTrue(((ToggleButton) activity.findViewById(R.id.toggle_sch_1)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_picker_wifi_on).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_sch_name)).setText("Office");
        click(activity, R.id.btn_set_schedule);
        assertEquals(1, stored().size());
        SchedulingPojo saved = stored().get(0);
        assertEquals(id, saved.getTime_Sch_ID());
        assertEquals("Office", saved.getTime_Sch_Name());
        assertEquals(1, saved.getTime_Sch_Day_MO());
        assertEquals("19", saved.getON_Sch_Hour());
        assertEquals("true", saved.getTime_Sch_Status_On());
        // The off time 23:45 survives the edit even though status_off is "false".
        assertEquals("23", saved.getOFF_Sch_Hour());
        assertEquals("45", saved.getOFF_Sch_Min());

        row(activity).findViewById(R.id.card_layout).performClick();
        idle();
        // Deleting from the editor also needs confirmation, and afterwards the list screen is
        // shown again.
        click(activity, R.id.btn_del_schedule);
        confirm();
        assertTrue(stored().isEmpty());
        assertTrue(screen(activity) instanceof SchedulingFragment);
    }
}
