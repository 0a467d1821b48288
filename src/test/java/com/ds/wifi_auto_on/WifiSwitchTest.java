package com.ds.wifi_auto_on;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.ds.wifi_auto_on.MainPkg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.openFromDrawer;
import static com.ds.wifi_auto_on.AppTestSupport.showsText;
import static com.ds.wifi_auto_on.AppTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiSwitchTest extends AppTestSupport {

    private static int fabIcon(MainActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.fab)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fabTurnsWifiOffAndOnWithIconAndSnackbar() {
        MainActivity activity = launch();
        View fab = activity.findViewById(R.id.fab);
        assertTrue(wifi().isWifiEnabled());
        assertEquals(R.drawable.sig6, fabIcon(activity));

        fab.performClick();
        idle();
        assertFalse(wifi().isWifiEnabled());
        assertEquals(R.drawable.sig1, fabIcon(activity));
        assertEquals(MainActivity.WIFI_STATUS_BY_EVENT.STOP_BY_USER, MainActivity.wifi_status_by_event);
        assertTrue(showsText(activity.getWindow().getDecorView(), "Wifi is Off"));

        fab.performClick();
        idle();
        assertTrue(wifi().isWifiEnabled());
        assertEquals(R.drawable.sig6, fabIcon(activity));
        assertEquals(MainActivity.WIFI_STATUS_BY_EVENT.START_BY_USER, MainActivity.wifi_status_by_event);
        assertTrue(showsText(activity.getWindow().getDecorView(), "Wifi is On"));
    }

    @Test
    public void hotspotSwitchLocksFieldsAndFabTurnsItOffForWifi() {
        MainActivity activity = launch();
        openFromDrawer(activity, R.id.nav_hotspot);
        Switch hotspot = activity.findViewById(R.id.switch_hotspot);
        EditText name = activity.findViewById(R.id.edt_hotspot_name);
        EditText password = activity.findViewById(R.id.edt_hotspot_password);
        assertEquals("Wifi Auto On", name.getText().toString());
        password.setText("12345678");

        hotspot.performClick();
        idle();
        assertTrue(hotspot.isChecked());
        assertFalse(name.isEnabled() || password.isEnabled());
        assertFalse(wifi().isWifiEnabled());
        assertEquals(R.drawable.sig1, fabIcon(activity));

        hotspot.performClick();
        idle();
        assertTrue(name.isEnabled() && password.isEnabled());

        hotspot.performClick();
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(wifi().isWifiEnabled());
        assertFalse(hotspot.isChecked());
        assertTrue(name.isEnabled() && password.isEnabled());
    }

    @Test
    @Config(shadows = AppTestSupport.LateSwitchingWifi.class)
    public void fabGivesUpWhenTheSystemIsSlowToSwitchWifi() {
        MainActivity activity = launch();
        View fab = activity.findViewById(R.id.fab);
        fab.performClick();
        idle();
        assertTrue(fab.isEnabled());
        assertEquals(R.drawable.sig6, fabIcon(activity));
        assertFalse(showsText(activity.getWindow().getDecorView(), "Wifi is Off"));

        shadowOf(wifi()).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        fab.performClick();
        idle();
        assertTrue(fab.isEnabled());
        assertEquals(MainActivity.WIFI_STATUS_BY_EVENT.NO_EVENT_FOUND, MainActivity.wifi_status_by_event);
        assertFalse(showsText(activity.getWindow().getDecorView(), "Wifi is On"));
    }
}
