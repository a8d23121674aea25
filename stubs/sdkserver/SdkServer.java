// Stand-in for the caller-ID SDK's own server (com.calldorado), which no one serves here. A small HTTP server on
// 127.0.0.1 that speaks the SDK's protocol: it decrypts each request with the SDK's own util.EncryptionUtil, assigns
// a clid to a new client, refuses an empty account id (ret 14), answers searches from a directory that a test or the
// start command fills, records spam, review and manual-contact commands, keeps the host app's key/value config,
// answers news requests from the headlines it holds by topic and the article texts it holds by id, and hands out
// server addresses and any other reply (banner-priority, livenews-topic-list, livenews-article-removal) it is given.
package sdkserver;

import com.calldorado.util.Base64Util;
import com.calldorado.util.EncryptionUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkServer {
    private final HttpServer http;
    private final Map<String, String> directory = new HashMap<>();
    private final Map<String, String> clids = new HashMap<>();
    private final Map<String, Integer> settingsIds = new HashMap<>();
    private final Map<String, String> hostAppValues = new LinkedHashMap<>();
    private final Map<String, JSONObject> replies = new HashMap<>();
    private final Map<String, JSONArray> headlines = new LinkedHashMap<>();
    private final Map<String, String> articles = new HashMap<>();
    private final List<JSONObject> requests = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private JSONObject serverAddress;
    private boolean hostAppValuesChanged;
    private int failures;

    private SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/client", this::handle);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static SdkServer start() {
        try {
            return new SdkServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a number to the search directory. */
    public synchronized void addNumber(String phone, String name) {
        directory.put(phone, name);
    }

    /** The next reply carries this address list under "server-address". */
    public synchronized void setServerAddresses(String said, String... addresses) {
        try {
            serverAddress = new JSONObject().put("ret", "0").put("said", said).put("addresses", new JSONArray(addresses));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Changes a value of the host app's config here; the next reply carries the whole config as "dynamic-config-get". */
    public synchronized void putHostAppValue(String key, String value) {
        hostAppValues.put(key, value);
        hostAppValuesChanged = true;
    }

    public synchronized Map<String, String> hostAppValues() {
        return new LinkedHashMap<>(hostAppValues);
    }

    /** Adds a headline of the topic; a headline request is answered with the headlines of every topic held. */
    public synchronized void addHeadline(String topicId, JSONObject headline) {
        try {
            headlines.computeIfAbsent(topicId, topic -> new JSONArray()).put(new JSONObject(headline.toString()).put("topic-id", topicId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the text of an article; an article request is answered with the texts of the ids it names. */
    public synchronized void addArticle(String articleId, String content) {
        articles.put(articleId, content);
    }

    /** Data for another reply key (banner-priority, livenews-topic-list, livenews-article-removal): it rides on the next reply. */
    public synchronized void setReply(String key, JSONObject data) {
        replies.put(key, data);
    }

    /** The next requests get a 503 reply. */
    public synchronized void failNext(int count) {
        failures = count;
    }

    /** The decrypted "command" object of each request, in order. */
    public synchronized List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    /** One line per request: the command, its trigger and the client's clid. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] iv = Base64Util.decode(form.get("iv"));
            byte[] cipherText = Base64Util.decode(form.get("req"));
            byte[] sealed = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, sealed, 0, iv.length);
            System.arraycopy(cipherText, 0, sealed, iv.length, cipherText.length);
            JSONObject command = new JSONObject(EncryptionUtil.decrypt(sealed)).getJSONObject("command");
            JSONObject reply;
            synchronized (this) {
                if (failures > 0) {
                    failures--;
                    log("503 for " + command.getJSONObject("config").optString("command"));
                    status = 503;
                    reply = null;
                } else {
                    requests.add(command);
                    reply = answer(command);
                }
            }
            if (reply == null) {
                body = "";
            } else {
                byte[] replyIv = EncryptionUtil.generateIv();
                byte[] encrypted = EncryptionUtil.encrypt(new JSONObject().put("command", reply).toString().getBytes(StandardCharsets.UTF_8), replyIv);
                byte[] out = new byte[replyIv.length + encrypted.length];
                System.arraycopy(replyIv, 0, out, 0, replyIv.length);
                System.arraycopy(encrypted, 0, out, replyIv.length, encrypted.length);
                body = "<html><body>" + Base64Util.encodeBytes(out) + "</body></html>";
            }
        } catch (Exception e) {
            log("bad request: " + e);
            status = 400;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(JSONObject command) throws JSONException {
        JSONObject config = command.getJSONObject("config");
        String name = config.optString("command");
        JSONObject reply = new JSONObject();
        String clid = config.optString("clid");
        if (!clids.containsValue(clid)) {
            // A client without a clid from this server sends its own id and its account id.
            if (config.optString("acid").isEmpty()) {
                log(name + " from " + config.optString("from") + ": refused, no account id");
                return reply.put("config", new JSONObject().put("ret", 14));
            }
            if (!clids.containsKey(clid)) {
                clids.put(clid, "c-" + (clids.size() + 1));
            }
            clid = clids.get(clid);
        }
        log(name + " from " + config.optString("from") + " clid=" + clid);
        JSONArray settings = config.optJSONArray("settings");
        if (settings != null && settings.length() > 0) {
            settingsIds.put(clid, settings.getJSONObject(0).optInt("cstid"));
        }
        Integer cstid = settingsIds.get(clid);
        reply.put("config", new JSONObject().put("ret", 0).put("clid", clid).put("cstid", cstid == null ? 0 : cstid));

        if (command.has("search")) {
            String phone = command.getJSONObject("search").optString("phone");
            String found = directory.get(phone);
            reply.put("search", found == null
                    ? new JSONObject().put("ret", 1).put("phone", phone)
                    : new JSONObject().put("ret", 0).put("phone", phone).put("name", found));
        }
        if (name.equals("spam-add") || name.equals("review")) {
            log("recorded " + name + " from " + clid);
        }
        if (command.has("contact-manual")) {
            log("recorded contact-manual from " + clid + ": " + command.get("contact-manual"));
            reply.put("contact-manual", new JSONObject().put("ret", 0));
        }
        JSONObject put = config.optJSONObject("dynamic-config-put");
        if (put != null) {
            JSONArray data = put.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                hostAppValues.put(data.getJSONObject(i).getString("key"), data.getJSONObject(i).optString("value"));
            }
            reply.put("dynamic-config-put", new JSONObject().put("ret", 0));
        }
        if (hostAppValuesChanged) {
            JSONArray data = new JSONArray();
            for (Map.Entry<String, String> entry : hostAppValues.entrySet()) {
                data.put(new JSONObject().put("key", entry.getKey()).put("value", entry.getValue()));
            }
            reply.put("dynamic-config-get", new JSONObject().put("ret", 0).put("data", data));
            hostAppValuesChanged = false;
        }
        if (serverAddress != null) {
            reply.put("server-address", serverAddress);
            serverAddress = null;
        }
        if (command.has("livenews-headline-list")) {
            JSONArray list = new JSONArray();
            for (JSONArray topic : headlines.values()) {
                for (int i = 0; i < topic.length(); i++) {
                    list.put(topic.get(i));
                }
            }
            reply.put("livenews-headline-list", new JSONObject().put("ret", 0).put("livenews-headline", list));
        }
        JSONArray ids = command.has("livenews-article-list") ? command.getJSONObject("livenews-article-list").optJSONArray("headlines-id") : null;
        if (ids != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                if (articles.containsKey(ids.optString(i))) {
                    list.put(new JSONObject().put("article-id", ids.optString(i)).put("content", articles.get(ids.optString(i))));
                }
            }
            reply.put("livenews-article-list", new JSONObject().put("ret", 0).put("livenews-article", list));
        }
        for (String key : new ArrayList<>(replies.keySet())) {
            reply.put(key, replies.remove(key));
        }
        return reply;
    }

    private synchronized void log(String line) {
        log.add(line);
        System.out.println("[sdk server] " + line);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
