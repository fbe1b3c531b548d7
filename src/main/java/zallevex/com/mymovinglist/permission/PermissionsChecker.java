/*
 * Wraps runtime permission checks and two dialogs. One dialog explains a need and, on OK, asks the
 * system for the permissions. The other sends the user to the app's system settings page.
 */
package zallevex.com.mymovinglist.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsChecker {

    /**
     * External storage write access, checked by callers under this name.
     */
    public static final String PERMISSION_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Used for permission checks and as the owner of showPermissionMessage's dialog. That method
     * casts it to Activity, so it must be one there.
     */
    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns true on the first denied permission. With no arguments the loop is skipped and the
     * result is false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    // Explains why the permission is needed and opens the app's settings page (result code 201).
    public void redirectToSettings(Context ctx, final Activity activity, int message) {
        // The dialog is built on ctx, but the settings screen is launched from activity. The
        // result therefore comes back to that activity's onActivityResult.
        new AlertDialog.Builder(ctx).setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package URI holding this app's package name opens its details page,
                        // where permissions can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, 201);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * The request is only made after the user taps OK. The answer arrives through the Activity's
     * onRequestPermissionsResult with requestCode, while Cancel just closes the dialog.
     */
    public void showPermissionMessage(int message, final String[] permissions, final int requestCode) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
