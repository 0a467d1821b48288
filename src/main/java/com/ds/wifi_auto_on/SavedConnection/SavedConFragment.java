/*
 * Shows the saved networks in a list. The adapter is built once, when the view is created, from
 * every saved row in the app's database and the current connection info, both reached through the
 * application object.
 */
package com.ds.wifi_auto_on.SavedConnection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.R;

/**
 * Lists the saved networks; each row's delete icon removes it.
 */
public class SavedConFragment extends Fragment {
    private View view;
    private ListView list_view_saved;
    private AutoWifiOn autoWifiOn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.saved_con_layout, container, false);
        // The application context is cast to AutoWifiOn, which holds the shared database helper
        // and Wi-Fi manager used on the next lines.
        autoWifiOn = (AutoWifiOn) getActivity().getApplicationContext();
        list_view_saved = view.findViewById(R.id.list_view_saved);
        list_view_saved.setAdapter(new SavedConAdapter(getActivity(), R.layout.saved_list_layout, autoWifiOn.databaseHelper.getAllSavedConnection(), autoWifiOn.wifi_manager.getConnectionInfo()));
        return view;
    }
}
