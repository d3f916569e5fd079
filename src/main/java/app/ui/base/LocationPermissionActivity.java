/*
 * Checks location permission, device location settings and network connectivity on top of the
 * permission flow. getRequestFlags selects which checks apply, both by default. When fine location
 * is granted and GPS is off, checkLocationSettings asks Play services whether the settings satisfy
 * a high-accuracy request. It then launches the system resolution (answered in onActivityResult
 * under code 1001) or sends the user to a settings screen. When GPS is already on or the
 * resolution succeeds, connectivity is checked and an offline device gets a dialog pointing to
 * wireless settings.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.resource.StringIds;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationPermissionActivity extends BasePermissionActivity {

    /**
     * Static, so it holds the simple name of whichever subclass instance last ran initLogTag.
     */
    public static String locationLogTag = LocationPermissionActivity.class.getSimpleName();

    /**
     * Built on the first check that needs it and reused by later checks.
     */
    public LocationSettingsRequest locationSettingsRequest;

    /**
     * Subclass hook for these cases: location permission refused, the resolution cancelled or
     * failed to start, or a settings dialog declined.
     */
    public void onLocationUnavailable() {
    }

    // locationUnavailable
    public static void onSettingsDenied(LocationPermissionActivity activity,
                                        int permissionFlag, int requestCodeOpenSettings) {
        // Every decline lands here, for the network dialog as well as the location one.
        activity.onLocationUnavailable();
    }

    /**
     * Only searches the granted list for fine location. A null list or a disabled location flag
     * goes to the network check at the end.
     */
    public final void checkLocationSettings(List<String> grantedPerms) {
        if (grantedPerms != null && isFlagEnabled(FLAG_LOCATION_PERMISSION)) {
            for (String perm : grantedPerms) {
                if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)) {

                    LocationManager lm = (LocationManager) getSystemService(
                            Context.LOCATION_SERVICE);
                    // A missing LocationManager is handled like GPS being off, so the Play
                    // services check still runs.
                    if (lm == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        if (locationSettingsRequest == null) {

                            // Asks for high accuracy at a 10 s interval and 2 s fastest interval.
                            // These values shape what the settings check demands; no location
                            // updates are requested here.
                            LocationRequest lr = new LocationRequest();
                            lr.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                            lr.setInterval(10000L);
                            lr.setFastestInterval(2000L);

                            locationSettingsRequest = new LocationSettingsRequest.Builder()
                                    .addLocationRequest(lr)
                                    .setAlwaysShow(true)
                                    .build();
                        }

                        SettingsClient settingsClient
                                = LocationServices.getSettingsClient(this);
                        Task<LocationSettingsResponse> task
                                = settingsClient.checkLocationSettings(locationSettingsRequest);
                        // Success only logs and does not continue to the network check, unlike the
                        // GPS-on branch below.
                        task.addOnSuccessListener(this,
                                new OnSuccessListener<LocationSettingsResponse>() {
                            @Override
                            public void onSuccess(
                                    LocationSettingsResponse locationSettingsResponse) {
                                LogUtils.log(
                                        "jdoe", "onSuccess locationSettingsResponse="
                                                + locationSettingsResponse);
                            }
                        });

                        OnFailureListener failureListener = new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // The cast expects an ApiException. Status codes other than the
                                // two handled end the flow with no further callback.
                                int statusCode = ((ApiException) e).getStatusCode();

                                switch (statusCode) {
                                    // settings change unavailable
                                    case 8502:
                                        Log.w(locationLogTag, "Location settings are inadequate"
                                                + " and cannot be fixed here.");
                                        // The settings cannot be resolved in place, so the user is
                                        // sent to the system location screen.
                                        showSettingsDialog(FLAG_LOCATION_PERMISSION);
                                        break;

                                    // resolution required
                                    case 6:
                                        try {

                                            // If no resolution intent is present, nothing is
                                            // shown. Request code 1001 must match the check in
                                            // onActivityResult.
                                            ((ResolvableApiException) e).startResolutionForResult(
                                                    LocationPermissionActivity.this, 1001);
                                        } catch (Exception sendEx) {

                                            Log.w(locationLogTag, "PendingIntent unable to execute request.", sendEx);

                                            // If the resolution cannot start, the flow ends as
                                            // unavailable.
                                            onLocationUnavailable();
                                        }
                                        break;
                                }
                            }
                        };

                        // Register the failure listener on the main thread, bound to this activity
                        task.addOnFailureListener(this, failureListener);
                    } else {
                        // GPS is already on, so go straight to the connectivity check, with a
                        // dialog if offline.
                        if (isFlagEnabled(FLAG_NETWORK_CONNECTED)) {
                            checkNetworkConnected(true);
                        }
                    }
                    // Stops at the first fine-location entry, so a duplicate cannot start a second
                    // check.
                    break;
                }
            }
            // Returns even when fine location was absent from the list. The network check below
            // therefore runs only for a null list or when the location flag is off.
            return;
        }
        if (isFlagEnabled(FLAG_NETWORK_CONNECTED)) {
            checkNetworkConnected(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the resolution launched above; any other request code is left to the
        // superclass.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (isFlagEnabled(FLAG_NETWORK_CONNECTED)) {
                    checkNetworkConnected(true);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Declining the resolution ends the flow; result codes other than OK and cancelled
                // do nothing.
                onLocationUnavailable();
            }
        }
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. With no ConnectivityManager or no
     * networks, the device counts as offline.
     */
    public boolean checkNetworkConnected(boolean showDialog) {
        ConnectivityManager connMgr
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connMgr != null) {
            NetworkInfo[] networkInfoList = connMgr.getAllNetworkInfo();
            if (networkInfoList != null) {
                for (int i = 0; i < networkInfoList.length; i++) {
                    if (networkInfoList[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        if (!isConnected) {
            // The dialog is optional so a caller can just query the state; every call in this
            // class passes true.
            if (showDialog) {
                showSettingsDialog(FLAG_NETWORK_CONNECTED);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Bit flags combined in getRequestFlags. A subclass returning FLAG_NETWORK_CONNECTED alone (2)
     * disables the location permission, because 1 & 2 = 0.
     */
    protected static final int FLAG_LOCATION_PERMISSION = 1;
    protected static final int FLAG_NETWORK_CONNECTED = 2;

    public int getRequestFlags() {
        return FLAG_LOCATION_PERMISSION | FLAG_NETWORK_CONNECTED;
    }

    /**
     * Tests one bit. With the default mask 3, flag 1 gives 1 & 3 = 1 and flag 2 gives 2 & 3 = 2,
     * so both are enabled.
     */
    public boolean isFlagEnabled(int flag) {
        return (flag & getRequestFlags()) != 0;
    }

    @Override
    public void initLogTag() {
        // Replaces the parent's version without calling it, so the parent's logTag keeps its
        // default for these screens.
        locationLogTag = getClass().getSimpleName();
    }

    @Override
    public List<String> getRequiredPermissions() {
        // Empty when the location flag is off, which makes onStart below skip the request and run
        // the checks directly.
        List<String> perms = new ArrayList<>();
        if (isFlagEnabled(FLAG_LOCATION_PERMISSION)) {
            perms.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return perms;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With nothing to request, the helper never calls back, so the check starts here with a
        // null list and goes straight to the network check.
        if (getRequiredPermissions().size() == 0) {
            checkLocationSettings(null);
        }
    }

    public final void showSettingsDialog(final int permissionFlag) {
        int message;
        String settingsAction;

        // Any flag other than the network one, including unknown values, gets the GPS message and
        // the location settings screen.
        switch (permissionFlag) {
            case FLAG_NETWORK_CONNECTED:
                message = StringIds.network_error;
                settingsAction = Settings.ACTION_WIRELESS_SETTINGS;
                break;

            case FLAG_LOCATION_PERMISSION:
            default:
                message = StringIds.gps_not_enabled;
                settingsAction = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                break;
        }

        final String action = settingsAction;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Not cancelable. OK opens the settings screen without re-checking afterwards, and cancel
        // reports the location as unavailable.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(action));
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSettingsDenied(
                        LocationPermissionActivity.this, permissionFlag, 2);
            }
        });
        builder.show();
    }

    @Override
    public void onPermissionDenied(List<String> grantedPerms, List<String> notGrantedPerms) {
        // A granted subset still gets the settings and network checks; a refused fine location is
        // then reported as unavailable.
        checkLocationSettings(grantedPerms);
        for (String perm : notGrantedPerms) {
            if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)) {
                onLocationUnavailable();
            }
        }
    }

    @Override
    public void onAllGranted(List<String> permissions) {
        // A grant that includes fine location leads into the settings check.
        checkLocationSettings(permissions);
    }

    @Override
    public void onNeverAskAgain(String permission) {
        // Shows the parent's enable-permissions dialog, then reports unavailability only when the
        // blocked permission is fine location.
        super.onNeverAskAgain(permission);
        if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            onLocationUnavailable();
        }
    }
}
