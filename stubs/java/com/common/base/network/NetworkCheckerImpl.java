// Stand-in for the vendor's com.common.base.network.NetworkCheckerImpl, a library no registry
// serves. The app also knew it as base.util.NetworkCheckerImpl; both names point here.
package com.common.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Answers from ConnectivityManager's active network. */
public class NetworkCheckerImpl implements NetworkChecker {

    @Override
    public boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
