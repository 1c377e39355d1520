/*
 * Replacement for the permission library this app was written against, which no registry serves:
 * the permissions the app asks for, each with its framework name.
 */
package rebus.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    CALL_PHONE(Manifest.permission.CALL_PHONE);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    @Override
    public String toString() {
        return permission;
    }

    static PermissionEnum fromManifestPermission(String permission) {
        for (PermissionEnum permissionEnum : values()) {
            if (permissionEnum.permission.equals(permission)) {
                return permissionEnum;
            }
        }
        return null;
    }
}
