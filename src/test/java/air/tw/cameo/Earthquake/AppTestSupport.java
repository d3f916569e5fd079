package air.tw.cameo.Earthquake;

import static org.robolectric.Shadows.shadowOf;

import air.tw.cameo.Earthquake.room.AppDatabase;

import android.content.Context;
import android.os.Looper;

import app.util.AppPreferences;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Starts each test as a fresh install: the API stand-in running, this test's preferences, no
     * open database, and ButterKnife's click debouncer open (an earlier test may have ended before
     * its re-enable message ran).
     */
    public static void freshInstall() throws Exception {
        startServer();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Context ctx = RuntimeEnvironment.getApplication();
        AppPreferences.instance.preferences = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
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
