// Stand-in for NetEase NIM's cloud (chat messages and call signalling), on the REST server stand-in:
// the app's NIM stand-in (stubs/java/com/netease/nimlib/sdk) talks to these endpoints.
package com.galvetix.standin;

import com.galvetix.standin.Store.Student;
import com.galvetix.standin.Store.Tutor;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * NIM accounts are the ones Store gives out at log-in (nim_accid, nim_token). The app's side
 * (/nim/...) sends accid and token with every request; the tutor's side (/nim/tutor/{accid}/...)
 * is for a test or a person and takes no token, like the server's /standin/ notices. Every reply
 * is {status, message, data}: status 0 is success, else a NIM code (302 wrong account or token,
 * 404 no such account or call, 414 bad parameter).
 *
 * App's side: POST /nim/login; GET /nim/poll (messages, call events and unread counts not yet
 * fetched); POST /nim/messages?to&uuid&type=text&content, or type=image&name with the picture as
 * body; GET /nim/messages?with&anchor&time&limit&direction=old|new (oldest first); GET /nim/recent;
 * POST /nim/unread/clear?with; POST /nim/avchat/call?to&type; POST /nim/avchat/hangup?chat_id.
 * Tutor's side: POST /nim/tutor/{accid}/messages?to&content (or image_url); GET
 * /nim/tutor/{accid}/messages?with; GET /nim/tutor/{accid}/call; POST /nim/tutor/{accid}/accept,
 * /reject, /busy, /hangup[?duration=seconds].
 *
 * A call's end (either side's hang-up, a reject or busy) ends the student's call in progress at
 * Store (endCall: the minutes are charged, with a bill and a call log), as the call service's
 * notice would; the seconds run from the accept, unless the tutor's hang-up gives them.
 */
public final class NimRoutes {

    private static final int WRONG_LOGIN = 302, NOT_FOUND = 404, BAD_PARAM = 414;
    private static final Map<StandInServer, NimRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Msg {
        String uuid, from, to, type, content, url;
        long time;
    }

    private static final class Chat {
        long id, acceptedAt;
        String student, tutor, state = "ringing";
        Integer callId;
    }

    /** A refusal, with its NIM code. */
    private static final class NimFail extends RuntimeException {
        final int status;
        NimFail(int status, String message) { super(message); this.status = status; }
    }

    private final Store store;
    private final List<Msg> messages = new ArrayList<>();
    /** Per student account: messages and call events not yet polled, and unread counts by contact. */
    private final Map<String, List<Msg>> inbox = new HashMap<>();
    private final Map<String, JsonArray> events = new HashMap<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    private long nextChatId = 1;

    private NimRoutes(Store store) {
        this.store = store;
    }

    /** Adds the /nim/ endpoints to the server; they share its Store and its lock. */
    static void register(StandInServer server, HttpServer http, Store store) {
        NimRoutes routes = new NimRoutes(store);
        BY_SERVER.put(server, routes);
        http.createContext("/nim/", routes::serve);
    }

    // ---- what a test does as the tutor ----

    /** The NIM account the server gave this mobile's student, or null. */
    public static String studentAccount(StandInServer server, String countryCode, String mobile) {
        NimRoutes r = of(server);
        synchronized (r.store) {
            Student s = r.store.findStudent(countryCode, mobile);
            return s == null ? null : s.nimAccid;
        }
    }

    /** The tutor's NIM account, or null. */
    public static String tutorAccount(StandInServer server, int tutorId) {
        NimRoutes r = of(server);
        synchronized (r.store) {
            for (Tutor t : r.<Tutor>accounts("tutors")) if (t.id == tutorId) return t.nimAccid;
            return null;
        }
    }

    /** The tutor sends the student a text, which the app then polls. */
    public static void tutorSends(StandInServer server, String tutor, String student, String text) {
        NimRoutes r = of(server);
        synchronized (r.store) { r.tutorMessage(tutor, student, text, null); }
    }

    /** The tutor sends the student a picture already at this address. */
    public static void tutorSendsPicture(StandInServer server, String tutor, String student, String url) {
        NimRoutes r = of(server);
        synchronized (r.store) { r.tutorMessage(tutor, student, null, url); }
    }

    /** The messages between two accounts, oldest first, as the app receives them. */
    public static JsonArray conversation(StandInServer server, String account, String other) {
        NimRoutes r = of(server);
        synchronized (r.store) {
            JsonArray out = new JsonArray();
            for (Msg m : r.between(account, other)) out.add(json(m));
            return out;
        }
    }

    /** "ringing" or "talking" while a call to this tutor is on, else null. */
    public static String callState(StandInServer server, String tutor) {
        NimRoutes r = of(server);
        synchronized (r.store) {
            Chat c = r.chatOf(tutor);
            return c == null ? null : c.state;
        }
    }

    /** The tutor's answer to the call ringing: "accept", "reject" or "busy"; false when none rings. */
    public static boolean tutorAnswers(StandInServer server, String tutor, String answer) {
        NimRoutes r = of(server);
        synchronized (r.store) { return r.answer(tutor, answer); }
    }

    /** The tutor hangs up after this many seconds of talk (below 0: the seconds since the accept). */
    public static boolean tutorHangsUp(StandInServer server, String tutor, int seconds) {
        NimRoutes r = of(server);
        synchronized (r.store) { return r.tutorHangUp(tutor, seconds); }
    }

    private static NimRoutes of(StandInServer server) {
        NimRoutes r = BY_SERVER.get(server);
        if (r == null) throw new IllegalStateException("NimRoutes.register was not called for this server");
        return r;
    }

    // ---- accounts ----

    /** Store's students or tutors. Store has no look-up by NIM account, so its map is read as it is. */
    @SuppressWarnings("unchecked")
    private <T> Collection<T> accounts(String field) {
        try {
            Field f = Store.class.getDeclaredField(field);
            f.setAccessible(true);
            return ((Map<Integer, T>) f.get(store)).values();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Student student(String accid) {
        for (Student s : this.<Student>accounts("students")) if (s.nimAccid.equals(accid)) return s;
        return null;
    }

    private Tutor tutor(String accid) {
        for (Tutor t : this.<Tutor>accounts("tutors")) if (t.nimAccid.equals(accid)) return t;
        return null;
    }

    private Student login(Map<String, String> q) {
        Student s = student(q.get("accid"));
        if (s == null || !s.nimToken.equals(q.get("token"))) throw new NimFail(WRONG_LOGIN, "wrong NIM account or token");
        return s;
    }

    // ---- messages ----

    private Msg store(String from, String to, String type, String uuid, String content, String url) {
        Msg m = new Msg();
        m.uuid = uuid;
        m.from = from;
        m.to = to;
        m.type = type;
        m.content = content == null ? "" : content;
        m.url = url;
        m.time = System.currentTimeMillis();
        messages.add(m);
        if (student(to) != null) {
            inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
            unread.computeIfAbsent(to, k -> new HashMap<>()).merge(from, 1, Integer::sum);
        }
        System.out.println("[stand-in] NIM " + type + " message " + from + " -> " + to + ": "
                + ("image".equals(type) ? url : content));
        return m;
    }

    private void tutorMessage(String tutor, String student, String text, String url) {
        if (tutor(tutor) == null || student(student) == null) throw new NimFail(NOT_FOUND, "no such tutor or student");
        if (url == null && (text == null || text.isEmpty())) throw new NimFail(BAD_PARAM, "no content");
        store(tutor, student, url == null ? "text" : "image", UUID.randomUUID().toString(), text, url);
    }

    private Msg send(Student s, Map<String, String> q, byte[] body) {
        String to = q.get("to");
        if (student(to) == null && tutor(to) == null) throw new NimFail(NOT_FOUND, "no such account");
        if (q.get("uuid") == null) throw new NimFail(BAD_PARAM, "no uuid");
        if ("image".equals(q.get("type"))) {
            if (body.length == 0) throw new NimFail(BAD_PARAM, "no picture");
            String name = "nim-" + q.get("uuid") + (String.valueOf(q.get("name")).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            store.uploads.put(name, body);
            return store(s.nimAccid, to, "image", q.get("uuid"), null, store.fileUrl(name));
        }
        if (!"text".equals(q.get("type")) || q.get("content") == null) throw new NimFail(BAD_PARAM, "bad message");
        return store(s.nimAccid, to, "text", q.get("uuid"), q.get("content"), null);
    }

    private List<Msg> between(String a, String b) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages) {
            if (m.from.equals(a) && m.to.equals(b) || m.from.equals(b) && m.to.equals(a)) out.add(m);
        }
        return out;
    }

    /** Up to limit messages before (or after) the anchor message, or the anchor time when it has none. */
    private JsonArray history(Student s, Map<String, String> q) {
        List<Msg> all = between(s.nimAccid, q.getOrDefault("with", ""));
        boolean older = !"new".equals(q.get("direction"));
        int limit = toInt(q.get("limit"), 20);
        long time = toLong(q.get("time"));
        int from = 0, to = all.size();
        int anchor = -1;
        for (int i = 0; i < all.size(); i++) if (all.get(i).uuid.equals(q.get("anchor"))) anchor = i;
        if (anchor >= 0) {
            if (older) to = anchor;
            else from = anchor + 1;
        } else {
            while (older && to > 0 && all.get(to - 1).time > time) to--;
            while (!older && from < all.size() && all.get(from).time < time) from++;
        }
        if (older) from = Math.max(from, to - limit);
        else to = Math.min(to, from + limit);
        JsonArray out = new JsonArray();
        for (Msg m : all.subList(from, Math.max(from, to))) out.add(json(m));
        return out;
    }

    private JsonArray recent(Student s) {
        Map<String, Msg> last = new LinkedHashMap<>();
        for (Msg m : messages) {
            if (m.from.equals(s.nimAccid)) last.put(m.to, m);
            else if (m.to.equals(s.nimAccid)) last.put(m.from, m);
        }
        List<Map.Entry<String, Msg>> list = new ArrayList<>(last.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue().time, a.getValue().time));
        Map<String, Integer> counts = unread.getOrDefault(s.nimAccid, Map.of());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Msg> e : list) {
            out.add(Store.o("contact", e.getKey(), "message", json(e.getValue()), "unread",
                    counts.getOrDefault(e.getKey(), 0)));
        }
        return out;
    }

    private JsonObject poll(Student s) {
        JsonArray list = new JsonArray();
        for (Msg m : inbox.getOrDefault(s.nimAccid, List.of())) list.add(json(m));
        inbox.remove(s.nimAccid);
        JsonArray calls = events.remove(s.nimAccid);
        JsonObject counts = new JsonObject();
        unread.getOrDefault(s.nimAccid, Map.of()).forEach(counts::addProperty);
        return Store.o("messages", list, "avchat", calls == null ? new JsonArray() : calls, "unread", counts);
    }

    private static JsonObject json(Msg m) {
        return Store.o("uuid", m.uuid, "from", m.from, "to", m.to, "type", m.type, "content", m.content,
                "url", m.url, "time", m.time);
    }

    // ---- calls ----

    private JsonObject call(Student s, Map<String, String> q) {
        String to = q.get("to");
        if (tutor(to) == null) throw new NimFail(NOT_FOUND, "no such tutor");
        Chat c = new Chat();
        c.id = nextChatId++;
        c.student = s.nimAccid;
        c.tutor = to;
        Store.Call call = store.activeCall(s);
        c.callId = call == null ? null : call.id;
        chats.put(c.id, c);
        System.out.println("[stand-in] NIM call " + c.id + ": " + s.nimAccid + " rings " + to);
        return Store.o("chat_id", c.id);
    }

    /** The call to this tutor that is ringing or in progress, or null. */
    private Chat chatOf(String tutor) {
        Chat found = null;
        for (Chat c : chats.values()) if (c.tutor.equals(tutor) && !"ended".equals(c.state)) found = c;
        return found;
    }

    private boolean answer(String tutor, String answer) {
        Chat c = chatOf(tutor);
        if (c == null || !"ringing".equals(c.state)) return false;
        if ("accept".equals(answer)) {
            c.state = "talking";
            c.acceptedAt = System.currentTimeMillis();
        } else if ("reject".equals(answer) || "busy".equals(answer)) {
            end(c, 0);
        } else {
            return false;
        }
        event(c, answer);
        return true;
    }

    private boolean tutorHangUp(String tutor, int seconds) {
        Chat c = chatOf(tutor);
        if (c == null) return false;
        end(c, seconds >= 0 ? seconds : talked(c));
        event(c, "hangup");
        return true;
    }

    private void studentHangUp(Student s, long chatId) {
        Chat c = chats.get(chatId);
        if (c == null || !c.student.equals(s.nimAccid) || "ended".equals(c.state)) {
            throw new NimFail(NOT_FOUND, "no such call");
        }
        end(c, talked(c));
    }

    private static int talked(Chat c) {
        return c.acceptedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - c.acceptedAt) / 1000);
    }

    private void end(Chat c, int seconds) {
        c.state = "ended";
        if (c.callId != null) store.endCall(c.callId, seconds);
        System.out.println("[stand-in] NIM call " + c.id + " ended after " + seconds + " s");
    }

    private void event(Chat c, String type) {
        events.computeIfAbsent(c.student, k -> new JsonArray()).add(Store.o("type", type, "chat_id", c.id));
        System.out.println("[stand-in] NIM call " + c.id + ": tutor " + c.tutor + " " + type);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().substring("/nim/".length()).split("/");
        String method = ex.getRequestMethod();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 0;
        String message = "ok";
        JsonElement data = null;
        synchronized (store) {
            try {
                data = route(method, path, q, body);
            } catch (NimFail f) {
                status = f.status;
                message = f.getMessage();
            } catch (Store.Fail f) {
                status = f.status;
                message = f.getMessage();
            }
        }
        byte[] reply = Store.o("status", status, "message", message, "data", data).toString()
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonElement route(String method, String[] path, Map<String, String> q, byte[] body) {
        String route = method + " " + String.join("/", path);
        if (path.length == 3 && "tutor".equals(path[0])) {
            String tutor = path[1];
            if (tutor(tutor) == null) throw new NimFail(NOT_FOUND, "no such tutor");
            switch (method + " " + path[2]) {
                case "POST messages":
                    tutorMessage(tutor, q.get("to"), q.get("content"), q.get("image_url"));
                    return null;
                case "GET messages":
                    JsonArray out = new JsonArray();
                    for (Msg m : between(tutor, q.getOrDefault("with", ""))) out.add(json(m));
                    return out;
                case "GET call":
                    Chat c = chatOf(tutor);
                    if (c == null) throw new NimFail(NOT_FOUND, "no call");
                    return Store.o("chat_id", c.id, "student", c.student, "state", c.state);
                case "POST accept":
                case "POST reject":
                case "POST busy":
                    if (!answer(tutor, path[2])) throw new NimFail(NOT_FOUND, "no call ringing");
                    return null;
                case "POST hangup":
                    if (!tutorHangUp(tutor, q.containsKey("duration") ? toInt(q.get("duration"), 0) : -1)) {
                        throw new NimFail(NOT_FOUND, "no call");
                    }
                    return null;
                default:
                    throw new NimFail(NOT_FOUND, "no such endpoint");
            }
        }
        Student s = login(q);
        switch (route) {
            case "POST login":
                return null;
            case "GET poll":
                return poll(s);
            case "POST messages":
                return json(send(s, q, body));
            case "GET messages":
                return history(s, q);
            case "GET recent":
                return recent(s);
            case "POST unread/clear":
                Map<String, Integer> counts = unread.get(s.nimAccid);
                if (counts != null) counts.remove(q.get("with"));
                return null;
            case "POST avchat/call":
                return call(s, q);
            case "POST avchat/hangup":
                studentHangUp(s, toLong(q.get("chat_id")));
                return null;
            default:
                throw new NimFail(NOT_FOUND, "no such endpoint");
        }
    }

    private static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
