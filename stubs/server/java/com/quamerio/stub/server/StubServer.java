/*
 * Stand-in for the platform server that the app talks to. It answers the app's form POSTs to
 * /wc_mg/<name>.action with JSONP built from its own data (stubs/server/data.json, loaded at start,
 * kept in memory) and serves the small files under stubs/server/files/ at /files/.
 */
package com.quamerio.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: takes the request's form params, returns the JSON value to wrap. */
    public interface Handler {
        Object handle(Map<String, String> params);
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final File filesDir;
    private final JSONObject data;
    /** Files uploaded in multipart requests during this run, served at /files/uploads/. */
    private final File uploadsDir;
    private int uploadCount;
    private final Map<String, Handler> actions = new HashMap<String, Handler>();
    /** The pay gateway's answer: unpaid until a test's own call on this object says otherwise. */
    private volatile String payAnswer = "WAIT_BUYER_PAY";

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        File dataFile = new File(System.getProperty("stub.data", "stubs/server/data.json"));
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        String text = new String(Files.readAllBytes(dataFile.toPath()), "UTF-8");
        data = JSON.parseObject(text.replace("{server}", address()));
        uploadsDir = Files.createTempDirectory("stub-uploads").toFile();
        registerActions();
        server.createContext("/wc_mg/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serveAction(exchange);
            }
        });
        // tabs_getLinkWeb is asked for under /quamerio/ (the link pages name that path).
        server.createContext("/quamerio/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serveAction(exchange);
            }
        });
        server.createContext("/files/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serveFile(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** The stand-in's data, as kept in memory; tests may change it. */
    public JSONObject data() {
        return data;
    }

    /** Makes the pay gateway answer this trade status (e.g. TRADE_SUCCESS) from now on. */
    public void setPayAnswer(String answer) {
        payAnswer = answer;
    }

    String payAnswer() {
        return payAnswer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer stub = start(port);
        System.out.println("stub server at " + stub.address());
    }

    // ---- endpoint table: one entry per action name ----

    private void registerActions() {
        actions.put("tabs_getCustomizeTabList", new Handler() {
            public Object handle(Map<String, String> p) {
                return customizeTabList(p);
            }
        });
        actions.put("tabs_getAppInfo", new Handler() {
            public Object handle(Map<String, String> p) {
                return appInfo(p);
            }
        });
        actions.put("tabs_checkAppVersion", new Handler() {
            public Object handle(Map<String, String> p) {
                return checkAppVersion(p);
            }
        });
        actions.put("mctab_getAlipayBusinessByProject", new Handler() {
            public Object handle(Map<String, String> p) {
                return alipayBusiness(p);
            }
        });
        actions.put("tabs_getHomePage", new Handler() {
            public Object handle(Map<String, String> p) {
                return homePage(p);
            }
        });
        actions.put("push_submitDeviceInfo", new Handler() {
            public Object handle(Map<String, String> p) {
                return submitDeviceInfo(p);
            }
        });
        // One class of endpoints per area. The order matters: where two areas answer the same action,
        // the later one takes the requests of its own tabs and hands the others to the earlier handler
        // (circle comments end the tabs_addComment chain, so Community comes first).
        CommunityActions.register(actions, data);
        OrderActions.register(actions, data, this);
        ProductActions.register(actions, data);
        FormsActions.register(actions, data);
        MapspushActions.register(actions, data);
        MemberActions.register(actions, data);
        HomeSectionsActions.register(actions, data);
        MerchActions.register(actions, data);
        HomeLynxActions.register(actions, data);
        InfoActions.register(actions, data);
        GalleryActions.register(actions, data);
    }

    /** The project's tabs, in bar order. */
    Object customizeTabList(Map<String, String> p) {
        return data.getJSONArray("tabs");
    }

    /** The project's switches: moreButtonHidden, productsHidden, ... */
    Object appInfo(Map<String, String> p) {
        return data.getJSONObject("project").getJSONObject("appInfo");
    }

    /** status 1 when the latest version for the device is newer than the sent one, else 0. */
    Object checkAppVersion(Map<String, String> p) {
        JSONObject latest = data.getJSONObject("appVersions").getJSONObject(p.get("device"));
        JSONObject reply = new JSONObject();
        if (latest == null) {
            reply.put("status", 0);
            return reply;
        }
        boolean newer = compareVersions(latest.getString("version"), p.get("version")) > 0;
        reply.put("status", newer ? 1 : 0);
        reply.put("version", latest.getString("version"));
        reply.put("downloadPath", latest.getString("downloadPath"));
        reply.put("upgradeMsg", latest.getString("upgradeMsg"));
        return reply;
    }

    /** The project's Alipay merchant data (empty strings while none is set up). */
    Object alipayBusiness(Map<String, String> p) {
        return data.getJSONObject("project").getJSONObject("alipay");
    }

    /** The home page (carousel pictures) of the tab customizetabId; {} if it has none. */
    Object homePage(Map<String, String> p) {
        JSONArray pages = data.getJSONArray("homePages");
        for (int i = 0; i < pages.size(); i++) {
            JSONObject page = pages.getJSONObject(i);
            if (page.getString("customizeTabId").equals(p.get("customizetabId"))) {
                return page;
            }
        }
        return new JSONObject();
    }

    /** Keeps the device (appId, token, device, model) that the push client registers, one entry a token. */
    Object submitDeviceInfo(Map<String, String> p) {
        JSONArray devices = data.getJSONArray("devices");
        if (devices == null) {
            devices = new JSONArray();
            data.put("devices", devices);
        }
        for (int i = 0; i < devices.size(); i++) {
            if (devices.getJSONObject(i).getString("token").equals(p.get("token"))) {
                devices.remove(i);
                break;
            }
        }
        devices.add(new JSONObject(new HashMap<String, Object>(p)));
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        return reply;
    }

    // ---- helpers ----

    /** The data's list under key; an empty one is stored there first when the data has none. */
    static JSONArray array(JSONObject data, String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** The product with this id, or null. */
    static JSONObject product(JSONObject data, String id) {
        JSONArray products = array(data, "products");
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("id").equals(id)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** A refusal: status 0 and the reason the app shows. */
    static JSONObject fail(String reason) {
        JSONObject reply = new JSONObject();
        reply.put("status", 0);
        reply.put("reason", reason);
        return reply;
    }

    /** Compares dotted version names part by part as numbers; a missing name is the oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int n = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    private void serveAction(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (name.endsWith(".action")) {
            name = name.substring(0, name.length() - ".action".length());
        }
        Handler handler = actions.get(name);
        if (handler == null) {
            send(exchange, 404, "text/plain; charset=UTF-8", ("no action " + name).getBytes("UTF-8"));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/form-data");
        if (multipart) {
            parseMultipart(type, readAll(exchange.getRequestBody()), params);
        } else {
            parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
        }
        String result;
        try {
            synchronized (data) {
                // Plain JSON as a real server sends: no {"$ref":...} for a value that appears twice.
                result = JSON.toJSONString(handler.handle(params), SerializerFeature.DisableCircularReferenceDetect);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
            return;
        }
        // Multipart uploads are answered with plain JSON, the others with JSONP.
        String body = multipart ? result : params.get("jsoncallback") + "(" + result + ")";
        send(exchange, 200, "text/javascript; charset=UTF-8", body.getBytes("UTF-8"));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = path.startsWith("uploads/") ? new File(uploadsDir, path.substring("uploads/".length()))
                : new File(filesDir, path);
        if (!file.isFile()) {
            // "a_r114x114.jpg" asks for a resized copy; the stand-in serves the picture as it is.
            file = new File(file.getParentFile(), file.getName().replaceFirst("_r\\d+x\\d+(\\.\\w+)$", "$1"));
        }
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=UTF-8", ("no file " + path).getBytes("UTF-8"));
            return;
        }
        String type = path.endsWith(".html") ? "text/html; charset=UTF-8" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * A multipart/form-data body: text parts go into params; each file part is kept in the
     * uploads folder and its param is the address it is served at.
     */
    private void parseMultipart(String type, byte[] body, Map<String, String> params) throws IOException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length())
                .replace("\"", "").split(";")[0].trim();
        String text = new String(body, "ISO-8859-1");
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headStart = at + boundary.length();
            if (text.startsWith("--", headStart)) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf(boundary, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null && fileName != null) {
                String kept;
                synchronized (this) {
                    kept = (++uploadCount) + "-" + new File(fileName).getName().replaceAll("[^\\w.-]", "_");
                }
                Files.write(new File(uploadsDir, kept).toPath(), content);
                params.put(name, address() + "/files/uploads/" + kept);
            } else if (name != null) {
                params.put(name, new String(content, "UTF-8"));
            }
            at = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
