// Stand-in for com.google.android.gms.tasks.OnSuccessListener (play-services-tasks). Google Play
// services needs the Google Play services app on the device, which is absent here.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
