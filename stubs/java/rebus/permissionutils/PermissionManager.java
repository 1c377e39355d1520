/*
 * Replacement for the permission library this app was written against, which no registry serves,
 * written from the app's calls: it requests the permissions not yet granted through the framework,
 * first showing the ask-again callback when the system says a rationale is due, and reports the
 * outcome to the FullCallback once the activity hands the system's answer to handleResult.
 */
package rebus.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collections;

public class PermissionManager {

    private static final int REQUEST_CODE = 77;
    private static PermissionManager instance;

    private final Activity activity;
    private final ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askagain;
    private AskagainCallback askagainCallback;
    private FullCallback fullCallback;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        instance = new PermissionManager(activity);
        return instance;
    }

    public PermissionManager permission(PermissionEnum... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
        this.askagainCallback = askagainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback fullCallback) {
        this.fullCallback = fullCallback;
        return this;
    }

    public void ask() {
        final ArrayList<String> toAsk = new ArrayList<>();
        boolean rationale = false;
        for (PermissionEnum permission : permissions) {
            if (!PermissionUtils.isGranted(activity, permission)) {
                toAsk.add(permission.toString());
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.toString());
            }
        }
        if (askagain && rationale && askagainCallback != null) {
            askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
                @Override
                public void result(boolean askAgain) {
                    if (askAgain) {
                        request(toAsk);
                    }
                }
            });
        } else {
            request(toAsk);
        }
    }

    private void request(ArrayList<String> toAsk) {
        ActivityCompat.requestPermissions(activity, toAsk.toArray(new String[toAsk.size()]), REQUEST_CODE);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (instance == null || requestCode != REQUEST_CODE || instance.fullCallback == null) {
            return;
        }
        ArrayList<PermissionEnum> granted = new ArrayList<>();
        ArrayList<PermissionEnum> denied = new ArrayList<>();
        ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        ArrayList<PermissionEnum> asked = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionEnum permission = PermissionEnum.fromManifestPermission(permissions[i]);
            if (permission == null) {
                continue;
            }
            asked.add(permission);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(instance.activity, permissions[i])) {
                    deniedForever.add(permission);
                }
            }
        }
        instance.fullCallback.result(granted, denied, deniedForever, asked);
    }
}
