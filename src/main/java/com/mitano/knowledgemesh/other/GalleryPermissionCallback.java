package com.mitano.knowledgemesh.other;

import com.hjq.permissions.OnPermissionCallback;
import com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity;

import java.util.List;

/**
 * The camera and storage request's answer on the organisation and journal forms: hands the
 * granted permissions and whether all were granted to the screen, with the picture's use (type),
 * and the screen opens the picker.
 */
public final class GalleryPermissionCallback implements OnPermissionCallback {

    private final OnPermissionCallback target;

    public GalleryPermissionCallback(AuthenticationOrgActivity activity, int type) {
        target = (permissions, all) -> AuthenticationOrgActivity.onGalleryPermissionResult(activity, type, permissions, all);
    }

    public GalleryPermissionCallback(AuthenticationJournalActivity activity, int type) {
        target = (permissions, all) -> AuthenticationJournalActivity.applyImagePick(activity, type, permissions, all);
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        target.onGranted(permissions, all);
    }
}
