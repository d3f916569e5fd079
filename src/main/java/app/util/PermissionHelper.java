/*
 * Runs a runtime-permission request for an activity and reports the outcome through its callback.
 * requestPermissions asks the system only for permissions not yet held, and calls onAllGranted at
 * once when none are missing. The system's answer must then be passed to handleResult. That method
 * splits the results into granted and denied lists, or reports a permanent denial.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public Activity activity;

    public PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Below Android M, or for a null or empty list, nothing is requested and onAllGranted receives
     * the list as given, even null.
     */
    public void requestPermissions(List<String> permissions) {
        // Permission granted before Android M
        boolean result = true;
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permCount = (permissions != null ? permissions.size() : 0);

                if (permCount > 0) {
                    List<String> notGrantedPerms = new ArrayList<>();
                    for (int perm = 0; perm < permCount; perm++) {
                        String permission = permissions.get(perm);
                        if (ContextCompat.checkSelfPermission(activity, permission)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Drops duplicates so each permission is requested once.
                            if (!notGrantedPerms.contains(permission)) {
                                notGrantedPerms.add(permission);
                            }
                        }
                    }

                    if (!notGrantedPerms.isEmpty()) {

                        // Request code 0 is not read back; handleResult works on whatever arrays
                        // it receives.
                        ActivityCompat.requestPermissions(
                                activity,
                                notGrantedPerms.toArray(new String[0]),
                                0);
                        // The callback waits for handleResult once the system answers.
                        result = false;
                    }
                }
            }
        }
        if (result) {
            // Receives the full requested list, not only the ones that were checked.
            callback.onAllGranted(permissions);
        }
    }

    public void handleResult(String[] permissions, int[] grantResults) {

        List<String> grantedPerms = new ArrayList<>(), notGrantedPerms = new ArrayList<>();

        // Expects grantResults to be at least as long as permissions.
        for (int perm = 0; perm < permissions.length; perm++) {
            // A denied permission whose rationale may no longer be shown counts as
            // never-ask-again. The first such one is reported alone and the remaining results are
            // dropped.
            if (grantResults[perm] != PackageManager.PERMISSION_GRANTED) {
                // Not all granted
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, permissions[perm])) {
                    callback.onNeverAskAgain(permissions[perm]);
                    return;
                }
                notGrantedPerms.add(permissions[perm]);
            } else {
                grantedPerms.add(permissions[perm]);
            }
        }
        // Results [A granted, B denied] give onPermissionDenied([A], [B]); an empty result array
        // reaches onAllGranted with an empty list.
        if (notGrantedPerms.size() > 0) {
            callback.onPermissionDenied(grantedPerms, notGrantedPerms);
        } else {
            callback.onAllGranted(grantedPerms);
        }
    }

    public interface PermissionCallback {

        void onNeverAskAgain(String permission);

        void onPermissionDenied(List<String> grantedPerms, List<String> notGrantedPerms);

        void onAllGranted(List<String> permissions);
    }
}
