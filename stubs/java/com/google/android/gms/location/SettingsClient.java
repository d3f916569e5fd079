// Stand-in for com.google.android.gms.location.SettingsClient (play-services-location, an
// interface since 21.0). Google Play services needs the Google Play services app on the device,
// which is absent here.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

public interface SettingsClient {

    Task<LocationSettingsResponse> checkLocationSettings(
            LocationSettingsRequest locationSettingsRequest);
}
