/*
 * Adds a runtime-permission flow to the base screen. Each onStart builds a new PermissionHelper
 * and passes it the subclass's required permissions. The system result is forwarded back to that
 * helper, which calls the three callbacks here. A denial shows a rationale dialog whose OK button
 * requests the denied permissions again, while a permanent denial shows a dialog wired to
 * EnablePermissionsListener. The result handler and the dialogs all read the helper field, so they
 * depend on onStart having run.
 */
package app.ui.base;

import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import app.resource.StringIds;
import app.util.EnablePermissionsListener;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.RetryPermissionListener;

import java.util.List;

public abstract class BasePermissionActivity extends BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionHelper.PermissionCallback {

    /**
     * Static, so each instance's initLogTag call overwrites the tag for every subclass.
     */
    public static String logTag = BasePermissionActivity.class.getSimpleName();
    public PermissionHelper permissionHelper;

    public abstract List<String> getRequiredPermissions();

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the helper created in onStart, which sorts the results into granted, denied and
        // never-ask-again outcomes.
        permissionHelper.handleResult(permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated on every start; a retry dialog already showing keeps the helper it was built
        // with.
        permissionHelper = new PermissionHelper(this, this);
        List<String> perms = getRequiredPermissions();
        if (LogUtils.isLoggable(Log.DEBUG)) {
            LogUtils.log(logTag, "checkPermission=" + perms);
        }
        // A null or empty list skips the request entirely, so no callback fires from this path.
        if (perms != null && perms.size() > 0) {
            permissionHelper.requestPermissions(perms);
        }
    }

    @Override
    public void initLogTag() {
        logTag = getClass().getSimpleName();
    }

    public void showRationaleDialog(
            String message, List<String> perms, DialogInterface.OnClickListener negativeListener) {
        // Does nothing before onStart has created the helper.
        if (permissionHelper != null) {
            // A null message falls back to the generic rationale string.
            String rationale = message == null
                    ? permissionHelper.activity.getString(StringIds.permissions_rationale)
                    : message;
            AlertDialog.Builder builder = new AlertDialog.Builder(permissionHelper.activity);
            builder.setMessage(rationale);
            builder.setPositiveButton(android.R.string.ok,
                    new RetryPermissionListener(permissionHelper, perms));
            builder.setNegativeButton(android.R.string.cancel, negativeListener);
            // Not cancelable, so the user must pick retry or cancel; a null negative listener just
            // closes the dialog.
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void onAllGranted(List<String> permissions) {
        if (LogUtils.isLoggable(Log.DEBUG)) {
            LogUtils.log(logTag, "[allGranted]");
        }
    }

    @Override
    public void onPermissionDenied(List<String> grantedPerms, List<String> notGrantedPerms) {
        if (LogUtils.isLoggable(Log.DEBUG)) {
            LogUtils.log(logTag, "[permissionDenied] notGrantedPerms=" + notGrantedPerms);
        }
        // Passes only the denied permissions, so a retry re-requests just those.
        showRationaleDialog(null, notGrantedPerms, null);
    }

    @Override
    public void onNeverAskAgain(String permission) {
        if (LogUtils.isLoggable(Log.DEBUG)) {
            LogUtils.log(logTag, "[neverAskAgain] permission=" + permission);
        }
        // Reached through the helper's result handling, so permissionHelper is already set here.
        String message = permissionHelper.activity.getString(StringIds.enable_permissions);
        AlertDialog.Builder builder = new AlertDialog.Builder(permissionHelper.activity);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new EnablePermissionsListener(permissionHelper));
        builder.setCancelable(false);
        builder.show();
    }
}
