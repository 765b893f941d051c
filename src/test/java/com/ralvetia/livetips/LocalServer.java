package com.ralvetia.livetips;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' and the start's stand-in for the remote pages and the API: serves stubs/www on
 * localhost:8080, and on 127.0.0.1:443 over HTTPS for the 3D blog feed at blog.example (stubs/hosts;
 * the build makes the certificate, target/blog.p12), unless a test has put another answer on a
 * path. Also idles the main looper while real threads (AsyncTask, OkHttp, Glide) finish their work.
 * As a rule, it runs around each test.
 */
public final class LocalServer extends ExternalResource {

    private static HttpServer server;
    private static HttpsServer blog;
    private static final Map<String, Object[]> answers = new HashMap<>();
    private static final Map<String, URI> requests = new HashMap<>();

    @Override
    protected void before() throws IOException, GeneralSecurityException {
        answers.clear();
        requests.clear();
        HttpHandler files = exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, exchange.getRequestURI());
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
        };
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", files);
        server.start();
        // The key is in the store that surefire's argLine names as the JVM's trust store.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        blog = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        blog.setHttpsConfigurator(new HttpsConfigurator(tls));
        blog.createContext("/", files);
        blog.start();
    }

    @Override
    protected void after() {
        server.stop(0);
        blog.stop(0);
    }

    /** Answers path with status and body for the rest of the test. */
    public static void serve(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
    }

    /** The address of the last request for path, or null. */
    public static URI requested(String path) {
        return requests.get(path);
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
