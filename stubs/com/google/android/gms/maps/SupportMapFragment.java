/*
 * Stand-in for Google Maps (Play services), which no machine here can run: only the members that
 * WifiDetailFragment calls, with no rendering.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * Hands the map to the callback on the main thread, after the caller's own set-up.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap map = new GoogleMap(getContext().getApplicationContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
