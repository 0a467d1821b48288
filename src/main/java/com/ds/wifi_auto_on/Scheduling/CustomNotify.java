package com.ds.wifi_auto_on.Scheduling;

/**
 * SchedulingFragment implements this by rebuilding its adapter from a fresh read.
 */
public interface CustomNotify
{
    // Callback used to refresh the schedule list
    void notifyMe();
}
