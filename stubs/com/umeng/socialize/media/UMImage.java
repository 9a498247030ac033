// Stand-in for UMeng's share SDK (com.umeng.socialize.media.UMImage), which no registry serves.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image given by its address, such as a shared page's thumbnail.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
