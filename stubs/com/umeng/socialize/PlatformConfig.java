// Stand-in for UMeng's share SDK (com.umeng.socialize.PlatformConfig), which no registry serves.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

/**
 * The share platforms' app keys. The stand-in keeps only which platforms were set up, as a
 * share needs its platform's keys.
 */
public final class PlatformConfig {

    private static final Set<SHARE_MEDIA> CONFIGURED = EnumSet.noneOf(SHARE_MEDIA.class);

    private PlatformConfig() {}

    public static synchronized void setWeixin(String appId, String appSecret) {
        CONFIGURED.add(SHARE_MEDIA.WEIXIN);
        CONFIGURED.add(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIGURED.add(SHARE_MEDIA.QQ);
        CONFIGURED.add(SHARE_MEDIA.QZONE);
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGURED.add(SHARE_MEDIA.SINA);
    }

    static synchronized boolean isConfigured(SHARE_MEDIA platform) {
        return CONFIGURED.contains(platform);
    }
}
