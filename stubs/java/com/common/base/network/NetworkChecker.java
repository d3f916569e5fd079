// Stand-in for the vendor's com.common.base.network.NetworkChecker, a library no registry serves.
// The app also knew it as base.util.NetworkChecker; both names point here.
package com.common.base.network;

import android.content.Context;

/** Tells whether the device has a network connection. */
public interface NetworkChecker {

    boolean isConnected(Context context);
}
