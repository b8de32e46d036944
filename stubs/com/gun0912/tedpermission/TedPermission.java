/*
 * Stand-in for TedPermission 2.x (gun0912, not served by Maven Central): asks Android for runtime
 * permissions and reports the outcome to a listener. Permissions already granted report at once;
 * the others are requested through a headless fragment added to the calling FragmentActivity,
 * whose result reports granted, or denied with the denied list after showing the denied message.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TedPermission {

    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String message) {
        this.deniedMessage = message;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        // A context that is not a FragmentActivity gets every missing permission reported as
        // denied without asking, unlike TedPermission, which starts its own activity and so works
        // from any Context.
        if (!(context instanceof FragmentActivity)) {
            denied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.asked = missing.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "ted-permission").commitAllowingStateLoss();
    }

    void denied(List<String> deniedPermissions) {
        // The denied message shows here as a Toast, unlike TedPermission, which shows it in a
        // dialog with a button to the app's settings.
        if (deniedMessage != null && !deniedMessage.isEmpty()) {
            Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
        }
        if (listener != null) {
            listener.onPermissionDenied(deniedPermissions);
        }
    }

    /** Requests the missing permissions and removes itself when the answer is in. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST = 4711;
        TedPermission owner;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // made again after a configuration change without its caller: nothing to report to
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST || owner == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (permissions.length == 0) {
                denied.addAll(Arrays.asList(asked));
            }
            TedPermission caller = owner;
            owner = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                if (caller.listener != null) {
                    caller.listener.onPermissionGranted();
                }
            } else {
                caller.denied(denied);
            }
        }
    }
}
