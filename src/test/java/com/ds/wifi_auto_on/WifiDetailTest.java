/*
 * These tests cover the network detail screen and its connect and home dialogs. A @Before method
 * grants fine location and sets a last known GPS fix of 10.5, 20.25, which saved networks are
 * expected to record. openDetail launches one open and one secure network and opens the single row
 * of the given tab. click() returns the newest dialog after a click. Results are checked on the
 * shown fields, on the shadow WifiManager's configured networks and on the saved row looked up by
 * BSSID.
 */
package com.ds.wifi_auto_on;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ds.wifi_auto_on.Database.SavedWifiPojo;
import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.OpenConFragment.OpenConFragment;
import com.ds.wifi_auto_on.SecureConFragment.SecureConFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.homePage;
import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.scan;
import static com.ds.wifi_auto_on.AppTestSupport.text;
import static com.ds.wifi_auto_on.AppTestSupport.waitFor;
import static com.ds.wifi_auto_on.AppTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailTest extends AppTestSupport {

    private static final String OPEN_BSSID = "aa:aa:aa:aa:aa:01";
    private static final String SECURE_BSSID = "aa:aa:aa:aa:aa:02";

    /**
     * Runs before every test, so each launch sees the permission and the fix unless a test clears
     * the fix itself.
     */
    @Before
    public void deviceAtAKnownPlace() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.5);
        here.setLongitude(20.25);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Launches with one open and one secure network and opens the detail of the given tab's row. */
    private static View openDetail(Class<?> tab) throws Exception {
        MainActivity activity = launch(scan("Cafe", OPEN_BSSID, "[ESS]"), scan("Home", SECURE_BSSID, "[WPA2-PSK-CCMP][ESS]"));
        final LinearLayout rows = homePage(activity, tab).findViewById(R.id.linear_layout_wifi_list);
        // Each tab holds exactly one of the two networks, so one row means the tab has finished
        // filling.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        idle();
        // The detail views are looked up inside the fragment container.
        return activity.findViewById(R.id.fragment_container);
    }

    /**
     * Returns the newest dialog whether or not this click opened one, so it is only used after
     * clicks that show a dialog.
     */
    private static Dialog click(View detail, int id) {
        detail.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Gives the drawable resource the icon was created from, for comparison with R.drawable ids.
     */
    private static int shownImage(View detail, int id) {
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openNetworkShowsItsDetailAndConnectSavesItAtTheMapsLocation() throws Exception {
        View detail = openDetail(OpenConFragment.class);
        assertEquals(OPEN_BSSID, text(detail, R.id.txt_wifi_mac_add));
        assertEquals("[ESS]", text(detail, R.id.txt_wifi_mac_security_level));
        assertEquals("2.437 GHz", text(detail, R.id.txt_wifi_freq));
        assertEquals("Connect", text(detail, R.id.txt_status));
        // The home icon shows save_as_home while the network is not marked as home.
        assertEquals(R.drawable.save_as_home, shownImage(detail, R.id.img_home_location));

        Dialog dialog = click(detail, R.id.txt_status);
        // An open network needs no password, so the field is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.edtPassword).getVisibility());
        dialog.findViewById(R.id.btnConnect).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, wifi().getConfiguredNetworks().size());
        // The configuration holds the SSID wrapped in double quotes, as WifiConfiguration expects.
        assertEquals("\"Cafe\"", wifi().getConfiguredNetworks().get(0).SSID);
        SavedWifiPojo saved = app().databaseHelper.getSingleSavedConnection(OPEN_BSSID);
        assertEquals("Cafe", saved.getWifi_SSID());
        // The place is stored as the text of the fix from the @Before method, and the home flag
        // starts at "0".
        assertEquals("10.5", saved.getWifi_lat());
        assertEquals("20.25", saved.getWifi_long());
        assertEquals("0", saved.getWifi_as_home());
    }

    @Test
    public void secureNetworkThatDoesNotJoinIsNotSaved() throws Exception {
        View detail = openDetail(SecureConFragment.class);
        // In this test no configuration named "Home" exists before connecting. The join is treated
        // as failed: a toast appears, the dialog stays open and nothing is stored.
        Dialog dialog = click(detail, R.id.txt_status);
        EditText password = dialog.findViewById(R.id.edtPassword);
        assertEquals(View.VISIBLE, password.getVisibility());
        password.setText("wrong");
        dialog.findViewById(R.id.btnConnect).performClick();
        idle();

        assertEquals("Authentication Problem", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(app().databaseHelper.getSingleSavedConnection(SECURE_BSSID));
        assertTrue(wifi().getConfiguredNetworks().isEmpty());
    }

    @Test
    public void secureNetworkThatJoinsIsSavedWithItsPassword() throws Exception {
        // Adding a configuration for "Home" before launch is what lets this join count as
        // successful, unlike in the previous test.
        WifiConfiguration known = new WifiConfiguration();
        known.SSID = "\"Home\"";
        wifi().addNetwork(known);
        View detail = openDetail(SecureConFragment.class);
        Dialog dialog = click(detail, R.id.txt_status);
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("secret");
        dialog.findViewById(R.id.btnConnect).performClick();
        idle();

        assertFalse(dialog.isShowing());
        SavedWifiPojo saved = app().databaseHelper.getSingleSavedConnection(SECURE_BSSID);
        assertEquals("secret", saved.getWifi_password());
        assertEquals("10.5", saved.getWifi_lat());
    }

    /**
     * With SlowJoiningWifi and wifi off, the connect must still end, by the time the looper is
     * idle, with the dialog closed, the password saved and a "Home" configuration present.
     */
    @Test
    @Config(shadows = AppTestSupport.SlowJoiningWifi.class)
    public void withWifiOffASecureNetworkIsSavedOnceItIsJoinedAMomentLater() throws Exception {
        View detail = openDetail(SecureConFragment.class);
        wifi().setWifiEnabled(false);
        Dialog dialog = click(detail, R.id.txt_status);
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("secret");
        dialog.findViewById(R.id.btnConnect).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("secret", app().databaseHelper.getSingleSavedConnection(SECURE_BSSID).getWifi_password());
        assertEquals("\"Home\"", wifi().getConfiguredNetworks().get(0).SSID);
    }

    @Test
    public void withoutALocationFixConnectAndHomeSaveTheNetworkWithoutAPlace() throws Exception {
        // Clears the fix from @Before. Connect still saves the network, but with a null latitude.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        View detail = openDetail(OpenConFragment.class);
        click(detail, R.id.txt_status).findViewById(R.id.btnConnect).performClick();
        idle();
        assertEquals("Cafe", app().databaseHelper.getSingleSavedConnection(OPEN_BSSID).getWifi_SSID());
        assertNull(app().databaseHelper.getSingleSavedConnection(OPEN_BSSID).getWifi_lat());

        // The home dialog still works without a place and sets the flag to "1".
        Dialog dialog = click(detail, R.id.img_home_location);
        ((CheckBox) dialog.findViewById(R.id.check_box_setas_home)).setChecked(true);
        dialog.findViewById(R.id.btnConnect).performClick();
        idle();
        assertEquals("1", app().databaseHelper.getSingleSavedConnection(OPEN_BSSID).getWifi_as_home());
    }

    @Test
    public void homeIconAppliesTheHomeFlagAndShowsIt() throws Exception {
        View detail = openDetail(OpenConFragment.class);
        Dialog dialog = click(detail, R.id.img_home_location);
        // The home dialog reuses btnConnect, labelled "Apply".
        assertEquals("Apply", ((Button) dialog.findViewById(R.id.btnConnect)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.check_box_setas_home)).setChecked(true);
        dialog.findViewById(R.id.btnConnect).performClick();
        idle();

        assertEquals("1", app().databaseHelper.getSingleSavedConnection(OPEN_BSSID).getWifi_as_home());
        // Once marked as home, the icon switches to saved_home.
        assertEquals(R.drawable.saved_home, shownImage(detail, R.id.img_home_location));

        dialog = click(detail, R.id.img_home_location);
        // Reopening the dialog reads the stored flag, so the checkbox starts checked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.check_box_setas_home)).isChecked());
    }
}
