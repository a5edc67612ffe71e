package com.zalneren.box.jtwo.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks for permissions and runs the listener once all are granted; when any is refused the user is
 * sent to the permission settings, and BaseActivity.turnSystemPermissionBack runs on return.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) listener.havePermission();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                Toast.makeText(activity, "请授予所需权限", Toast.LENGTH_SHORT).show();
                XXPermissions.startPermissionActivity(activity, denied);
            }
        });
    }
}
