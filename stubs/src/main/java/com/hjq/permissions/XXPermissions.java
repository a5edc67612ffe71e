package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions, on Android's own permission checks and requests. Runtime permissions
 * are asked through the activity's result registry; MANAGE_EXTERNAL_STORAGE is checked with
 * Environment.isExternalStorageManager() and asked on its settings screen (before Android 11 it
 * stands for the two storage permissions).
 */
public final class XXPermissions {
    public static final int REQUEST_CODE = 1024 + 1;
    private static final String[] LEGACY_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static boolean sScopedStorage;
    private static int sRequestKey;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }

    /** From Android 11 with scoped storage, all-files access is its own settings screen. */
    private static boolean manageScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && sScopedStorage;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (manageScreen()) {
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return isGranted(context, LEGACY_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(OnPermissionCallback callback) {
        List<String> runtime = new ArrayList<>();
        boolean manage = false;
        for (String permission : mPermissions) {
            if (isGranted(mContext, permission)) continue;
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                runtime.add(permission);
            } else if (manageScreen()) {
                manage = true;
            } else {
                runtime.addAll(Arrays.asList(LEGACY_STORAGE));
            }
        }
        if ((runtime.isEmpty() && !manage) || !(mContext instanceof ComponentActivity)) {
            report(callback);
            return;
        }
        ComponentActivity activity = (ComponentActivity) mContext;
        boolean askManage = manage;
        Runnable afterRuntime = () -> {
            if (!askManage) {
                report(callback);
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            launch(activity, new ActivityResultContracts.StartActivityForResult(), intent, r -> report(callback));
        };
        if (runtime.isEmpty()) {
            afterRuntime.run();
        } else {
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(), runtime.toArray(new String[0]), r -> afterRuntime.run());
        }
    }

    /** Launches once through the activity's result registry, and lets go of the registration on the result. */
    @SuppressWarnings("unchecked")
    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissions" + (sRequestKey++), contract, result -> {
            launcher[0].unregister();
            callback.onActivityResult(result);
        });
        launcher[0].launch(input);
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            (isGranted(mContext, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        // The second argument is always false here, whereas XXPermissions passes whether the
        // denial is permanent, so code that branches on it never sees a permanent denial.
        if (!denied.isEmpty()) callback.onDenied(denied, false);
    }

    /**
     * Opens the app's permission settings; the result comes back to the activity with REQUEST_CODE.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored and the app details screen always opens, whereas
        // XXPermissions chooses the settings page from the permissions it is given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
