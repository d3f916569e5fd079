package app.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK handler for the "never ask again" dialog. It opens this app's page in the system settings,
 * where the user can grant the permission by hand.
 */
public class EnablePermissionsListener implements DialogInterface.OnClickListener {

    public final PermissionHelper permissionHelper;

    public EnablePermissionsListener(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No result is awaited: the permission state is checked again when the user comes back.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", permissionHelper.activity.getPackageName(), null));
        permissionHelper.activity.startActivity(intent);
    }
}
