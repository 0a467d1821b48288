/*
 * Stand-in for Google Maps (Play services), which no machine here can run: only the members that
 * WifiDetailFragment calls, with no rendering.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng latLng;
    final float zoom;

    CameraUpdate(LatLng latLng, float zoom) {
        this.latLng = latLng;
        this.zoom = zoom;
    }
}
