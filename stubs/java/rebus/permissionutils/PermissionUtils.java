/*
 * Replacement for the permission library this app was written against, which no registry serves:
 * asks the framework whether a permission is granted.
 */
package rebus.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean isGranted(Context context, PermissionEnum permission) {
        return ContextCompat.checkSelfPermission(context, permission.toString())
                == PackageManager.PERMISSION_GRANTED;
    }
}
