/*
 * Drives StartActivity through a Robolectric launch against the stub server, then checks the city
 * and town tables it wrote to the Room database and the MainActivity intent it starts before
 * finishing. The static launch helper is shared by both tests: it builds and sets up the activity,
 * waits on the main looper until its dataLoaded flag is true, then moves the clock on a second.
 * Each test begins from AppTestSupport.freshInstall, so the database is opened afresh and the
 * counts reflect this launch only.
 */
package air.tw.cameo.Earthquake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.tw.cameo.Earthquake.activity.MainActivity;
import air.tw.cameo.Earthquake.activity.StartActivity;
import air.tw.cameo.Earthquake.room.AppDatabase;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.town.dao.TownCode;
import app.util.AppPreferences;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** StartActivity's start-up load of the city and town tables, and its hand-over to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DataLoadTest {
    /** Runs the splash screen as a launch does, until its load and timer are done; returns it. */
    public static StartActivity launch(Intent intent) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // idleUntil pumps the main looper between checks, because the worker's result reaches the
        // activity through main-thread messages; after ten seconds it returns false and the
        // assertion fails instead of hanging.
        assertTrue("worker thread finished", AppTestSupport.idleUntil(() -> start.dataLoaded));
        // Only after the load does this one-second advance matter: it lets the splash delay run
        // out so the hand-over to MainActivity is queued before the caller reads the next started
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return start;
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    @Test
    public void launchLoadsCityAndTownTablesThenOpensMain() throws Exception {
        StartActivity start = launch(null);
        Context ctx = RuntimeEnvironment.getApplication();
        // freshInstall closed and cleared the previous instance, so this opens the database the
        // launch just filled.
        AppDatabase db = AppDatabase.getInstance(ctx);
        assertEquals(22, db.cityCodeDao().getAll().size());
        assertEquals(368, db.townCodeDao().count());
        assertEquals("63", db.cityCodeDao().getAll().get(0).id);
        assertEquals("臺北市", db.cityCodeDao().getAll().get(0).cityName);
        List<TownCode> taipei = db.townCodeDao().findByCity("63");
        assertEquals(12, taipei.size());
        for (TownCode town : taipei) {
            assertEquals("63", town.cityId);
        }
        assertEquals("Xinyi District", db.townCodeDao().findByCityAndName("63", "信義區").townNameEn);

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A launch with no intent forwards notifyAction as an empty string, not null.
        assertEquals("", next.getStringExtra("notifyAction"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void launchFromPushPassesItsTypeToMain() throws Exception {
        // The push extra "CWB_E_type" is expected to reach MainActivity unchanged under the
        // notifyAction key.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("CWB_E_type", "report");
        StartActivity start = launch(push);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("report", next.getStringExtra("notifyAction"));
    }
}
