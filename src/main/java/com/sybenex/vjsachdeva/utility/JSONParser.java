package com.sybenex.vjsachdeva.utility;

import com.sybenex.vjsachdeva.model.Conversation;
import com.sybenex.vjsachdeva.model.Document;
import com.sybenex.vjsachdeva.model.Message;
import com.sybenex.vjsachdeva.model.Notice;
import com.sybenex.vjsachdeva.model.StudentAttendance;
import com.sybenex.vjsachdeva.model.StudentAttendanceServer;
import com.sybenex.vjsachdeva.model.StudentDetail;
import com.sybenex.vjsachdeva.model.Video;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request bodies and turns server or local rows into models.
 */
public class JSONParser {

    /** Separators of a "ColumnNameVaues" spec: control characters, which typed text does not hold. */
    public static final String COLUMN_SEPARATOR = "\u001E";
    public static final String VALUE_SEPARATOR = "\u001F";

    /**
     * Joins column name/value pairs into a "ColumnNameVaues" spec with COLUMN_SEPARATOR and
     * VALUE_SEPARATOR, dropping those characters from the values so that no value adds a column.
     */
    public String columnValues(String... namesAndValues) {
        StringBuilder spec = new StringBuilder();
        // The "i + 1 <" bound skips a trailing name that has no value, so an odd-length argument
        // list drops its last item.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // String.valueOf turns a null value into the text "null". Only values are stripped, so
            // names must not hold either separator.
            String value = String.valueOf(namesAndValues[i + 1]).replace(COLUMN_SEPARATOR, "").replace(VALUE_SEPARATOR, "");
            // A separator goes before every pair except the first. ("A","1","B","2") gives A,
            // VALUE_SEPARATOR, 1, COLUMN_SEPARATOR, B, VALUE_SEPARATOR, 2.
            spec.append(i == 0 ? "" : COLUMN_SEPARATOR).append(namesAndValues[i]).append(VALUE_SEPARATOR).append(value);
        }
        return spec.toString();
    }

    /**
     * Returns json (a new object when it is empty) with each key/value pair of keyValuePairs put.
     */
    public String convertStringtoJSON(String json, String... keyValuePairs) throws JSONException {
        // A non-empty json must parse as one JSON object, or JSONException is thrown. A null json
        // throws on isEmpty.
        JSONObject object = json.isEmpty() ? new JSONObject() : new JSONObject(json);
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            // put replaces an existing key, so a later pair wins over both an earlier one and a
            // key already in json.
            object.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        return object.toString();
    }

    /**
     * Turns a tblstdadmission row into an unmarked ("NA") local attendance row for attendanceDate,
     * whose id is the student id followed by the ddMMyyyy date.
     */
    public StudentAttendance convertJSONtoStudentAttendance(JSONObject student, String dateForAttendanceId,
                                                            String updateDate, String attendanceDate, String userId) throws JSONException {
        StudentAttendance attendance = new StudentAttendance();
        // getString throws JSONException when a key is missing, so a row without ID, NAME, CLASS,
        // SECTION or ROLLNO yields no attendance row.
        attendance.setId(student.getString("ID") + dateForAttendanceId);
        attendance.setDate(attendanceDate);
        attendance.setStudent_id(student.getString("ID"));
        attendance.setName(student.getString("NAME"));
        attendance.setClss(student.getString("CLASS"));
        attendance.setSection(student.getString("SECTION"));
        attendance.setRoll(student.getString("ROLLNO"));
        attendance.setType("NA");
        attendance.setCreated_date(updateDate);
        attendance.setCreated_by_user(userId);
        attendance.setUpdated_date(updateDate);
        attendance.setUpdated_by_user(userId);
        // is_synced is not set here and stays null.
        return attendance;
    }

    public StudentAttendance convertJSONtoSyncedStudentAttendance(JSONObject row) {
        return fill(row, new StudentAttendance());
    }

    public StudentAttendanceServer convertJSONtoStudentAttendanceServer(JSONObject row) {
        return fill(row, new StudentAttendanceServer());
    }

    public Document convertJSONtoDocument(JSONObject row) {
        return fill(row, new Document());
    }

    public Notice convertJSONtoNotice(JSONObject row) {
        return fill(row, new Notice());
    }

    public Video convertJSONtoVideo(JSONObject row) {
        return fill(row, new Video());
    }

    public Message convertJSONtoMessage(JSONObject row) {
        return fill(row, new Message());
    }

    public Conversation convertJSONtoConversation(JSONObject row) {
        return fill(row, new Conversation());
    }

    public StudentDetail convertJSONtoStudentData(JSONObject row) {
        return fill(row, new StudentDetail());
    }

    /**
     * Sets each String field of model to the row's value under the field's name ("" when absent).
     */
    private <T> T fill(JSONObject row, T model) {
        // getDeclaredFields covers only the model's own class, not its superclasses. Fields of
        // other types are left as they are.
        for (Field field : model.getClass().getDeclaredFields()) {
            if (field.getType() == String.class) {
                field.setAccessible(true);
                try {
                    // optString gives "" for a missing key and turns a number into its text, for
                    // example 5 becomes "5".
                    field.set(model, row.optString(field.getName()));
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked so the convert methods need no throws clause.
                    throw new IllegalStateException(e);
                }
            }
        }
        return model;
    }
}
