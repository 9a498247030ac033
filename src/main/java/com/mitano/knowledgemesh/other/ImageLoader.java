package com.mitano.knowledgemesh.other;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loading: screens chain Glide's requests on {@link #with}, e.g.
 * {@code with(context).load(url).placeholder(..).error(..).into(imageView)}.
 */
public final class ImageLoader {

    private ImageLoader() {}

    /** Glide's requests, tied to the lifecycle of the context's activity. */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
