// Stand-in for com.google.android.gms.common.api.ResolvableApiException (play-services-base).
// Google Play services needs the Google Play services app on the device, which is absent here.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

import androidx.annotation.NonNull;

/** A failed call that the user can fix through the status's resolution PendingIntent. */
public class ResolvableApiException extends ApiException {

    public ResolvableApiException(@NonNull Status status) {
        super(status);
    }

    /**
     * Starts the resolution; its result comes to activity.onActivityResult with requestCode.
     * Does nothing if the status has no resolution.
     */
    public void startResolutionForResult(@NonNull Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (mStatus.hasResolution()) {
            activity.startIntentSenderForResult(
                    mStatus.getResolution().getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
