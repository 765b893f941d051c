package com.ralvetia.livetips;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' stand-in for the remote pages and the API: serves stubs/www on localhost:8080, as the
 * start command's server does, unless a test has put another answer on a path. Also idles the
 * main looper while real threads (AsyncTask, OkHttp, Glide) finish their work. As a rule, it runs
 * around each test.
 */
public final class LocalServer extends ExternalResource {

    private static HttpServer server;
    private static final Map<String, Object[]> answers = new HashMap<>();

    @Override
    protected void before() throws IOException {
        answers.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Object[] answer = answers.get(path);
            Path file = Paths.get("stubs/www", path.equals("/") ? "index.html" : path);
            byte[] body = answer != null ? ((String) answer[1]).getBytes(StandardCharsets.UTF_8)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            int status = answer != null ? (int) answer[0] : body.length > 0 ? 200 : 404;
            exchange.getResponseHeaders().set("Content-Type",
                    path.endsWith(".xml") ? "text/xml" : path.endsWith(".png") ? "image/png" : "text/html");
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** Answers path with status and body for the rest of the test. */
    public static void serve(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
    }

    /** The next activity started, once the main looper is idle. */
    public static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper and real time in steps of 50 ms until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
