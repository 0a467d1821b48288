/*
 * Holds the notification settings as plain strings. SettingFragment treats the three notification
 * flags as "true" or "false" text and parses the range as a decimal number of meters.
 */
package com.ds.wifi_auto_on.Settings;

public class SettingPojo {

    private String NoTification_Avail;
    private String NoTification_On;
    private String NoTification_Off;
    /**
     * Kept as text, e.g. "10", and parsed to an int by the settings screen.
     */
    private String Range;

    public String getNoTification_Avail() {
        return NoTification_Avail;
    }

    public void setNoTification_Avail(String noTification_Avail) {
        NoTification_Avail = noTification_Avail;
    }

    public String getNoTification_On() {
        return NoTification_On;
    }

    public void setNoTification_On(String noTification_On) {
        NoTification_On = noTification_On;
    }

    public String getNoTification_Off() {
        return NoTification_Off;
    }

    public void setNoTification_Off(String noTification_Off) {
        NoTification_Off = noTification_Off;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }
}
