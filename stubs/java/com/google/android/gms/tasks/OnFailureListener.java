// Stand-in for com.google.android.gms.tasks.OnFailureListener (play-services-tasks). Google Play
// services needs the Google Play services app on the device, which is absent here.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {

    void onFailure(@NonNull Exception e);
}
