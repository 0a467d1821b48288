/*
 * Carries the two integer flags read from the last scheduling row. DatabaseHelper sets both to 0
 * when the table is empty, and a new instance also starts at 0.
 */
package com.ds.wifi_auto_on.Database;

public class ScheduleStatusPojo {
    private int Schedule_Status;
    private int Run_In_Background_Status;

    public int getSchedule_Status() {
        return Schedule_Status;
    }

    public void setSchedule_Status(int schedule_Status) {
        Schedule_Status = schedule_Status;
    }


    public int getRun_In_Background_Status() {
        return Run_In_Background_Status;
    }

    public void setRun_In_Background_Status(int run_In_Background_Status) {
        Run_In_Background_Status = run_In_Background_Status;
    }
}
