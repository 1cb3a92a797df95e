// Stand-in for the app's backend server, which can't be had here: a small working replacement
// written from the app's calls. It keeps its data in memory (seeded from seed.json beside this
// file), answers the form posts under /law/if/... with the JSON envelope the app's beans read,
// stores uploaded files (FileManager/upload) and serves them back (FileManager/get?vid=...).
// Payments to outside services are billing: they answer unpaid unless a test sets `paid`.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** One server call: reads the form parameters, returns the reply's data (null for none). */
    public interface Call {
        Object handle(Req req) throws Fail;
    }

    /** A refused call: answered with its code and message in the envelope. */
    public static class Fail extends Exception {
        final String code;

        public Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** The request: form parameters (query and body), uploaded parts, the path. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        /** The host name the app wrote in the URL (the older screens use their own spellings). */
        public String host = "";

        Req(String path) {
            this.path = path;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The first non-empty of several parameter spellings (the app's screens vary). */
        public String any(String... names) {
            for (String n : names) {
                if (!p(n).isEmpty()) return p(n);
            }
            return "";
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String need(String name, String desc) throws Fail {
            if (p(name).trim().isEmpty()) throw new Fail("9999", desc);
            return p(name);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Billing: payments to Alipay/WeChat answer unpaid unless a test switches this on. */
    public static volatile boolean paid = false;

    static final Map<String, Call> CALLS = new HashMap<>();
    public static Db db;
    private static final List<HttpServer> servers = new ArrayList<>();

    /** Registers a call under its path below /if/ (e.g. "user/login") or under a URL key. */
    public static void on(String path, Call call) {
        CALLS.put(path, call);
    }

    public static synchronized void start(int httpPort, int httpsPort) throws Exception {
        if (!servers.isEmpty()) return;
        db = Db.load(new File(dir(), "seed.json"));
        Calls.registerAll();
        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 50);
        servers.add(http);
        if (httpsPort > 0) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 50);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir(), "standin.p12"))) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            servers.add(https);
        }
        for (HttpServer s : servers) {
            s.createContext("/", StandInServer::serve);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
    }

    /** Back to the seeded data (tests start each case from it). */
    public static synchronized void reset() throws IOException {
        db = Db.load(new File(dir(), "seed.json"));
        paid = false;
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    static File dir() {
        File d = new File("stubs/backend");
        return d.isDirectory() ? d : new File(System.getProperty("standin.dir", "."));
    }

    public static void main(String[] args) throws Exception {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int https = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        start(http, https);
        System.out.println("stand-in server on ports " + http + " and " + https);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req req = new Req(path);
            String host = ex.getRequestHeaders().getFirst("Host");
            req.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            if (path.contains("/base/doc/")) {
                // The pages the app shows in a web view (the user agreement and help).
                JsonObject doc = db.find("docs", "name", path.substring(path.lastIndexOf('/') + 1));
                send(ex, doc == null ? 404 : 200, "text/html;charset=UTF-8",
                        doc == null ? new byte[0] : Db.s(doc, "html").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.endsWith("/FileManager/get")) {
                byte[] file = db.file(req.p("vid"));
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, db.fileType(req.p("vid")), file);
                }
                return;
            }
            String reply;
            if (path.endsWith("/FileManager/upload")) {
                reply = upload(req);
            } else {
                reply = dispatch(req);
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Finds the call by the path below "/if/" (whatever host or base path the screen uses). */
    static String dispatch(Req req) {
        int at = req.path.indexOf("/if/");
        String key = at >= 0 ? req.path.substring(at + 4) : req.path.replaceFirst("^/+", "");
        Call call = CALLS.get(key);
        if (call == null) {
            return envelope("9404", "接口不存在: " + key, null);
        }
        try {
            Object data;
            synchronized (db) {
                data = call.handle(req);
            }
            return envelope("0000", "操作成功", data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private static String upload(Req req) {
        if (req.files.isEmpty()) return envelope("9999", "没有文件", null);
        JsonObject data = new JsonObject();
        synchronized (db) {
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                String vid = db.saveFile(f.getValue(), req.fileNames.get(f.getKey()));
                data.addProperty("vid", vid);
                data.addProperty("url", Db.fileUrl(vid));
            }
        }
        return envelope("0000", "上传成功", data);
    }

    /** The reply envelope; the V2 beans read the camel-case twins of the same fields. */
    static String envelope(String code, String desc, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", code);
        o.addProperty("resultdesc", desc);
        o.addProperty("resultCode", code);
        o.addProperty("resultDesc", desc);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                req.files.put(name, bytes);
                req.fileNames.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** JSON helpers for the calls. */
    static JsonElement parse(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
