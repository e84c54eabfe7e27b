// Stand-in for the app's REST server: the HTTP side (routes, parsing, replies) and the test-facing methods.
package com.galvetix.standin;

import com.galvetix.standin.Store.Fail;
import com.galvetix.standin.Store.Student;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the endpoints of the app's Retrofit interfaces (app/http ServiceApi, StudentApi, MainApi,
 * ImApi) and the avatar upload, on 127.0.0.1. Every reply is {status, message, data}; status 0 is
 * success, other statuses are the codes of app/http/ResponseCodeHelper.
 */
public final class StandInServer {

    /** One request: path groups, query and form values, and the student whose Token came with it. */
    private static final class Req {
        String[] groups;
        final Map<String, List<String>> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        byte[] file;
        Student student;

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String key, int fallback) { return toInt(q(key), fallback); }

        String f(String key) { return form.get(key); }

        int fInt(String key, int fallback) { return toInt(form.get(key), fallback); }

        int gInt(int i) { return toInt(groups[i], -1); }

        /** A query key's repeated values ("skill=5&skill=6"); a value that is no number, such as "[5, 6]", is skipped. */
        List<Integer> qInts(String key) {
            List<Integer> out = new ArrayList<>();
            for (String v : query.getOrDefault(key, List.of())) {
                int i = toInt(v, -1);
                if (i >= 0) out.add(i);
            }
            return out;
        }
    }

    private interface Handler {
        JsonElement handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private volatile String latePath;
    private volatile int lateSeconds;

    private StandInServer(HttpServer http) {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.store = new Store(baseUrl);
        for (String name : store.seededFiles()) placeholders.put(name, null);
        routes();
        NimRoutes.register(this, http, store);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), with fresh state from seed.json. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http);
        http.start();
        System.out.println("[stand-in] REST server stand-in at " + server.baseUrl);
        return server;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() { return baseUrl; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    // ---- what a person outside the app would see or do ----

    /** The last code texted to this mobile (also written to the log), or null. */
    public String lastSmsCode(String countryCode, String mobile) {
        synchronized (store) { return store.lastSmsCode(countryCode, mobile); }
    }

    /** The account's balance in cents, or null when no account has this mobile. */
    public Integer balance(String countryCode, String mobile) {
        synchronized (store) {
            Student s = store.findStudent(countryCode, mobile);
            return s == null ? null : s.balance;
        }
    }

    /** Ends the account's sessions (as when they expire): the app's next call gets status 1000. */
    public void expireSessions(String countryCode, String mobile) {
        synchronized (store) {
            Student s = store.findStudent(countryCode, mobile);
            if (s != null) store.expireSessions(s);
        }
    }

    /** The id of the account's last charge (POST /student/charge), or null. */
    public String lastChargeId(String countryCode, String mobile) {
        synchronized (store) {
            Student s = store.findStudent(countryCode, mobile);
            return s == null ? null : store.lastChargeId(s);
        }
    }

    /** The payment service's notice that a charge is paid: the balance rises and a bill is added. */
    public boolean confirmPayment(String chargeId) {
        synchronized (store) { return store.confirmPayment(chargeId); }
    }

    /** The id of the account's call in progress, or null. */
    public Integer currentCallId(String countryCode, String mobile) {
        synchronized (store) {
            Student s = store.findStudent(countryCode, mobile);
            Store.Call c = s == null ? null : store.activeCall(s);
            return c == null ? null : c.id;
        }
    }

    /** The call service's notice that a call ended after this many seconds. */
    public boolean endCall(int callId, int seconds) {
        synchronized (store) { return store.endCall(callId, seconds); }
    }

    /** The rate and comment a call was given ("2 Too fast"), or null while it has none. */
    public String callRating(int callId) {
        synchronized (store) { return store.callRating(callId); }
    }

    /** A tutor going online (1), busy (2) or off line (3). */
    public void setTutorStatus(int tutorId, int status) {
        synchronized (store) { store.setTutorStatus(tutorId, status); }
    }

    /** How many times the tutor's voice intro has been played (PUT /student/tutors/{id}/audio_intro). */
    public int introPlays(int tutorId) {
        synchronized (store) { return store.introPlays(tutorId); }
    }

    /** Another student books a tutor's slot on their own phone: 0, or the status of the refusal. */
    public int makeAppointment(String countryCode, String mobile, int tutorId, int schedule) {
        synchronized (store) {
            try {
                store.makeAppointment(store.findStudent(countryCode, mobile), tutorId, schedule);
                return 0;
            } catch (Fail f) {
                return f.status;
            }
        }
    }

    /** A slow network: the next request for this path is answered only after so many seconds. */
    public void answerLate(String path, int seconds) {
        lateSeconds = seconds;
        latePath = path;
    }

    /** The feedback texts received, oldest first. */
    public List<String> feedback() {
        synchronized (store) { return new ArrayList<>(store.feedback); }
    }

    /** Who likes a gallery post, by name. */
    public List<String> galleryLikers(long tweetId) {
        synchronized (store) { return store.likers(tweetId); }
    }

    /** A gallery post's comments, oldest first: "author: text", a reply "author answering \"text\": text". */
    public List<String> galleryComments(long tweetId) {
        synchronized (store) { return store.commentLines(tweetId); }
    }

    // ---- routes ----

    private void routes() {
        String id = "(\\d+)";
        // ServiceApi
        add("POST", "/service/account_sms", false, r -> {
            store.sendSms(r.f("country_code"), r.f("mobile"), r.f("sms_type"));
            return null;
        });
        add("POST", "/service/policy", true, r -> store.policy(r.student, r.fInt("file_type", 0), r.f("content_type")));
        // the upload to the policy's URL (account/profile/editinfo/EditInfoPresenterImpl)
        add("POST", "/upload", false, r -> store.upload(r.form, r.file));
        // MainApi
        add("POST", "/feedback", true, r -> {
            store.feedback(r.student, r.f("feedback"));
            return null;
        });
        // ImApi
        add("GET", "/im/info_lookup", true, r -> store.infoLookup(r.q("nim_accids")));
        // StudentApi: accounts
        add("POST", "/student/register", false, r -> store.register(r.f("country_code"), r.f("mobile"),
                r.f("password"), r.f("captcha")));
        add("POST", "/student/mobile_check", false, r -> {
            store.mobileCheck(r.f("country_code"), r.f("mobile"));
            return null;
        });
        add("POST", "/student/password_update", false, r -> {
            store.updatePassword(r.f("country_code"), r.f("mobile"), r.f("captcha"), r.f("password"));
            return null;
        });
        add("POST", "/student/sessions", false, r -> store.login(r.f("country_code"), r.f("mobile"),
                r.f("captcha"), r.f("password")));
        add("POST", "/student/third_party_sessions", false, r -> store.thirdPartyLogin(r.f("uid"),
                r.fInt("account_type", 0)));
        add("POST", "/student/bind_mobile", true, r -> {
            store.bindMobile(r.student, r.f("country_code"), r.f("mobile"), r.f("captcha"));
            return null;
        });
        add("GET", "/student/profile", true, r -> store.profile(r.student));
        // the path's id is not read: the Token names the student
        add("PUT", "/student/" + id, true, r -> {
            store.completeInfo(r.student, r.f("avatar"), r.f("cover"), r.f("nickname"), r.fInt("gender", 0));
            return null;
        });
        // money
        add("GET", "/student/bonuses", true, r -> store.bonuses());
        add("POST", "/student/charge", true, r -> store.charge(r.student, r.f("channel"), r.fInt("amount", 0)));
        add("GET", "/student/bills", true, r -> store.bills(r.student));
        // tutors
        add("GET", "/student/tutors", true, r -> store.tutorList(r.student, r.qInt("page", 1), r.qInt("gender", 0),
                r.qInts("skill"), r.qInts("character"), r.qInt("first_language", 0)));
        add("GET", "/student/tutors/" + id, true, r -> store.tutorDetail(r.student, r.gInt(1)));
        add("PUT", "/student/following/tutors/" + id, true, r -> {
            store.follow(r.student, r.gInt(1), true);
            return null;
        });
        add("DELETE", "/student/following/tutors/" + id, true, r -> {
            store.follow(r.student, r.gInt(1), false);
            return null;
        });
        add("GET", "/student/following", true, r -> store.followingList(r.student, r.qInt("page", 1)));
        add("GET", "/student/tutors/" + id + "/comments", true, r -> store.tutorComments(r.gInt(1), r.qInt("page", 1)));
        add("PUT", "/student/tutors/" + id + "/audio_intro", true, r -> {
            store.playedIntro(r.gInt(1));
            return null;
        });
        // calls
        add("GET", "/student/tutors/" + id + "/push_call", true, r -> store.pushCall(r.student, r.gInt(1)));
        add("GET", "/student/current_call", true, r -> store.currentCall(r.student));
        add("POST", "/student/calls/" + id, true, r -> {
            store.rateCall(r.student, r.gInt(1), r.f("comment"), r.fInt("rate", 0));
            return null;
        });
        add("GET", "/student/calls", true, r -> store.callLogs(r.student, r.qInt("page", 1)));
        // appointments
        add("GET", "/student/tutors/" + id + "/schedules", true, r -> store.schedules(r.student, r.gInt(1)));
        add("POST", "/student/tutors/" + id + "/appointments/" + id, true, r -> {
            store.makeAppointment(r.student, r.gInt(1), r.gInt(2));
            return null;
        });
        add("DELETE", "/student/tutors/" + id + "/appointments/" + id, true,
                r -> store.cancelAppointment(r.student, r.gInt(1), r.gInt(2)));
        add("GET", "/student/appointments", true, r -> store.appointmentList(r.student));
        // assistant messages
        add("GET", "/student/last_info", true, r -> store.lastInfo(r.student, r.qInt("amount", 1)));
        add("GET", "/student/assistant_info", true, r -> store.assistantInfo(r.student,
                r.qInt("timeStamp", Store.now())));
        // gallery
        add("GET", "/student/gallery", true, r -> store.gallery(r.student, null, r.qInt("page", 1)));
        add("GET", "/student/tutors/" + id + "/gallery", true,
                r -> store.gallery(r.student, r.gInt(1), r.qInt("page", 1)));
        add("GET", "/student/gallery/" + id, true, r -> store.post(r.student, r.gInt(1)));
        add("PUT", "/student/gallery/" + id, true, r -> store.like(r.student, r.gInt(1), true));
        add("DELETE", "/student/gallery/" + id, true, r -> store.like(r.student, r.gInt(1), false));
        add("GET", "/student/gallery/" + id + "/comments", true, r -> store.comments(r.gInt(1), r.qInt("page", 1)));
        add("POST", "/student/gallery/" + id + "/comments", true, r -> store.addComment(r.student, r.gInt(1),
                r.f("comment_text"), r.fInt("reply_id", 0)));
        // notices from outside the app: the call service (a call ended) and the payment service (paid)
        add("POST", "/standin/calls/" + id + "/end", false, r -> {
            if (!store.endCall(r.gInt(1), r.fInt("duration", 0))) throw new Fail(404, "no such call in progress");
            return null;
        });
        add("POST", "/standin/charges/(ch_\\w+)/paid", false, r -> {
            if (!store.confirmPayment(r.groups[1])) throw new Fail(404, "no such unpaid charge");
            return null;
        });
    }

    private void add(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals(latePath)) {
                // answered on its own thread, so the other requests go on meanwhile
                latePath = null;
                new Thread(() -> {
                    try {
                        Thread.sleep(lateSeconds * 1000L);
                        serve(ex);
                    } catch (InterruptedException | IOException e) {
                        ex.close();
                    }
                }).start();
                return;
            }
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Req r = new Req();
            byte[] body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery(), r.query);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, List<String>> form = new HashMap<>();
                parse(new String(body, StandardCharsets.UTF_8), form);
                form.forEach((k, v) -> r.form.put(k, v.get(0)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                r.file = Media.parseMultipart(type, body, r.form);
            }
            int status = 0;
            String message = "ok";
            JsonElement data = null;
            Route route = null;
            for (Route candidate : routes) {
                Matcher m = candidate.path.matcher(path);
                if (candidate.method.equals(method) && m.matches()) {
                    route = candidate;
                    r.groups = new String[m.groupCount() + 1];
                    for (int i = 0; i <= m.groupCount(); i++) r.groups[i] = m.group(i);
                    break;
                }
            }
            if (route == null) {
                status = 404;
                message = "no such endpoint";
            } else {
                synchronized (store) {
                    try {
                        if (route.auth) {
                            r.student = store.byToken(ex.getRequestHeaders().getFirst("Token"));
                            if (r.student == null) throw new Fail(1000, "token expired");
                            r.student.client = ex.getRequestHeaders().getFirst("Client");
                        }
                        data = route.handler.handle(r);
                    } catch (Fail f) {
                        status = f.status;
                        message = f.getMessage();
                    }
                }
            }
            System.out.println("[stand-in] " + method + " " + ex.getRequestURI() + " (Client: "
                    + ex.getRequestHeaders().getFirst("Client") + ") -> " + status);
            JsonObject reply = Store.o("status", status, "message", message, "data", data);
            send(ex, status == 404 || status == 403 ? status : 200, "application/json; charset=utf-8",
                    reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"status\":500,\"message\":\"stand-in error\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(name);
            if (data == null && placeholders.containsKey(name)) {
                data = placeholders.get(name);
                if (data == null) {
                    data = name.endsWith(".wav") ? Media.placeholderWav() : Media.placeholderPng(name);
                    placeholders.put(name, data);
                }
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, Media.contentType(name), data);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
