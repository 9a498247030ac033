// Stand-in for UMeng's share SDK (com.umeng.socialize.ShareAction), which no registry serves.
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of a web page to a platform. There is no platform app to hand it to: a share to a
 * platform set up in {@link PlatformConfig} (QQ and Qzone also need Tencent's permission flag)
 * is kept as the last share and reported as done; any other is reported as an error.
 */
public class ShareAction {

    private static ShareAction lastShare;

    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        callback.onStart(platform);
        if (!PlatformConfig.isConfigured(platform)) {
            callback.onError(platform, new IllegalStateException(platform + " is not set up"));
            return;
        }
        if ((platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) && !Tencent.isPermissionGranted()) {
            callback.onError(platform, new IllegalStateException("Tencent permission not granted"));
            return;
        }
        lastShare = this;
        callback.onResult(platform);
    }

    /** The last share that went through, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
