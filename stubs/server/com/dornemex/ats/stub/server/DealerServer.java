/*
 * A plain stand-in for the app's own server (the dealer's server behind api.example,
 * service.example, assist.example, cloud.example ...), because that server can't be had here.
 * It is for runs and tests only: it answers the URIs that the app's jobs call with small JSON data
 * files (stubs/server/data), in the envelope that the app's converters read, and records what the
 * app sent. It holds no business logic of that server.
 */
package com.dornemex.ats.stub.server;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The dealer's server stand-in: an HTTPS server (JDK only) on 127.0.0.1, port 443 by default, and
 * the same answers over plain HTTP on port 80 for the outside services that the code asks by http
 * (the map's place search).
 * <p>
 * Tests and the start command call {@link #start()} / {@link #stop()} and read what the app sent
 * with {@link #requests()}; {@link #main(String[])} runs it on its own. The app reaches it through
 * {@code -Djdk.net.hosts.file=stubs/server/hosts}, which names the app's hosts as 127.0.0.1; its
 * certificate (stubs/server/tls/server.p12) is signed by the CA in src/main/assets/ca.cer.
 * <p>
 * Answers: the request path (host ignored) selects {@code data/<path>.json}, or another file
 * {@code data/<path>.<ext>} (e.g. a PNG captcha image) served as it is. A JSON data file is either
 * the answer itself, or a choice made by the request's parameters:
 * <pre>
 * {"cases": [{"when": {"USERNAME": "demo", "PASSWORD": "demo123"}, "answer": {...}}, ...],
 *  "otherwise": {...}}
 * </pre>
 * The first case whose "when" holds wins. In "when", a string must equal the parameter, a list
 * holds the allowed values, "*" asks for any non-empty value and null for an absent or empty one.
 * An answer of the form {@code {"see": "_answers/name"}} is the content of data/_answers/name.json.
 * A folder holding {@code _alias.json} ({@code {"path": "other/folder"}}) answers the paths under
 * it that have no file of their own from that other folder. An unknown path answers a plain error
 * in the same envelope. Paths with a part that starts with "_" are never served.
 * <p>
 * The licence check (noperm/task/application/checkLicense) always refuses: an answer that would
 * grant a licence is replaced by an error, whatever the data says.
 * <p>
 * Settings (system properties): dealer.server.port (443), dealer.server.http.port (80),
 * dealer.server.home (stubs/server),
 * dealer.server.log (a file that each request is appended to; none by default).
 * <p>
 * The running server and its record are kept with JDK types under a system property, so that
 * class loaders that load this class apart (e.g. Robolectric sandboxes) share one server.
 */
public final class DealerServer {

    /** Password of tls/server.p12, a test keystore. */
    public static final String KEYSTORE_PASSWORD = "changeit";

    public static final int DEFAULT_PORT = 443;

    public static final int DEFAULT_HTTP_PORT = 80;

    private static final String STATE_KEY = "dealer.server.context";
    private static final String RECORD_ATTRIBUTE = "requests";
    private static final String EXECUTOR_ATTRIBUTE = "executor";
    private static final String HTTP_ATTRIBUTE = "http";

    private static final String LICENCE_PATH = "noperm/task/application/checkLicense";

    private final File dataDir;
    private final File logFile;

    private DealerServer(File home, File logFile) {
        this.dataDir = new File(home, "data");
        this.logFile = logFile;
    }

    /**
     * Starts the stand-in unless it runs already; returns the port it listens on.
     */
    public static synchronized int start() throws IOException {
        HttpContext running = runningContext();
        if (running != null) {
            return running.getServer().getAddress().getPort();
        }
        File home = findHome();
        String log = System.getProperty("dealer.server.log");
        DealerServer handler = new DealerServer(home, log == null || log.isEmpty() ? null : new File(log));
        handler.checkLicenceAnswer();

        int port = Integer.getInteger("dealer.server.port", DEFAULT_PORT);
        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(home, "tls/server.p12"))));
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "dealer-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        HttpContext context = server.createContext("/", new Handler(handler));
        context.getAttributes().put(RECORD_ATTRIBUTE,
                Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        context.getAttributes().put(EXECUTOR_ATTRIBUTE, executor);
        ServerSocket plain = new ServerSocket(Integer.getInteger("dealer.server.http.port", DEFAULT_HTTP_PORT), 50,
                InetAddress.getByName("127.0.0.1"));
        context.getAttributes().put(HTTP_ATTRIBUTE, plain);
        server.start();
        handler.servePlain(plain, executor);
        System.getProperties().put(STATE_KEY, context);
        return server.getAddress().getPort();
    }

    /** Stops the stand-in if it runs; its record is dropped with it. */
    public static synchronized void stop() {
        HttpContext context = runningContext();
        if (context == null) {
            return;
        }
        System.getProperties().remove(STATE_KEY);
        context.getServer().stop(0);
        try {
            ((ServerSocket) context.getAttributes().get(HTTP_ATTRIBUTE)).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ExecutorService) context.getAttributes().get(EXECUTOR_ATTRIBUTE)).shutdownNow();
    }

    public static boolean isRunning() {
        return runningContext() != null;
    }

    /** Every request received since the start (or the last {@link #clearRequests()}), in order. */
    public static List<RecordedRequest> requests() {
        return requests(null);
    }

    /** The requests whose path ends with pathEnd, e.g. "noperm/task/login/post", in order. */
    @SuppressWarnings("unchecked")
    public static List<RecordedRequest> requests(String pathEnd) {
        List<RecordedRequest> result = new ArrayList<RecordedRequest>();
        List<Map<String, Object>> record = record();
        if (record == null) {
            return result;
        }
        synchronized (record) {
            for (Map<String, Object> r : record) {
                String path = (String) r.get("path");
                if (pathEnd == null || path.endsWith(pathEnd)) {
                    result.add(new RecordedRequest((String) r.get("method"), (String) r.get("host"), path,
                            (String) r.get("query"), (Map<String, String>) r.get("params"),
                            (String) r.get("body")));
                }
            }
        }
        return result;
    }

    public static void clearRequests() {
        List<Map<String, Object>> record = record();
        if (record != null) {
            record.clear();
        }
    }

    /**
     * Runs the stand-in until the process ends. Arguments: [--port N] [--log FILE] [--home DIR].
     */
    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) {
                System.setProperty("dealer.server.port", args[i + 1]);
            } else if ("--log".equals(args[i])) {
                System.setProperty("dealer.server.log", args[i + 1]);
            } else if ("--home".equals(args[i])) {
                System.setProperty("dealer.server.home", args[i + 1]);
            } else {
                throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        int port = start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        }));
        System.out.println("Dealer's server stand-in listening on https://127.0.0.1:" + port + "/ and http://127.0.0.1:"
                + Integer.getInteger("dealer.server.http.port", DEFAULT_HTTP_PORT)
                + "/ (data: " + new File(findHome(), "data").getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    private static HttpContext runningContext() {
        Object context = System.getProperties().get(STATE_KEY);
        return context instanceof HttpContext ? (HttpContext) context : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> record() {
        HttpContext context = runningContext();
        return context == null ? null : (List<Map<String, Object>>) context.getAttributes().get(RECORD_ATTRIBUTE);
    }

    /**
     * dealer.server.home, else stubs/server under the working folder, else under a parent of the
     * folder that this class was loaded from (target/test-classes in a Maven build).
     */
    private static File findHome() throws IOException {
        String home = System.getProperty("dealer.server.home");
        if (home != null && !home.isEmpty()) {
            return new File(home);
        }
        File candidate = new File("stubs/server");
        if (new File(candidate, "data").isDirectory()) {
            return candidate;
        }
        try {
            File dir = new File(DealerServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                candidate = new File(dir, "stubs/server");
                if (new File(candidate, "data").isDirectory()) {
                    return candidate;
                }
            }
        } catch (URISyntaxException | RuntimeException e) {
            // falls through to the error below
        }
        throw new IOException("stubs/server not found; set -Ddealer.server.home");
    }

    private static SSLContext sslContext(File keystoreFile) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(keystoreFile);
            try {
                keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load " + keystoreFile, e);
        }
    }

    /** Passes each exchange to the server's own instance. */
    private static final class Handler implements HttpHandler {
        private final DealerServer server;

        Handler(DealerServer server) {
            this.server = server;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            server.handle(exchange);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer = serve(exchange.getRequestMethod(), "https", exchange.getRequestHeaders().getFirst("Host"),
                exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(200, answer.bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer.bytes);
        out.close();
    }

    private Answer serve(String method, String scheme, String host, String path, String query,
                         String contentType, byte[] body) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(query, params);
            String bodyText = new String(body, StandardCharsets.UTF_8);
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params);
            } else if (body.length > 0 && (contentType == null
                    || contentType.toLowerCase().contains("application/x-www-form-urlencoded"))) {
                parseForm(bodyText, params);
            }
            record(method, scheme, host, path, query, params, bodyText);
            return answer(path, params);
        } catch (RuntimeException e) {
            // A broken data file: the app gets a plain error, the console the cause.
            e.printStackTrace();
            return Answer.json(error(500, "替身服务器数据有误：" + e.getMessage()));
        }
    }

    /**
     * Plain HTTP on its own socket, one request a connection. The JDK's HttpServer can't do this
     * part: it refuses (400) a request line with raw UTF-8 bytes, which the map's place search sends
     * (its keyword and region go into the URL unencoded).
     */
    private void servePlain(final ServerSocket socket, final ExecutorService executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    answerPlain(client);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        // closed by stop()
                    }
                }
            }
        });
    }

    private void answerPlain(Socket client) throws IOException {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<String, String>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String length = headers.get("content-length");
            byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
            new DataInputStream(in).readFully(body);
            String target = request[1];
            int q = target.indexOf('?');
            Answer answer = serve(request[0], "http", headers.get("host"), q < 0 ? target : target.substring(0, q),
                    q < 0 ? null : target.substring(q + 1), headers.get("content-type"), body);
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + answer.contentType + "\r\nContent-Length: "
                    + answer.bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer.bytes);
            out.flush();
        } finally {
            client.close();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private void record(String method, String scheme, String host, String path, String query,
                        Map<String, String> params, String body) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("method", method);
        r.put("host", host);
        r.put("path", path);
        r.put("query", query);
        r.put("params", new LinkedHashMap<String, String>(params));
        r.put("body", body);
        List<Map<String, Object>> record = record();
        if (record != null) {
            record.add(r);
        }
        if (logFile != null) {
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                    + method + " " + scheme + "://" + host + path + (query == null ? "" : "?" + query)
                    + " " + Json.write(new LinkedHashMap<String, Object>(params)) + "\n";
            synchronized (this) {
                try {
                    OutputStream out = new FileOutputStream(logFile, true);
                    try {
                        out.write(line.getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final class Answer {
        final String contentType;
        final byte[] bytes;

        Answer(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Answer json(Object value) {
            return new Answer("application/json;charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Answer answer(String path, Map<String, String> params) throws IOException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        File file = servable(rel) ? findFile(rel, 0) : null;
        if (file == null) {
            return Answer.json(error(404, "替身服务器没有这个接口：" + path));
        }
        if (!file.getName().endsWith(".json")) {
            return new Answer(mediaType(file.getName()), readAll(new FileInputStream(file)));
        }
        Object answer = choose(load(file), params);
        if (rel.endsWith(LICENCE_PATH) && grantsLicence(answer)) {
            return Answer.json(error(500, "替身服务器不发放许可"));
        }
        return Answer.json(answer);
    }

    private static boolean servable(String rel) {
        for (String part : rel.split("/")) {
            if (part.startsWith("_") || part.equals("..") || part.equals(".")) {
                return false;
            }
        }
        return true;
    }

    /** data/rel.json, else data/rel as it is (a page), else data/rel.* , else through the nearest _alias.json above it. */
    @SuppressWarnings("unchecked")
    private File findFile(String rel, int depth) throws IOException {
        File json = new File(dataDir, rel + ".json");
        if (json.isFile()) {
            return json;
        }
        File page = new File(dataDir, rel);
        if (page.isFile() && !page.getName().endsWith(".json")) {
            return page;
        }
        File parent = json.getParentFile();
        String name = new File(rel).getName() + ".";
        File[] files = parent.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().startsWith(name) && f.getName().indexOf('.', name.length()) < 0) {
                    return f;
                }
            }
        }
        if (depth > 4) {
            return null;
        }
        String prefix = rel;
        while (prefix.indexOf('/') > 0) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            File alias = new File(dataDir, prefix + "/_alias.json");
            if (alias.isFile()) {
                String target = (String) ((Map<String, Object>) load(alias)).get("path");
                return findFile(target + rel.substring(prefix.length()), depth + 1);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object choose(Object doc, Map<String, String> params) throws IOException {
        doc = resolveSee(doc);
        if (!(doc instanceof Map) || !((Map<String, Object>) doc).containsKey("cases")) {
            return doc;
        }
        Map<String, Object> choice = (Map<String, Object>) doc;
        for (Object c : (List<Object>) choice.get("cases")) {
            Map<String, Object> aCase = (Map<String, Object>) c;
            if (matches((Map<String, Object>) aCase.get("when"), params)) {
                return choose(aCase.get("answer"), params);
            }
        }
        if (choice.containsKey("otherwise")) {
            return choose(choice.get("otherwise"), params);
        }
        return error(404, "替身服务器没有与请求参数相符的答复");
    }

    @SuppressWarnings("unchecked")
    private Object resolveSee(Object doc) throws IOException {
        if (doc instanceof Map && ((Map<String, Object>) doc).size() == 1
                && ((Map<String, Object>) doc).get("see") instanceof String) {
            String see = (String) ((Map<String, Object>) doc).get("see");
            File file = new File(dataDir, see + ".json");
            if (!file.isFile()) {
                throw new IllegalStateException("no data file " + see + ".json");
            }
            return load(file);
        }
        return doc;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> when, Map<String, String> params) {
        if (when == null) {
            return true;
        }
        for (Map.Entry<String, Object> entry : when.entrySet()) {
            String actual = params.get(entry.getKey());
            Object expected = entry.getValue();
            boolean ok;
            if (expected == null) {
                ok = actual == null || actual.isEmpty();
            } else if ("*".equals(expected)) {
                ok = actual != null && !actual.isEmpty();
            } else if (expected instanceof List) {
                ok = false;
                for (Object e : (List<Object>) expected) {
                    ok |= text(e).equals(actual);
                }
            } else {
                ok = text(expected).equals(actual);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static String text(Object value) {
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private static boolean grantsLicence(Object answer) {
        if (!(answer instanceof Map)) {
            return false;
        }
        Object data = ((Map<String, Object>) answer).get("RESULTDATA");
        return data instanceof Map && "1".equals(text(((Map<String, Object>) data).get("HASLICENSE")));
    }

    /** Fails the start when the licence data would grant a licence. */
    private void checkLicenceAnswer() throws IOException {
        File file = findFile("autorep/serviceassistant/" + LICENCE_PATH, 0);
        if (file == null || !file.getName().endsWith(".json")) {
            return;
        }
        Object doc = resolveSee(load(file));
        if (doc instanceof Map && (((Map<?, ?>) doc).containsKey("cases") || grantsLicence(doc))) {
            throw new IllegalStateException(file + ": the licence check must always refuse");
        }
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("RESULT", BigDecimal.ZERO);
        map.put("RESULTCODE", BigDecimal.valueOf(code));
        map.put("RESULTDESC", message);
        return map;
    }

    private static Object load(File file) throws IOException {
        String text = new String(readAll(new FileInputStream(file)), StandardCharsets.UTF_8);
        try {
            return Json.parse(text);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException(file + ": " + e.getMessage(), e);
        }
    }

    private static String mediaType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".html")) return "text/html;charset=utf-8";
        if (lower.endsWith(".txt")) return "text/plain;charset=utf-8";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    /**
     * Text parts become parameters (the app URL-encodes their values, so they are decoded); a file
     * part is noted as "(file NAME, N bytes)".
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 keeps one char per byte, so offsets stay byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (text.startsWith("--", partStart)) {
                break;
            }
            int next = text.indexOf(delimiter, partStart);
            if (next < 0) {
                break;
            }
            String part = text.substring(partStart, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        params.put(name, "(file " + fileName + ", " + content.length() + " bytes)");
                    } else {
                        params.put(name, decode(new String(content.getBytes(StandardCharsets.ISO_8859_1),
                                StandardCharsets.UTF_8)));
                    }
                }
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
