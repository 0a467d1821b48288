/*
 * These Robolectric tests cover the home screen's two network tabs. Each test launches
 * MainActivity with a set of simulated scan entries and picks one tab's page. It then waits until
 * that page's row container holds the expected number of rows. After that it checks the row names,
 * the count line, the status line, posted notifications or the per-tab thread count. The lists are
 * filled asynchronously, so every check on them sits behind waitFor.
 */
package com.ds.wifi_auto_on;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.OpenConFragment.OpenConFragment;
import com.ds.wifi_auto_on.SecureConFragment.SecureConFragment;
import com.ds.wifi_auto_on.WIfiDetailActivity.WifiDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ds.wifi_auto_on.AppTestSupport.app;
import static com.ds.wifi_auto_on.AppTestSupport.homePage;
import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.scan;
import static com.ds.wifi_auto_on.AppTestSupport.screen;
import static com.ds.wifi_auto_on.AppTestSupport.text;
import static com.ds.wifi_auto_on.AppTestSupport.threadsRunning;
import static com.ds.wifi_auto_on.AppTestSupport.waitFor;
import static com.ds.wifi_auto_on.AppTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkListTest extends AppTestSupport {

    /**
     * Capabilities of a secure network. A network carrying this string or "[WEP]" is expected in
     * the secure tab, and one with only "[ESS]" is expected in the open tab.
     */
    private static final String WPA = "[WPA2-PSK-CCMP][ESS]";

    private static MainActivity launchWithOpenWpaAndWep() {
        // Three networks that differ in the last byte of their BSSID. Only "Cafe" is open, so the
        // open tab should reach 1 row. The secure tab should reach 2 rows, "Home" then "Old", in
        // scan order.
        return launch(scan("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]"), scan("Home", "aa:aa:aa:aa:aa:02", WPA),
                scan("Old", "aa:aa:aa:aa:aa:03", "[WEP]"));
    }

    /**
     * Row container of a tab page. Each child is one listed network, so its child count is the
     * number of networks the tab shows.
     */
    private static LinearLayout rows(View page) {
        return page.findViewById(R.id.linear_layout_wifi_list);
    }

    /**
     * Reads every notification posted through the shadow NotificationManager. Callers take index 0
     * as the available-networks notification.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void openTabListsOpenNetworksAndARowOpensItsDetail() throws Exception {
        MainActivity activity = launchWithOpenWpaAndWep();
        final View open = homePage(activity, OpenConFragment.class);
        // Waiting for the single row matters because the row is added asynchronously. Reading
        // child 0 before it arrives would fail.
        waitFor(() -> rows(open).getChildCount() == 1);
        assertEquals("Cafe", text(rows(open).getChildAt(0), R.id.txt_wifi_name));
        assertEquals("1 wifi connection available", text(open, R.id.txt_wifi_num));
        // The status line is hidden while at least one network is listed. In the empty cases
        // further down it is shown instead.
        assertEquals(View.GONE, open.findViewById(R.id.txt_wifi_status).getVisibility());

        rows(open).getChildAt(0).performClick();
        // Runs the posted work from the click, so screen(activity) already sees the detail
        // fragment.
        idle();
        assertTrue(screen(activity) instanceof WifiDetailFragment);
        // The name is read from the activity's app bar, not from the list row.
        assertEquals("Cafe", text(activity.findViewById(R.id.linear_parent_app_bar), R.id.txt_wifi_name));
    }

    /**
     * threadsRunning counts threads tied to each tab class. Requiring exactly 1 for both tabs
     * after returning means the return from the detail must not leave a second thread running
     * beside the first.
     */
    @Test
    public void comingBackFromADetailLeavesOnePollPerTab() throws Exception {
        MainActivity activity = launchWithOpenWpaAndWep();
        final View open = homePage(activity, OpenConFragment.class);
        waitFor(() -> rows(open).getChildCount() == 1);
        rows(open).getChildAt(0).performClick();
        idle();
        // Pops the detail screen so the home tabs come back.
        activity.onBackPressed();
        idle();
        waitFor(() -> threadsRunning(OpenConFragment.class) == 1 && threadsRunning(SecureConFragment.class) == 1);
    }

    @Test
    public void secureTabListsWepAndWpaNetworksAndNotifiesTheirCount() throws Exception {
        MainActivity activity = launchWithOpenWpaAndWep();
        final View secure = homePage(activity, SecureConFragment.class);
        // Two secure rows are expected: WPA "Home" and WEP "Old", kept in scan order.
        waitFor(() -> rows(secure).getChildCount() == 2);
        assertEquals("Home", text(rows(secure).getChildAt(0), R.id.txt_wifi_name));
        assertEquals("Old", text(rows(secure).getChildAt(1), R.id.txt_wifi_name));
        assertEquals("2 wifi connection available", text(secure, R.id.txt_wifi_num));
        // The notification text reports the same count as the tab, 2, worded for secure
        // connections.
        assertEquals("2 Secure connection available", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void availabilitySettingOffHoldsTheNotificationBack() throws Exception {
        ContentValues settings = new ContentValues();
        // The setting is stored as the string "false", matching the string values SettingsTest
        // reads back.
        settings.put("notification_avail", "false");
        // Written before launch, so the value is already stored when the app starts.
        app().databaseHelper.updateSettings(settings);
        MainActivity activity = launch(scan("Home", "aa:aa:aa:aa:aa:02", WPA));
        final View secure = homePage(activity, SecureConFragment.class);
        // Once the row has appeared, the secure tab has handled the scan. An empty notification
        // list at that point means nothing was posted, not that nothing was posted yet.
        waitFor(() -> rows(secure).getChildCount() == 1);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void switchingWifiOffEmptiesBothTabsAndTheirCounts() throws Exception {
        MainActivity activity = launch(scan("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]"), scan("Home", "aa:aa:aa:aa:aa:02", WPA));
        final View open = homePage(activity, OpenConFragment.class);
        final View secure = homePage(activity, SecureConFragment.class);
        waitFor(() -> rows(open).getChildCount() == 1 && rows(secure).getChildCount() == 1);

        // Turned off on the shadow WifiManager only after both tabs showed their row, so the test
        // sees lists being emptied rather than never filled.
        wifi().setWifiEnabled(false);
        // Both status lines are awaited because each tab updates on its own.
        waitFor(() -> "Wifi is off".equals(text(open, R.id.txt_wifi_status)) && "Wifi is off".equals(text(secure, R.id.txt_wifi_status)));
        assertEquals(0, rows(open).getChildCount());
        assertEquals(0, rows(secure).getChildCount());
        assertEquals(View.VISIBLE, open.findViewById(R.id.txt_wifi_status).getVisibility());
        assertEquals("0 wifi connection available", text(open, R.id.txt_wifi_num));
        assertEquals("0 wifi connection available", text(secure, R.id.txt_wifi_num));
    }

    @Test
    public void withWifiOnAndNothingFoundEachTabSaysSo() throws Exception {
        // No scan entries are passed, so both tabs find nothing and each shows its own empty
        // message.
        MainActivity activity = launch();
        final View open = homePage(activity, OpenConFragment.class);
        final View secure = homePage(activity, SecureConFragment.class);
        waitFor(() -> "No open Wifi Connection found".equals(text(open, R.id.txt_wifi_status))
                && "No secure Wifi Connection found".equals(text(secure, R.id.txt_wifi_status)));
    }
}
