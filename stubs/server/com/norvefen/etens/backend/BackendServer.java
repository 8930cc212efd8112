/*
 * Stand-in for the app's backend (the service behind ServiceAPI, which cannot be had): a small
 * HTTP server on loopback with the six endpoints, form posts in and JSON replies out. Test-side
 * code: the tests and the start command (AppLauncher) run it and point the app's "webserver"
 * setting at url().
 */
package com.norvefen.etens.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend: sign-in by a code that only its log shows, user info, image upload, hot words and
 * the sync of rows per account and entity. Its log goes to stdout and stays readable by log().
 */
public class BackendServer {

    private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
    /** Remote list names by sync entity key: acupoints, massage records, favourites. */
    private static final List<String> LISTS = Arrays.asList("list_Acupoint", "list_MassageRecord", "list_Favorite");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    /** User by mobile, and by access token; a user is {id, name, photo}. */
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    /** Rows by "user id/entity key", then by UID, each with the time the server took it. */
    private final Map<String, Map<String, Object[]>> rows = new HashMap<>();
    private final List<Map<String, String>> hotWords = new ArrayList<>();
    private File uploads;
    private HttpServer server;
    private int port;

    /**
     * Starts serving, on a free loopback port the first time and on the same port again after
     * stop(); does nothing while running.
     */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        if (uploads == null) {
            uploads = Files.createTempDirectory("backend-uploads").toFile();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        log("Backend stand-in listening on " + url());
    }

    /**
     * Stops serving (waiting a second for requests under way); the data is kept.
     */
    public synchronized void stop() {
        if (server != null) {
            server.stop(1);
            server = null;
            log("Backend stand-in stopped");
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * The last auth code made for the mobile number, as the log shows it; null when none.
     */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * Adds a word to the list that /Search/HotSearch answers.
     */
    public synchronized void addHotWord(String keyName, String symptomId) {
        Map<String, String> word = new LinkedHashMap<>();
        word.put("UID", UUID.randomUUID().toString());
        word.put("KeyName", keyName);
        word.put("SymptomUID", symptomId);
        hotWords.add(word);
    }

    /**
     * The log lines so far.
     */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    private void log(String line) {
        System.out.println("[backend] " + line);
        log.add(line);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply;
        try {
            if (path.equals("/User/UploadImage")) {
                reply = uploadImage(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                switch (path) {
                    case "/Account/SendCode2": reply = sendCode(form); break;
                    case "/Account/Login": reply = login(form); break;
                    case "/User/SaveUserInfo": reply = saveUserInfo(form); break;
                    case "/TongBu/DataTongBu": reply = sync(form); break;
                    case "/Search/HotSearch": reply = new LinkedHashMap<>(); reply.put("data", hotWords); break;
                    default: reply = res(0, "No such service: " + path);
                }
            }
        } catch (RuntimeException | ParseException e) {
            reply = res(0, "Bad request: " + e);
        }
        byte[] json = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /**
     * first = mobile, second = time millis, third = sign, fourth = device id; the sign is the last
     * 8 hex digits of md5(mobile from its 8th digit + last 4 of time + last 4 of device + "salt").
     */
    private Map<String, Object> sendCode(Map<String, String> form) {
        String mobile = form.get("first");
        String time = form.get("second");
        String device = form.get("fourth");
        String sign = md5(mobile.substring(7) + time.substring(time.length() - 4)
                + device.substring(device.length() - 4) + "salt").substring(24);
        if (!sign.equals(form.get("third"))) {
            log("Refused a code request for " + mobile + ": bad sign");
            return res(0, "Invalid sign");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        log("Auth code for " + mobile + ": " + code);
        return res(1, "");
    }

    private Map<String, Object> login(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (form.get("code") == null || !form.get("code").equals(codes.get(mobile))) {
            log("Login of " + mobile + " refused");
            return res(0, "Wrong auth code");
        }
        String[] user = users.get(mobile);
        if (user == null) {
            user = new String[]{UUID.randomUUID().toString(), "", ""};
            users.put(mobile, user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        log("Login of " + mobile + " as user " + user[0]);
        Map<String, Object> reply = res(1, "");
        reply.put("AccessToken", token);
        reply.put("UserID", user[0]);
        reply.put("UserName", user[1]);
        reply.put("UserPhoto", user[2]);
        return reply;
    }

    private Map<String, Object> saveUserInfo(Map<String, String> form) {
        String[] user = tokens.get(form.get("AccessToken"));
        if (user == null) {
            return res(0, "Invalid token");
        }
        user[1] = form.get("USER_NAME");
        user[2] = form.get("USER_PHOTO");
        log("User " + user[0] + " saved name " + user[1] + ", photo " + user[2]);
        return res(1, "");
    }

    /**
     * Keeps the uploaded rows (by UID) and answers every row of the account and entity changed
     * after lastDownTime. Acupoints (key "0") are the same for everyone and need no token.
     */
    private Map<String, Object> sync(Map<String, String> form) throws ParseException {
        String key = form.get("entityKey");
        int entity = Integer.parseInt(key);
        String[] user = tokens.get(form.get("accessToken"));
        if (entity != 0 && user == null) {
            return res(0, "Invalid token");
        }
        Map<String, Object[]> table = rows.computeIfAbsent((entity == 0 ? "" : user[0]) + "/" + key,
                k -> new HashMap<>());
        long now = System.currentTimeMillis();
        for (JsonElement row : JsonParser.parseString(form.get("uploadData")).getAsJsonArray()) {
            table.put(row.getAsJsonObject().get("UID").getAsString(), new Object[]{row, now});
        }
        String lastDownTime = form.get("lastDownTime");
        long since = lastDownTime == null || lastDownTime.isEmpty() ? 0
                : new SimpleDateFormat(DATE_FORMAT).parse(lastDownTime).getTime();
        JsonArray answer = new JsonArray();
        for (Object[] row : table.values()) {
            if ((Long) row[1] > since) {
                answer.add((JsonElement) row[0]);
            }
        }
        JsonObject values = new JsonObject();
        values.add(LISTS.get(entity), answer);
        Map<String, Object> reply = res(1, "");
        reply.put("entitykey", key);
        reply.put("latestdowntime", new SimpleDateFormat(DATE_FORMAT).format(new Date(now)));
        reply.put("entityvalue", values);
        log("Sync of " + LISTS.get(entity) + (user == null ? "" : " for user " + user[0]) + ": "
                + table.size() + " kept, " + answer.size() + " sent");
        return reply;
    }

    /**
     * Stores the one file part of a multipart body and answers the stored file's path.
     */
    private Map<String, Object> uploadImage(String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headers = text.indexOf(boundary) + boundary.length();
        int start = text.indexOf("\r\n\r\n", headers) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String disposition = text.substring(headers, start);
        int name = disposition.indexOf("filename=\"") + 10;
        File file = new File(uploads, UUID.randomUUID() + "-"
                + new File(disposition.substring(name, disposition.indexOf('"', name))).getName());
        Files.write(file.toPath(), Arrays.copyOfRange(body, start, end));
        log("Stored upload " + file);
        Map<String, Object> reply = res(1, "");
        reply.put("FilePath", file.getPath());
        return reply;
    }

    private static Map<String, Object> res(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
