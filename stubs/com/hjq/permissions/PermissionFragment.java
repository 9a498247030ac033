// Stand-in part of the XXPermissions library (com.hjq.permissions): the fragment that asks the system.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A headless fragment that requests the permissions once it is added and hands the system's
 * answer to the interceptor, then removes itself.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1;

    private List<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    static void launch(FragmentActivity activity, List<String> permissions,
                       IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request's owner was gone.
            remove();
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * In this stub the request code is ignored and every result is handled, unlike the library's
     * fragment, which handles a result only when its code matches the one it sent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names,
                                           @NonNull int[] grantResults) {
        if (callback == null) {
            return;
        }
        Activity activity = requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            int index = indexOf(names, permission);
            if (index >= 0 && index < grantResults.length
                    && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        IPermissionInterceptor interceptor = this.interceptor;
        OnPermissionCallback callback = this.callback;
        this.callback = null;
        remove();
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(),
                    callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        }
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private static int indexOf(String[] names, String permission) {
        for (int i = 0; i < names.length; i++) {
            if (permission.equals(names[i])) {
                return i;
            }
        }
        return -1;
    }
}
