package com.mitano.knowledgemesh.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.ArrayList;

/**
 * The picture selector's crop step. No crop library is in the build (uCrop is not served), so
 * the step hands the picked image back as it is: the selector then takes it uncropped and goes
 * on to compression.
 */
public final class ImageCropEngine implements CropFileEngine {

    /**
     * The arguments would style a crop screen and choose its aspect (the screens pass 1 for a
     * square head or logo, 2 for a cover, 3 for a free document); without one they go unused.
     */
    public ImageCropEngine(Context context, PictureSelectorStyle style, int aspectMode) {
    }

    /** Answers the selector's crop request at once, with no output: the image is not cut. */
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                            ArrayList<String> dataSource, int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
            }
        });
    }
}
