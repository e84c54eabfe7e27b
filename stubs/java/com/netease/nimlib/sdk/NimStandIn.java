/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * This is the stand-in's client: it carries the app's NIM calls to the app's REST server stand-in
 * (stubs/server, NimRoutes) at the Java system property "galvetix.base_url", the address the app's
 * Retrofit uses. Requests go out one at a time on a background thread; while an account is logged
 * in, the same thread polls the server for what arrived for it (messages, unread counts, the
 * callee's answers to a call), and observers and callbacks run on the main thread. Without the
 * property nothing goes out, and every request is answered as by an empty server.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class NimStandIn implements AuthService, MsgService, MsgServiceObserve, UserService {

    static final NimStandIn INSTANCE = new NimStandIn();
    private static final String TAG = "NimStandIn";
    private static final long POLL_MS = 300;
    /** NIM's code for a wrong account or token. */
    private static final int WRONG_LOGIN = 302;

    private static final ScheduledExecutorService IO = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "nim-stand-in");
        t.setDaemon(true);
        return t;
    });

    volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile LoginInfo login;
    /** Counts logins, so that the poll of an earlier one stops. */
    private volatile int generation;
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** Clears not yet at the server: a poll answered before them would bring the old counts back. */
    private final AtomicInteger clearing = new AtomicInteger();
    private final CopyOnWriteArrayList<Observer<List<IMMessage>>> receivers = new CopyOnWriteArrayList<>();

    private NimStandIn() {
    }

    /** A refusal from the server stand-in, with its NIM code. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Job<T> {
        T run() throws Exception;
    }

    /** An answer that may come before or after its callback is set. */
    private static final class Future<T> implements InvocationFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private int code;
        private T result;
        private Throwable exception;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) deliver();
        }

        synchronized void finish(int code, T result, Throwable exception) {
            this.done = true;
            this.code = code;
            this.result = result;
            this.exception = exception;
            if (callback != null) deliver();
        }

        private void deliver() {
            final RequestCallback<T> cb = callback;
            callback = null;
            onMain(() -> {
                if (exception != null) cb.onException(exception);
                else if (code == 200) cb.onSuccess(result);
                else cb.onFailed(code);
            });
        }
    }

    /** Runs job on the background thread; its result, Failure or exception goes to the future. */
    public static <T> InvocationFuture<T> async(final Job<T> job) {
        final Future<T> future = new Future<>();
        IO.execute(() -> {
            try {
                future.finish(200, job.run(), null);
            } catch (Failure e) {
                future.finish(e.code, null, null);
            } catch (Exception e) {
                future.finish(0, null, e);
            }
        });
        return future;
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * One request of the logged-in account to the server stand-in, on the background thread:
     * params are name, value pairs. Returns the reply's data, or null when no server is set.
     */
    public static Object request(String method, String path, Object... params) throws Exception {
        return call(method, path, null, INSTANCE.withLogin(params));
    }

    private Object[] withLogin(Object... params) {
        LoginInfo me = login;
        Object[] all = new Object[params.length + 4];
        all[0] = "accid";
        all[1] = me == null ? "" : me.getAccount();
        all[2] = "token";
        all[3] = me == null ? "" : me.getToken();
        System.arraycopy(params, 0, all, 4, params.length);
        return all;
    }

    private static Object call(String method, String path, byte[] body, Object... params) throws Exception {
        String base = System.getProperty("galvetix.base_url");
        if (base == null || base.isEmpty()) return null;
        StringBuilder url = new StringBuilder(base.endsWith("/") ? base : base + "/").append(path);
        char sep = '?';
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] == null) continue;
            url.append(sep).append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            http.setConnectTimeout(5000);
            http.setReadTimeout(15000);
            http.setRequestMethod(method);
            if ("POST".equals(method)) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = http.getOutputStream()) {
                    if (body != null) out.write(body);
                }
            }
            InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            JSONObject reply = new JSONObject(new String(readAll(in), "UTF-8"));
            int status = reply.optInt("status", -1);
            if (status != 0) throw new Failure(status, reply.optString("message"));
            Object data = reply.opt("data");
            return data == JSONObject.NULL ? null : data;
        } finally {
            http.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ---- AuthService ----

    @Override
    public InvocationFuture<LoginInfo> login(final LoginInfo info) {
        status = StatusCode.LOGINING;
        return async(() -> {
            try {
                // With no server address set, call returns null and this login succeeds for any
                // account and token, while NIM checks them and answers a wrong pair with 302.
                call("POST", "nim/login", null, "accid", info.getAccount(), "token", info.getToken());
            } catch (Exception e) {
                login = null;
                status = StatusCode.UNLOGIN;
                throw e;
            }
            login = info;
            status = StatusCode.LOGINED;
            unread.clear();
            final int gen = ++generation;
            IO.execute(() -> poll(gen));
            return info;
        });
    }

    /** Fetches what arrived for the account, then again after POLL_MS, until the next login. */
    private void poll(final int gen) {
        if (gen != generation) return;
        try {
            JSONObject data = (JSONObject) request("GET", "nim/poll");
            if (data == null) return;
            delivered(data);
        } catch (Failure e) {
            if (e.code == WRONG_LOGIN) {
                // The server no longer knows this token (a new server): logged out, as when kicked.
                Log.w(TAG, "login no longer valid: " + e.getMessage());
                // Only getStatus shows this change and no observer hears of it, while NIM reports
                // a lost login to its online status observers.
                login = null;
                status = StatusCode.UNLOGIN;
                return;
            }
        } catch (Exception e) {
            // No answer from the server this time: the next poll asks again.
        }
        IO.schedule(() -> poll(gen), POLL_MS, TimeUnit.MILLISECONDS);
    }

    private void delivered(JSONObject data) throws Exception {
        if (clearing.get() == 0) {
            JSONObject counts = data.getJSONObject("unread");
            unread.clear();
            for (Iterator<String> i = counts.keys(); i.hasNext(); ) {
                String contact = i.next();
                unread.put(contact, counts.getInt(contact));
            }
        }
        JSONArray list = data.getJSONArray("messages");
        if (list.length() > 0) {
            final List<IMMessage> messages = messages(list);
            onMain(() -> {
                for (Observer<List<IMMessage>> o : receivers) o.onEvent(messages);
            });
        }
        JSONArray events = data.getJSONArray("avchat");
        for (int i = 0; i < events.length(); i++) {
            final JSONObject e = events.getJSONObject(i);
            onMain(() -> AVChatManager.getInstance().standInEvent(e.optString("type"), e.optLong("chat_id")));
        }
    }

    // ---- MsgService, MsgServiceObserve ----

    /** A message of the stand-in: sent, received, or an empty one that marks where history pages from. */
    public static final class Message implements IMMessage {
        final String uuid;
        final String sessionId;
        final String from;
        final MsgDirectionEnum direct;
        final MsgTypeEnum type;
        final String content;
        long time;
        final MsgAttachment attachment;

        public Message(String uuid, String sessionId, String from, MsgDirectionEnum direct, MsgTypeEnum type,
                       String content, long time, MsgAttachment attachment) {
            this.uuid = uuid;
            this.sessionId = sessionId;
            this.from = from;
            this.direct = direct;
            this.type = type;
            this.content = content;
            this.time = time;
            this.attachment = attachment;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return type;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }
    }

    public static IMMessage outgoing(String to, MsgTypeEnum type, String content, MsgAttachment attachment) {
        LoginInfo me = INSTANCE.login;
        return new Message(UUID.randomUUID().toString(), to, me == null ? null : me.getAccount(), MsgDirectionEnum.Out,
                type, content, System.currentTimeMillis(), attachment);
    }

    /** A message as the server stand-in gives it: {uuid, from, to, type, content, url, time}. */
    private Message message(JSONObject j) throws Exception {
        LoginInfo me = login;
        String from = j.getString("from");
        boolean mine = me != null && from.equals(me.getAccount());
        MsgTypeEnum type = MsgTypeEnum.valueOf(j.getString("type"));
        return new Message(j.getString("uuid"), mine ? j.getString("to") : from, from,
                mine ? MsgDirectionEnum.Out : MsgDirectionEnum.In, type, j.optString("content"), j.getLong("time"),
                type == MsgTypeEnum.image ? new ImageAttachment(null, j.optString("url")) : null);
    }

    private List<IMMessage> messages(JSONArray list) throws Exception {
        List<IMMessage> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) out.add(message(list.getJSONObject(i)));
        return out;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // Only this class's Message is accepted, and any other IMMessage throws
        // ClassCastException. resend changes nothing here, so a resent message goes to the server
        // again under its same uuid.
        final Message m = (Message) message;
        return async(() -> {
            JSONObject data;
            if (m.type == MsgTypeEnum.image) {
                ImageAttachment picture = (ImageAttachment) m.attachment;
                File file = new File(picture.getPath());
                data = (JSONObject) call("POST", "nim/messages", readAll(new FileInputStream(file)), withLogin(
                        "to", m.sessionId, "uuid", m.uuid, "type", "image", "name", file.getName()));
                if (data != null) picture.setUrl(data.getString("url"));
            } else {
                data = (JSONObject) request("POST", "nim/messages", "to", m.sessionId, "uuid", m.uuid, "type", "text",
                        "content", m.content);
            }
            if (data != null) m.time = data.getLong("time");
            return null;
        });
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        return history((Message) anchor, direction == QueryDirectionEnum.QUERY_OLD, limit, !asc);
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        // persist is ignored and nothing is stored on the device, while NIM's pullMessageHistory
        // saves the pulled messages locally when persist is true.
        return history((Message) anchor, true, limit, true);
    }

    private InvocationFuture<List<IMMessage>> history(final Message anchor, final boolean older, final int limit,
                                                      final boolean newestFirst) {
        return async(() -> {
            JSONArray data = (JSONArray) request("GET", "nim/messages", "with", anchor.sessionId, "anchor", anchor.uuid,
                    "time", anchor.time, "limit", limit, "direction", older ? "old" : "new");
            List<IMMessage> list = data == null ? new ArrayList<IMMessage>() : messages(data);
            if (newestFirst) Collections.reverse(list);
            return list;
        });
    }

    @Override
    public void clearUnreadCount(final String account, SessionTypeEnum sessionType) {
        // sessionType is not used, so counts are kept and cleared by contact id alone.
        unread.remove(account);
        clearing.incrementAndGet();
        async(() -> {
            try {
                return request("POST", "nim/unread/clear", "with", account);
            } finally {
                clearing.decrementAndGet();
            }
        });
    }

    private static final class Recent implements RecentContact {
        private final String contactId;
        private final Message last;
        private final int unread;

        Recent(String contactId, Message last, int unread) {
            this.contactId = contactId;
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return last.from;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last.type;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public long getTime() {
            return last.time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return async(() -> {
            List<RecentContact> list = new ArrayList<>();
            JSONArray data = (JSONArray) request("GET", "nim/recent");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject r = data.getJSONObject(i);
                list.add(new Recent(r.getString("contact"), message(r.getJSONObject("message")), r.getInt("unread")));
                // As NIM's: the total unread count is the sum of the conversations' counts.
                if (clearing.get() == 0) unread.put(r.getString("contact"), r.getInt("unread"));
            }
            return list;
        });
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (int n : unread.values()) total += n;
        return total;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) receivers.addIfAbsent(observer);
        else receivers.remove(observer);
    }

    // ---- UserService ----

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        // This answers success at once and sends the fields nowhere, while NIM's updateUserInfo
        // saves them to the account's profile on its server.
        return async(() -> null);
    }
}
