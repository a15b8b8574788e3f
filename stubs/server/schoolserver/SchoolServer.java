// Stand-in for the school's web service, which cannot be had here: an HTTP server on 127.0.0.1 that
// keeps the school's tables (school.sql) in an in-memory H2 database and answers each request the
// app makes from them. The app reaches it through http.proxyHost/http.proxyPort, so its own URLs stay.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String LOGIN = "select u.id as UserID, u.username as UserName, u.password as UserPass,"
            + " u.UserTypeID as isUserType, coalesce(u.mailid, '') as UserEmail, coalesce(u.contactno, '') as UserContact,"
            + " coalesce(s.FNAME, t.FNAME, '') as FNAME, coalesce(s.MNAME, t.DESIGNATION, '') as MNAME,"
            + " coalesce(s.CLASS, '') as CLASS, coalesce(s.SECTION, '') as SECTION, coalesce(s.ROLLNO, '') as ROLLNO,"
            + " coalesce(s.DOB, t.DOB, '') as DOB, coalesce(s.SEX, t.SEX, '') as SEX,"
            + " coalesce(s.ADDR1, t.ADDR1, '') as ADDR1, coalesce(s.ADDR2, t.ADDR2, '') as ADDR2,"
            + " coalesce(s.IMAGEName, t.IMAGEName, '') as IMAGEName, coalesce(s.DOA, t.DOJ, '') as DOJ,"
            + " coalesce(s.PINNO, t.PINNO, '') as PINNO, coalesce(s.STATE, t.STATE, '') as STATE"
            + " from TBLUSER u left join tblstdadmission s on s.ID = u.id left join tblstaff t on t.ID = u.id"
            + " where (u.id = ? or u.contactno = ?) and u.password = ?";

    private final HttpServer http;
    private final Connection database;

    private SchoolServer(int port) throws IOException, SQLException {
        database = DriverManager.getConnection("jdbc:h2:mem:school" + DATABASES.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on port (0: any free port) with the seed data loaded. */
    public static SchoolServer start(int port) throws IOException, SQLException {
        return new SchoolServer(port);
    }

    public static void main(String[] args) throws Exception {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School stand-in server on 127.0.0.1:" + server.port()
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Connection database() {
        return database;
    }

    /** Drops every table and loads school.sql again. */
    public void reset() throws SQLException {
        try (Statement statement = database.createStatement()) {
            statement.execute("DROP ALL OBJECTS");
            statement.execute("RUNSCRIPT FROM 'classpath:/school.sql'");
        }
    }

    public void stop() throws SQLException {
        http.stop(0);
        database.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Headers headers = exchange.getRequestHeaders();
        int status = 200;
        JsonObject answer;
        try {
            switch (path) {
                case "/api/Response/RequestForRegisterToken/100000003":
                    answer = register(body(exchange).getAsJsonObject());
                    break;
                case "/api/Response/ProcessTicketLogIn/000001":
                    answer = login(headers.getFirst("username"), headers.getFirst("password"));
                    break;
                case "/api/Response/RequestSaveData/000003":
                    answer = saveData(body(exchange).getAsJsonObject());
                    break;
                case "/api/Response/RequestSaveStudentAttandance/000003":
                    answer = saveAttendance(body(exchange).getAsJsonArray());
                    break;
                case "/api/Response/RequestGetData/000003":
                    answer = select("select " + headers.getFirst("ColumnNames") + " from " + headers.getFirst("TableName"),
                            headers.getFirst("WhereCondition"));
                    break;
                case "/api/Response/RequestGetDataByQuery/000003":
                    // A quoted alias without AS (x'CLASS', x 'Name') is SQL Server's; H2 takes x AS "CLASS".
                    answer = select(headers.getFirst("Query").replaceAll("(?<=[\\w)\\]])\\s*'(\\w+)'", " AS \"$1\""),
                            headers.getFirst("WhereCondition"));
                    break;
                case "/api/Response/RequestGetNotifications/100000003":
                    String username = headers.getFirst("username");
                    if (query(LOGIN, "", username, username, headers.getFirst("password")).size() == 0) {
                        status = 401;
                        answer = null;
                    } else {
                        answer = notifications(headers.getFirst("AppName"));
                    }
                    break;
                default:
                    status = 404;
                    answer = response("404", "Not found");
            }
        } catch (SQLException e) {
            answer = response("500", e.getMessage());
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject register(JsonObject request) throws SQLException {
        String name = text(request, "Name");
        String mobile = text(request, "MobileNo");
        if (name.isEmpty() || mobile.isEmpty()) {
            return response("200", "False");
        }
        update("insert into TBLVisitors (Name, MobileNo, NotificationToken, DeviceName, AppName) values (?, ?, ?, ?, ?)",
                name, mobile, text(request, "NotificationToken"), text(request, "DeviceName"), text(request, "AppName"));
        return response("200", "True");
    }

    private JsonObject login(String username, String password) throws SQLException {
        JsonArray users = query(LOGIN, "", username, username, password);
        if (users.size() == 0) {
            return response("200", "False");
        }
        JsonObject answer = response("200", "True");
        JsonObject user = answer.getAsJsonArray("RESPONSE").get(0).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : users.get(0).getAsJsonObject().entrySet()) {
            user.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }

    /**
     * Inserts or updates one row of TableName from "name^value$name^value" (separators as given;
     * NOWDateTime means now) and answers with the saved row under the table's name.
     */
    private JsonObject saveData(JsonObject request) {
        String table = text(request, "TableName");
        String key = text(request, "PrimaryColumnName");
        // Read untrimmed: the separators may be control characters, which trim() drops.
        String valueSeparator = request.get("ColumnValueSeperator").getAsString();
        Map<String, Object> values = new LinkedHashMap<>();
        for (String pair : request.get("ColumnNameVaues").getAsString()
                .split(Pattern.quote(request.get("ColumnNameSeperator").getAsString()))) {
            int at = pair.indexOf(valueSeparator);
            String value = pair.substring(at + valueSeparator.length());
            values.put(pair.substring(0, at), value.equals("NOWDateTime") ? new Timestamp(System.currentTimeMillis()) : value);
        }
        boolean insert = text(request, "InsertOrUpdate").equalsIgnoreCase("Insert");
        boolean generated = text(request, "AutoGeneratePrimaryColumnValue").equals("1");
        JsonArray saved = new JsonArray();
        JsonObject answer;
        try {
            Object keyValue = insert && !generated ? values.get(key) : values.remove(key);
            List<String> columns = new ArrayList<>(values.keySet());
            String sql = insert
                    ? "insert into " + table + " (" + String.join(", ", columns) + ") values ("
                            + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")"
                    : "update " + table + " set " + String.join(" = ?, ", columns) + " = ? where " + key + " = ?";
            try (PreparedStatement statement = database.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
                int i = 1;
                for (Object value : values.values()) {
                    statement.setObject(i++, value);
                }
                if (!insert) {
                    statement.setObject(i, keyValue);
                }
                if (statement.executeUpdate() == 0) {
                    answer = response("204", "No record found");
                } else {
                    if (insert && generated) {
                        ResultSet keys = statement.getGeneratedKeys();
                        keys.next();
                        keyValue = keys.getObject(1);
                    }
                    answer = response("200", insert ? "Record Inserted" : "Record Updated");
                    saved = query("select * from " + table + " where " + key + " = ?", "*", keyValue);
                }
            }
        } catch (SQLException e) {
            answer = response("500", e.getMessage());
        }
        answer.add(table, saved);
        return answer;
    }

    /** Inserts or updates each local attendance row (DatabaseHelper's JSON) in tblStdAttendance. */
    private JsonObject saveAttendance(JsonArray rows) throws SQLException {
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            update("merge into tblStdAttendance (AttendanceID, STDid, AttendanceDate, AttendanceType, CreatedBy,"
                            + " CreatedDate, UpdatedBy, UpdatedDate) key (AttendanceID) values (?, ?, ?, ?, ?, ?, ?, ?)",
                    text(row, "id"), text(row, "student_id"), text(row, "date"), text(row, "type"),
                    text(row, "created_by_user"), text(row, "created_date"), text(row, "updated_by_user"),
                    text(row, "updated_date"));
        }
        return response("200", rows.size() + " rows saved");
    }

    private JsonObject select(String sql, String where) throws SQLException {
        String selectList = sql.replaceAll("(?is)^\\s*select\\s+(.*?)\\s+from\\s.*$", "$1");
        JsonArray rows = query(where == null || where.isEmpty() ? sql : sql + " where " + where, selectList);
        JsonObject answer = rows.size() > 0 ? response("200", "Data found") : response("204", "No record found");
        answer.add("Data", rows);
        JsonObject count = new JsonObject();
        count.addProperty("RowCount", rows.size());
        JsonArray countTable = new JsonArray();
        countTable.add(count);
        answer.add("RowCountTable", countTable);
        return answer;
    }

    private JsonObject notifications(String appName) throws SQLException {
        JsonObject answer = response("200", "True");
        answer.add("notifications", query("select Title as title, Body as body, NotificationDate as date"
                + " from TBLNotifications where AppName = coalesce(?, AppName) order by NotificationDate desc", "", appName));
        return answer;
    }

    /**
     * Runs a select and gives its rows, each value as its column's JSON type and dates as
     * yyyy-MM-dd'T'HH:mm:ss; a column is named as selectList spells it where the two differ only in
     * case (an exact match wins).
     */
    private JsonArray query(String sql, String selectList, Object... parameters) throws SQLException {
        JsonArray rows = new JsonArray();
        try (PreparedStatement statement = prepare(sql, parameters)) {
            ResultSet result = statement.executeQuery();
            ResultSetMetaData columns = result.getMetaData();
            while (result.next()) {
                JsonObject row = new JsonObject();
                for (int i = 1; i <= columns.getColumnCount(); i++) {
                    Object value = result.getObject(i);
                    String name = spelling(columns.getColumnLabel(i), selectList);
                    if (value == null) {
                        row.add(name, JsonNull.INSTANCE);
                    } else if (value instanceof Number) {
                        row.addProperty(name, (Number) value);
                    } else if (value instanceof Timestamp) {
                        row.addProperty(name, ((Timestamp) value).toLocalDateTime().format(DATE_TIME));
                    } else if (value instanceof java.sql.Date) {
                        row.addProperty(name, ((java.sql.Date) value).toLocalDate().atStartOfDay().format(DATE_TIME));
                    } else {
                        row.addProperty(name, value.toString());
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static String spelling(String label, String selectList) {
        Matcher word = Pattern.compile("\\w+").matcher(selectList);
        String spelling = label;
        while (word.find()) {
            if (word.group().equals(label)) {
                return label;
            } else if (spelling.equals(label) && word.group().equalsIgnoreCase(label)) {
                spelling = word.group();
            }
        }
        return spelling;
    }

    private void update(String sql, Object... parameters) throws SQLException {
        try (PreparedStatement statement = prepare(sql, parameters)) {
            statement.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... parameters) throws SQLException {
        PreparedStatement statement = database.prepareStatement(sql);
        for (int i = 0; i < parameters.length; i++) {
            statement.setObject(i + 1, parameters[i]);
        }
        return statement;
    }

    private static JsonObject response(String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("ResponseCode", code);
        status.addProperty("ResponseMessage", message);
        JsonArray response = new JsonArray();
        response.add(status);
        JsonObject answer = new JsonObject();
        answer.add("RESPONSE", response);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonElement body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JsonParser().parse(bytes.toString("UTF-8"));
        }
    }
}
