// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks). Google Play services only
// works with the Google Play services app on the device, which is absent here, so the app compiles
// and runs against this plain class. Only the members the app calls are present.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * The result of an asynchronous operation. Listeners run on the main thread.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(
            Activity activity, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(
            Activity activity, OnFailureListener listener);
}
