// Stand-in for the app's backend, which can't be had: a small in-memory server for the Methods the app posts
// ({"params":{"Method":...}}) to Common.BASE_URL (/api) and Common.PUSHBASE_URL (/push). Content from /stubserver/data.json.
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;

public class MovingServer {
    /** Requests of emailreminder, sendpushnotification and forgot_password that would have been sent. */
    public final List<JSONObject> sent = new ArrayList<>();
    /** Milliseconds each image takes to come (a slow network); 0 unless a test sets it. */
    public volatile int imageDelay;
    private final Map<String, JSONObject> users = new LinkedHashMap<>(), moves = new LinkedHashMap<>(),
            tasks = new LinkedHashMap<>(), pageNotes = new HashMap<>(), notes = new LinkedHashMap<>(),
            reminders = new LinkedHashMap<>(), rooms = new LinkedHashMap<>(), boxes = new LinkedHashMap<>();
    private final JSONObject data;
    private final HttpServer http;
    private int next = 1;

    public static MovingServer start(int port) {
        try {
            return new MovingServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MovingServer(int port) throws Exception {
        try (InputStream in = MovingServer.class.getResourceAsStream("/stubserver/data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpHandler h = ex -> {
            // the app's StringEntity sends ISO-8859-1; its reader takes UTF-8
            byte[] out = answer(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1))
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        };
        http.createContext("/api", h);
        http.createContext("/push", h);
        http.createContext("/img", ex -> { // every image: a 1x1 PNG, after imageDelay ms
            try {
                Thread.sleep(imageDelay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private synchronized String answer(String body) {
        try {
            return handle(new JSONObject(body).getJSONObject("params")).toString().replace("{server}", url());
        } catch (Exception e) {
            return new JSONObject(Map.of("Flag", "0", "Message", String.valueOf(e))).toString();
        }
    }

    private JSONObject handle(JSONObject p) throws Exception {
        String method = p.getString("Method"), m = p.optString("MoveId"), page = p.optString("PageId");
        JSONObject r = new JSONObject().put("Flag", "1"), mv = moves.get(m), u, o;
        boolean ok = mv != null;
        switch (method) {
            case "signup" -> {
                ok = byEmail(p.getString("Email")) == null;
                if (ok) r.put("UserSignupID", add(users, "signup_id", new JSONObject().put("fname", p.optString("FirstName"))
                        .put("lname", p.optString("LastName")).put("email", p.getString("Email"))
                        .put("mobile_number", p.optString("Mobilenumber")).put("password", p.getString("Password"))).get("signup_id"));
                else r.put("Message", "Email");
            }
            case "addmoving_detail" -> {
                String uid = p.optString("UserSignupID");
                ok = users.containsKey(uid);
                if (ok) {
                    mv = last(where(moves, "usersingup_id", uid));
                    // the sign-up's move has no location yet: the second form fills it in, any other adds a move
                    if (mv == null || !mv.getString("zipcode_moving_from").isEmpty()) mv = newMove(uid);
                    r.put("movingId", mv.put("estimated_moving_date", p.optString("Estimated_moving_date"))
                            .put("zipcode_moving_from", p.optString("Zipcode_moving_from")).put("zipcode_or_city", p.optString("Zipcode_city"))
                            .put("zipcode_or_state", p.optString("Zipcode_state"))
                            .put("user_planning_for", p.optString("User_planning_for")).getInt("id"));
                }
            }
            case "login" -> {
                u = byEmail(p.optString("Email"));
                ok = u != null && u.getString("password").equals(p.optString("Password", null));
                if (ok) {
                    List<JSONObject> ms = where(moves, "usersingup_id", u.getString("signup_id"));
                    mv = ms.isEmpty() ? new JSONObject() : last(ms);
                    r.put("Secondform", ms.stream().anyMatch(x -> !x.optString("zipcode_moving_from").isEmpty()) ? "1" : "0");
                    // a user with no move yet gets no move id and an empty moving date
                    r.put("Alluserdetail", new JSONObject(u.toString()).put("id", mv.opt("id"))
                            .put("estimated_moving_date", mv.optString("estimated_moving_date")).put("moving_from", mv.optString("zipcode_moving_from"))
                            .put("moving_to", mv.optString("zipcode_or_city")).put("zipcode_or_city", mv.optString("zipcode_or_city"))
                            .put("user_planning_for", mv.optString("user_planning_for")));
                } else r.put("Message", "Invalid email or password");
            }
            case "update_profile" -> {
                u = users.get(p.optString("UserID"));
                o = byEmail(p.optString("Email"));
                ok = u != null && (o == null || o == u);
                if (ok) {
                    u.put("fname", p.optString("FirstName")).put("lname", p.optString("LastName")).put("email", p.getString("Email"))
                            .put("mobile_number", p.optString("Mobilenumber"));
                    mv = last(where(moves, "usersingup_id", p.getString("UserID")));
                    if (mv != null) mv.put("estimated_moving_date", p.getString("Estimated_moving_date"));
                }
            }
            case "update_password" -> {
                u = byEmail(p.optString("EmailID"));
                ok = u != null && u.getString("password").equals(p.optString("OldPass"));
                if (ok) u.put("password", p.getString("NewPass"));
            }
            case "forgot_password", "emailreminder", "sendpushnotification" -> {
                ok = byEmail(p.optString("EmailId", p.optString("Email"))) != null;
                if (ok) sent.add(p);
                r.put("Message", ok ? "Sent" : "Email not registered");
            }
            case "getuser_detail" -> {
                ok = users.containsKey(p.optString("UserID"));
                r.put("Userdetail", new JSONArray(where(moves, "usersingup_id", p.optString("UserID"))));
            }
            case "change_movingdate" -> {
                mv = moves.get(p.optString("movingID"));
                ok = mv != null;
                if (ok) mv.put("estimated_moving_date", p.getString("movingDate"));
            }
            case "getCheckListStrikeThrough" -> {
                if (ok) {
                    JSONArray pages = data.getJSONArray("pages"), a = new JSONArray();
                    for (int i = 0; i < pages.length(); i++) {
                        List<JSONObject> t = where(tasks, "move", m, "page_fk_id", "" + (i + 1));
                        a.put(new JSONObject().put("page_name", pages.getJSONObject(i).getString("page_name"))
                                .put("flag", !t.isEmpty() && t.stream().allMatch(x -> x.optString("status").equals("1")) ? 1 : 0));
                    }
                    r.put("MovingDate", mv.getString("estimated_moving_date")).put("AllPage", a);
                }
            }
            case "resetchecklist" -> {
                List<String> ids = List.of(p.optString("ChecklistPkid").split(","));
                for (JSONObject t : where(tasks, "move", m)) if (ids.contains(t.getString("task_id"))) t.put("status", "0");
                for (String pg : page.split(",")) pageNotes.remove(m + "/" + pg);
            }
            case "getCheckListDetailsWithAds" -> {
                if (ok) {
                    JSONArray a = new JSONArray(where(tasks, "move", m, "page_fk_id", page));
                    JSONArray ads = data.getJSONArray("pages").getJSONObject(Integer.parseInt(page) - 1).getJSONArray("ads");
                    for (int i = 0; i < ads.length(); i++) {
                        o = ads.getJSONObject(i);
                        a.put(new JSONObject(o.toString()).put("task_id", "0").put("task_name", o.getString("adTitle"))
                                .put("page_fk_id", page).put("status", "1").put("pageID", page));
                    }
                    r.put("Checklist_detail", a);
                }
                o = pageNotes.get(m + "/" + page);
                r.put("noteflag", o == null ? "0" : "1").put("Checklist_notes", o);
            }
            case "checklist_notes" -> {
                o = pageNotes.get(m + "/" + page);
                ok = o != null;
                r.put("notes", o);
            }
            case "delete_noteDetail" -> ok = pageNotes.remove(m + "/" + page) != null;
            case "add_checkdetail" -> {
                o = pageNotes.get(m + "/" + page);
                if (ok) {
                    List<String> ids = List.of(p.optString("TaskId").split(","));
                    for (JSONObject t : where(tasks, "move", m, "page_fk_id", page))
                        t.put("status", ids.contains(t.getString("task_id")) ? "1" : "0");
                    if (!p.optString("Note").isEmpty()) {
                        if (o == null) pageNotes.put(m + "/" + page, o = new JSONObject().put("notes_id", next++));
                        o.put("notes", p.getString("Note"));
                    }
                }
                r.put("NoteID", o == null ? 0 : o.getInt("notes_id"));
            }
            case "add_checklisttask" -> {
                if (ok) r.put("TaskID", add(tasks, "task_id", new JSONObject().put("task_name", p.getString("TaskName"))
                        .put("page_fk_id", page).put("status", "0").put("move", m)).get("task_id"));
            }
            case "removeFromChecklist" -> ok = tasks.remove(p.optString("TaskId")) != null;
            case "move_notesDetail" -> r.put("Note_detail", new JSONArray(where(notes, "move_Fk_ID", m, "type", p.optString("Type"))));
            case "add_move_notes" -> {
                o = notes.get(p.optString("NoteId"));
                if (p.optString("Action").equals("edit")) {
                    ok = o != null;
                    if (ok) o.put("note", p.getString("Note"));
                } else if (ok) o = add(notes, "notes_id", new JSONObject().put("note", p.getString("Note")).put("move_Fk_ID", mv.getInt("id"))
                        .put("note_created_date", p.optString("NoteDate")).put("created_at", now()).put("type", p.optString("Type")));
                r.put("NoteID", ok ? o.getInt("notes_id") : 0);
            }
            case "delete_move_notes" -> ok = notes.remove(p.optString("NoteId")) != null;
            case "add_reminder" -> {
                if (ok) r.put("ReminderID", add(reminders, "reminder_id", new JSONObject().put("reminder_name", p.getString("Name"))
                        .put("reminder_date", ampm(p.getString("CreatedDate"))).put("reminder_userid", p.optString("UserId"))
                        .put("reminder_moveid", mv.getInt("id")).put("edit", "1")).getInt("reminder_id"));
            }
            case "edit_reminder" -> {
                o = reminders.get(p.optString("ReminderPKid"));
                ok = o != null;
                if (ok) o.put("reminder_name", p.getString("Name")).put("reminder_date", ampm(p.getString("Date")));
            }
            case "delete_reminder" -> ok = reminders.remove(p.optString("ReminderPKid")) != null;
            case "get_reminder" -> r.put("reminderdetail", new JSONArray(where(reminders, "reminder_moveid", m, "reminder_userid", p.optString("UserId"))));
            case "get_boxlabelName" -> r.put("BoxLabelName", new JSONArray(where(rooms, "move_ID", m)));
            case "rename_boxlabel" -> {
                o = rooms.get(p.optString("BoxDetailId"));
                ok = o != null && !p.optString("BoxlabelName").isEmpty();
                if (ok) o.put("boxlabel_name", p.getString("BoxlabelName"));
            }
            case "get_boxlabelDetail" -> {
                JSONArray a = new JSONArray();
                for (String d : p.optString("BoxDetailId").split(",")) {
                    List<JSONObject> b = where(boxes, "MoveID", m, "Boxlabel_detail_fkID", d);
                    if (!b.isEmpty()) a.put(new JSONArray(b));
                }
                // nothing stored: no BoxDetail, so the single-label screen offers an empty row
                ok = a.length() > 0;
                if (ok) r.put("BoxDetail", a);
            }
            case "add_boxlabelDetail" -> {
                JSONArray a = new JSONArray();
                JSONObject all = new JSONObject(p.getString("BoxAllDetail"));
                for (Iterator<String> k = all.keys(); ok && k.hasNext(); ) {
                    String label = k.next();
                    JSONArray items = all.getJSONArray(label);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject it = items.getJSONObject(i), b = boxes.get(it.optString("boxallpkid"));
                        if (!it.has("boxdetailid")) continue;
                        String action = b == null ? "add" : "edit";
                        if (b == null) b = add(boxes, "Box_all_ID", new JSONObject().put("UserID", p.optString("UserId"))
                                .put("MoveID", mv.getInt("id")).put("Created_at", now()));
                        b.put("Boxlabel_Name", it.optString("name", label)).put("Items", it.optString("item")).put("Priority", it.optString("priority"))
                                .put("Fragile", it.optString("fragile")).put("Boxlabel_detail_fkID", it.getString("boxdetailid"));
                        a.put(new JSONObject().put("Box_all_id", b.get("Box_all_ID")).put("UserID", b.get("UserID")).put("MoveID", b.get("MoveID"))
                                .put("Boxlabel_Name", b.get("Boxlabel_Name")).put("Items", b.get("Items")).put("priority", b.get("Priority"))
                                .put("Fragile", b.get("Fragile")).put("Boxlabel_detail_fkID", b.get("Boxlabel_detail_fkID")).put("action", action));
                    }
                }
                r.put("BoxAlldetail", a);
            }
            case "delete_box_label" -> ok = boxes.remove(p.optString("BoxAllPkID")) != null;
            case "reset_box_label" -> {
                for (String k : p.optString("BoxAllPKId").split(",")) boxes.remove(k);
            }
            case "links_coupons", "anywhere_usalinks", "gov_link", "more_link" -> {
                o = data.getJSONObject(method).optJSONObject(p.optString(Map.of("links_coupons", "StateName",
                        "anywhere_usalinks", "AnywhereUsa", "gov_link", "GovLink", "more_link", "MoreLink").get(method)));
                ok = o != null;
                if (!ok) r.put("Message", "Not available");
                else for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                    String n = k.next();
                    r.put(n, o.get(n));
                }
            }
            case "get_services" -> {
                JSONObject s = data.getJSONObject("services");
                JSONArray a = new JSONArray();
                for (Iterator<String> k = s.keys(); k.hasNext(); ) {
                    String id = k.next();
                    if (s.getJSONObject(id).getString("city").equalsIgnoreCase(p.optString("City")))
                        a.put(new JSONObject().put("id", id).put("business_name", s.getJSONObject(id).getString("business_name")));
                }
                ok = a.length() > 0;
                r.put("services", a);
            }
            case "get_service_user" -> {
                o = data.getJSONObject("services").optJSONObject(p.optString("BusinessId"));
                ok = o != null;
                if (ok) {
                    JSONArray a = o.getJSONArray("users");
                    for (int i = 0; i < a.length(); i++)
                        a.getJSONObject(i).put("city", o.get("city")).put("business_name", o.get("business_name"));
                    r.put("service_users", a);
                }
            }
            default -> throw new IllegalArgumentException("Unknown Method " + method);
        }
        return ok ? r : r.put("Flag", "0");
    }

    private JSONObject newMove(String uid) throws Exception {
        JSONObject mv = add(moves, "id", new JSONObject().put("usersingup_id", uid).put("created_at", now()));
        JSONArray pages = data.getJSONArray("pages");
        for (int i = 0; i < pages.length(); i++) {
            JSONArray t = pages.getJSONObject(i).getJSONArray("tasks");
            for (int j = 0; j < t.length(); j++)
                add(tasks, "task_id", new JSONObject().put("task_name", t.getString(j)).put("page_fk_id", i + 1).put("status", "0")
                        .put("move", mv.getString("id")));
        }
        int n = 0;
        for (String type : new String[]{"primary", "secondary"}) {
            JSONArray names = data.getJSONObject("rooms").getJSONArray(type);
            for (int j = 0; j < names.length(); j++)
                add(rooms, "detail_id", new JSONObject().put("user_ID", uid).put("move_ID", mv.getInt("id")).put("boxlabel_ID", ++n)
                        .put("boxlabel_name", names.getString(j)).put("type", type).put("created_at", now()));
        }
        return mv;
    }

    private JSONObject add(Map<String, JSONObject> table, String idKey, JSONObject row) throws Exception {
        int id = next++;
        table.put(String.valueOf(id), row.put(idKey, id));
        return row;
    }

    private static List<JSONObject> where(Map<String, JSONObject> table, String... keyValues) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : table.values()) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) match &= o.optString(keyValues[i]).equals(keyValues[i + 1]);
            if (match) l.add(o);
        }
        return l;
    }

    private static JSONObject last(List<JSONObject> l) {
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private JSONObject byEmail(String email) {
        return users.values().stream().filter(u -> u.optString("email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private static String now() {
        return utc("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm[:ss]" (UTC, as sent) to the "yyyy-MM-dd hh:mm:ss aa" that get_reminder answers. */
    private static String ampm(String d) throws ParseException {
        return utc("yyyy-MM-dd hh:mm:ss aa").format(utc(d.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(d));
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }
}
