/*
 * Holds one saved Wi-Fi schedule: its id, name, on and off times, per-weekday flags, and whether
 * the on and off times are enabled. SchedulingAdapter reads the name, times and status fields to
 * draw each row and uses the id to delete the record. Every member is a plain getter or setter
 * with no checks, so stored values are shown exactly as they were set.
 */
package com.ds.wifi_auto_on.Scheduling;

public class SchedulingPojo
{
    /**
     * One int flag per weekday, Sunday through Saturday, next to the schedule's id.
     */
    private int Time_Sch_ID, Time_Sch_Day_SU, Time_Sch_Day_MO, Time_Sch_Day_TU, Time_Sch_Day_WE, Time_Sch_Day_TH, Time_Sch_Day_FR, Time_Sch_Day_SA;
    /**
     * SchedulingAdapter shows AM for 0 and PM for any other value.
     */
    private int Time_Sch_Am_PM_ON, Time_Sch_Am_PM_OFF;
    /**
     * Hours and minutes are strings joined without padding, so minute "5" shows as "5", not "05";
     * the two status fields must be non-null, because the adapter calls equals("true") on them.
     */
    private String Time_Sch_Name, ON_Sch_Hour, ON_Sch_Min, OFF_Sch_Hour, OFF_Sch_Min, Time_Sch_Status_On, Time_Sch_Status_Off;

    public int getTime_Sch_Am_PM_ON() {
        return Time_Sch_Am_PM_ON;
    }

    public void setTime_Sch_Am_PM_ON(int time_Sch_Am_PM_ON) {
        Time_Sch_Am_PM_ON = time_Sch_Am_PM_ON;
    }

    public int getTime_Sch_Am_PM_OFF() {
        return Time_Sch_Am_PM_OFF;
    }

    public void setTime_Sch_Am_PM_OFF(int time_Sch_Am_PM_OFF) {
        Time_Sch_Am_PM_OFF = time_Sch_Am_PM_OFF;
    }

    public int getTime_Sch_ID() {
        return Time_Sch_ID;
    }

    public void setTime_Sch_ID(int time_Sch_ID) {
        Time_Sch_ID = time_Sch_ID;
    }

    public String getTime_Sch_Name() {
        return Time_Sch_Name;
    }

    public void setTime_Sch_Name(String time_Sch_Name) {
        Time_Sch_Name = time_Sch_Name;
    }

    public int getTime_Sch_Day_SU() {
        return Time_Sch_Day_SU;
    }

    public void setTime_Sch_Day_SU(int time_Sch_Day_SU) {
        Time_Sch_Day_SU = time_Sch_Day_SU;
    }

    public int getTime_Sch_Day_MO() {
        return Time_Sch_Day_MO;
    }

    public void setTime_Sch_Day_MO(int time_Sch_Day_MO) {
        Time_Sch_Day_MO = time_Sch_Day_MO;
    }

    public int getTime_Sch_Day_TU() {
        return Time_Sch_Day_TU;
    }

    public void setTime_Sch_Day_TU(int time_Sch_Day_TU) {
        Time_Sch_Day_TU = time_Sch_Day_TU;
    }

    public int getTime_Sch_Day_WE() {
        return Time_Sch_Day_WE;
    }

    public void setTime_Sch_Day_WE(int time_Sch_Day_WE) {
        Time_Sch_Day_WE = time_Sch_Day_WE;
    }

    public int getTime_Sch_Day_TH() {
        return Time_Sch_Day_TH;
    }

    public void setTime_Sch_Day_TH(int time_Sch_Day_TH) {
        Time_Sch_Day_TH = time_Sch_Day_TH;
    }

    public int getTime_Sch_Day_FR() {
        return Time_Sch_Day_FR;
    }

    public void setTime_Sch_Day_FR(int time_Sch_Day_FR) {
        Time_Sch_Day_FR = time_Sch_Day_FR;
    }

    public int getTime_Sch_Day_SA() {
        return Time_Sch_Day_SA;
    }

    public void setTime_Sch_Day_SA(int time_Sch_Day_SA) {
        Time_Sch_Day_SA = time_Sch_Day_SA;
    }

    public String getOFF_Sch_Hour() {
        return OFF_Sch_Hour;
    }

    public void setOFF_Sch_Hour(String OFF_Sch_Hour) {
        this.OFF_Sch_Hour = OFF_Sch_Hour;
    }

    public String getOFF_Sch_Min() {
        return OFF_Sch_Min;
    }

    public void setOFF_Sch_Min(String OFF_Sch_Min) {
        this.OFF_Sch_Min = OFF_Sch_Min;
    }

    public String getON_Sch_Hour() {
        return ON_Sch_Hour;
    }

    public void setON_Sch_Hour(String ON_Sch_Hour) {
        this.ON_Sch_Hour = ON_Sch_Hour;
    }

    public String getON_Sch_Min() {
        return ON_Sch_Min;
    }

    public void setON_Sch_Min(String ON_Sch_Min) {
        this.ON_Sch_Min = ON_Sch_Min;
    }

    public String getTime_Sch_Status_Off() {
        return Time_Sch_Status_Off;
    }

    public void setTime_Sch_Status_Off(String time_Sch_Status_Off) {
        Time_Sch_Status_Off = time_Sch_Status_Off;
    }

    public String getTime_Sch_Status_On() {
        return Time_Sch_Status_On;
    }

    public void setTime_Sch_Status_On(String time_Sch_Status_On) {
        Time_Sch_Status_On = time_Sch_Status_On;
    }
}
