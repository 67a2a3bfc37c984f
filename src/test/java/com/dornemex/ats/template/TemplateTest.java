package com.dornemex.ats.template;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dornemex.ats.template.annotation.Cache;
import com.dornemex.ats.template.annotation.Connect;
import com.dornemex.ats.template.annotation.Method;
import com.dornemex.ats.template.annotation.Param;
import com.dornemex.ats.template.annotation.URL;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.TemplateCode;
import com.dornemex.ats.template.entity.CacheType;
import com.dornemex.ats.template.entity.ParamType;
import com.dornemex.ats.template.entity.RequestMethod;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Requests from an annotated interface reach a local HTTP server, and the answers (or errors)
 * reach the ResponseListener on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    @Connect(timeout = 5000, retryCount = 0)
    @Method(RequestMethod.POST)
    @Cache(CacheType.NO_CACHE)
    public interface UserApi {
        @URL(uri = "/user/info")
        @Method(RequestMethod.GET)
        void info(@Param("id") int id, @Param("name") String name,
                  @Param(type = ParamType.SESSION) Object session, ResponseListener<JSONObject> listener);

        @URL(uri = "/user/avatar")
        void upload(@Param("id") int id, @Param(value = "BINFILE", type = ParamType.MEDIA) Object file,
                    ResponseListener<String> listener);

        @URL(uri = "/user/broken")
        void broken(ResponseListener<String> listener);

        void direct(@Param(type = ParamType.URL) String url, @Param(type = ParamType.OBJECT) Object form,
                    ResponseListener<String> listener);
    }

    /** Records the last callback. */
    static class Recorder<T> implements ResponseListener<T> {
        T result;
        Object session;
        int code;
        String error;

        @Override
        public boolean onResponseSucceed(T response, boolean isCache, boolean isFinish, Object session) {
            this.result = response;
            this.session = session;
            return true;
        }

        @Override
        public boolean onResponseFailure(int code, String error, boolean isCache, Object session) {
            this.code = code;
            this.error = error;
            return true;
        }
    }

    private HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private ExecutorService executor;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        executor = Executors.newSingleThreadExecutor();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        if (path.equals("/user/info")) {
            answer = "{\"name\":\"Li Lei\",\"level\":3}".getBytes("UTF-8");
        } else if (path.equals("/user/avatar")) {
            answer = "saved".getBytes("UTF-8");
        } else {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream os = exchange.getResponseBody();
        os.write(answer);
        os.close();
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private UserApi createApi(String baseUrl) {
        return new Template.Builder()
                .setBaseURL(baseUrl)
                .setBaseParams(Collections.<String, Object>singletonMap("token", "t-1"))
                .setService(executor)
                .builder()
                .create(UserApi.class);
    }

    /** Waits for the submitted requests, then runs the callbacks posted to the main looper. */
    private void finishRequests() throws InterruptedException {
        executor.shutdown();
        assertTrue(executor.awaitTermination(20, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void requestsReachServerAndAnswersReachListener() throws Exception {
        UserApi api = createApi("http://127.0.0.1:" + server.getAddress().getPort());
        Recorder<JSONObject> info = new Recorder<>();
        Recorder<String> upload = new Recorder<>();
        Recorder<String> broken = new Recorder<>();
        Recorder<String> direct = new Recorder<>();

        api.info(7, "张 三", "session-1", info);
        api.upload(7, new byte[]{1, 2, 3}, upload);
        api.broken(broken);
        api.direct("http://127.0.0.1:" + server.getAddress().getPort() + "/user/avatar", null, direct);
        finishRequests();

        assertEquals(4, received.size());
        // GET: the params (base params too) go in the query string, URL-encoded
        String get = received.get(0);
        assertTrue(get, get.startsWith("GET /user/info?"));
        assertTrue(get, get.contains("id=7") && get.contains("name=%E5%BC%A0+%E4%B8%89") && get.contains("token=t-1"));
        assertEquals("Li Lei", info.result.getString("name"));
        assertEquals(3, info.result.getInt("level"));
        assertEquals("session-1", info.session);

        // POST with a media param: a multipart body with the text and the file parts
        String post = received.get(1);
        assertTrue(post, post.startsWith("POST /user/avatar\nmultipart/form-data; boundary="));
        assertTrue(post, post.contains("name=\"id\"\r\nContent-Type: text/plain\r\n\r\n7\r\n--")
                && post.contains("name=\"token\"\r\nContent-Type: text/plain\r\n\r\nt-1\r\n--"));
        assertTrue(post, post.contains("name=\"BINFILE\"; filename=\"template.png\"")
                && post.contains("\r\n\r\n\u0001\u0002\u0003\r\n--"));
        assertEquals("saved", upload.result);

        // A server error reaches the listener as a failure
        assertEquals(TemplateCode.HTTP_SERVER_ERROR, broken.code);
        assertTrue(broken.error, broken.error.contains("500"));
        assertNull(broken.result);

        // A full URL with no uri and a null object param: the request goes to that URL as it is
        assertTrue(received.get(3), received.get(3).startsWith("POST /user/avatar\n"));
        assertEquals("saved", direct.result);
    }

    @Test
    public void refusedConnectionReachesListenerAsError() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        Recorder<JSONObject> info = new Recorder<>();

        createApi("http://127.0.0.1:" + port).info(1, "x", null, info);
        finishRequests();

        assertEquals(TemplateCode.HTTP_SERVER_ERROR, info.code);
        assertFalse(info.error.isEmpty());
        assertNull(info.result);
    }
}
