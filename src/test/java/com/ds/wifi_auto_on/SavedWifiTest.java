/*
 * Two networks are stored straight through the database helper before launch. The test then opens
 * the saved-networks screen from the drawer and checks that its adapter lists both, "Cafe" first.
 * Tapping the first row's delete icon must then remove that network from the adapter and from the
 * database in the same step.
 */
package com.ds.wifi_auto_on;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ds.wifi_auto_on.Database.SavedWifiPojo;
import com.ds.wifi_auto_on.MainPkg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.openFromDrawer;
import static com.ds.wifi_auto_on.AppTestSupport.saveWifi;
import static com.ds.wifi_auto_on.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SavedWifiTest extends AppTestSupport {

    @Test
    public void savedWifiListsSavedNetworksAndDeleteRemovesOne() {
        saveWifi("Cafe", "aa:aa:aa:aa:aa:01");
        saveWifi("Home", "aa:aa:aa:aa:aa:02");
        MainActivity activity = launch();
        openFromDrawer(activity, R.id.nav_saved);
        ListView list = activity.findViewById(R.id.list_view_saved);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Builds the first row through the adapter, so the row's own views and click listener can
        // be used directly.
        View row = adapter.getView(0, null, list);
        assertEquals("Cafe", text(row, R.id.txt_wifi_name));

        // No confirm and no idle() follow, so the delete is expected to act at once.
        row.findViewById(R.id.img_delete).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("Home", ((SavedWifiPojo) adapter.getItem(0)).getWifi_SSID());
        // A lookup by a deleted BSSID returns null.
        assertNull(app().databaseHelper.getSingleSavedConnection("aa:aa:aa:aa:aa:01"));
        assertEquals(1, app().databaseHelper.getAllSavedConnection().size());
    }
}
