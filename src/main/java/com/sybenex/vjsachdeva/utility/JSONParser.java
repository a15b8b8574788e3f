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

    /**
     * Returns json (a new object when it is empty) with each key/value pair of keyValuePairs put.
     */
    public String convertStringtoJSON(String json, String... keyValuePairs) throws JSONException {
        JSONObject object = json.isEmpty() ? new JSONObject() : new JSONObject(json);
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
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
        for (Field field : model.getClass().getDeclaredFields()) {
            if (field.getType() == String.class) {
                field.setAccessible(true);
                try {
                    field.set(model, row.optString(field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return model;
    }
}
