/*
 * Hosts the app's screens. On create it binds the shared AutoWifiOn application object to the
 * system WifiManager, registers its scan receiver, builds the toolbar, drawer and navigation,
 * shows HomeFragment, broadcasts to BootReceiver and requests permissions. Drawer choices swap
 * fragments through setContainer, which also switches the toolbar between the menu and back icons
 * that onBackPressed restores. The fab toggles Wi-Fi, first turning any hotspot off, and records
 * the cause in the static wifi_status_by_event, which the scheduler check also writes. Lifecycle
 * callbacks keep AutoWifiOn.isAppStart and BackgroundService.isAppRunning current, and onStop and
 * onDestroy stop the background service when scheduling says it may not run in the background.
 */
package com.ds.wifi_auto_on.MainPkg;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.Background.BackgroundService;
import com.ds.wifi_auto_on.Background.BootReceiver;
import com.ds.wifi_auto_on.Database.SavedWifiPojo;
import com.ds.wifi_auto_on.Home.HomeFragment;
import com.ds.wifi_auto_on.HotSpot.HotSpotFragment;
import com.ds.wifi_auto_on.Notification.LocalNotification;
import com.ds.wifi_auto_on.PermissionPkg.PermissionsManager;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.Recevier.WifiApControl;
import com.ds.wifi_auto_on.SavedConnection.SavedConFragment;
import com.ds.wifi_auto_on.Scheduling.SchedulingFragment;
import com.ds.wifi_auto_on.Settings.SettingFragment;
import com.ds.wifi_auto_on.Utils.AppDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MainFactory {
    /**
     * Records what last changed Wi-Fi: the fab sets START_BY_USER or STOP_BY_USER,
     * checkForWifiSchedule sets STOP_BY_SCHEDULER, and inIt resets it to NO_EVENT_FOUND.
     */
    public enum WIFI_STATUS_BY_EVENT {START_BY_USER, STOP_BY_USER, STOP_BY_SCHEDULER, NO_EVENT_FOUND}

    /**
     * Static, so a single value is shared across instances and can be read without an activity
     * reference; each onCreate resets it.
     */
    public static WIFI_STATUS_BY_EVENT wifi_status_by_event;
    private FrameLayout fragment_container;
    /**
     * Static and reassigned by every inItToolBar call, so it holds the toolbar of the most
     * recently created activity.
     */
    public static Toolbar toolbar;
    /**
     * Public so that HotSpotFragment can change its icon; in this class sig6 marks Wi-Fi on and
     * sig1 marks it off.
     */
    public FloatingActionButton fab;
    private AppBarLayout app_bar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private AutoWifiOn autoWifiOn;
    private WifiApControl wifiApControl;
    /**
     * All of these are requested at once in inIt with request code 1, but
     * onRequestPermissionsResult re-checks only READ_EXTERNAL_STORAGE.
     */
    private String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Read only in onRequestPermissionsResult, where it must be false for the permission dialog to
     * show.
     */
    private boolean isGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        inIt();

    }

    private void inIt() {
        wifi_status_by_event = WIFI_STATUS_BY_EVENT.NO_EVENT_FOUND;
        autoWifiOn = (AutoWifiOn) getApplicationContext();
        // wifi_manager must be assigned before WifiApControl is built here and before the fab
        // listener or any fragment reads it, so this step comes first.
        autoWifiOn.wifi_manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        //register brodcast receiver to get Wi-Fi results
        registerReceiver(autoWifiOn.wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiApControl = new WifiApControl(autoWifiOn.wifi_manager);
        inItToolBar(getString(R.string.app_name));
        inItDrawer();
        inItNavigation();
        setFab();
        // The first screen is placed without a back stack entry, so pressing back from it reaches
        // onBackPressed's last branch and leaves the activity; inItDrawer must already have run
        // because setContainer closes the drawer.
        setContainer(false, new HomeFragment(), getString(R.string.app_name));
        //run services in background
        sendBroadcast(new Intent(MainActivity.this, BootReceiver.class));
        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
    }

    private void setFab() {
        fab = findViewById(R.id.fab);
        // Each branch polls the Wi-Fi state for up to 2 s, sleeping between reads so the UI thread
        // does not spin, and updates the icon and wifi_status_by_event only once the state reaches
        // its target.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //get current state of wifi than change it's state
                if (autoWifiOn.wifi_manager.isWifiEnabled()) {
                    // The button stays disabled while polling; this branch re-enables it before
                    // checking the result, so a timeout still leaves it usable.
                    fab.setEnabled(false);
                    autoWifiOn.wifi_manager.setWifiEnabled(false);
                    // Twenty rounds of 100 ms give the 2 s limit; the loop ends early as soon as
                    // the state reads WIFI_STATE_DISABLED.
                    for (int i = 0; i < 20 && autoWifiOn.wifi_manager.getWifiState() != WifiManager.WIFI_STATE_DISABLED; i++) {
                        SystemClock.sleep(100);
                    }
                    fab.setEnabled(true);
                    // The system did not switch Wi-Fi off within 2 s, so nothing is shown as changed.
                    if (autoWifiOn.wifi_manager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                        return;
                    }
                    //clear list of available wifi as wifi is now off
                    autoWifiOn.avail_wifi = new ArrayList<>();
                    fab.setImageResource(R.drawable.sig1);
                    Snackbar.make(view, "Wifi is Off", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    wifi_status_by_event = WIFI_STATUS_BY_EVENT.STOP_BY_USER;
                } else {
                    //if it's hot spot than disable it
                    fab.setEnabled(false);
                    // The hotspot is turned off and its state polled for up to 2 s until it reads off,
                    // before Wi-Fi is enabled.
                    autoWifiOn.turnOnOffHotspot(MainActivity.this,"","",false);
                    // The hotspot-off call is made even when no hotspot is running; this loop then
                    // ends at once because isWifiApEnabled is already false.
                    for (int i = 0; i < 20 && wifiApControl.isWifiApEnabled(); i++) {
                        SystemClock.sleep(100);
                    }
                    // Only HotSpotFragment's layout has switch_hotspot. Unchecking it fires that
                    // fragment's listener, which turns the hotspot off again (switching Wi-Fi off
                    // with it) and unlocks its fields, so it runs before Wi-Fi is enabled.
                    if (getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.switch_hotspot) != null) {
                        ((Switch) getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.switch_hotspot)).setChecked(false);
                    }
                    autoWifiOn.wifi_manager.setWifiEnabled(true);
                    for (int i = 0; i < 20 && autoWifiOn.wifi_manager.getWifiState() != WifiManager.WIFI_STATE_ENABLED; i++) {
                        SystemClock.sleep(100);
                    }
                    // Shown only once the system has switched Wi-Fi on within those 2 s.
                    if (autoWifiOn.wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                        fab.setImageResource(R.drawable.sig6);
                        Snackbar.make(view, "Wifi is On", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        wifi_status_by_event = WIFI_STATUS_BY_EVENT.START_BY_USER;
                    }
                    fab.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the shared PermissionsManager before anything is checked here.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        boolean hasReadPermission = false;
        // Each pass asks about the same READ_EXTERNAL_STORAGE permission, so after the loop the
        // flag holds only that answer, whatever happened to the other permissions.
        for (String permission : PERMISSIONS) {
            hasReadPermission = PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ///check its state for read permission if it's not grabted than show a dialog to grant that permission
        if (!hasReadPermission && !isGranted)
            AppDialog.showPermissionDialog(this, "Alert", "Please grant permissions, otherwise app will not run perfectly.", 1);
    }


    @Override
    public void inItToolBar(String title) {
        //set custom toolbar
        toolbar = findViewById(R.id.toolbar);
        // Must run before inItDrawer, because the ActionBarDrawerToggle built there is bound to
        // this toolbar.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }

    @Override
    public void inItDrawer() {
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        app_bar = findViewById(R.id.app_bar);
        drawer = findViewById(R.id.drawer_layout);
        // toggle is shared with showAndHideBackButton, which swaps its indicator between the menu
        // icon and the back arrow.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the indicator match the drawer's current open or closed state.
        toggle.syncState();
        //listen for app bar offset changes
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Fragment fragment_main = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment_main instanceof SchedulingFragment) {

                }
            }
        });
    }

    @Override
    public void inItNavigation() {
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers the scan receiver again and marks the app as started and running;
        // if any step throws, the exception is printed and the remaining steps are skipped.
        try {
            //register scan result brodcast receiver
            registerReceiver(autoWifiOn.wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            AutoWifiOn.isAppStart = true;
            BackgroundService.isAppRunning = true;
            //check for gps please turn it on
            checkForGps();

            //update its quick change of wifi
            if (fab != null) {
                // The icon is read again from the system state because Wi-Fi may have changed
                // while the activity was hidden.
                if (autoWifiOn.wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    fab.setImageResource(R.drawable.sig6);
                } else {
                    fab.setImageResource(R.drawable.sig1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUserInteraction() {
        // Any touch or key sets the flag back to true, undoing the false that onUserLeaveHint
        // sets.
        super.onUserInteraction();
        //check the app is onPause state
        BackgroundService.isAppRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so isAppStart is true only between onResume and onPause.
        AutoWifiOn.isAppStart = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            //unregister receiver for scan result if it's not in use
            stopBackgroundService();
            unregisterReceiver(autoWifiOn.wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopBackgroundService() {
        //stop background service when it is not allowed to run in background
        if (autoWifiOn.databaseHelper.getUpdatedSchduling() != null) {
            if (autoWifiOn.scheduleStatusPojo.getRun_In_Background_Status() == 0) {
                stopService(new Intent(this, BackgroundService.class));
            }
        }
    }

    /**
     * Replaces the fragment in fragment_container. With back_stack_flag false the drawer closes,
     * no back stack entry is added and the menu icon shows with the given title. With true the
     * transaction is pushed onto the back stack and the back arrow shows. drawer and toggle must
     * already exist, so this works only after inItDrawer.
     */
    public void setContainer(boolean back_stack_flag, Fragment fragment, String title) {
        //set container for fragment and replace it with current fragemnt
        fragment_container = findViewById(R.id.fragment_container);
        if (!back_stack_flag) {
            drawer.closeDrawer(GravityCompat.START);
            getSupportFragmentManager().beginTransaction().replace(fragment_container.getId(), fragment).commit();
            showAndHideBackButton(false, title);
        } else {
            getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(fragment_container.getId(), fragment).commit();
            showAndHideBackButton(true, title);
        }
    }

    /**
     * Turning the drawer indicator off lets the toggle show the custom home-as-up icon and send
     * taps to the listener set here. With show true that listener acts as back; otherwise it opens
     * or closes the drawer. Both branches set the collapsing toolbar's title.
     */
    public void showAndHideBackButton(boolean show, String title) {
        if (show) {
            //custome back button for all inner transaction
            toggle.setDrawerIndicatorEnabled(false);
            toggle.setHomeAsUpIndicator(R.drawable.back_arrow);
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            collapsingToolbarLayout.setTitle(title);
        } else {
            //custome back button for all inner transaction
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setHomeAsUpIndicator(R.drawable.white_menu);
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                    else
                        drawer.openDrawer(GravityCompat.START);
                }
            });
            collapsingToolbarLayout.setTitle(title);
        }
    }

    /**
     * An open drawer is closed first. With exactly one entry the pop returns to a root screen, so
     * the menu icon and app name are restored. Deeper pops keep the current icon and title; for
     * example, after two pushes the first back keeps the arrow and the second restores the menu.
     * With no entries, super finishes the activity and onUserLeaveHint runs.
     */
    @Override
    public void onBackPressed() {
        //if drawer opened than close it on back press
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            //if end point of memory stack than show title of app
            getSupportFragmentManager().popBackStack();
            showAndHideBackButton(false, getString(R.string.app_name));
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            //if position is not on the end point of memory stack than pop it and show current title
            getSupportFragmentManager().popBackStack();
        } else {
            //exit the app call base class's method
            super.onBackPressed();
            onUserLeaveHint();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        //menu click listener
        if (id == R.id.nav_hotspot) {
            setContainer(false, new HotSpotFragment(), "HotSpot");
        } else if (id == R.id.nav_home) {
            setContainer(false, new HomeFragment(), "Home");
        } else if (id == R.id.nav_saved) {
            setContainer(false, new SavedConFragment(), "Saved Wifi");
        } else if (id == R.id.nav_schedule) {
            setContainer(false, new SchedulingFragment(), "WIfi Scheduling");
        } else if (id == R.id.nav_setting) {
            setContainer(false, new SettingFragment(), "Settings");
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please download " + getResources().getString(R.string.app_name) + " From " + "https://play.google.com/store/apps/details?id=com.ds.wifi_auto_on");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            startActivity(sharingIntent);
        } else if (id == R.id.nav_send) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@wifi-app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Need Help");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(intent);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    //check for gps
    public void checkForGps() {
        // The dialog appears when either the GPS or the network provider is off, or when neither
        // fine nor coarse location is granted; for example, GPS on with the network provider off
        // still shows it.
        final LocationManager lm = (LocationManager) MainActivity.this.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Location Services Not Active");
            builder.setMessage("Please enable Location Services and GPS");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Show location settings when the user acknowledges the alert dialog
                    Intent intent = new Intent();
                    // Runtime permissions exist from Android M (API 23), so there the app's
                    // details page is opened; older versions open the location source settings
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                        intent.setData(uri);
                    } else {
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    }
                    MainActivity.this.startActivity(intent);

                }
            });
            Dialog alertDialog = builder.create();
            // Touching outside does not dismiss the dialog, but back still can.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    protected synchronized void buildGoogleApiClient() {

    }

    public void checkForWifiSchedule() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is 0 to 6; for example,
        // Tuesday gives 3 − 1 = 2. schedulingPojos therefore needs an entry at every index
        // reached.
        int cal_Index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (autoWifiOn.schedulingPojos.size() > 0) {
            if (autoWifiOn.schedulingPojos.get(cal_Index).getOFF_Sch_Hour() != null) {
                // Hour and minute are compared as unpadded decimal strings: 9:05 becomes "9" and
                // "5", so a stored "09" or "05" never matches. The off switch must read "true" in
                // any case, and a match is possible only during that exact minute.
                if (autoWifiOn.schedulingPojos.get(cal_Index).getOFF_Sch_Hour().equalsIgnoreCase("" + calendar.get(Calendar.HOUR_OF_DAY)) && autoWifiOn.schedulingPojos.get(cal_Index).getOFF_Sch_Min().equalsIgnoreCase("" + calendar.get(Calendar.MINUTE)) && autoWifiOn.schedulingPojos.get(cal_Index).getTime_Sch_Status_Off().equalsIgnoreCase("true")) {
                    autoWifiOn.wifi_manager.setWifiEnabled(false);
                    // Loops without sleeping until the system reports WIFI_STATE_DISABLED; it then
                    // records the scheduler as the cause and posts a notification whose text
                    // begins with the size of local_secureConnection.
                    while (autoWifiOn.wifi_manager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                    }
                    MainActivity.wifi_status_by_event = WIFI_STATUS_BY_EVENT.STOP_BY_SCHEDULER;
                    LocalNotification.showLocalNotification(this, getResources().getString(R.string.app_name), autoWifiOn.local_secureConnection.size() + " WIfi is off by scheduler", autoWifiOn.settingPojo.getNoTification_Off());
                }
            }
        }
    }


    private void checkForAutoWifiOn(Location location) {
        // For each saved network marked as home with "1", Wi-Fi is enabled when the given location
        // is closer than the range in metres, which defaults to 10 when none is set; for example,
        // a range of "50" and a distance of 42.3 m enable it. The saved latitude and longitude
        // must parse as doubles and the range as an int, or the parse throws.
        for (SavedWifiPojo savedWifiPojo : autoWifiOn.saved_wifi) {
            Location saved_location = new Location("saved location");
            saved_location.setLatitude(Double.parseDouble(savedWifiPojo.getWifi_lat()));
            saved_location.setLongitude(Double.parseDouble(savedWifiPojo.getWifi_long()));
            Log.d("wifi home", savedWifiPojo.getWifi_as_home());
            int i = 0;
            if (autoWifiOn.settingPojo.getRange() == null) {
                i = 10;
            } else {
                i = Integer.parseInt(autoWifiOn.settingPojo.getRange());
            }
            if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1") && location.distanceTo(saved_location) < i) {
                Log.d("wifi_available", "" + location.distanceTo(saved_location));
                autoWifiOn.wifi_manager.setWifiEnabled(true);
            }
        }
        // Loops without sleeping while Wi-Fi is still enabling. If it did not end up enabled and
        // getConnectionInfo returns null, a toast reports Wi-Fi off and Wi-Fi is disabled again.
        while (autoWifiOn.wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
        }
        if (!(autoWifiOn.wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)) {
            if (autoWifiOn.wifi_manager.getConnectionInfo() == null) {
                Toast.makeText(this, "Wifi is Off", Toast.LENGTH_LONG).show();
                autoWifiOn.wifi_manager.setWifiEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats the onStop check, so the service also stops when the activity is destroyed.
        super.onDestroy();
        //stop service
        stopBackgroundService();
    }

    @Override
    protected void onUserLeaveHint() {
        // Called by the system when the user leaves, and directly from onBackPressed on exit; it
        // sets isAppRunning to false, which onUserInteraction later sets back to true.
        super.onUserLeaveHint();
        //send broadcast receiver to decide it's background
        sendBroadcast(new Intent(MainActivity.this, BootReceiver.class));
        BackgroundService.isAppRunning = false;
    }
}
