// Stand-in for com.google.android.gms.common.api.Status (play-services-basement). Google Play
// services needs the Google Play services app on the device, which is absent here.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

/**
 * The outcome of a Play services call: a status code, a message and, when the user can fix the
 * problem, a PendingIntent that starts the fix.
 */
public final class Status {

    private final int statusCode;
    @Nullable
    private final String statusMessage;
    @Nullable
    private final PendingIntent resolution;

    public Status(int statusCode, @Nullable String statusMessage,
                  @Nullable PendingIntent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    @Nullable
    public PendingIntent getResolution() {
        return resolution;
    }
}
