/*
 * Drives the main activity through its navigation drawer and back button under Robolectric. Each
 * drawer item replaces the fragment in the container and sets the collapsing toolbar's title. Back
 * first closes an open drawer, then pops an inner screen, then finishes the activity. The share
 * and help items start their intents.
 */
package com.ds.wifi_auto_on;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.ds.wifi_auto_on.Home.HomeFragment;
import com.ds.wifi_auto_on.HotSpot.HotSpotFragment;
import com.ds.wifi_auto_on.MainPkg.MainActivity;
import com.ds.wifi_auto_on.SavedConnection.SavedConFragment;
import com.ds.wifi_auto_on.Scheduling.SchedulingFragment;
import com.ds.wifi_auto_on.SchedulingDetail.SchedulingDetailFragment;
import com.ds.wifi_auto_on.Settings.SettingFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ds.wifi_auto_on.AppTestSupport.idle;
import static com.ds.wifi_auto_on.AppTestSupport.launch;
import static com.ds.wifi_auto_on.AppTestSupport.openFromDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestSupport {

    private static String title(MainActivity activity) {
        // Reads the title from the collapsing toolbar, where each screen sets its title.
        return ((CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout)).getTitle().toString();
    }

    @Test
    public void startsOnHomeAndDrawerOpensEachScreenWithItsTitle() {
        MainActivity activity = launch();
        assertNotNull(activity.findViewById(R.id.fab));
        assertTrue(screen(activity) instanceof HomeFragment);
        // At launch the title is the app's name, not "Home"; only the drawer's Home item sets
        // "Home".
        assertEquals("Wifi Auto On", title(activity));

        // Each row holds a drawer item id, the fragment class it shows and the title it sets. Home
        // comes last, so the loop ends on the start screen.
        Object[][] items = {{R.id.nav_hotspot, HotSpotFragment.class, "HotSpot"},
                {R.id.nav_saved, SavedConFragment.class, "Saved Wifi"},
                {R.id.nav_schedule, SchedulingFragment.class, "WIfi Scheduling"},
                {R.id.nav_setting, SettingFragment.class, "Settings"},
                {R.id.nav_home, HomeFragment.class, "Home"}};
        for (Object[] item : items) {
            openFromDrawer(activity, (Integer) item[0]);
            assertEquals(item[1], screen(activity).getClass());
            assertEquals(item[2], title(activity));
        }
    }

    @Test
    public void backClosesDrawerThenPopsInnerScreenThenExits() {
        MainActivity activity = launch();
        openFromDrawer(activity, R.id.nav_schedule);
        // The add-schedule link on the Scheduling screen opens the schedule detail screen, which
        // has its own title.
        activity.findViewById(R.id.txt_add_schedule).performClick();
        idle();
        assertTrue(screen(activity) instanceof SchedulingDetailFragment);
        assertEquals("Add New Schedule", title(activity));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // The host draws no frames: let the close animation's time pass and run its frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's scroll, so the finished close takes effect.
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // That back press only closed the drawer; the detail screen is still in place.
        assertTrue(screen(activity) instanceof SchedulingDetailFragment);

        activity.onBackPressed();
        idle();
        assertTrue(screen(activity) instanceof SchedulingFragment);
        // Popping the inner screen returns to Scheduling, but the title becomes the app's name,
        // not the Scheduling title.
        assertEquals("Wifi Auto On", title(activity));

        activity.onBackPressed();
        idle();
        // With no inner screen left, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAndSendStartTheirIntents() {
        MainActivity activity = launch();
        openFromDrawer(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the fixed start of the share text is checked; the rest is not.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please download Wifi Auto On From "));

        openFromDrawer(activity, R.id.nav_send);
        Intent send = shadowOf(activity).getNextStartedActivity();
        // The help intent carries an address as the first EXTRA_EMAIL entry, plus a fixed subject.
        assertEquals("help@wifi-app.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Need Help", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
