/*
 * STAND-IN for the hospital's API server (https://hospital-api.example), which cannot be had
 * here. A small working replacement of the twelve POST endpoints that the app calls under
 * /ghmc/svims/<name>/postURL: every reply is computed from the request and from what the
 * stand-in keeps while it runs (the patients it registers and the appointments it books), on top
 * of its own data file, patients.json (patients who already exist at the hospital, their earlier
 * appointments, lab examinations and radiology reports). Nothing is stored on disk.
 *
 * Requests and replies are the JSON that the app posts and parses, with its keys spelled as it
 * spells them. Start it with `mvn -B -q test-compile exec:java` (port: the pom's stub.port,
 * or the first argument); the tests start it themselves.
 */
package hospital;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

public class HospitalApi {

    /** Seats in each slot of a department's day. */
    static final int SEATS = 20;
    /** Appointments are given for the days that follow today, up to this many, Sundays left out. */
    static final int DAYS_AHEAD = 7;
    static final String[] SLOTS = {"slot1@8-9", "slot2@9-10", "slot3@10-11", "slot4@11-12", "slot5@12-13"};
    /** The registration fields that may not be empty. */
    static final String[] REQUIRED = {"FirstName", "Careof", "DateofBirth", "Gender", "Address", "State",
            "District", "Mandal", "Village", "Mobileno", "catagory"};

    private final List<JSONObject> patients = new ArrayList<>();
    private final List<JSONObject> appointments = new ArrayList<>();
    private final JSONArray lab;
    private final JSONArray radiology;

    public HospitalApi() throws IOException, JSONException {
        JSONObject data = new JSONObject(read(HospitalApi.class.getResourceAsStream("patients.json")));
        addAll(patients, data.getJSONArray("patients"));
        addAll(appointments, data.getJSONArray("appointments"));
        lab = data.getJSONArray("lab");
        radiology = data.getJSONArray("radiology");
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("Hospital API stand-in listening on http://127.0.0.1:" + port);
    }

    /** Serves a new stand-in on 127.0.0.1 at the port. */
    public static HttpServer start(int port) throws IOException, JSONException {
        final HospitalApi api = new HospitalApi();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ghmc/svims/", exchange -> api.handle(exchange));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        int status = 404;
        String body = "Not found";
        try {
            if (path.length == 5 && path[4].equals("postURL")) {
                if (!exchange.getRequestMethod().equals("POST")) {
                    status = 405;
                    body = "POST only";
                } else {
                    String reply = answer(path[3], new JSONObject(read(exchange.getRequestBody())));
                    if (reply != null) {
                        status = 200;
                        body = reply;
                    }
                }
            }
        } catch (JSONException e) {
            status = 400;
            body = "Bad JSON: " + e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The reply to one endpoint, or null for an endpoint that does not exist. */
    synchronized String answer(String endpoint, JSONObject q) throws JSONException {
        switch (endpoint) {
            case "MobileAppintmentDates":
                return dates(q.optString("deptno")).toString();
            case "SlotCheckAvailability":
                return slots(q.optString("deptno"), q.optString("date")).toString();
            case "tr_mobilAppintment":
                return register(q).toString();
            case "Myappointments":
                return myAppointments(q.optString("imei")).toString();
            case "MobileAppintmentDates_Repeat":
                return patient(q.optString("referenceid"), q.optString("mobile")) == null
                        ? "[]" : dates(q.optString("dpcode")).toString();
            case "SlotCheckAvailabilityRepeat":
                return slots(q.optString("dpcode"), q.optString("date")).toString();
            case "rePeat_PatientAppintment":
                return revisit(q).toString();
            case "Repeat_mobilAppintment_conform":
                return confirmRevisit(q).toString();
            case "labObservationDateDetails":
                return times(lab, q.optString("MRDNO"), "entdate", "ExaminationDates").toString();
            case "labObservationPdfDetails":
                return labReport(q.optString("MRDNO"), q.optString("entdate")).toString();
            case "RadiologyReportDateDetails":
                return times(radiology, q.optString("MRDNO"), "verified_on", "verified_on").toString();
            case "RadiologyReportPdf":
                return radiologyReports(q.optString("MRDNO"), q.optString("verified_on")).toString();
            default:
                return null;
        }
    }

    /** The days on which a department gives appointments: the next days but Sundays. */
    JSONArray dates(String dept) {
        JSONArray dates = new JSONArray();
        if (dept.isEmpty()) {
            return dates;
        }
        LocalDate day = LocalDate.now();
        for (int i = 1; i <= DAYS_AHEAD; i++) {
            day = day.plusDays(1);
            if (day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                dates.put(day.toString());
            }
        }
        return dates;
    }

    private boolean offered(String dept, String date) {
        return dates(dept).toString().contains("\"" + date + "\"");
    }

    /** One object with the seats left in each slot, or nothing for a day that is not offered. */
    JSONArray slots(String dept, String date) throws JSONException {
        JSONArray reply = new JSONArray();
        if (offered(dept, date)) {
            JSONObject seats = new JSONObject();
            for (int slot = 0; slot < SLOTS.length; slot++) {
                seats.put(SLOTS[slot], SEATS - booked(dept, date, slot));
            }
            reply.put(seats);
        }
        return reply;
    }

    private int booked(String dept, String date, int slot) throws JSONException {
        int n = 0;
        for (JSONObject a : appointments) {
            if (a.getString("departmetncode").equals(dept) && a.getString("dateofappintnment").equals(date)
                    && (slot < 0 || a.getInt("slot") == slot)) {
                n++;
            }
        }
        return n;
    }

    /** A new patient: stored with a new MRDNO, then booked. */
    JSONArray register(JSONObject q) throws JSONException {
        for (String field : REQUIRED) {
            if (q.optString(field).trim().isEmpty()) {
                return status("400", field + " is required");
            }
        }
        JSONObject p = new JSONObject();
        p.put("referenceid", newMrdno());
        p.put("firstname", q.getString("FirstName"));
        p.put("middlename", q.optString("MiddleName"));
        p.put("lastname", q.optString("LastName"));
        p.put("careof", q.getString("Careof"));
        p.put("dateofbirth", q.getString("DateofBirth"));
        p.put("gender", q.getString("Gender"));
        p.put("address", q.getString("Address"));
        p.put("state", q.getString("State"));
        p.put("district", q.getString("District"));
        p.put("mandal", q.getString("Mandal"));
        p.put("village", q.getString("Village"));
        p.put("mobileno", q.getString("Mobileno"));
        p.put("catagory", q.getString("catagory"));
        p.put("mode", q.optString("mode"));
        JSONArray reply = book(p, q, "NEW");
        if (reply.getJSONObject(0).getString("statuscode").equals("200")) {
            patients.add(p);
        }
        return reply;
    }

    private String newMrdno() throws JSONException {
        long last = 0;
        for (JSONObject p : patients) {
            last = Math.max(last, Long.parseLong(p.getString("referenceid")));
        }
        return String.valueOf(last + 1);
    }

    /** Books the department, day and slot of the request for the patient, or says why not. */
    private JSONArray book(JSONObject p, JSONObject q, String type) throws JSONException {
        String dept = q.optString("DepartmetnCode");
        String date = q.optString("dateofAppintnment");
        int slot = -1;
        for (int i = 0; i < SLOTS.length; i++) {
            if (q.optString("new_slot_" + (i + 1)).equals("1")) {
                if (slot >= 0) {
                    return status("400", "Choose one slot");
                }
                slot = i;
            }
        }
        if (slot < 0) {
            return status("400", "Choose one slot");
        }
        if (!offered(dept, date)) {
            return status("400", "No appointments are given on " + date);
        }
        if (booked(dept, date, slot) >= SEATS) {
            return status("400", "The slot is full");
        }
        JSONObject a = new JSONObject();
        a.put("referenceid", p.getString("referenceid"));
        a.put("departmetncode", dept);
        a.put("dateofappintnment", date);
        a.put("slot", slot);
        a.put("imei", q.optString("imei"));
        a.put("patienttype", type);
        appointments.add(a);
        String token = String.valueOf(booked(dept, date, -1));
        JSONArray reply = status("200", "Appointment booked");
        reply.getJSONObject(0).put("token", token)
                .put("info", "MRDNO " + p.getString("referenceid") + ": appointment on " + date + ", token " + token)
                .put("catagory", p.getString("catagory"))
                .put("ReferenceID", p.getString("referenceid"));
        return reply;
    }

    /** A booking reply with every key the app reads, empty but for the status. */
    private static JSONArray status(String code, String message) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("statuscode", code);
        o.put("statumsg", message);
        o.put("token", "");
        o.put("info", "");
        o.put("catagory", "");
        o.put("ReferenceID", "");
        return new JSONArray().put(o);
    }

    JSONArray myAppointments(String imei) throws JSONException {
        JSONArray reply = new JSONArray();
        for (JSONObject a : appointments) {
            if (!imei.isEmpty() && a.getString("imei").equals(imei)) {
                JSONObject row = copy(patient(a.getString("referenceid"), null));
                row.put("departmetncode", a.getString("departmetncode"));
                row.put("dateofappintnment", a.getString("dateofappintnment"));
                row.put("patienttype", a.getString("patienttype"));
                reply.put(row);
            }
        }
        return reply;
    }

    /** The patient of that MRDNO, if the mobile number (when given) is theirs. */
    private JSONObject patient(String mrdno, String mobile) throws JSONException {
        for (JSONObject p : patients) {
            if (p.getString("referenceid").equals(mrdno) && (mobile == null || p.getString("mobileno").equals(mobile))) {
                return p;
            }
        }
        return null;
    }

    /** The patient's details; REPEAT for one who has an appointment on a day before the one asked for. */
    JSONArray revisit(JSONObject q) throws JSONException {
        JSONObject p = patient(q.optString("referenceid"), q.optString("mobile"));
        if (p == null) {
            return status("404", "No patient with that MRDNO and mobile number");
        }
        String type = "NEW";
        for (JSONObject a : appointments) {
            if (a.getString("referenceid").equals(p.getString("referenceid"))
                    && a.getString("dateofappintnment").compareTo(q.optString("date")) < 0) {
                type = "REPEAT";
            }
        }
        JSONObject row = copy(p);
        row.put("statuscode", "200");
        row.put("patienttype", type);
        return new JSONArray().put(row);
    }

    JSONArray confirmRevisit(JSONObject q) throws JSONException {
        JSONObject p = patient(q.optString("mrdno"), q.optString("mobile"));
        if (p == null) {
            return status("404", "No patient with that MRDNO and mobile number");
        }
        return book(p, q, "REPEAT");
    }

    /** When the patient's examinations or reports were made: their key's value under the reply's key. */
    JSONArray times(JSONArray entries, String mrdno, String key, String replyKey) throws JSONException {
        JSONArray reply = new JSONArray();
        for (JSONObject e : of(entries, mrdno)) {
            reply.put(new JSONObject().put(replyKey, e.getString(key)));
        }
        return reply;
    }

    /**
     * The rows of one examination: a group of HtmlFormat rows, one per descriptive report, and a
     * group of a common-NonHtml row followed by a Repeat-NonHtml row per result. Empty groups are
     * left out, so an examination with nothing reported yet gives [].
     */
    JSONArray labReport(String mrdno, String entdate) throws JSONException {
        JSONArray reply = new JSONArray();
        for (JSONObject e : of(lab, mrdno)) {
            if (!e.getString("entdate").equals(entdate)) {
                continue;
            }
            JSONObject p = patient(mrdno, null);
            JSONArray html = new JSONArray();
            JSONArray reports = e.getJSONArray("reports");
            for (int i = 0; i < reports.length(); i++) {
                JSONObject r = reports.getJSONObject(i);
                html.put(common(p, e, "HtmlFormat", r.getString("descriptive_contents"))
                        .put("sub_test_name ", r.getString("sub_test_name")));
            }
            JSONArray results = e.getJSONArray("results");
            JSONArray plain = new JSONArray();
            if (results.length() > 0) {
                plain.put(common(p, e, "common-NonHtml", ""));
            }
            for (int i = 0; i < results.length(); i++) {
                plain.put(copy(results.getJSONObject(i)).put("Type", "Repeat-NonHtml"));
            }
            if (html.length() > 0) {
                reply.put(html);
            }
            if (plain.length() > 0) {
                reply.put(plain);
            }
        }
        return reply;
    }

    /** A row of the patient's and the examination's details; these keys end in a space. */
    private static JSONObject common(JSONObject p, JSONObject e, String type, String contents) throws JSONException {
        JSONObject row = new JSONObject();
        row.put("Type", type);
        row.put("patient_id ", p.getString("referenceid"));
        row.put("pname ", name(p));
        row.put("psex ", p.getString("gender"));
        row.put("age ", age(p, e.getString("entdate")));
        row.put("reg_date ", p.getString("reg_date"));
        row.put("descriptive_contents ", contents);
        row.put("daily_sampleno_str ", "S-" + e.getString("daily_sampleno"));
        for (String key : new String[]{"daily_sampleno", "verifyby", "unit_incharge", "reportdate", "lab_id",
                "sample_received_time", "sample_type_desc", "lab_name", "ward_name", "sample_collection_datetime",
                "department", "unit_name"}) {
            row.put(key + " ", e.getString(key));
        }
        return row;
    }

    /** The reports verified at that time; "report" goes without its leading "<", which the app puts back. */
    JSONArray radiologyReports(String mrdno, String verifiedOn) throws JSONException {
        JSONArray reply = new JSONArray();
        for (JSONObject r : of(radiology, mrdno)) {
            if (r.getString("verified_on").equals(verifiedOn)) {
                JSONObject p = patient(mrdno, null);
                JSONObject row = copy(r);
                row.remove("patient");
                row.put("reg_no", mrdno);
                row.put("p_fname", p.getString("firstname"));
                row.put("p_mname", p.getString("middlename").replace("null", ""));
                row.put("p_lname", p.getString("lastname"));
                row.put("sex", p.getString("gender"));
                row.put("age", age(p, verifiedOn));
                row.put("report", r.getString("report").substring(1));
                reply.put(row);
            }
        }
        return reply;
    }

    /** The entries of a list that belong to the patient. */
    private static List<JSONObject> of(JSONArray entries, String mrdno) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString("patient").equals(mrdno)) {
                found.add(entries.getJSONObject(i));
            }
        }
        return found;
    }

    private static String name(JSONObject p) throws JSONException {
        return (p.getString("firstname") + " " + p.getString("middlename").replace("null", "") + " "
                + p.getString("lastname")).replaceAll("\\s+", " ").trim();
    }

    /** Age in whole years on the day of a "yyyy-MM-dd ..." time. */
    private static String age(JSONObject p, String when) throws JSONException {
        return String.valueOf(Period.between(LocalDate.parse(p.getString("dateofbirth")),
                LocalDate.parse(when.substring(0, 10))).getYears());
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
