/*
 * Unit tests for the JSON helper, run under the Robolectric runner without the shared AppTest
 * base. One builds a request body from a JSON string plus extra key and value pairs and reads each
 * key back. The other builds an attendance row from a student JSON, saves it with DatabaseHelper,
 * reads it back through the synced converter and checks every mapped field.
 */
package com.sybenex.vjsachdeva;

import com.sybenex.vjsachdeva.database.DatabaseHelper;
import com.sybenex.vjsachdeva.model.StudentAttendance;
import com.sybenex.vjsachdeva.utility.JSONParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The Robolectric runner supplies the application context that DatabaseHelper is built with.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    private final JSONParser parser = new JSONParser();

    @Test
    public void requestBodyKeepsTheGivenJsonAndAddsEachPair() throws Exception {
        // After the base JSON string, the arguments are read as alternating keys and values, here
        // two pairs, and the result is a string that parses back to one object holding all three
        // keys.
        JSONObject body = new JSONObject(parser.convertStringtoJSON("{\"TableName\":\"TBLUSER\"}", "ID", "S101", "password", "x"));

        assertEquals("TBLUSER", body.getString("TableName"));
        assertEquals("S101", body.getString("ID"));
        assertEquals("x", body.getString("password"));
    }

    @Test
    public void syncedRowReadsBackEveryFieldOfTheLocalStore() throws Exception {
        JSONObject student = new JSONObject("{\"ID\":\"S101\",\"NAME\":\"Aarav Sharma\",\"CLASS\":\"IX\",\"SECTION\":\"A\",\"ROLLNO\":\"1\"}");
        // The expected synced ID is S101 followed by the second argument, so the row ID is the
        // student ID with that string appended.
        StudentAttendance row = parser.convertJSONtoStudentAttendance(student, "12122026", "2026-12-12 09:00:00", "2026-12-12", "T01");
        DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
        store.insertStudentAttendanceData(row, "0");

        StudentAttendance synced = parser.convertJSONtoSyncedStudentAttendance(
                store.getAllStudentAttendanceData("2026-12-12", "IX", "A").getJSONObject(0));
        assertEquals("S10112122026", synced.getId());
        assertEquals("Aarav Sharma", synced.getName());
        assertEquals("1", synced.getRoll());
        // No attendance type comes from the student JSON, so the round trip yields NA for it.
        assertEquals("NA", synced.getType());
        assertEquals("2026-12-12 09:00:00", synced.getCreated_date());
        assertEquals("T01", synced.getUpdated_by_user());
    }
}
