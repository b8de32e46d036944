/* Stand-in for TedPermission's PermissionListener (not served by Maven Central); see TedPermission. */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
