package net.fenvizo.favorapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks a permission group and, when it is not granted yet, asks the user for it.
 */
public class PermissionUtil {

    public static final int REQUEST_STORAGE = 201;
    public static final int REQUEST_CAMERA = 202;

    /**
     * True when the app may read and write external storage; otherwise asks for it and returns
     * false.
     */
    public static boolean readAndWriteExternalStorage(Activity activity) {
        return request(activity, REQUEST_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean cameraPermission(Activity activity) {
        return request(activity, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    private static boolean request(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
