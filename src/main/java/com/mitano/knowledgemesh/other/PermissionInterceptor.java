/*
 * Puts an explanation dialog in front of each permission request that goes through this
 * interceptor. Confirming runs the library's default request to the system. Cancelling goes
 * straight to the denied path with every permission marked denied, and that path shows a toast
 * before deferring to the library's default handling, which reports to the callback.
 */
package com.mitano.knowledgemesh.other;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;

import java.util.List;

/**
 * Explains a permission request before the system asks: a dialog shows why the permissions are
 * needed, and the system is asked only when the user agrees. Declining the dialog or the system
 * request shows a toast and reports the permissions as denied.
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    private final String explanation;

    public PermissionInterceptor(String explanation) {
        this.explanation = explanation;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions,
                                        OnPermissionCallback callback) {
        new ConfirmDialog.ConfirmDialogBuilder(activity)
                .setTitle(activity.getString(R.string.permission_explain_title))
                .setMessage(explanation)
                .setCancelable(false)
                .setListener(new ConfirmDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        askSystem(activity, allPermissions, callback);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // All requested permissions are passed as denied, with never false, so the
                        // callback hears a plain refusal rather than a permanent one.
                        deniedPermissionRequest(activity, allPermissions, allPermissions, false, callback);
                    }
                })
                .show();
    }

    private void askSystem(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // Calls the interface's default version; calling this class's own launchPermissionRequest
        // here would show the dialog again instead of asking the system.
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                        List<String> deniedPermissions, boolean never,
                                        OnPermissionCallback callback) {
        // The never flag picks the message for permissions the system will no longer ask for.
        ToastUtils.show(never ? R.string.permission_denied_never : R.string.permission_denied);
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback);
    }
}
