// Stand-in for UMeng's share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The share SDK's entry point. The real one hands activity results back to the platform SDKs
 * (WeChat, QQ, Weibo); this stand-in shares without them, so a result has nothing to reach.
 */
public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
