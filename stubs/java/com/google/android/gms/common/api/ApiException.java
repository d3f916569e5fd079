// Stand-in for com.google.android.gms.common.api.ApiException (play-services-base). Google Play
// services needs the Google Play services app on the device, which is absent here.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

/** A failed Play services call, carrying its Status. */
public class ApiException extends Exception {

    protected final Status mStatus;

    public ApiException(@NonNull Status status) {
        super(status.getStatusCode() + ": "
                + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
