// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the callback the app's code implements.
// Java, so that the app's overrides may take the lists as List or MutableList.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
