/*
 * Checks the database helper's upserts and queries on Robolectric's SQLite. Saved networks are
 * keyed by BSSID. The scheduling and settings tables each keep one row, however often they are
 * written. The day query filters on both the day column and the status column. Scheduling and
 * settings writes are also checked through the pojos the app keeps, which show the latest write.
 */
package com.ds.wifi_auto_on;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.ds.wifi_auto_on.Database.DatabaseHelper;
import com.ds.wifi_auto_on.Scheduling.SchedulingPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.saveWifi;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest extends AppTestSupport {

    private static long rows(String table) {
        // Counts the rows in the table directly, without going through the helper's own queries.
        return DatabaseUtils.queryNumEntries(app().databaseHelper.getReadableDatabase(), table);
    }

    @Test
    public void wifiIsInsertedOnceAndUpdatedByBssid() {
        saveWifi("Cafe", "aa:aa:aa:aa:aa:01");
        ContentValues values = new ContentValues();
        values.put("wifi_ssid", "Cafe");
        values.put("wifi_bs", "aa:aa:aa:aa:aa:01");
        // This update sets no latitude, yet the row keeps 10.5 from the first save, so only the
        // given columns change; the boolean true is read back as "1".
        values.put("wifi_as_home", true);
        app().databaseHelper.insertOrUpdateWifi(values, "aa:aa:aa:aa:aa:01");
        // A different BSSID makes a second row, giving two rows in all.
        saveWifi("Home", "aa:aa:aa:aa:aa:02");

        assertEquals(2, app().databaseHelper.getAllSavedConnection().size());
        assertEquals("1", app().databaseHelper.getSingleSavedConnection("aa:aa:aa:aa:aa:01").getWifi_as_home());
        assertEquals("10.5", app().databaseHelper.getSingleSavedConnection("aa:aa:aa:aa:aa:01").getWifi_lat());
    }

    @Test
    public void schedulingAndSettingsKeepASingleRow() {
        // Three rounds write statuses 1, 0, 1 and ranges "21", "20", "21"; the single row must
        // hold the last round's values.
        for (String status : new String[]{"1", "0", "1"}) {
            ContentValues scheduling = new ContentValues();
            scheduling.put("sch_status", status);
            app().databaseHelper.insertOrUpdateScheduling(scheduling);
            ContentValues settings = new ContentValues();
            settings.put("notification_range", "2" + status);
            app().databaseHelper.updateSettings(settings);
        }
        assertEquals(1, rows(DatabaseHelper.TABLE_SCHEDULING));
        assertEquals(1, rows(DatabaseHelper.TABLE_SETTING));
        // The app's cached pojos show the last write: status 1 and range "21".
        assertEquals(1, app().scheduleStatusPojo.getSchedule_Status());
        assertEquals("21", app().settingPojo.getRange());
    }

    private static void schedule(String name, String day, String statusOn) {
        ContentValues values = new ContentValues();
        values.put("schdeluer_name", name);
        values.put(day, 1);
        values.put("status_on", statusOn);
        values.put("status_off", "true");
        app().databaseHelper.insertOrUpdateTimeSchedule(values, "-1");
    }

    @Test
    public void todaysSchedulesMatchTheDayColumnAndTheStatus() {
        // Three schedules: two on Monday, with on status "true" and "false", and one on Tuesday;
        // all have status_off "true".
        schedule("Monday on", "d_mo", "true");
        schedule("Monday off only", "d_mo", "false");
        schedule("Tuesday on", "d_tu", "true");

        List<SchedulingPojo> mondayOn = app().databaseHelper.getCurrentDayScheduling("d_mo", "status_on");
        assertEquals(1, mondayOn.size());
        assertEquals("Monday on", mondayOn.get(0).getTime_Sch_Name());
        // Both Monday rows have status_off "true", so two match; no schedule uses d_we, so none
        // match there.
        assertEquals(2, app().databaseHelper.getCurrentDayScheduling("d_mo", "status_off").size());
        assertEquals(0, app().databaseHelper.getCurrentDayScheduling("d_we", "status_off").size());
    }
}
