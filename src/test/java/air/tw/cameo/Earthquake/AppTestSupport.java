package air.tw.cameo.Earthquake;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.api.ApiStubServer;

/**
 * Starts the API stand-in once for the whole run and points the app at it; lets a test wait on the
 * main looper until a request's answer has arrived.
 */
public final class AppTestSupport {
    public static ApiStubServer server;

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = ApiStubServer.start(0);
            System.setProperty("api.host", server.baseUrl());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
