package solridor.status.shayaritwoknine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Starts the backend stand-in once and waits for the app's callbacks on the main looper. */
public final class TestSupport {
    private static BackendServer backend;

    private TestSupport() {
    }

    public static synchronized void startBackend() throws Exception {
        if (backend != null) return;
        try {
            backend = BackendServer.start();
        } catch (BindException alreadyRunning) {
            // started by a test class loaded in another sandbox of this JVM
        }
    }

    /** Stops the backend, so the app's calls fail; the next startBackend starts it again. */
    public static synchronized void stopBackend() {
        if (backend != null) backend.stop();
        backend = null;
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
