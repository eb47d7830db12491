package solridor.status.shayaritwoknine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.function.BooleanSupplier;

import okio.Okio;

import server.BackendServer;

/** Starts the backend stand-in once and waits for the app's callbacks on the main looper. */
public final class TestSupport {
    /**
     * Each Robolectric sandbox loads this class anew, so the server on the backend's port is kept by
     * a thread of this name, which every sandbox sees: it waits, and stops the server when interrupted.
     */
    private static final String KEEPER = "backend-stand-in-keeper";

    private TestSupport() {
    }

    public static synchronized void startBackend() throws Exception {
        if (keeper() == null) keep(BackendServer.start()::stop);
    }

    /** Stops the server on the backend's port, so the app's calls fail; startBackend starts the backend again. */
    public static synchronized void stopBackend() throws InterruptedException {
        Thread keeper = keeper();
        if (keeper == null) return;
        keeper.interrupt();
        keeper.join();
    }

    /**
     * Puts in the backend's place a server that answers the app's calls (*.php) from a backend
     * stand-in behind it, but breaks off every other download halfway, as a dropped connection does.
     * stopBackend ends it.
     */
    public static synchronized void breakDownloads() throws Exception {
        stopBackend();
        final BackendServer behind = BackendServer.start(0);
        final HttpServer front = HttpServer.create(new InetSocketAddress("localhost", BackendServer.DEFAULT_PORT), 0);
        front.createContext("/", exchange -> {
            HttpURLConnection call = (HttpURLConnection) new URL("http://localhost:" + behind.getPort() + exchange.getRequestURI()).openConnection();
            call.setRequestMethod(exchange.getRequestMethod());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                call.setRequestProperty("Content-Type", type);
                call.setDoOutput(true);
                call.getOutputStream().write(Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray());
            }
            byte[] body = Okio.buffer(Okio.source(call.getResponseCode() < 400 ? call.getInputStream() : call.getErrorStream())).readByteArray();
            exchange.sendResponseHeaders(call.getResponseCode(), body.length);
            boolean whole = exchange.getRequestURI().getPath().endsWith(".php");
            exchange.getResponseBody().write(body, 0, whole ? body.length : body.length / 2);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        front.start();
        keep(() -> {
            front.stop(0);
            behind.stop();
        });
    }

    private static void keep(final Runnable stop) {
        Thread keeper = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException stopped) {
                stop.run();
            }
        }, KEEPER);
        keeper.setDaemon(true);
        keeper.start();
    }

    private static Thread keeper() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (KEEPER.equals(thread.getName())) return thread;
        }
        return null;
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("condition not met in 10 s");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
