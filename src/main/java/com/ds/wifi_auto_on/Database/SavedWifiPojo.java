/*
 * Holds one row of the Wifi table as filled by DatabaseHelper's read methods. Every column is kept
 * as text, including the integer wifi_id, which lands in Wifi_No.
 */
package com.ds.wifi_auto_on.Database;

public class SavedWifiPojo {
    private String Wifi_SSID;
    private String Wifi_password;
    private String Wifi_No;
    private String Wifi_bs;
    private String Wifi_lat;
    private String Wifi_long;
    private String Wifi_address;

    public String getWifi_as_home() {
        return Wifi_as_home;
    }

    public void setWifi_as_home(String wifi_as_home) {
        Wifi_as_home = wifi_as_home;
    }

    /**
     * Unlike the other fields this one is public, so it can be read or written directly as well as
     * through its accessors.
     */
    public String Wifi_as_home;

    public String getWifi_SSID() {
        return Wifi_SSID;
    }

    public void setWifi_SSID(String wifi_SSID) {
        Wifi_SSID = wifi_SSID;
    }

    public String getWifi_password() {
        return Wifi_password;
    }

    public void setWifi_password(String wifi_password) {
        Wifi_password = wifi_password;
    }

    /**
     * Returns wifi_id as text, such as "3" for row 3.
     */
    public String getWifi_No() {
        return Wifi_No;
    }

    public void setWifi_No(String wifi_No) {
        Wifi_No = wifi_No;
    }

    public String getWifi_bs() {
        return Wifi_bs;
    }

    public void setWifi_bs(String wifi_bs) {
        Wifi_bs = wifi_bs;
    }

    public String getWifi_lat() {
        return Wifi_lat;
    }

    public void setWifi_lat(String wifi_lat) {
        Wifi_lat = wifi_lat;
    }

    public String getWifi_long() {
        return Wifi_long;
    }

    public void setWifi_long(String wifi_long) {
        Wifi_long = wifi_long;
    }

    public String getWifi_address() {
        return Wifi_address;
    }


    public void setWifi_address(String wifi_address) {
        Wifi_address = wifi_address;
    }
}
