/*
 * Stand-in for Google Maps (Play services), which no machine here can run: only the members that
 * WifiDetailFragment calls, with no rendering.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
