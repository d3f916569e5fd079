/*
 * Dialog button listener that re-requests the stored permissions through the stored helper, so the
 * outcome goes to that helper's callback again.
 */
package app.util;

import android.content.DialogInterface;

import java.util.List;

public class RetryPermissionListener implements DialogInterface.OnClickListener {

    public final List permissions;
    public final PermissionHelper permissionHelper;

    public RetryPermissionListener(PermissionHelper permissionHelper, List permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionHelper.requestPermissions(permissions);
    }
}
