// Stand-in for the app's REST server: the in-memory state and its rules, seeded from seed.json.
package com.galvetix.standin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** All state and rules; every method runs under the server's lock. A refused call throws Fail. */
final class Store {

    /** A refusal: a code of app/http/ResponseCodeHelper (HTTP 200); 404 (no such id), 403 (upload) go as HTTP codes. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    // Seed and state classes: seed.json keys are these field names in snake_case.
    static final class Student {
        int id, gender, balance, duration, practiceTimes, accountType;
        String countryCode = "", mobile = "", password, nickname = "", avatar = "", cover = "";
        String invitationCode = "", slogan = "", nimAccid, nimToken, thirdPartyUid, client;
    }
    static final class Tutor {
        int id, gender, countryId, firstLanguage, price, trialPrice, status, followers, personTime, duration;
        int audioPlays;
        boolean isTrial;
        String name, avatar, cover, audio, textIntroduction, nimAccid;
        List<Integer> skills = new ArrayList<>(), characters = new ArrayList<>(), scheduleHours = new ArrayList<>();
    }
    static final class Post {
        long tweetId;
        int tutorId, ageMinutes, created;
        String image, text;
        Set<Integer> likes = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
    }
    static final class Comment {
        long id, replyId;
        int studentId, tutorId, ageMinutes, created;
        String text;
    }
    static final class Rating {
        int tutorId, studentId, rate, duration, ageMinutes, created;
        long callId;
        String comment = "";
    }
    static final class Tic {
        int studentId, tutorId, fromStudentId, schedule, ageMinutes, created;
        long tweetId;
        boolean cancelled;
        String type, commentText;
    }
    static final class Seed {
        String countryCodes;
        int pageSize, galleryPageSize, appointmentBail, cancelDeadlineHours, smsCodeMinutes;
        JsonObject bonuses;
        List<Student> students;
        List<Tutor> tutors;
        List<Post> gallery;
        List<Rating> ratings;
        List<Tic> assistantMessages;
        List<Call> calls;
        List<Bill> bills;
    }
    private static final class Sms { String code; int expires; boolean used; }
    private static final class Appointment { int tutorId, studentId, schedule; long billId; boolean cancelled; }
    private static final class Bill { long id; int studentId, type, amount, ageMinutes, created; Call call; }
    static final class Call {
        int id, studentId, tutorId, price, ageMinutes, created, duration, cost;
        boolean ended, rated;
    }
    private static final class Charge { String id; int studentId, amount, bonus; boolean paid; JsonObject json; }

    // Bill types as account/balance/BillListAdapter draws them.
    static final int BILL_RECHARGE = 1, BILL_CALL = 3, BILL_INITIAL = 4, BILL_BAIL = 6, BILL_BAIL_RETURN = 7,
            BILL_BAIL_VIOLATE = 9;

    private static final Gson SEED_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private final Set<String> countryCodes;
    private final String baseUrl;
    final Map<String, byte[]> uploads = new HashMap<>();

    private final Map<Integer, Student> students = new LinkedHashMap<>();
    private final Map<Integer, Tutor> tutors = new LinkedHashMap<>();
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final List<Rating> ratings = new ArrayList<>();
    private final List<Tic> tics = new ArrayList<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> policies = new HashMap<>(); // upload key -> signature
    private final Map<String, String> uploadedByHash = new HashMap<>();
    private final List<Appointment> appointments = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    private final Map<Integer, Call> calls = new LinkedHashMap<>();
    private final Map<String, Charge> charges = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>();
    private int nextId = 1000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = SEED_GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found on the class path", e);
        }
        countryCodes = Set.of(seed.countryCodes.trim().split("\\s+"));
        int now = now();
        for (Student s : seed.students) {
            s.nimAccid = "s" + s.id;
            s.nimToken = hex(8);
            students.put(s.id, s);
            if (s.balance > 0) addBill(s.id, BILL_INITIAL, s.balance, null);
        }
        for (Tutor t : seed.tutors) {
            t.nimAccid = "t" + t.id;
            tutors.put(t.id, t);
        }
        for (Post p : seed.gallery) {
            p.created = now - p.ageMinutes * 60;
            for (Comment c : p.comments) c.created = now - c.ageMinutes * 60;
            posts.put(p.tweetId, p);
        }
        for (Rating r : seed.ratings) {
            r.created = now - r.ageMinutes * 60;
            ratings.add(r);
        }
        for (Tic t : seed.assistantMessages) {
            t.created = now - t.ageMinutes * 60;
            tics.add(t);
        }
        // past calls (each with its bill) and past bills of other kinds, e.g. invitation bonuses
        for (Call c : seed.calls) {
            Student s = students.get(c.studentId);
            c.id = ++nextId;
            c.price = tutor(c.tutorId).price;
            c.created = now - c.ageMinutes * 60;
            c.cost = c.duration / 60 * c.price;
            c.ended = true;
            s.duration += c.duration;
            s.practiceTimes++;
            calls.put(c.id, c);
            addBill(s.id, BILL_CALL, c.cost, c).created = c.created;
        }
        for (Bill b : seed.bills) {
            b.id = ++nextId;
            b.created = now - b.ageMinutes * 60;
            bills.add(b);
        }
    }

    static int now() { return (int) (System.currentTimeMillis() / 1000); }

    // ---- accounts: SMS codes, log in, register, password, third party, bind mobile ----

    void sendSms(String countryCode, String mobile, String type) {
        checkPhone(countryCode, mobile);
        if (!"1".equals(type)) throw new Fail(1012, "invalid SMS type");
        Sms code = new Sms();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.expires = now() + seed.smsCodeMinutes * 60;
        sms.put(countryCode + " " + mobile, code);
        System.out.println("[stand-in] SMS to +" + countryCode + " " + mobile + ": your code is " + code.code);
    }

    String lastSmsCode(String countryCode, String mobile) {
        Sms code = sms.get(countryCode + " " + mobile);
        return code == null ? null : code.code;
    }

    private void checkSmsCode(String countryCode, String mobile, String captcha) {
        Sms code = sms.get(countryCode + " " + mobile);
        if (code == null || code.used || code.expires < now() || !code.code.equals(captcha)) {
            throw new Fail(1001, "verification code error");
        }
        code.used = true;
    }

    private void checkPhone(String countryCode, String mobile) {
        if (countryCode == null || !countryCodes.contains(countryCode)) throw new Fail(1032, "invalid country code");
        if (mobile == null || !mobile.matches("\\d{5,15}")) throw new Fail(1003, "number is not standardized");
    }

    Student findStudent(String countryCode, String mobile) {
        for (Student s : students.values()) {
            if (s.countryCode.equals(countryCode) && s.mobile.equals(mobile)) return s;
        }
        return null;
    }

    Student byToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : students.get(id);
    }

    /** Ends the account's sessions, as when they expire: their tokens then get status 1000. */
    void expireSessions(Student s) { sessions.values().removeIf(id -> id == s.id); }

    void mobileCheck(String countryCode, String mobile) {
        checkPhone(countryCode, mobile);
        if (findStudent(countryCode, mobile) != null) throw new Fail(1002, "number has been used");
    }

    /** Code alone logs in (and registers an unknown number); password alone logs in; both register. */
    JsonObject login(String countryCode, String mobile, String captcha, String password) {
        checkPhone(countryCode, mobile);
        Student s = findStudent(countryCode, mobile);
        if (captcha != null && !captcha.isEmpty()) {
            checkSmsCode(countryCode, mobile, captcha);
            if (s == null) s = newStudent(countryCode, mobile, password);
        } else if (s == null || s.password == null || s.password.isEmpty() || !s.password.equals(password)) {
            throw new Fail(1005, "incorrect username or password");
        }
        return session(s);
    }

    JsonObject register(String countryCode, String mobile, String password, String captcha) {
        checkPhone(countryCode, mobile);
        if (password == null || password.isEmpty()) throw new Fail(1009, "lack of registration information");
        if (findStudent(countryCode, mobile) != null) throw new Fail(1002, "number has been used");
        checkSmsCode(countryCode, mobile, captcha);
        return session(newStudent(countryCode, mobile, password));
    }

    JsonObject thirdPartyLogin(String uid, int accountType) {
        if (uid == null || uid.isEmpty() || accountType < 1 || accountType > 3) {
            throw new Fail(1009, "lack of registration information");
        }
        for (Student s : students.values()) {
            if (uid.equals(s.thirdPartyUid) && s.accountType == accountType) return session(s);
        }
        Student s = newStudent("", "", null);
        s.thirdPartyUid = uid;
        s.accountType = accountType;
        return session(s);
    }

    void updatePassword(String countryCode, String mobile, String captcha, String password) {
        checkPhone(countryCode, mobile);
        Student s = findStudent(countryCode, mobile);
        if (s == null) throw new Fail(1005, "incorrect username or password");
        if (password == null || password.isEmpty()) throw new Fail(1009, "lack of registration information");
        checkSmsCode(countryCode, mobile, captcha);
        s.password = password;
    }

    void bindMobile(Student s, String countryCode, String mobile, String captcha) {
        checkPhone(countryCode, mobile);
        Student other = findStudent(countryCode, mobile);
        if (other != null && other != s) throw new Fail(1002, "number has been used");
        checkSmsCode(countryCode, mobile, captcha);
        s.countryCode = countryCode;
        s.mobile = mobile;
    }

    private Student newStudent(String countryCode, String mobile, String password) {
        Student s = new Student();
        s.id = ++nextId;
        s.countryCode = countryCode;
        s.mobile = mobile;
        s.password = password == null || password.isEmpty() ? null : password;
        s.invitationCode = hex(3).toUpperCase();
        s.nimAccid = "s" + s.id;
        s.nimToken = hex(8);
        students.put(s.id, s);
        return s;
    }

    private JsonObject session(Student s) {
        String token = hex(16);
        sessions.put(token, s.id);
        JsonObject student = studentJson(s);
        student.addProperty("token", token);
        return o("student", student);
    }

    // ---- profile, avatar upload, feedback ----

    JsonObject profile(Student s) { return o("student", studentJson(s)); }

    JsonObject policy(Student s, int fileType, String contentType) {
        if (fileType != 1 && fileType != 2) throw new Fail(1014, "invalid file type");
        if (!"image/png".equals(contentType) && !"image/jpeg".equals(contentType)) {
            throw new Fail(1040, "invalid content type");
        }
        String signature = hex(16);
        String key = (fileType == 1 ? "avatar-" : "cover-") + s.id + "-" + hex(6)
                + ("image/png".equals(contentType) ? ".png" : ".jpg");
        policies.put(key, signature);
        int expires = now() + 3600;
        // The policy's expiration is written as epoch seconds, and nothing in this stub reads it
        // back. A real OSS PostObject policy expects expiration as an ISO 8601 UTC time string,
        // and OSS refuses uploads after that time.
        String policyText = "{\"expiration\":" + expires + ",\"conditions\":[[\"eq\",\"$key\",\"" + key + "\"]]}";
        String callbackText = "{\"callbackUrl\":\"" + baseUrl + "upload\",\"callbackBody\":\"hash=${etag}\"}";
        return o("url", baseUrl + "upload",
                "params", o("key", key, "OSSAccessKeyId", "standin", "Signature", signature,
                        "callback", b64(callbackText), "policy", b64(policyText), "Content-Type", contentType));
    }

    /** The multipart upload to the policy's URL: stores the file; the reply's data.hash names it. */
    JsonObject upload(Map<String, String> fields, byte[] file) {
        String key = fields.get("key");
        String signature = key == null ? null : policies.get(key);
        // Only the key and the Signature field are checked here, and the Signature is just the
        // random token stored for that key. OSS instead checks that Signature is the HMAC-SHA1 of
        // the base64 policy under the account's secret, and it enforces the policy's conditions.
        // This stub never looks at those conditions or at the policy field sent back.
        if (signature == null || !signature.equals(fields.get("Signature")) || file == null || file.length == 0) {
            throw new Fail(403, "upload refused: no such policy");
        }
        policies.remove(key);
        uploads.put(key, file);
        // The hash handed back here is a lowercase SHA-1 hex digest of the file. On a simple
        // upload, the ${etag} that OSS puts into the callback body is the content's MD5 in
        // uppercase hex, so hashes from this stub differ in length and case from real ones.
        String hash = sha1(file);
        uploadedByHash.put(hash, key);
        return o("hash", hash, "url", fileUrl(key));
    }

    void completeInfo(Student s, String avatar, String cover, String nickname, int gender) {
        if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 20) {
            throw new Fail(1011, "nickname is not standardized");
        }
        if (gender != 1 && gender != 2) throw new Fail(1007, "invalid gender");
        String avatarFile = avatar == null || avatar.isEmpty() ? s.avatar : uploadedFile(avatar);
        if (avatarFile == null || avatarFile.isEmpty()) throw new Fail(1008, "invalid avatar address");
        if (cover != null && !cover.isEmpty()) {
            String coverFile = uploadedFile(cover);
            if (coverFile == null) throw new Fail(1008, "invalid avatar address");
            s.cover = coverFile;
        }
        s.avatar = avatarFile;
        s.nickname = nickname.trim();
        s.gender = gender;
    }

    /** An upload's hash, or an http(s) address as sent (a third-party avatar); null otherwise. */
    private String uploadedFile(String value) {
        if (uploadedByHash.containsKey(value)) return uploadedByHash.get(value);
        return value.startsWith("http://") || value.startsWith("https://") ? value : null;
    }

    void feedback(Student s, String text) {
        if (text == null || text.trim().isEmpty()) throw new Fail(1028, "invalid feedback content");
        feedback.add(text);
        System.out.println("[stand-in] feedback from student " + s.id + ": " + text);
    }

    // ---- tutors, follows, comments on tutors, voice intro ----

    JsonObject tutorList(Student s, int page, int gender, List<Integer> skills, List<Integer> characters,
                         int firstLanguage) {
        if (!infoCompleted(s)) throw new Fail(1009, "lack of registration information");
        List<Tutor> list = tutors.values().stream()
                .filter(t -> gender == 0 || t.gender == gender)
                .filter(t -> firstLanguage == 0 || t.firstLanguage == firstLanguage)
                .filter(t -> skills.isEmpty() || skills.stream().anyMatch(t.skills::contains))
                .filter(t -> characters.isEmpty() || characters.stream().anyMatch(t.characters::contains))
                .collect(Collectors.toList());
        return page("tutors", list, page, t -> tutorJson(t, s));
    }

    JsonObject tutorDetail(Student s, int tutorId) { return o("tutor", tutorJson(tutor(tutorId), s)); }

    void follow(Student s, int tutorId, boolean on) {
        Tutor t = tutor(tutorId);
        Set<Integer> mine = follows.computeIfAbsent(s.id, k -> new LinkedHashSet<>());
        if (on && mine.add(t.id)) tic(s.id, "follow", t.id, 0, null, 0);
        if (!on) mine.remove(t.id);
    }

    JsonObject followingList(Student s, int page) {
        List<Tutor> list = follows.getOrDefault(s.id, Set.of()).stream().map(tutors::get).collect(Collectors.toList());
        return page("tutors", list, page, t -> tutorJson(t, s));
    }

    JsonObject tutorComments(int tutorId, int page) {
        tutor(tutorId);
        List<Rating> list = newestFirst(ratings, r -> r.tutorId == tutorId, r -> r.created);
        return page("comments", list, page, r -> o("call_id", r.callId, "duration", r.duration,
                "student", personJson(students.get(r.studentId)), "comment", r.comment, "rate", r.rate,
                "created", r.created));
    }

    void playedIntro(int tutorId) { tutor(tutorId).audioPlays++; }

    int introPlays(int tutorId) { return tutor(tutorId).audioPlays; }

    // ---- calls: push_call, current_call, end (from outside the app), rating ----

    JsonObject pushCall(Student s, int tutorId) {
        Tutor t = tutor(tutorId);
        if (t.status != 1) throw new Fail(1022, "teacher is busy");
        if (s.balance < t.price) throw new Fail(1021, "balance not enough");
        Call c = new Call();
        c.id = ++nextId;
        c.studentId = s.id;
        c.tutorId = t.id;
        c.price = t.price;
        c.created = now();
        calls.put(c.id, c);
        t.status = 2;
        return o("id", c.id, "price", c.price, "balance", s.balance, "tutor_id", t.id, "created", c.created);
    }

    Call activeCall(Student s) {
        Call found = null;
        for (Call c : calls.values()) if (c.studentId == s.id && !c.ended) found = c;
        return found;
    }

    JsonObject currentCall(Student s) {
        Call c = activeCall(s);
        if (c == null) throw new Fail(1020, "no call in progress");
        return o("call", o("id", c.id, "created", c.created, "price", c.price, "tutor_id", c.tutorId,
                "student_id", c.studentId));
    }

    /** Hang-up: whole minutes x the price are taken from the balance (never below 0), with a bill and a log. */
    boolean endCall(int callId, int seconds) {
        Call c = calls.get(callId);
        if (c == null || c.ended) return false;
        Student s = students.get(c.studentId);
        Tutor t = tutors.get(c.tutorId);
        c.ended = true;
        c.duration = Math.max(0, seconds);
        c.cost = Math.min(c.duration / 60 * c.price, s.balance);
        s.balance -= c.cost;
        s.duration += c.duration;
        s.practiceTimes++;
        t.duration += c.duration;
        t.personTime++;
        if (t.status == 2) t.status = 1;
        addBill(s.id, BILL_CALL, c.cost, c);
        tic(s.id, "call_log", t.id, 0, null, 0);
        return true;
    }

    void rateCall(Student s, int callId, String comment, int rate) {
        Call c = calls.get(callId);
        if (c == null || c.studentId != s.id) throw new Fail(404, "no such call");
        if (c.rated) throw new Fail(1025, "call has been evaluated");
        if (!c.ended || rate < 1 || rate > 5) throw new Fail(1024, "invalid comment");
        if (comment != null && comment.length() > 140) throw new Fail(1023, "comment is too long");
        Rating r = new Rating();
        r.tutorId = c.tutorId;
        r.studentId = s.id;
        r.callId = c.id;
        r.rate = rate;
        r.comment = comment == null ? "" : comment;
        r.duration = c.duration;
        r.created = now();
        ratings.add(r);
        c.rated = true;
    }

    String callRating(int callId) {
        for (Rating r : ratings) if (r.callId == callId) return r.rate + " " + r.comment;
        return null;
    }

    JsonObject callLogs(Student s, int page) {
        List<Call> list = newestFirst(calls.values(), c -> c.studentId == s.id && c.ended, c -> c.created);
        return page("call_logs", list, page, this::callLogJson);
    }

    // ---- appointments ----

    JsonObject schedules(Student s, int tutorId) {
        Tutor t = tutor(tutorId);
        JsonArray list = new JsonArray();
        for (int slot : slots(t)) {
            Appointment a = appointment(t.id, slot, null);
            list.add(o("schedule", slot, "is_occupied", a != null,
                    "is_self_occupied", a != null && a.studentId == s.id));
        }
        return o("schedules", list);
    }

    /** The tutor's slots: each of its schedule hours, today and the next three days (server's zone). */
    private List<Integer> slots(Tutor t) {
        List<Integer> slots = new ArrayList<>();
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        for (int day = 0; day < 4; day++) {
            int start = (int) today.plusDays(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            for (int hour : t.scheduleHours) slots.add(start + hour * 3600);
        }
        return slots;
    }

    private Appointment appointment(int tutorId, int schedule, Integer studentId) {
        for (Appointment a : appointments) {
            if (!a.cancelled && a.tutorId == tutorId && a.schedule == schedule
                    && (studentId == null || a.studentId == studentId)) return a;
        }
        return null;
    }

    void makeAppointment(Student s, int tutorId, int schedule) {
        Tutor t = tutor(tutorId);
        if (!slots(t).contains(schedule)) throw new Fail(1019, "invalid time stamp");
        if (schedule <= now()) throw new Fail(1017, "appointment has expired");
        if (appointment(t.id, schedule, null) != null) throw new Fail(1016, "appointment is occupied");
        if (s.balance < seed.appointmentBail) throw new Fail(1021, "balance not enough");
        Appointment a = new Appointment();
        a.tutorId = t.id;
        a.studentId = s.id;
        a.schedule = schedule;
        s.balance -= seed.appointmentBail;
        a.billId = addBill(s.id, BILL_BAIL, seed.appointmentBail, null).id;
        appointments.add(a);
        tic(s.id, "appointment", t.id, schedule, null, 0);
    }

    /**
     * A cancel after the start is refused (1017). Within the deadline before the start it is taken
     * but too late: the bail goes to the tutor (its bill turns into a violated bail); earlier, the
     * bail comes back.
     */
    JsonObject cancelAppointment(Student s, int tutorId, int schedule) {
        Appointment a = appointment(tutorId, schedule, s.id);
        if (a == null) throw new Fail(1019, "invalid time stamp");
        if (schedule <= now()) throw new Fail(1017, "appointment has expired");
        boolean tooLate = schedule - now() < seed.cancelDeadlineHours * 3600;
        a.cancelled = true;
        if (tooLate) {
            for (Bill b : bills) if (b.id == a.billId) b.type = BILL_BAIL_VIOLATE;
        } else {
            s.balance += seed.appointmentBail;
            addBill(s.id, BILL_BAIL_RETURN, seed.appointmentBail, null);
        }
        tic(s.id, "appointment", tutorId, schedule, null, 0).cancelled = true;
        return o("is_too_late", tooLate);
    }

    JsonObject appointmentList(Student s) {
        JsonArray list = new JsonArray();
        appointments.stream()
                .filter(a -> a.studentId == s.id && !a.cancelled && a.schedule + 1800 > now())
                .sorted((a, b) -> Integer.compare(a.schedule, b.schedule))
                .forEach(a -> list.add(o("schedule", a.schedule, "tutor", tutorJson(tutors.get(a.tutorId), s))));
        return o("appointments", list);
    }

    private int upcomingAppointments(Student s) {
        return (int) appointments.stream()
                .filter(a -> a.studentId == s.id && !a.cancelled && a.schedule > now()).count();
    }

    // ---- money: bonuses, charges, bills ----

    JsonObject bonuses() { return seed.bonuses; }

    JsonObject charge(Student s, String channel, int amount) {
        if (!"alipay".equals(channel) && !"wx".equals(channel)) throw new Fail(4002, "invalid channel");
        if (amount < 5000 || amount % 1000 != 0) throw new Fail(4001, "invalid charge money");
        Charge c = new Charge();
        c.id = "ch_" + hex(12);
        c.studentId = s.id;
        c.amount = amount;
        c.bonus = bonusFor(amount);
        int now = now();
        JsonObject credential = new JsonObject();
        credential.addProperty("object", "credential");
        credential.add(channel, o("tn", hex(10), "mode", "00"));
        c.json = o("id", c.id, "object", "charge", "created", now, "livemode", false, "paid", false,
                "refunded", false, "app", "app_standin", "channel", channel, "order_no", hex(8),
                "client_ip", "127.0.0.1", "amount", amount, "amount_settle", amount, "currency", "cny",
                "subject", "Balance recharge", "body", "Recharge " + amount / 100 + " yuan", "extra", new JsonObject(),
                "time_paid", null, "time_expire", now + 86400, "time_settle", null, "transaction_no", null,
                "refunds", o("object", "list", "url", "/v1/charges/" + c.id + "/refunds", "has_more", false,
                        "data", new JsonArray()),
                "amount_refunded", 0, "failure_code", null, "failure_msg", null, "credential", credential,
                "description", null, "metaData", new JsonObject());
        charges.put(c.id, c);
        return o("charge", c.json);
    }

    /** The bonus in cents: a preset amount's own rate, else the interval that holds the amount. */
    private int bonusFor(int amount) {
        for (JsonElement e : seed.bonuses.getAsJsonArray("specific_bonuses")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("amount").getAsInt() == amount) return amount * b.get("rate").getAsInt() / 100;
        }
        for (JsonElement e : seed.bonuses.getAsJsonArray("bonus_intervals")) {
            JsonObject b = e.getAsJsonObject();
            if (amount >= b.get("minimum_amount").getAsInt() && amount <= b.get("maximum_amount").getAsInt()) {
                return amount * b.get("rate").getAsInt() / 100;
            }
        }
        return 0;
    }

    /** Payment confirmed as paid (the payment service's notice): the balance rises by amount + bonus. */
    boolean confirmPayment(String chargeId) {
        Charge c = charges.get(chargeId);
        if (c == null || c.paid) return false;
        c.paid = true;
        c.json.addProperty("paid", true);
        c.json.addProperty("time_paid", now());
        students.get(c.studentId).balance += c.amount + c.bonus;
        addBill(c.studentId, BILL_RECHARGE, c.amount + c.bonus, null);
        return true;
    }

    String lastChargeId(Student s) {
        String id = null;
        for (Charge c : charges.values()) if (c.studentId == s.id) id = c.id;
        return id;
    }

    JsonObject bills(Student s) {
        JsonArray list = new JsonArray();
        for (Bill b : newestFirst(bills, b -> b.studentId == s.id, b -> b.created)) {
            list.add(o("id", b.id, "type", b.type, "amount", b.amount, "created", b.created,
                    "call_log", b.call == null ? null : callLogJson(b.call)));
        }
        return o("bills", list);
    }

    private Bill addBill(int studentId, int type, int amount, Call call) {
        Bill b = new Bill();
        b.id = ++nextId;
        b.studentId = studentId;
        b.type = type;
        b.amount = amount;
        b.created = now();
        b.call = call;
        bills.add(b);
        return b;
    }

    // ---- gallery: feed, likes, comments ----

    JsonObject gallery(Student s, Integer tutorId, int page) {
        if (tutorId != null) tutor(tutorId);
        List<Post> list = newestFirst(posts.values(), p -> tutorId == null || p.tutorId == tutorId, p -> p.created);
        // a page of the feed fills more than the square's grid shows (three pictures a row)
        return page("gallery", list, page, seed.galleryPageSize, p -> postJson(p, s));
    }

    JsonObject post(Student s, long tweetId) { return postJson(post(tweetId), s); }

    /** A like counts once per student; the reply is the student's resulting favoured state. */
    JsonObject like(Student s, long tweetId, boolean on) {
        Post p = post(tweetId);
        if (on && p.likes.add(s.id)) tic(s.id, "gallery_favorite", 0, 0, null, p.tweetId);
        if (!on) p.likes.remove(s.id);
        return o("favored", p.likes.contains(s.id));
    }

    JsonObject comments(long tweetId, int page) {
        List<Comment> list = post(tweetId).comments;
        return page("comments", list, page, this::commentJson);
    }

    JsonObject addComment(Student s, long tweetId, String text, long replyId) {
        Post p = post(tweetId);
        if (text == null || text.trim().isEmpty()) throw new Fail(1024, "invalid comment");
        if (text.length() > 140) throw new Fail(1023, "comment is too long");
        Comment answered = null;
        for (Comment c : p.comments) if (c.id == replyId) answered = c;
        if (replyId != 0 && answered == null) throw new Fail(1024, "invalid comment");
        Comment c = new Comment();
        c.id = ++nextId;
        c.studentId = s.id;
        c.replyId = replyId;
        c.text = text;
        c.created = now();
        p.comments.add(c);
        tic(s.id, "gallery_comment", 0, 0, text, p.tweetId);
        if (answered != null && answered.studentId != 0 && answered.studentId != s.id) {
            Tic reply = tic(answered.studentId, "gallery_comment_reply", 0, 0, text, p.tweetId);
            reply.fromStudentId = s.id;
        }
        return commentJson(c);
    }

    /** Who likes the post, by name. */
    List<String> likers(long tweetId) {
        List<String> out = new ArrayList<>();
        for (int id : post(tweetId).likes) out.add(students.get(id).nickname);
        return out;
    }

    /** The post's comments, oldest first: "author: text", a reply "author answering \"text\": text". */
    List<String> commentLines(long tweetId) {
        List<String> out = new ArrayList<>();
        for (Comment c : post(tweetId).comments) {
            Comment answered = null;
            for (Comment other : post(tweetId).comments) if (other.id == c.replyId) answered = other;
            out.add(authorJson(c).get("nickname").getAsString()
                    + (answered == null ? "" : " answering \"" + answered.text + "\"") + ": " + c.text);
        }
        return out;
    }

    // ---- assistant ('tic') messages and IM look-up ----

    private Tic tic(int studentId, String type, int tutorId, int schedule, String text, long tweetId) {
        Tic t = new Tic();
        t.studentId = studentId;
        t.type = type;
        t.tutorId = tutorId;
        t.schedule = schedule;
        t.commentText = text;
        t.tweetId = tweetId;
        t.created = now();
        tics.add(t);
        return t;
    }

    /**
     * The messages from 24 hours before timeStamp up to now, oldest first: the app's list shows the
     * newest at the bottom, and each pull moves timeStamp a day back, widening the window.
     */
    JsonArray assistantInfo(Student s, int timeStamp) {
        List<Tic> list = newestFirst(tics, t -> t.studentId == s.id && t.created > timeStamp - 86400, t -> t.created);
        Collections.reverse(list);
        return ticsJson(s, list);
    }

    JsonArray lastInfo(Student s, int amount) {
        List<Tic> list = newestFirst(tics, t -> t.studentId == s.id, t -> t.created);
        return ticsJson(s, list.subList(0, Math.max(0, Math.min(amount, list.size()))));
    }

    private JsonArray ticsJson(Student s, List<Tic> list) {
        JsonArray out = new JsonArray();
        for (Tic t : list) {
            // "student": the student who answered, else the tutor concerned, else the student's own action.
            JsonObject who = t.fromStudentId != 0 ? personJson(students.get(t.fromStudentId))
                    : t.tutorId != 0 ? tutorPersonJson(tutors.get(t.tutorId)) : personJson(s);
            out.add(o("type", t.type, "created", t.created, "student", who, "comment_text", t.commentText,
                    "schedule", t.schedule, "is_finished", false, "is_cancelled", t.cancelled, "is_expired", false,
                    "tweet_info", t.tweetId == 0 ? null : postJson(posts.get(t.tweetId), s)));
        }
        return out;
    }

    JsonArray infoLookup(String accids) {
        JsonArray out = new JsonArray();
        for (String accid : accids == null ? new String[0] : accids.split(",")) {
            accid = accid.trim();
            for (Tutor t : tutors.values()) if (t.nimAccid.equals(accid)) out.add(tutorPersonJson(t));
            for (Student s : students.values()) if (accid.equals(s.nimAccid)) out.add(personJson(s));
        }
        return out;
    }

    // ---- test-facing look-ups and changes ----

    void setTutorStatus(int tutorId, int status) { tutor(tutorId).status = status; }

    // ---- JSON views: the shapes the app's response classes read ----

    private JsonObject studentJson(Student s) {
        return o("id", s.id, "avatar", fileUrl(s.avatar), "cover", fileUrl(s.cover), "nickname", s.nickname,
                "mobile", s.mobile, "balance", s.balance, "country_code", s.countryCode, "duration", s.duration,
                "gender", s.gender, "info_completed", infoCompleted(s), "invitation_code", s.invitationCode,
                "nim_accid", s.nimAccid, "nim_token", s.nimToken, "practice_times", s.practiceTimes,
                "slogan", s.slogan, "following_amount", follows.getOrDefault(s.id, Set.of()).size(),
                "appointment_amount", upcomingAppointments(s), "check_in_amount", 0);
    }

    private static boolean infoCompleted(Student s) {
        return !s.nickname.isEmpty() && !s.avatar.isEmpty() && (s.gender == 1 || s.gender == 2);
    }

    /** Another person as comments, likes and assistant messages show them. */
    private JsonObject personJson(Student s) {
        return o("id", s.id, "nickname", s.nickname, "avatar", fileUrl(s.avatar), "nim_accid", s.nimAccid,
                "duration", s.duration);
    }

    private JsonObject tutorPersonJson(Tutor t) {
        return o("id", t.id, "nickname", t.name, "name", t.name, "avatar", fileUrl(t.avatar), "nim_accid", t.nimAccid,
                "duration", t.duration);
    }

    private JsonObject tutorJson(Tutor t, Student s) {
        List<Rating> rated = ratings.stream().filter(r -> r.tutorId == t.id).collect(Collectors.toList());
        double rate = rated.stream().mapToInt(r -> r.rate).average().orElse(0);
        JsonObject tags = o("1", tagLabel("first_language", List.of(t.firstLanguage), 0),
                "4", tagLabel("skill", t.skills, 100), "32", tagLabel("character", t.characters, 200));
        return o("id", t.id, "name", t.name, "avatar", fileUrl(t.avatar), "cover", fileUrl(t.cover),
                "gender", t.gender, "country_id", t.countryId, "status", t.status, "nim_accid", t.nimAccid,
                "rate", Math.round(rate * 10) / 10.0, "comment_amount", rated.size(),
                "audio_price", t.price, "audio_trial_price", t.trialPrice, "is_trial", t.isTrial,
                "followed", follows.getOrDefault(s.id, Set.of()).contains(t.id),
                "followers_amount", t.followers + (int) follows.values().stream().filter(f -> f.contains(t.id)).count(),
                "text_introduction", t.textIntroduction, "audio_introduction", fileUrl(t.audio),
                "audio_intro_played_times", t.audioPlays, "person_time", t.personTime, "duration", t.duration,
                "skill_ids", t.skills, "tags", tags);
    }

    private static JsonObject tagLabel(String name, List<Integer> ids, int firstSortKey) {
        JsonArray children = new JsonArray();
        for (int i = 0; i < ids.size(); i++) children.add(o("id", ids.get(i), "sort_key", firstSortKey + i));
        return o("tag", name, "children", children);
    }

    private JsonObject postJson(Post p, Student s) {
        Tutor t = tutors.get(p.tutorId);
        JsonArray likers = new JsonArray();
        for (int id : p.likes) likers.add(personJson(students.get(id)));
        JsonArray preview = new JsonArray();
        for (Comment c : p.comments.subList(Math.max(0, p.comments.size() - 2), p.comments.size())) {
            preview.add(commentJson(c));
        }
        return o("comment_count", p.comments.size(),
                "gallery", o("tweet_id", p.tweetId, "url", fileUrl(p.image)),
                "tutor", o("id", t.id, "name", t.name, "avatar", fileUrl(t.avatar), "mobile", "",
                        "followed", follows.getOrDefault(s.id, Set.of()).contains(t.id)),
                "tweet", o("tweet_id", p.tweetId, "tweet_text", p.text, "created", p.created,
                        "favorite", o("favored", p.likes.contains(s.id), "favor_count", p.likes.size(),
                                "favor_list", likers)),
                "comment_preview", preview);
    }

    /** Gallery comment; comment_text goes URL-encoded, as the app's adapters decode it. */
    private JsonObject commentJson(Comment c) {
        Comment answered = null;
        for (Post p : posts.values()) for (Comment other : p.comments) if (other.id == c.replyId) answered = other;
        return o("id", c.id, "user_info", authorJson(c), "reply_id", c.replyId,
                "reply_user_info", answered == null ? null : authorJson(answered),
                "comment_text", java.net.URLEncoder.encode(c.text, StandardCharsets.UTF_8), "created", c.created);
    }

    private JsonObject authorJson(Comment c) {
        return c.tutorId != 0 ? tutorPersonJson(tutors.get(c.tutorId)) : personJson(students.get(c.studentId));
    }

    private JsonObject callLogJson(Call c) {
        Tutor t = tutors.get(c.tutorId);
        return o("id", c.id, "duration", c.duration, "cost", c.cost, "price", c.price, "created", c.created,
                "tutor", o("id", t.id, "name", t.name, "avatar", fileUrl(t.avatar), "nim_accid", t.nimAccid));
    }

    // ---- helpers ----

    private <T> JsonObject page(String key, List<T> all, int page, Function<T, JsonElement> view) {
        return page(key, all, page, seed.pageSize, view);
    }

    private <T> JsonObject page(String key, List<T> all, int page, int size, Function<T, JsonElement> view) {
        int pages = Math.max(1, (all.size() + size - 1) / size);
        JsonArray items = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) items.add(view.apply(all.get(i)));
        return o(key, items, "pagination", o("current_page", Math.max(page, 1), "pages", pages,
                "per_page", size, "total", all.size()));
    }

    private static <T> List<T> newestFirst(Iterable<T> items, Predicate<T> keep, Function<T, Integer> created) {
        List<T> out = new ArrayList<>();
        for (T item : items) if (keep.test(item)) out.add(item);
        Collections.reverse(out);
        out.sort((a, b) -> Integer.compare(created.apply(b), created.apply(a)));
        return out;
    }

    private Tutor tutor(int id) {
        Tutor t = tutors.get(id);
        if (t == null) throw new Fail(404, "no such tutor");
        return t;
    }

    private Post post(long id) {
        Post p = posts.get(id);
        if (p == null) throw new Fail(404, "no such post");
        return p;
    }

    /** A stored file's address on this server; an empty name stays empty, an http(s) address as is. */
    String fileUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return baseUrl + "files/" + name;
    }

    /** The file names the seed refers to (served as generated placeholders). */
    Set<String> seededFiles() {
        Set<String> names = new LinkedHashSet<>();
        for (Student s : students.values()) { names.add(s.avatar); names.add(s.cover); }
        for (Tutor t : tutors.values()) { names.add(t.avatar); names.add(t.cover); names.add(t.audio); }
        for (Post p : posts.values()) names.add(p.image);
        names.remove(null);
        names.remove("");
        return names;
    }

    /** Builds a JSON object from key, value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return j;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
