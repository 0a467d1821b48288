/*
 * Stores and reads the app's data in a local SQLite database: saved Wi-Fi networks keyed by their
 * wifi_bs value, weekly on/off time schedules, one scheduling status row and one settings row.
 * Write methods open the database, insert or update, and close it. Most then call the matching
 * read method, which rebuilds a list or object held on the AutoWifiOn application instance, so
 * that shared state follows the tables. Read methods fill those same application fields and return
 * them; getCurrentDayScheduling and getSingleSavedConnection are the exceptions and return fresh
 * objects only. Each query and update method catches every exception and prints it instead of
 * throwing, so on failure callers get -1, null, an empty or partial list, or unchanged state.
 */
package com.ds.wifi_auto_on.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ds.wifi_auto_on.AutoWifiOn;
import com.ds.wifi_auto_on.Scheduling.SchedulingPojo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_Wifi = "Wifi";
    public static final String TABLE_Time_Table = "time_table";
    /**
     * The scheduling and setting tables are each used as a single row: their writers insert only
     * when the table is empty and otherwise update.
     */
    public static final String TABLE_SCHEDULING = "scheduling";
    public static final String TABLE_SETTING = "setting";

    // version number used to manage database upgrades
    private static final String DATABASE_NAME = "auto_wifi";
    /**
     * Raising this value makes onUpgrade run on existing installs, and onUpgrade drops all four
     * tables, so stored networks, schedules and settings are lost.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * The application object whose public fields (saved_wifi, schedulingPojos, scheduleStatusPojo,
     * settingPojo) act as an in-memory copy of the tables; the read methods overwrite or update
     * them.
     */
    private final AutoWifiOn autoWifiOn;
    /**
     * Shared return value for the long-returning writers; only insertOrUpdateTimeSchedule assigns
     * it, and the others return it unchanged, so they give back -1 or whatever that method last
     * stored.
     */
    long Result = -1;
    //Wifi columns
    public static final String T_Wifi_COLUMN_AUTO_ID = "wifi_id";
    public static final String T_Wifi_COLUMN_SSID = "wifi_ssid";
    public static final String T_Wifi_COLUMN_bs = "wifi_bs";
    public static final String T_Wifi_COLUMN_LAT = "wifi_lat";
    public static final String T_Wifi_COLUMN_LONG = "wifi_long";
    public static final String T_Wifi_COLUMN_ADDRESS = "wifi_address";
    public static final String T_Wifi_COLUMN_PASSWORD = "wifi_password";

    /**
     * Kept as raw text and handed back unchanged in SavedWifiPojo.Wifi_as_home.
     */
    public static final String T_Wifi_COLUMN_AS_HOME = "wifi_as_home";


    //Time table
    public static final String T_Time_COLUMN_AUTO_ID = "time_id";
    public static final String T_Time_COLUMN_NAME = "schdeluer_name";
    /**
     * Day flags are matched against the text '1' in getCurrentDayScheduling, so a day counts as
     * selected only when its column holds 1.
     */
    public static final String T_Time_COLUMN_DAY_SU = "d_su";
    public static final String T_Time_COLUMN_DAY_MO = "d_mo";
    public static final String T_Time_COLUMN_DAY_TU = "d_tu";
    public static final String T_Time_COLUMN_DAY_WE = "d_we";
    public static final String T_Time_COLUMN_DAY_TH = "d_th";
    public static final String T_Time_COLUMN_DAY_FR = "d_fr";
    public static final String T_Time_COLUMN_DAY_SA = "d_sa";
    public static final String T_Time_COLUMN_HOUR_ON = "on_hour";
    public static final String T_Time_COLUMN_MINUTE_ON = "on_minute";
    /**
     * The on and off status columns are matched against the text 'true' in
     * getCurrentDayScheduling.
     */
    public static final String T_Time_COLUMN_STATUS_ON = "status_on";
    public static final String T_Time_COLUMN_HOUR_OFF = "off_hour";
    public static final String T_Time_COLUMN_MINUTE_OFF = "off_minute";
    public static final String T_Time_COLUMN_AM_PM_ON = "am_pm_on";
    public static final String T_Time_COLUMN_AM_PM_OFF = "am_pm_off";
    public static final String T_Time_COLUMN_STATUS_OFF = "status_off";

    /**
     * Day columns in week order starting with Sunday: index 0 is d_su and index 6 is d_sa.
     */
    public static String[] Time_Table_Day_COL = {T_Time_COLUMN_DAY_SU,T_Time_COLUMN_DAY_MO,T_Time_COLUMN_DAY_TU,
            T_Time_COLUMN_DAY_WE,T_Time_COLUMN_DAY_TH,T_Time_COLUMN_DAY_FR,T_Time_COLUMN_DAY_SA};


    //Scheduling_On_Off table
    public static final String T_SCH_COLUMN_AUTO_ID = "sch_id";
    public static final String T_SCH_COLUMN_STATUS = "sch_status";
    public static final String T_SCH_COLUMN_RUN_BACKGROUND = "run_background";


    //Setting table
    public static final String T_SET_COLUMN_AUTO_ID = "sch_id";
    public static final String T_SET_COLUMN_NOTIFICATION_AVAIL = "notification_avail";
    public static final String T_SET_COLUMN_NOTIFICATION_ON = "notification_on";
    public static final String T_SET_COLUMN_NOTIFICATION_OFF = "notification_off";
    public static final String T_SET_COLUMN_NOTIFICATION_RANGE = "notification_range";



    /**
     * Every column except the key is TEXT, so numbers and flags are stored as text and converted
     * when read back.
     */
    private static final String CREATE_TABLE_WIFI = "CREATE TABLE " + TABLE_Wifi + " ( "
            +T_Wifi_COLUMN_AUTO_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +T_Wifi_COLUMN_SSID+" TEXT, "
            +T_Wifi_COLUMN_bs+" TEXT, "
            +T_Wifi_COLUMN_LAT+" TEXT, "
            +T_Wifi_COLUMN_LONG+" TEXT, "
            +T_Wifi_COLUMN_ADDRESS+" TEXT, "
            +T_Wifi_COLUMN_PASSWORD+" TEXT, "
            +T_Wifi_COLUMN_AS_HOME+" TEXT )";

    /**
     * The column order here differs from the order the constants are declared in; every read looks
     * columns up by name with getColumnIndex, so the order has no effect.
     */
    private static final String CREATE_TABLE_TIME = "CREATE TABLE " + TABLE_Time_Table + " ( "
            +T_Time_COLUMN_AUTO_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +T_Time_COLUMN_NAME+ " TEXT, "
            +T_Time_COLUMN_DAY_SU+" TEXT, "
            +T_Time_COLUMN_DAY_MO+" TEXT, "
            +T_Time_COLUMN_DAY_TU+" TEXT, "
            +T_Time_COLUMN_DAY_WE+" TEXT, "
            +T_Time_COLUMN_DAY_TH+" TEXT, "
            +T_Time_COLUMN_DAY_FR+" TEXT, "
            +T_Time_COLUMN_DAY_SA+" TEXT, "
            +T_Time_COLUMN_HOUR_OFF+" TEXT, "
            +T_Time_COLUMN_MINUTE_OFF+" TEXT, "
            +T_Time_COLUMN_HOUR_ON+" TEXT, "
            +T_Time_COLUMN_MINUTE_ON+" TEXT, "
            +T_Time_COLUMN_AM_PM_ON+" TEXT, "
            +T_Time_COLUMN_AM_PM_OFF+" TEXT, "
            +T_Time_COLUMN_STATUS_OFF+" TEXT, "
            +T_Time_COLUMN_STATUS_ON+" TEXT)";



    private static final String CREATE_TABLE_SCHEDULING = "CREATE TABLE " + TABLE_SCHEDULING + " ( "
            +T_SCH_COLUMN_AUTO_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +T_SCH_COLUMN_RUN_BACKGROUND+" TEXT, "
            +T_SCH_COLUMN_STATUS+" TEXT)";


    private static final String CREATE_TABLE_SETTING = "CREATE TABLE " + TABLE_SETTING + " ( "
            +T_SET_COLUMN_AUTO_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +T_SET_COLUMN_NOTIFICATION_AVAIL+" TEXT, "
            +T_SET_COLUMN_NOTIFICATION_ON+" TEXT, "
            +T_SET_COLUMN_NOTIFICATION_OFF+" TEXT, "
            +T_SET_COLUMN_NOTIFICATION_RANGE+" TEXT)";

    /**
     * The SELECT_ queries without a WHERE clause return every row of their table.
     */
    private static final String SELECT_WIFI = "SELECT  * FROM "+TABLE_Wifi;

    private static final String SELECT_SCH = "SELECT  * FROM "+TABLE_SCHEDULING;

    private static final String SELECT_SETTING = "SELECT  * FROM "+TABLE_SETTING;

    private static final String SELECT_Time = "SELECT  * FROM "+TABLE_Time_Table;

    /**
     * Ends with "wifi_bs = ", so callers append "?" and pass the key as a bound argument rather
     * than pasting it into the SQL.
     */
    private static final String SELECT_WIFI_Wh = "SELECT  * FROM "+TABLE_Wifi+" WHERE wifi_bs = ";

    private static final String SELECT_Time_Wh = "SELECT  * FROM "+TABLE_Time_Table+" WHERE time_id = ";

    /**
     * Ends right after WHERE; getCurrentDayScheduling appends the day and status conditions.
     */
    private static final String SELECT_Time_Day_Wh = "SELECT  * FROM "+TABLE_Time_Table+" WHERE ";

    private final Context context;


    /**
     * The name, factory and version arguments are ignored; the helper always opens "auto_wifi" at
     * DATABASE_VERSION with the default cursor factory.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The cast needs the application class to be AutoWifiOn; otherwise the constructor throws
        // ClassCastException.
        autoWifiOn = (AutoWifiOn) context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file does not exist yet, creating all four tables empty.
        db.execSQL(CREATE_TABLE_WIFI);
        db.execSQL(CREATE_TABLE_TIME);
        db.execSQL(CREATE_TABLE_SCHEDULING);
        db.execSQL(CREATE_TABLE_SETTING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table whatever oldVersion and newVersion are, then rebuilds the empty schema
        // through onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Wifi);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Time_Table);
        onCreate(db);
    }


    // insert data, skipping entries whose BSSID is already stored
    public long insertWifi(ArrayList<ContentValues> contentValues) {

        // Each entry is checked against the table before inserting, one lookup per entry.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (int i = 0; i < contentValues.size(); i++) {
                // If an entry has no wifi_bs, getAsString returns null and String.valueOf turns it
                // into the text "null", which is what gets looked up.
                Cursor cursor = db.rawQuery(SELECT_WIFI_Wh + "?", new String[]{String.valueOf(contentValues.get(i).getAsString(T_Wifi_COLUMN_bs))});
                if (cursor != null) {
                    // Because each insert happens before the next lookup, duplicates inside the
                    // same list are also skipped: for two entries with wifi_bs "x" and an empty
                    // table, the first is inserted and the second finds it.
                    if (cursor.getCount() == 0) {
                        db.insert(TABLE_Wifi, null, contentValues.get(i));
                    }
                    cursor.close();
                }
            }

            // No transaction wraps the loop, so rows inserted before an exception stay in the
            // table.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not assigned in this method; see the Result field.
        return Result;
    }


    public long insertOrUpdateWifi(ContentValues contentValues ,String bs_key)
    {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Looks up by bs_key, not by the wifi_bs inside contentValues; when a row matches,
            // every row with that key is updated with contentValues.
            Cursor cursor = db.rawQuery(SELECT_WIFI_Wh + "?", new String[]{String.valueOf(bs_key)});
            if (cursor != null && cursor.getCount() == 0) {
                db.insert(TABLE_Wifi, null, contentValues);
            } else {
                db.update(TABLE_Wifi, contentValues, T_Wifi_COLUMN_bs + " = ?", new String[]{String.valueOf(bs_key)});
            }

            cursor.close();
            db.close();
            // Rebuilds autoWifiOn.saved_wifi after the write; the call opens the database again
            // itself.
            getAllSavedConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;

    }

    public long insertSchedulingTime(ArrayList<ContentValues> contentValues)
    {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(SELECT_Time, null);
            // Inserts the list only into an empty table: with one row already stored, a list of
            // three inserts nothing. A list of three into an empty table inserts all three.
            if (cursor.getCount() == 0) {
                for (int i=0;i<contentValues.size();i++) {
                    db.insert(TABLE_Time_Table, null, contentValues.get(i));
                }
            }

            cursor.close();
            db.close();
            // Rebuilds autoWifiOn.schedulingPojos from the table whether or not anything was
            // inserted.
            getAllSavedTimeSchudling();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;

    }

    public long insertOrUpdateTimeSchedule(ContentValues contentValues , String auto_id)
    {

        try {
            // Reset first so a failed call returns -1 instead of an earlier call's value.
            Result = -1;
            SQLiteDatabase db = this.getWritableDatabase();
            // The text "-1" means a new row; any other id updates that row. For "5", Result
            // becomes the number of rows changed: 1 if time_id 5 exists, 0 if not. On insert,
            // Result is the new row id, or -1 if the insert fails.
            if(!auto_id.equals("-1"))
                    Result = db.update(TABLE_Time_Table, contentValues, T_Time_COLUMN_AUTO_ID + " = ?", new String[]{auto_id});
            else
                Result = db.insert(TABLE_Time_Table, null, contentValues);

            db.close();
            // Rebuilds autoWifiOn.schedulingPojos so the cached list includes the change.
            getAllSavedTimeSchudling();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;

    }


    public long insertOrUpdateScheduling(ContentValues contentValues)
    {

        try {

            // A null argument skips the write but still refreshes the cached status below.
            if(contentValues!=null) {
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor cursor = db.rawQuery(SELECT_SCH, null);
                if (cursor != null && cursor.getCount() == 0) {
                    db.insert(TABLE_SCHEDULING, null, contentValues);
                } else {
                    // Targets only the row whose sch_id is 1, the id AUTOINCREMENT gives the first
                    // row of a fresh table.
                    db.update(TABLE_SCHEDULING, contentValues, T_SCH_COLUMN_AUTO_ID+" = '"+ 1 +"'", null);
                }

                cursor.close();
                db.close();
            }
            // Rebuilds autoWifiOn.scheduleStatusPojo from the table.
            getUpdatedSchduling();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;

    }


    public void updateSettings(ContentValues contentValues)
    {

        try {

                if(contentValues !=null) {
                    SQLiteDatabase db = this.getWritableDatabase();
                    Cursor cursor = db.rawQuery(SELECT_SETTING, null);
                    if (cursor != null && cursor.getCount() == 0) {
                        db.insert(TABLE_SETTING, null, contentValues);
                    } else {
                        // A null where clause updates every row in the setting table.
                        db.update(TABLE_SETTING, contentValues, null, null);
                    }

                    cursor.close();
                    db.close();
                }
                // Copies the stored settings into autoWifiOn.settingPojo, even when nothing was
                // written.
                getUpdatedSetting();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ScheduleStatusPojo getUpdatedSchduling() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(SELECT_SCH, null);
            // Replaced before reading, so no old values remain; if an exception occurs after this
            // line, the new object, with zeros or partly filled, is what gets returned.
            autoWifiOn.scheduleStatusPojo = new ScheduleStatusPojo();

            // Uses the last row if the table somehow holds several.
            if (cursor != null && (cursor.getCount() > 0) && cursor.moveToLast()) {
                // The TEXT value is read with getInt, so SQLite converts numeric text such as "1"
                // to 1.
                autoWifiOn.scheduleStatusPojo.setSchedule_Status(cursor.getInt(cursor.getColumnIndex(T_SCH_COLUMN_STATUS)));
                autoWifiOn.scheduleStatusPojo.setRun_In_Background_Status(cursor.getInt(cursor.getColumnIndex(T_SCH_COLUMN_RUN_BACKGROUND)));
            }
            else
            {
                // An empty table reads as both flags 0.
                autoWifiOn.scheduleStatusPojo.setSchedule_Status(0);
                autoWifiOn.scheduleStatusPojo.setRun_In_Background_Status(0);

            }
            cursor.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return autoWifiOn.scheduleStatusPojo;
    }

    public void deleteSavedWIfi(String bs_id)
    {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every row with that wifi_bs. autoWifiOn.saved_wifi is not refreshed here and
            // keeps the entry until getAllSavedConnection runs.
            db.delete(TABLE_Wifi, T_Wifi_COLUMN_bs + " = ?",
                    new String[] { bs_id });
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteSavedSchedule(int sch_id)
    {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_Time_Table, T_Time_COLUMN_AUTO_ID + " = ?",
                    new String[] { sch_id+"" });
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public List<SavedWifiPojo> getAllSavedConnection() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(SELECT_WIFI, null);
            // A new list is assigned before reading, so an empty table leaves saved_wifi empty
            // rather than stale; if getWritableDatabase throws first, the previous list is
            // returned.
            autoWifiOn.saved_wifi = new ArrayList<>();
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                do {
                    SavedWifiPojo savedWifiPojo = new SavedWifiPojo();
                    savedWifiPojo.setWifi_SSID(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_SSID)));
                    // wifi_id is an INTEGER column read as a string, so row 3 gives Wifi_No "3".
                    savedWifiPojo.setWifi_No(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_AUTO_ID)));
                    savedWifiPojo.setWifi_bs(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_bs)));
                    savedWifiPojo.setWifi_address(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_ADDRESS)));
                    savedWifiPojo.setWifi_lat(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_LAT)));
                    savedWifiPojo.setWifi_long(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_LONG)));
                    savedWifiPojo.setWifi_password(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_PASSWORD)));
                    savedWifiPojo.setWifi_as_home(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_AS_HOME)));
                    autoWifiOn.saved_wifi.add(savedWifiPojo);

                }
                while (cursor.moveToNext());
                cursor.close();
                db.close();
                // Returns the same list object that was just stored on autoWifiOn.
                return autoWifiOn.saved_wifi;
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoWifiOn.saved_wifi;
    }


    public List<SchedulingPojo> getAllSavedTimeSchudling() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(SELECT_Time, null);
            // Same rebuild rule as getAllSavedConnection: a new list is assigned before reading,
            // and rows read before an exception stay in it.
            autoWifiOn.schedulingPojos = new ArrayList<>();
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                do {
                    SchedulingPojo schedulingPojo = new SchedulingPojo();
                    schedulingPojo.setTime_Sch_ID(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_AUTO_ID)));
                    schedulingPojo.setTime_Sch_Name(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_NAME)));
                    // Day flags are TEXT but read as ints, so a stored "1" becomes 1.
                    schedulingPojo.setTime_Sch_Day_SU(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_SU)));
                    schedulingPojo.setTime_Sch_Day_MO(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_MO)));
                    schedulingPojo.setTime_Sch_Day_TU(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_TU)));
                    schedulingPojo.setTime_Sch_Day_WE(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_WE)));
                    schedulingPojo.setTime_Sch_Day_TH(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_TH)));
                    schedulingPojo.setTime_Sch_Day_FR(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_FR)));
                    schedulingPojo.setTime_Sch_Day_SA(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_SA)));
                    schedulingPojo.setOFF_Sch_Hour(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_HOUR_OFF)));
                    schedulingPojo.setOFF_Sch_Min(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_MINUTE_OFF)));
                    schedulingPojo.setON_Sch_Hour(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_HOUR_ON)));
                    schedulingPojo.setON_Sch_Min(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_MINUTE_ON)));
                    schedulingPojo.setTime_Sch_Am_PM_ON(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_AM_PM_ON)));
                    schedulingPojo.setTime_Sch_Am_PM_OFF(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_AM_PM_OFF)));
                    // Status values stay as strings; getCurrentDayScheduling compares them with
                    // the text 'true'.
                    schedulingPojo.setTime_Sch_Status_Off(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_STATUS_OFF)));
                    schedulingPojo.setTime_Sch_Status_On(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_STATUS_ON)));
                    autoWifiOn.schedulingPojos.add(schedulingPojo);

                }
                while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoWifiOn.schedulingPojos;
    }


    public SavedWifiPojo getSingleSavedConnection(String bs_key) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(SELECT_WIFI_Wh + "?", new String[]{String.valueOf(bs_key)});
            // Only the first matching row is used; null is returned when nothing matches or on any
            // exception.
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                SavedWifiPojo savedWifiPojo = new SavedWifiPojo();
                savedWifiPojo.setWifi_SSID(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_SSID)));
                savedWifiPojo.setWifi_No(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_AUTO_ID)));
                savedWifiPojo.setWifi_bs(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_bs)));
                savedWifiPojo.setWifi_address(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_ADDRESS)));
                savedWifiPojo.setWifi_lat(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_LAT)));
                savedWifiPojo.setWifi_long(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_LONG)));
                savedWifiPojo.setWifi_password(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_PASSWORD)));
                savedWifiPojo.setWifi_as_home(cursor.getString(cursor.getColumnIndex(T_Wifi_COLUMN_AS_HOME)));

                cursor.close();
                db.close();
                return savedWifiPojo;
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getUpdatedSetting() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(SELECT_SETTING, null);

            // Updates fields on the existing autoWifiOn.settingPojo in place, so it must already
            // be set. An empty table leaves its previous values unchanged.
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {

                autoWifiOn.settingPojo.setNoTification_Avail(cursor.getString(cursor.getColumnIndex(T_SET_COLUMN_NOTIFICATION_AVAIL)));
                autoWifiOn.settingPojo.setNoTification_On(cursor.getString(cursor.getColumnIndex(T_SET_COLUMN_NOTIFICATION_ON)));
                autoWifiOn.settingPojo.setNoTification_Off(cursor.getString(cursor.getColumnIndex(T_SET_COLUMN_NOTIFICATION_OFF)));
                autoWifiOn.settingPojo.setRange(cursor.getString(cursor.getColumnIndex(T_SET_COLUMN_NOTIFICATION_RANGE)));

            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // column names are inserted into the query as identifiers, so callers pass table column constants
    public List<SchedulingPojo> getCurrentDayScheduling(String column_Day, String column_Status_FOR) {
        // Built locally and not stored on autoWifiOn, so it does not change the cached schedule
        // list.
        List<SchedulingPojo> schedulingPojos = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // For (T_Time_COLUMN_DAY_MO, T_Time_COLUMN_STATUS_ON) this runs SELECT * FROM
            // time_table WHERE d_mo = '1' AND status_on = 'true'.
            Cursor cursor = db.rawQuery(SELECT_Time_Day_Wh + column_Day+ " = '1' AND "+ column_Status_FOR+ " = 'true'", null);
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                do {
                    SchedulingPojo schedulingPojo = new SchedulingPojo();
                    schedulingPojo.setTime_Sch_ID(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_AUTO_ID)));
                    schedulingPojo.setTime_Sch_Name(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_NAME)));
                    schedulingPojo.setTime_Sch_Day_SU(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_SU)));
                    schedulingPojo.setTime_Sch_Day_MO(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_MO)));
                    schedulingPojo.setTime_Sch_Day_TU(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_TU)));
                    schedulingPojo.setTime_Sch_Day_WE(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_WE)));
                    schedulingPojo.setTime_Sch_Day_TH(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_TH)));
                    schedulingPojo.setTime_Sch_Day_FR(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_FR)));
                    schedulingPojo.setTime_Sch_Day_SA(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_DAY_SA)));
                    schedulingPojo.setOFF_Sch_Hour(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_HOUR_OFF)));
                    schedulingPojo.setOFF_Sch_Min(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_MINUTE_OFF)));
                    schedulingPojo.setON_Sch_Hour(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_HOUR_ON)));
                    schedulingPojo.setON_Sch_Min(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_MINUTE_ON)));
                    schedulingPojo.setTime_Sch_Am_PM_ON(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_AM_PM_ON)));
                    schedulingPojo.setTime_Sch_Am_PM_OFF(cursor.getInt(cursor.getColumnIndex(T_Time_COLUMN_AM_PM_OFF)));
                    schedulingPojo.setTime_Sch_Status_Off(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_STATUS_OFF)));
                    schedulingPojo.setTime_Sch_Status_On(cursor.getString(cursor.getColumnIndex(T_Time_COLUMN_STATUS_ON)));
                    schedulingPojos.add(schedulingPojo);

                }
                while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty when no row matches or when the query fails.
        return schedulingPojos;
    }
}
