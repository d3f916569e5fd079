/*
 * Exercises the location-settings check of LocationPermissionActivity under Robolectric, with
 * fine-location permission granted and the default network reported inactive before each test.
 * CheckedScreen is a minimal subclass that has no layout and only records whether
 * onLocationUnavailable ran. With GPS off, the screen must start a resolution request and the
 * location-source settings intent with no dialog yet; a cancelled result then reports the location
 * unavailable, while an OK result moves on to the network step, which, being offline, shows the
 * network_error dialog. With GPS on, no resolution is requested and the network step runs at once.
 */
package air.tw.cameo.Earthquake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import app.ui.base.LocationPermissionActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * LocationPermissionActivity's settings check on the Play services stand-in. The app's one subclass,
 * StartActivity, turns both steps off (getRequestFlags 0), so a bare subclass with the default flags
 * drives it here.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {

    public static class CheckedScreen extends LocationPermissionActivity {
        boolean locationUnavailable;

        @Override
        public int getLayoutId() {
            // Layout id 0: the assertions read only the flag, the started intents and dialogs,
            // never a view of this screen.
            return 0;
        }

        @Override
        public void onLocationUnavailable() {
            locationUnavailable = true;
        }
    }

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Offline, so the network step shows its dialog when it runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    @Test
    public void gpsOff_startsLocationSourceResolution_declineMeansLocationUnavailable() {
        setGps(false);
        CheckedScreen a = Robolectric.buildActivity(CheckedScreen.class).setup().get();
        // Running the main looper lets the posted settings-check callbacks finish before anything
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentSenderRequest resolution = shadowOf(a).getLastIntentSenderRequest();
        assertNotNull(resolution);
        // The result handler below is driven with this same request code, 1001, for both the
        // cancel and the OK case.
        assertEquals(1001, resolution.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // No dialog yet: the network step must wait until the resolution result comes back.
        assertNull(ShadowDialog.getLatestDialog());

        // A cancelled resolution must end in onLocationUnavailable and not go on to the network
        // check.
        a.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertTrue(a.locationUnavailable);
        // The same request code with RESULT_OK continues to the network check, which shows its
        // error dialog because setUp made the network inactive.
        a.onActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals(a.getString(R.string.network_error), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void gpsOn_noResolution_goesOnToNetworkCheck() {
        setGps(true);
        CheckedScreen a = Robolectric.buildActivity(CheckedScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(a).getLastIntentSenderRequest());
        assertFalse(a.locationUnavailable);
        assertEquals(a.getString(R.string.network_error), message(ShadowDialog.getLatestDialog()));
    }

    void setGps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    static String message(Dialog dialog) {
        assertNotNull(dialog);
        // assertNotNull first, so a missing dialog fails with an assertion rather than a
        // NullPointerException; the text is read from the platform message view
        // android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
