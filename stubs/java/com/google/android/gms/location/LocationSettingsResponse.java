// Stand-in for com.google.android.gms.location.LocationSettingsResponse (play-services-location).
// Google Play services needs the Google Play services app on the device, which is absent here.
package com.google.android.gms.location;

/** The successful answer of SettingsClient.checkLocationSettings. */
public class LocationSettingsResponse {
}
