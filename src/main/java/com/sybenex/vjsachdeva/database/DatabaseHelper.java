/*
 * Keeps attendance records in one local SQLite table, keyed by an id the caller supplies and read
 * back by date, class and section. The table is created in onCreate the first time the database
 * file is opened. Inserts store a caller-given is_synced flag, and getUnSyncedData reads rows by
 * that flag. syncAllStudentAttendanceData marks a row 1 and updateStudentAttendanceData sets it to
 * a caller value, so callers can pick out rows by the flag and then change it. Failures inside a
 * query or write are logged, and the method returns 0, null or the rows read so far instead of
 * throwing.
 */
package com.sybenex.vjsachdeva.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sybenex.vjsachdeva.model.StudentAttendance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "vjis.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and that method
     * only logs, so the table keeps the shape it was created with.
     */
    public static final int DB_VERSION = 1;
    private static final String TAG = "DatabaseHelper";

    /**
     * Column order matters: the read methods fetch by position, so id is 0, type is 7,
     * updated_by_user is 11 and is_synced is 12, and adding or moving a column shifts those
     * indexes. The date and is_synced defaults apply only when an insert leaves the column out,
     * not when it puts an explicit null.
     */
    private String queryCreateTableAttendance = "CREATE TABLE IF NOT EXISTS tbl_attendance(" +
            "id PRIMARY KEY NOT NULL," +
            " date TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
            " student_id TEXT," +
            " name TEXT," +
            " clss TEXT," +
            " section TEXT," +
            " roll TEXT," +
            " type TEXT," +
            " created_date TEXT," +
            " created_by_user TEXT," +
            " updated_date TEXT," +
            " updated_by_user TEXT," +
            " is_synced INT DEFAULT 1" +
            ");";
    /**
     * Must match the table name written into the create statement above.
     */
    public static final String TBL_ATTENDANCE = "tbl_attendance";

    public static final String COL_ID = "id";
    public static final String COL_DATE = "date";
    public static final String COL_STUDENT_ID = "student_id";
    public static final String COL_NAME = "name";
    public static final String COL_CLASS = "clss";
    public static final String COL_SECTION = "section";
    public static final String COL_ROLL = "roll";
    public static final String COL_TYPE = "type";
    public static final String COL_IS_SYNCED = "is_synced";
    public static final String COL_CREATED_DATE = "created_date";
    public static final String COL_CREATED_BY_USER = "created_by_user";
    public static final String COL_UPDATED_DATE = "updated_date";
    public static final String COL_UPDATED_BY_USER = "updated_by_user";


    /**
     * Nothing is opened here; the database file is created or opened on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    /**
     * Runs only when the database file does not yet exist. IF NOT EXISTS makes a repeat run
     * harmless. If the statement fails, the error is only logged, so later queries fail and hit
     * their own catch blocks.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(queryCreateTableAttendance);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Leaves the schema untouched for any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade: Executed");
    }


    /**
     * Returns the new row id, or 0 if the insert fails, for example when the id is already stored,
     * because id is the primary key. The is_synced string is stored in an INT column, so "0" is
     * kept as the integer 0.
     */
    public long insertStudentAttendanceData(StudentAttendance attendance, String is_synced) {
        long id = 0L;
        SQLiteDatabase db = getWritableDatabase();
        try {

            ContentValues cv = new ContentValues();
            cv.put(COL_ID, attendance.getId());
            cv.put(COL_DATE, attendance.getDate());
            cv.put(COL_STUDENT_ID, attendance.getStudent_id());
            cv.put(COL_NAME, attendance.getName());
            cv.put(COL_CLASS, attendance.getClss());
            cv.put(COL_SECTION, attendance.getSection());
            cv.put(COL_ROLL, attendance.getRoll());
            cv.put(COL_TYPE, attendance.getType());
            cv.put(COL_CREATED_DATE, attendance.getCreated_date());
            cv.put(COL_CREATED_BY_USER, attendance.getCreated_by_user());
            cv.put(COL_UPDATED_DATE, attendance.getUpdated_date());
            cv.put(COL_UPDATED_BY_USER, attendance.getCreated_by_user());
            cv.put(COL_IS_SYNCED, is_synced);

            // insertOrThrow raises an exception instead of returning -1, so a failed insert
            // reaches the catch block and leaves id at 0.
            id = db.insertOrThrow(TBL_ATTENDANCE, null, cv);

        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
        // The database is closed after every insert, so the next call reopens it.
        db.close();
        return id;
    }

    /**
     * Returns one JSON object per matching row, with keys equal to the column names but no
     * is_synced key. The result is an empty array when nothing matches and null when the query
     * fails. Matching is exact string equality, so currentDate must be written exactly as the date
     * column was stored.
     */
    public JSONArray getAllStudentAttendanceData(String currentDate, String cl, String sec) {
        String query = "SELECT * FROM " + TBL_ATTENDANCE + " WHERE date=? and clss=? and section=?";
        // try-with-resources closes the cursor and the database on return.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.rawQuery(query, new String[]{String.valueOf(currentDate), String.valueOf(cl), String.valueOf(sec)}, null)) {

            JSONArray jsonArray = new JSONArray();
            // When no rows match, the loop is skipped and the empty array is still returned.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    JSONObject obj = new JSONObject();

                    // Positions 0 to 11 follow the column order of the create statement.
                    obj.put("id", c.getString(0));
                    obj.put("date", c.getString(1));
                    obj.put("student_id", c.getString(2));
                    obj.put("name", c.getString(3));
                    obj.put("clss", c.getString(4));
                    obj.put("section", c.getString(5));
                    obj.put("roll", c.getString(6));
                    obj.put("type", c.getString(7));
                    obj.put("created_date", c.getString(8));
                    obj.put("created_by_user", c.getString(9));
                    obj.put("updated_date", c.getString(10));
                    obj.put("updated_by_user", c.getString(11));

                    jsonArray.put(obj);
                    c.moveToNext();

                }
            }
            return jsonArray;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Same filter as the JSON variant, but it fills StudentAttendance objects with id through type
     * and is_synced only. The created and updated fields are left unset.
     */
    public ArrayList<StudentAttendance> getStudentAttendanceData(String currentDate, String cl, String sec) {
        ArrayList<StudentAttendance> attendanceData = new ArrayList<>();
        String query = "SELECT * FROM " + TBL_ATTENDANCE + " WHERE date=? and clss=? and section=?";
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.rawQuery(query, new String[]{String.valueOf(currentDate), String.valueOf(cl), String.valueOf(sec)}, null)) {

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {
                    StudentAttendance attendance = new StudentAttendance();
                    attendance.setId(c.getString(0));
                    attendance.setDate(c.getString(1));
                    attendance.setStudent_id(c.getString(2));
                    attendance.setName(c.getString(3));
                    attendance.setClss(c.getString(4));
                    attendance.setSection(c.getString(5));
                    attendance.setRoll(c.getString(6));
                    attendance.setType(c.getString(7));
                    // Position 12 is is_synced, the last column in the table.
                    attendance.setIs_synced(c.getString(12));
                    attendanceData.add(attendance);
                    c.moveToNext();

                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // If reading fails partway, the list holds the rows added before the failure.
        return attendanceData;
    }

    /**
     * Adds an is_synced filter. Because the column has INT affinity, a bound "0" is compared as
     * the number 0, so it matches rows stored with 0.
     */
    public ArrayList<StudentAttendance> getUnSyncedData(String currentDate, String cl, String sec, String isSynced) {
        ArrayList<StudentAttendance> attendanceData = new ArrayList<>();
        String query = "SELECT * FROM " + TBL_ATTENDANCE + " WHERE date=? and clss=? and section=?"
                + " and is_synced=?";

        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.rawQuery(query, new String[]{String.valueOf(currentDate), String.valueOf(cl), String.valueOf(sec), String.valueOf(isSynced)}, null)) {

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {
                    StudentAttendance attendance = new StudentAttendance();
                    attendance.setId(c.getString(0));
                    attendance.setDate(c.getString(1));
                    attendance.setStudent_id(c.getString(2));
                    attendance.setName(c.getString(3));
                    attendance.setClss(c.getString(4));
                    attendance.setSection(c.getString(5));
                    attendance.setRoll(c.getString(6));
                    attendance.setType(c.getString(7));
                    attendance.setIs_synced(c.getString(12));
                    attendanceData.add(attendance);
                    c.moveToNext();

                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return attendanceData;
    }

    /**
     * Rewrites the row with the attendance's id using its fields, sets updated_date to today and
     * is_synced to 1, and leaves type as stored. Despite the variable name, the result is the
     * count of rows changed: 1 on a match, and 0 when no row matched or the update failed.
     */
    public long syncAllStudentAttendanceData(StudentAttendance attendance) {
        long id = 0L;
        Calendar myCalendar = Calendar.getInstance();
        String DateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
        // Today's date in the device's default time zone, formatted as yyyy-MM-dd.
        String date = sdf.format(myCalendar.getTime());
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(COL_ID, attendance.getId());
            cv.put(COL_DATE, attendance.getDate());
            cv.put(COL_STUDENT_ID, attendance.getStudent_id());
            cv.put(COL_NAME, attendance.getName());
            cv.put(COL_CLASS, attendance.getClss());
            cv.put(COL_SECTION, attendance.getSection());
            cv.put(COL_ROLL, attendance.getRoll());
            cv.put(COL_CREATED_DATE, attendance.getCreated_date());
            cv.put(COL_CREATED_BY_USER, attendance.getCreated_by_user());
            cv.put(COL_UPDATED_DATE, date);
            cv.put(COL_UPDATED_BY_USER, attendance.getUpdated_by_user());
            cv.put(COL_IS_SYNCED, "1");

            // The primary key on id means at most one row can match.
            id = db.update(TBL_ATTENDANCE, cv, "id = ?", new String[]{String.valueOf(attendance.getId())});
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        return id;
    }

    /**
     * Changes only type, the two updated columns and is_synced on the row with this id. It returns
     * the number of rows changed: 0 when the id is absent or the update fails, otherwise 1.
     */
    public long updateStudentAttendanceData(String id, String updated_by_user, String type, String is_synched) {
        long result = 0L;
        Calendar myCalendar = Calendar.getInstance();
        String DateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);

        // Built the same way as in the sync method, as a yyyy-MM-dd string for today's local date.
        String date = sdf.format(myCalendar.getTime());
        SQLiteDatabase db = getWritableDatabase();
        try {

            ContentValues cv = new ContentValues();
            cv.put(COL_UPDATED_DATE, date);
            cv.put(COL_UPDATED_BY_USER, updated_by_user);
            cv.put(COL_TYPE, type);
            cv.put(COL_IS_SYNCED, is_synched);

            result = db.update(TBL_ATTENDANCE, cv, "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        return result;
    }


}
