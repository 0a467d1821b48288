/*
 * Holds the custom permission name as a string constant.
 */
package com.ds.wifi_auto_on;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.ds.wifi_auto_on.permission.MAPS_RECEIVE";
    }
}
