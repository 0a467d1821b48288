/*
 * Shows one scanned Wi-Fi network from the application's open or secure list, lets the user
 * connect to it or mark it as home, and places it on a map. onCreateView reads the arguments,
 * binds views, sizes the layout, fills the views and attaches listeners, in that order, because
 * each step uses fields set by the step before. Both dialog listeners share the dialog and
 * savedWifiPojo fields: each writes a row keyed by BSSID and reloads it to refresh the home icon.
 * The map arrives later through onMapReady, which centres on saved coordinates or the background
 * service's last location.
 */
package com.ds.wifi_auto_on.WIfiDetailActivity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.Background.BackgroundService;
import com.ds.wifi_auto_on.Database.SavedWifiPojo;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.Utils.AppDialog;
import com.ds.wifi_auto_on.Utils.AppToast;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class WifiDetailFragment extends Fragment implements OnMapReadyCallback {
    private View view;
    private TextView txt_status, txt_wifi_mac_add, txt_wifi_mac_security_level, txt_wifi_freq, txt_wifi_distance, txt_set_home, txt_wifi_name;
    private ImageView img_connect, img_home_location, img_sig;
    private ListView list_view_wifi_detail;
    /**
     * Index into whichever list _From selects; it must lie within that list's bounds or the get in
     * setDataOnViews throws.
     */
    private int _Pos;
    /**
     * A value equal to "oc" in any case selects the open list, skips the password field and
     * connects without a password; any other value selects the secure list. A missing argument
     * gives "OC", so the open list is the default.
     */
    private String _From;
    /**
     * The scanned network on screen, set once in setDataOnViews and read by every listener and by
     * onMapReady.
     */
    private ScanResult local_Data;
    /**
     * Stored row for local_Data's BSSID, or null when the network was never saved; reloaded after
     * each save so the home icon matches the database.
     */
    private SavedWifiPojo savedWifiPojo;
    private AutoWifiOn autoWifiOn;

    /**
     * The most recently built dialog; both click listeners look up the password box and checkbox
     * through this field, so they always act on the latest dialog.
     */
    private Dialog dialog;

    //map utils
    private GoogleMap mMap;
    /**
     * Found through the child fragment manager. mMap stays null until onMapReady runs, and the map
     * has no location until it gets a fix, so every save path checks both before reading
     * coordinates.
     */
    private SupportMapFragment mapFragment;
    private LinearLayout linear_parent_1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_wifi_detail, container, false);

        // getIntentValue must run first because setDataOnViews indexes the list with _Pos and
        // _From, and inIt must precede it because the fill writes into the bound views.
        getIntentValue();
        inIt();
        dynamicUIChange();
        setDataOnViews();
        setListenerOnViews();
        return view;
    }

    /**
     * Picks the network by _From and _Pos, loads its saved row by BSSID, then fills name, BSSID,
     * capabilities, frequency, signal icon, connection label and home icon.
     */
    private void setDataOnViews() {
        autoWifiOn.configuredNetworks = autoWifiOn.wifi_manager.getConfiguredNetworks();

        if (_From.equalsIgnoreCase("oc")) {
            local_Data = autoWifiOn.local_openConnection.get(_Pos);
        } else {
            local_Data = autoWifiOn.local_secureConnection.get(_Pos);
        }
        savedWifiPojo = autoWifiOn.databaseHelper.getSingleSavedConnection(local_Data.BSSID);
        txt_wifi_name.setText(local_Data.SSID);
        // Maps the RSSI onto levels 0 to 4, and the chain below turns each level into the matching
        // sig drawable, for example level 2 into sig3.
        int level = WifiManager.calculateSignalLevel(local_Data.level, 5);
        txt_wifi_mac_add.setText(local_Data.BSSID);
        txt_wifi_mac_security_level.setText(local_Data.capabilities);
        // Scan frequency is in MHz, so 2437 shows as 2.437 GHz and 5180 as 5.18 GHz.
        txt_wifi_freq.setText(((float) (local_Data.frequency) / 1000) + " GHz");
        if (level == 0) {
            img_connect.setImageResource(R.drawable.sig1);
        } else if (level == 1) {
            img_connect.setImageResource(R.drawable.sig2);
        } else if (level == 2) {
            img_connect.setImageResource(R.drawable.sig3);
        } else if (level == 3) {
            img_connect.setImageResource(R.drawable.sig4);
        } else if (level == 4) {
            img_connect.setImageResource(R.drawable.sig5);
        } else if (level == 5) {
            img_connect.setImageResource(R.drawable.sig6);
        }

        img_connect.invalidate();

        // Connected only when the device's current BSSID equals this scan's BSSID; when no network
        // is connected the comparison is false and the label offers Connect.
        if (local_Data.BSSID.equals(autoWifiOn.wifi_manager.getConnectionInfo().getBSSID())) {
            txt_status.setText("Connected");
        } else {
            txt_status.setText("Connect");
        }

        // With no saved row or no stored home flag the icon keeps the layout's default image.
        if (savedWifiPojo != null && savedWifiPojo.getWifi_as_home() != null) {
            if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1")) {
                img_home_location.setImageResource(R.drawable.saved_home);
            } else {
                img_home_location.setImageResource(R.drawable.save_as_home);
            }
        }

    }

    /**
     * Builds a Location from the saved latitude and longitude strings and returns
     * Location.distanceTo from the map's own fix, in metres. It needs a saved row with both
     * coordinates and a ready map with a fix, otherwise the parse or the call on a null location
     * throws.
     */
    private float getDistanceFromMe() {
        Location wifi_location = new Location("wifi_location");
        wifi_location.setLatitude(Double.parseDouble(savedWifiPojo.getWifi_lat()));
        wifi_location.setLongitude(Double.parseDouble(savedWifiPojo.getWifi_long()));
        Location current_location = mMap.getMyLocation();
        return current_location.distanceTo(wifi_location);
    }

    /**
     * Binds two kinds of views: the name and signal views live in the activity's app bar, which is
     * made visible here and hidden again in the teardown callbacks, while the rest come from this
     * fragment's layout.
     */
    private void inIt() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously and hands itself back through onMapReady.
        mapFragment.getMapAsync(this);

        getActivity().findViewById(R.id.linear_parent_app_bar).setVisibility(View.VISIBLE);
        autoWifiOn = (AutoWifiOn) getActivity().getApplicationContext();
        txt_wifi_name = getActivity().findViewById(R.id.txt_wifi_name);
        img_sig = getActivity().findViewById(R.id.img_sig);
        img_connect = view.findViewById(R.id.img_connect);
        txt_status = view.findViewById(R.id.txt_status);

        txt_wifi_mac_add = view.findViewById(R.id.txt_wifi_mac_add);
        txt_wifi_mac_security_level = view.findViewById(R.id.txt_wifi_mac_security_level);
        txt_wifi_freq = view.findViewById(R.id.txt_wifi_freq);
        txt_set_home = view.findViewById(R.id.txt_set_home);
        img_home_location = view.findViewById(R.id.img_home_location);
        txt_wifi_distance = view.findViewById(R.id.txt_wifi_distance);

        linear_parent_1 = view.findViewById(R.id.linear_parent_1);
    }

    /**
     * The status label opens a connect dialog and the home icon opens the same dialog with an
     * Apply button; each dialog routes its button to a different listener field.
     */
    private void setListenerOnViews() {
        txt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on this network, so no dialog is shown and only the label is refreshed.
                if (local_Data.BSSID.equals(autoWifiOn.wifi_manager.getConnectionInfo().getBSSID())) {
                    txt_status.setText("Connected");
                } else {
                    // Reloaded because a save from the home dialog may have changed the row since
                    // setDataOnViews.
                    savedWifiPojo = autoWifiOn.databaseHelper.getSingleSavedConnection(local_Data.BSSID);
                    // The password box is pre-filled with the saved password, or left empty when
                    // the network was never saved.
                    dialog = AppDialog.getEditTextDialog(getActivity(), getString(R.string.app_name), local_Data.SSID, (savedWifiPojo != null) ? savedWifiPojo.getWifi_password() : "", onClickListener);
                    final EditText editText = dialog.findViewById(R.id.edtPassword);
                    CheckBox check_box_setas_home = dialog.findViewById(R.id.check_box_setas_home);
                    if (savedWifiPojo != null) {
                        // A saved network hides the password box but keeps its space, and the
                        // checkbox mirrors the stored home flag.
                        editText.setVisibility(View.INVISIBLE);
                        if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1")) {
                            check_box_setas_home.setChecked(true);
                        } else {
                            check_box_setas_home.setChecked(false);
                        }
                    }
                    autoWifiOn.loadConfiguredNetworks();
                    for (WifiConfiguration con : autoWifiOn.configuredNetworks) {
                        // The platform stores configured SSIDs in double quotes, so a scan named
                        // MyNet matches a configuration whose SSID is "MyNet" with quotes; a match
                        // means the system already has credentials, so no password is asked.
                        if (con.SSID.equals("\"" + local_Data.SSID + "\"")) {
                            editText.setVisibility(View.GONE);
                        }
                    }

                    // Open networks take no password.
                    if (_From.equalsIgnoreCase("oc")) {
                        editText.setVisibility(View.GONE);
                    }

                    // Whether the user connected or cancelled, closing the dialog re-checks the
                    // live connection and resets the label.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (local_Data.BSSID.equals(autoWifiOn.wifi_manager.getConnectionInfo().getBSSID())) {
                                txt_status.setText("Connected");
                            } else {
                                txt_status.setText("Connect");
                            }
                        }
                    });
                }
            }
        });


        img_home_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the status dialog, this one gets no dismiss listener, so the status label
                // is not refreshed after it closes.
                dialog = AppDialog.getEditTextDialog(getActivity(), getString(R.string.app_name), local_Data.SSID, (savedWifiPojo != null) ? savedWifiPojo.getWifi_password() : "", homeClickListener);
                EditText editText = dialog.findViewById(R.id.edtPassword);
                Button button = dialog.findViewById(R.id.btnConnect);
                CheckBox check_box_setas_home = dialog.findViewById(R.id.check_box_setas_home);
                button.setText("Apply");
                if (savedWifiPojo != null) {
                    // Here a saved network hides the password box with GONE, collapsing its space.
                    editText.setVisibility(View.GONE);
                    if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1")) {
                        check_box_setas_home.setChecked(true);
                    } else {
                        check_box_setas_home.setChecked(false);
                    }
                }

                autoWifiOn.loadConfiguredNetworks();

                for (WifiConfiguration con : autoWifiOn.configuredNetworks) {
                    if (con.SSID.equals("\"" + local_Data.SSID + "\"")) {
                        editText.setVisibility(View.GONE);
                    }
                }

                if (_From.equalsIgnoreCase("oc")) {
                    editText.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Requires arguments set on the fragment; a missing position falls back to 0.
     */
    private void getIntentValue() {
        _Pos = getArguments().getInt("pos", 0);
        _From = getArguments().getString("comming_from", "OC");
    }

    /**
     * Handles the Connect button of the status dialog. The open path connects, saves a row with an
     * empty password and always dismisses; the secure path saves only when connectToWifi reports
     * success, and on failure shows a toast and leaves the dialog open for another try.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EditText editText = dialog.findViewById(R.id.edtPassword);
            CheckBox check_box_setas_home = dialog.findViewById(R.id.check_box_setas_home);

            if (_From.equalsIgnoreCase("oc")) {
                autoWifiOn.connectToOpenWIfi(local_Data);

                // The saved row always carries SSID, BSSID, an empty address, the password and the
                // home flag; coordinates are added only when available.
                ContentValues contentValues = new ContentValues();
                contentValues.put("wifi_ssid", local_Data.SSID);
                contentValues.put("wifi_bs", local_Data.BSSID);

                // Without a ready map or a location fix, the row is saved without coordinates.
                if (mMap != null && mMap.getMyLocation() != null) {
                    contentValues.put("wifi_lat", mMap.getMyLocation().getLatitude());
                    contentValues.put("wifi_long", mMap.getMyLocation().getLongitude());
                }

                contentValues.put("wifi_address", "");
                contentValues.put("wifi_password", "");
                // The checkbox state goes in as a Boolean, while the reload below compares the
                // stored flag with "1".
                contentValues.put("wifi_as_home", check_box_setas_home.isChecked());

                // Upsert keyed by BSSID, then read back so the icon shows what was actually stored
                // rather than the checkbox.
                autoWifiOn.databaseHelper.insertOrUpdateWifi(contentValues, local_Data.BSSID);
                savedWifiPojo = autoWifiOn.databaseHelper.getSingleSavedConnection(local_Data.BSSID);

                if (savedWifiPojo != null && savedWifiPojo.getWifi_as_home() != null) {
                    if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1")) {
                        img_home_location.setImageResource(R.drawable.saved_home);
                    } else {
                        img_home_location.setImageResource(R.drawable.save_as_home);
                    }
                }

                dialog.dismiss();

            } else {

                // The typed password is sent as entered; the row is written only after this call
                // returns true.
                if (autoWifiOn.connectToWifi(local_Data.SSID, editText.getText().toString())) {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("wifi_ssid", local_Data.SSID);
                    contentValues.put("wifi_bs", local_Data.BSSID);

                    if (mMap != null && mMap.getMyLocation() != null) {
                        contentValues.put("wifi_lat", mMap.getMyLocation().getLatitude());
                        contentValues.put("wifi_long", mMap.getMyLocation().getLongitude());
                    }

                    contentValues.put("wifi_address", "");
                    // Stores the password that just succeeded, which later pre-fills the dialog.
                    contentValues.put("wifi_password", editText.getText().toString());
                    contentValues.put("wifi_as_home", check_box_setas_home.isChecked());

                    autoWifiOn.databaseHelper.insertOrUpdateWifi(contentValues, local_Data.BSSID);
                    savedWifiPojo = autoWifiOn.databaseHelper.getSingleSavedConnection(local_Data.BSSID);

                    if (savedWifiPojo != null && savedWifiPojo.getWifi_as_home() != null) {
                        if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1")) {
                            img_home_location.setImageResource(R.drawable.saved_home);
                        } else {
                            img_home_location.setImageResource(R.drawable.save_as_home);
                        }
                    }
                    dialog.dismiss();

                } else {
                    new AppToast(getActivity(), "Authentication Problem").show();
                }

            }

        }
    };

    /**
     * Handles the Apply button of the home dialog. It saves like onClickListener, but on the
     * secure path it disables the password box after a successful connect and dismisses the dialog
     * whether the connect succeeded or failed, so a wrong password shows a toast and closes the
     * dialog.
     */
    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EditText editText = dialog.findViewById(R.id.edtPassword);
            CheckBox check_box_setas_home = dialog.findViewById(R.id.check_box_setas_home);

            if (_From.equalsIgnoreCase("oc")) {
                // Open networks are connected and saved without checking the result.
                autoWifiOn.connectToOpenWIfi(local_Data);

                ContentValues contentValues = new ContentValues();
                contentValues.put("wifi_ssid", local_Data.SSID);
                contentValues.put("wifi_bs", local_Data.BSSID);

                if (mMap != null && mMap.getMyLocation() != null) {
                    contentValues.put("wifi_lat", mMap.getMyLocation().getLatitude());
                    contentValues.put("wifi_long", mMap.getMyLocation().getLongitude());
                }

                contentValues.put("wifi_address", "");
                contentValues.put("wifi_password", "");
                contentValues.put("wifi_as_home", check_box_setas_home.isChecked());

                autoWifiOn.databaseHelper.insertOrUpdateWifi(contentValues, local_Data.BSSID);
                savedWifiPojo = autoWifiOn.databaseHelper.getSingleSavedConnection(local_Data.BSSID);

                if (savedWifiPojo != null && savedWifiPojo.getWifi_as_home() != null) {
                    if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1")) {
                        img_home_location.setImageResource(R.drawable.saved_home);
                    } else {
                        img_home_location.setImageResource(R.drawable.save_as_home);
                    }
                }

                dialog.dismiss();

            } else {

                if (autoWifiOn.connectToWifi(local_Data.SSID, editText.getText().toString())) {

                    // Disabled after success so the stored password cannot be edited before the
                    // dialog closes.
                    editText.setEnabled(false);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("wifi_ssid", local_Data.SSID);
                    contentValues.put("wifi_bs", local_Data.BSSID);

                    if (mMap != null && mMap.getMyLocation() != null) {
                        contentValues.put("wifi_lat", mMap.getMyLocation().getLatitude());
                        contentValues.put("wifi_long", mMap.getMyLocation().getLongitude());
                    }

                    contentValues.put("wifi_address", "");
                    contentValues.put("wifi_password", editText.getText().toString());
                    contentValues.put("wifi_as_home", check_box_setas_home.isChecked());

                    autoWifiOn.databaseHelper.insertOrUpdateWifi(contentValues, local_Data.BSSID);
                    savedWifiPojo = autoWifiOn.databaseHelper.getSingleSavedConnection(local_Data.BSSID);

                    if (savedWifiPojo != null && savedWifiPojo.getWifi_as_home() != null) {
                        if (savedWifiPojo.getWifi_as_home().equalsIgnoreCase("1")) {
                            img_home_location.setImageResource(R.drawable.saved_home);
                        } else {
                            img_home_location.setImageResource(R.drawable.save_as_home);
                        }
                    }

                } else {
                    new AppToast(getActivity(), "Authentication Problem").show();
                }
                // Reached on both outcomes of the secure connect attempt.
                dialog.dismiss();
            }

        }
    };

    /**
     * Sets the content's minimum height from the height held statically on the application class.
     */
    private void dynamicUIChange() {
        linear_parent_1.setMinimumHeight(AutoWifiOn.GLOBAL_HEIGHT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the three teardown callbacks hides the app bar shown in inIt; setting GONE again
        // is harmless when more than one runs.
        getActivity().findViewById(R.id.linear_parent_app_bar).setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().findViewById(R.id.linear_parent_app_bar).setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().findViewById(R.id.linear_parent_app_bar).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Marker position: saved coordinates when present, else the background service's last
     * location, else null and no marker is drawn.
     */
    private LatLng latLng;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on the save paths can read the map's location fix.
        mMap = googleMap;
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);

        // Turning on the my-location layer needs location permission already granted; without it
        // the platform throws a SecurityException.
        mMap.setMyLocationEnabled(true);


        // Only the latitude is checked for null, and both strings are parsed as doubles, so stored
        // text must be numeric.
        if (savedWifiPojo != null && savedWifiPojo.getWifi_lat() != null) {
            latLng = new LatLng(Double.parseDouble(savedWifiPojo.getWifi_lat()), Double.parseDouble(savedWifiPojo.getWifi_long()));
        } else if (BackgroundService.location != null) {
            latLng = new LatLng(BackgroundService.location.getLatitude(), BackgroundService.location.getLongitude());
        }

        if (latLng != null) {
            Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title(local_Data.SSID));
            marker.showInfoWindow();

            // Zoom 18 frames a few streets around the marker.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }

    }
}
