/*
 * Passes download lifecycle events to a PDFViewActivity. The start shows its dialog, completion
 * asks it to display the PDF and the end hides the dialog. On failure the partly written file is
 * deleted, and progress updates are ignored.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.hjq.http.listener.OnDownloadListener;

import java.io.File;

/**
 * Download Progress Callback Implementation
 */
public class DownloadCallback implements OnDownloadListener {

    private final PDFViewActivity activity;

    public DownloadCallback(PDFViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(File file) {
        activity.showDialog();
    }

    @Override
    public void onProgress(File file, int progress) {
    }

    @Override
    public void onComplete(File file) {
        activity.displayPdf();
    }

    @Override
    public void onError(File file, Exception e) {
        file.delete();
    }

    @Override
    public void onEnd(File file) {
        activity.hideDialog();
    }
}
