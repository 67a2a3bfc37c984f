/*
 * A Robolectric test that serves two known files from an in-process HTTP server on a free local
 * port. It checks the file loader, the image loader and the file downloader end to end, and checks
 * the failure callback for a path the server answers with 404. Each listener records its last
 * callback and sets a volatile flag. await polls that flag while running the main looper, so
 * callbacks posted there can run. The server also logs each requested path.
 */
package com.dornemex.ats.fileloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.fileloader.core.listener.ImageLoadListener;
import com.dornemex.ats.fileloader.core.listener.LoadListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Files and images load from a local HTTP server through the file loader, and a missing file is
 * reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FileLoaderTest {

    /** A 4 x 2 red PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==",
            Base64.DEFAULT);

    /** Records the last callback. */
    abstract static class Recorder implements LoadListener {
        /**
         * It is volatile so that await's polling loop sees a write made on another thread.
         */
        volatile boolean done;
        String url;
        String error;

        @Override
        public void onProgress(int percent, int speed, long transferByte, long totalByte) {
        }

        /**
         * A failure also sets done, so await returns and the test reads error instead of timing
         * out.
         */
        @Override
        public void onLoadingFailed(String url, String errorMessage) {
            this.url = url;
            this.error = errorMessage;
            done = true;
        }
    }

    static class FileRecorder extends Recorder implements FileLoadListener {
        File file;

        @Override
        public void onLoadingComplete(String url, File file) {
            this.url = url;
            this.file = file;
            done = true;
        }
    }

    static class ImageRecorder extends Recorder implements ImageLoadListener {
        Bitmap bitmap;

        @Override
        public void onLoadingComplete(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
            done = true;
        }
    }

    private HttpServer server;
    private String baseUrl;
    /**
     * The list is synchronized because the server's thread adds paths to it while the test thread
     * reads them.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private Context context;

    @Before
    public void setUp() throws IOException {
        // Port 0 asks the system for a free port; the port actually bound is read back for
        // baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();
        // The image loader's configuration is set from this test's application before any loader
        // is used.
        ImageLoaderConfigure.setConfigureBuilder(new ImageLoaderConfigure.Builder(context));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.add(path);
        // Only the two known paths get a body, and anything else gets 404, which
        // reportsMissingFileAsFailure relies on.
        byte[] answer = path.equals("/files/doc.txt") ? "hello file".getBytes("UTF-8")
                : path.equals("/files/logo.png") ? PNG : null;
        if (answer == null) {
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // The declared length equals the body size, so the client reads one complete response.
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream os = exchange.getResponseBody();
        os.write(answer);
        os.close();
    }

    /** Runs the main looper until the listener has been called. */
    private static void await(Recorder recorder) throws InterruptedException {
        // await gives up after 20 seconds, and the assertion below then fails with "no callback"
        // instead of hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while (!recorder.done && System.currentTimeMillis() < deadline) {
            // Running the main looper lets callbacks delivered there happen, and the sleep lets
            // background threads move on.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", recorder.done);
    }

    @Test
    public void loadsFileAndImage() throws Exception {
        FileRecorder file = new FileRecorder();
        new FileLoader().loadFile(baseUrl + "/files/doc.txt", null, file);
        await(file);
        assertNull(file.error);
        assertEquals(baseUrl + "/files/doc.txt", file.url);
        // The file handed to the listener must hold exactly the served bytes, read back as UTF-8.
        assertEquals("hello file", new String(Files.readAllBytes(file.file.toPath()), "UTF-8"));

        ImageRecorder image = new ImageRecorder();
        ImageView imageView = new ImageView(context);
        new ImageLoader().displayImage(baseUrl + "/files/logo.png", imageView, image);
        await(image);
        assertNull(image.error);
        assertEquals(4, image.bitmap.getWidth());
        assertEquals(2, image.bitmap.getHeight());
        // The bitmap reported to the listener must be the very instance set on the ImageView.
        assertSame(image.bitmap, ((BitmapDrawable) imageView.getDrawable()).getBitmap());

        FileRecorder download = new FileRecorder();
        // The target is in a subfolder of the cache dir, and the listener must report exactly this
        // File.
        File saveFile = new File(context.getCacheDir(), "downloads/doc.txt");
        new FileDownloader().downloadFile(baseUrl + "/files/doc.txt", saveFile, download);
        await(download);
        assertNull(download.error);
        assertEquals(saveFile, download.file);
        assertEquals("hello file", new String(Files.readAllBytes(saveFile.toPath()), "UTF-8"));
    }

    @Test
    public void reportsMissingFileAsFailure() throws Exception {
        FileRecorder missing = new FileRecorder();
        new FileLoader().loadFile(baseUrl + "/files/missing.txt", null, missing);
        await(missing);
        assertEquals(baseUrl + "/files/missing.txt", missing.url);
        // The error text must contain the 404 status, and it is also the assertion message, so a
        // failure shows it.
        assertTrue(missing.error, missing.error.contains("404"));
        assertNull(missing.file);
        // This proves the request reached the server, so the failure came from the server's
        // answer.
        assertTrue(received.contains("/files/missing.txt"));
    }
}
