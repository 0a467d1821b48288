/*
 * These tests open Settings from the drawer and check its defaults: three notification switches
 * on, scheduling off and a range of 10. Some values are then changed and saved. The test checks
 * them twice: once by reloading from the database into a fresh SettingPojo, and once by reopening
 * the screen.
 */
package com.ds.wifi_auto_on;

import android.widget.SeekBar;
import android.widget.Switch;

import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.Settings.SettingPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.openFromDrawer;
import static com.ds.wifi_auto_on.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    private static boolean checked(MainActivity activity, int id) {
        return ((Switch) activity.findViewById(id)).isChecked();
    }

    @Test
    public void settingsStartOnAtTenMetresSaveAndLoadAgain() {
        MainActivity activity = launch();
        openFromDrawer(activity, R.id.nav_setting);
        assertTrue(checked(activity, R.id.switch_avail) && checked(activity, R.id.switch_on) && checked(activity, R.id.switch_off));
        assertFalse(checked(activity, R.id.switch_scheduling));
        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        assertEquals(10, seekbar.getProgress());

        // 10 is the lowest accepted range. Setting 4 is pushed back, so both the bar and the label
        // stay at 10.
        seekbar.setProgress(4);
        assertEquals(10, seekbar.getProgress());
        assertEquals("Range :- 10 Meters", text(activity.findViewById(R.id.fragment_container), R.id.txt_seek_progress));
        // 60 is above the floor and is kept, and the label follows it.
        seekbar.setProgress(60);
        assertEquals("Range :- 60 Meters", text(activity.findViewById(R.id.fragment_container), R.id.txt_seek_progress));
        // These clicks turn availability notifications off and scheduling on.
        activity.findViewById(R.id.switch_avail).performClick();
        activity.findViewById(R.id.switch_scheduling).performClick();
        activity.findViewById(R.id.btn_setSetting).performClick();
        idle();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The app's pojo is replaced with an empty one before getUpdatedSetting. The values
        // asserted next must therefore come from the reload, not from the object the screen wrote
        // to.
        app().settingPojo = new SettingPojo();
        app().databaseHelper.getUpdatedSetting();
        assertEquals("false", app().settingPojo.getNoTification_Avail());
        assertEquals("true", app().settingPojo.getNoTification_On());
        // The range is stored as the text "60".
        assertEquals("60", app().settingPojo.getRange());
        // The scheduling switch on this screen is saved into the schedule status row.
        assertEquals(1, app().databaseHelper.getUpdatedSchduling().getSchedule_Status());

        // Going home and back rebuilds the settings screen, so its switches and bar must come from
        // the stored values.
        openFromDrawer(activity, R.id.nav_home);
        openFromDrawer(activity, R.id.nav_setting);
        assertFalse(checked(activity, R.id.switch_avail));
        assertTrue(checked(activity, R.id.switch_on));
        assertTrue(checked(activity, R.id.switch_scheduling));
        assertEquals(60, ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress());
    }
}
