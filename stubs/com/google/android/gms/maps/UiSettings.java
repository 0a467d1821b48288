/*
 * Stand-in for Google Maps (Play services), which no machine here can run: only the members that
 * WifiDetailFragment calls, with no rendering.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomGestures, zoomControls, scrollGestures;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
