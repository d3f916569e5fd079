// Stand-in for com.google.android.gms.location.LocationServices (play-services-location). Google
// Play services needs the Google Play services app on the device, which is absent here, so the
// settings check answers from the device's own GPS provider state instead.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LocationServices {

    /** Status code of a failure the user can fix (CommonStatusCodes.RESOLUTION_REQUIRED). */
    private static final int RESOLUTION_REQUIRED = 6;

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new ProviderSettingsClient(activity);
    }

    /**
     * Succeeds when the GPS provider is on. When it is off, fails with a ResolvableApiException
     * whose resolution opens the location source settings screen.
     */
    private static final class ProviderSettingsClient implements SettingsClient {

        private final Activity activity;

        ProviderSettingsClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Task<LocationSettingsResponse> checkLocationSettings(
                LocationSettingsRequest locationSettingsRequest) {
            LocationManager lm =
                    (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return Tasks.forResult(new LocationSettingsResponse());
            }
            PendingIntent resolution = PendingIntent.getActivity(activity, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    PendingIntent.FLAG_IMMUTABLE);
            Status status = new Status(RESOLUTION_REQUIRED, "RESOLUTION_REQUIRED", resolution);
            return Tasks.forException(new ResolvableApiException(status));
        }
    }
}
