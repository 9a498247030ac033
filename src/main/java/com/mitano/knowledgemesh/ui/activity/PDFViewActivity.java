/*
 * Downloads a PDF from the URL in the "pdfName" extra and shows it in a PDFView. Once every
 * requested storage permission is granted, EasyHttp writes the file into the app's external
 * Downloads directory under the app name plus ".pdf", and DownloadCallback drives the dialog and
 * calls displayPdf on completion. displayPdf turns the file into a URI and loads it, after which
 * loadComplete sets the title from extras or document metadata. A load error shows a status layout
 * whose retry re-runs initData. onDestroy deletes the file and cancels the request tagged
 * "download".
 */
package com.mitano.knowledgemesh.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.hjq.bar.TitleBar;
import com.hjq.http.model.HttpMethod;
import com.shockwave.pdfium.PdfDocument;

import com.mitano.knowledgemesh.action.StatusAction;
import com.mitano.knowledgemesh.action.TitleBarUtils;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import com.mitano.knowledgemesh.aop.CheckNet;

import com.mitano.base.BaseActivity;

import com.hjq.permissions.XXPermissions;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import timber.log.Timber;

import com.hjq.http.EasyHttp;

import java.io.File;
import java.util.List;

/**
 * 下载并预览 PDF 文档
 */
public class PDFViewActivity extends BaseActivity implements OnLoadCompleteListener, OnErrorListener, StatusAction {


    public String TAG = "PDFViewActivity";
    public StatusLayout statusLayout;
    /**
     * Set from the "pdfName" extra in initView and used as the download URL.
     */
    public String pdfUrl;

    public PDFView pdfView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @CheckNet
    @Override
    public void initData() {
        // The retry listener set in onError calls this method again, which requests permissions
        // and restarts the download.
        XXPermissions.with(getContext())
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getString(R.string.permission_download_file)))
                .request((allPermissions, allGranted) -> startDownload(allPermissions, allGranted));
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Null until initView has looked it up.
        return statusLayout;
    }

    @Override
    public void initView() {

        statusLayout = findViewById(R.id.hl_status_hint);

        pdfView = findViewById(R.id.pdfView);
        pdfUrl = getIntent().getStringExtra("pdfName");

        // The right title reads "下载" only when pdfType is true; otherwise it is empty.
        setRightTitle(getBoolean("pdfType", false) ? "下载" : "");

        Timber.tag("mUrl").e(pdfUrl);
    }

    @Override
    public void onRightClick(TitleBar titleBar){
        TitleBarUtils.onRightClick(this, titleBar);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Opens the same "pdfName" URL with ACTION_VIEW and the BROWSABLE category, so another app
        // handles it instead of this viewer.
        intent.setData(Uri.parse(getString("pdfName")));
        startActivity(intent);

    }

    private void startDownload(List allPermissions, boolean allGranted) {
        if (!allGranted) {
            return;
        }
        // Clears any error layout left from a previous attempt before the new download starts.
        showComplete();
        // The name is fixed, so each download writes over the same file.
        downloadFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                getString(R.string.app_name) + ".pdf");
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(downloadFile)
                .tag("download")
                .url(pdfUrl)
                .listener(new DownloadCallback(PDFViewActivity.this))
                .start();
    }

    /**
     * Null until permission is granted and startDownload runs. displayPdf and onDestroy both rely
     * on it.
     */
    public File downloadFile;

    @Override
    public void loadComplete(int nbPages) {
        String title = null;
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Timber.e("title = %s", meta.getTitle());
        // Title order when pdfType is true: pdfShowName, then the metadata title, then "查看发票".
        // Otherwise the metadata title is used, falling back to "在线阅读". For example, pdfType true
        // with no pdfShowName and an empty metadata title gives "查看发票".
        if (getBoolean("pdfType", false)) {
            if (getString("pdfShowName") != null && !TextUtils.isEmpty(getString("pdfShowName"))) {
                title = getString("pdfShowName");
            } else {
                if (TextUtils.isEmpty(meta.getTitle())) {
                    title = "查看发票";
                } else {
                    title = meta.getTitle();
                }
            }
        } else {
            if (TextUtils.isEmpty(meta.getTitle())) {
                title = "在线阅读";
            } else {
                title = meta.getTitle();
            }
        }
        setTitle(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloaded copy is removed once the screen closes, so it does not build up across
        // visits.
        if (downloadFile != null && FileUtils.isFileExists(downloadFile)) {
            FileUtils.delete(downloadFile);
        }
        EasyHttp.cancel("download");
    }

    /**
     * Must run after downloadFile is set, which DownloadCallback guarantees by calling it from
     * onComplete.
     */
    public final void displayPdf() {
        Uri pdfUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, file URIs can't be shared, so a FileProvider URI is built. The
            // authority "<package>.provider" must match a provider declared in the manifest.
            pdfUri = FileProvider.getUriForFile(
                    getContext(),
                    AppUtils.getAppPackageName() + ".provider",
                    downloadFile);
        } else {
            pdfUri = Uri.fromFile(downloadFile);
        }

        pdfView.fromUri(pdfUri)
                .enableSwipe(true)       // should pdf pages be scrolled by swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)   // 双击缩放
                .defaultPage(0)          // 打开的默认页面
                .enableAnnotationRendering(false) // 渲染注释
                .password(null)          // 设置 密码保护的pdf的密码
                .onLoad(this)    // 当文件加载完成时触发
                .onError(this)
                .scrollHandle(null)
                .enableAntialiasing(true) // 在低分辨率屏幕上改善渲染
                .spacing(0)              // 页面间距 dp
                .fitEachPage(false)      // 将pdf的每页缩放以适应屏幕
                .pageSnap(false)            // 页面吸附到屏幕边界
                .pageFling(false)         // 将页面快速翻转
                .nightMode(false)         // 切换到夜间模式
                .load();
    }

    @Override
    public void onError(Throwable t) {
        // Shows the file-error status; retrying calls initData, which starts the permission check
        // and the whole download again.
        showLayout(R.drawable.status_error_ic, R.string.status_layout_error_file, statusLayout -> initData());
        setTitle(getString(R.string.status_error_file));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showLayout(int drawableId, int stringId,
            StatusLayout.OnRetryListener listener) {
        // This and the overrides below delegate unchanged to StatusAction's default methods.
        StatusAction.super.showLayout(drawableId, stringId, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence text,
            StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayout(drawable, text, listener);
    }

    @Override
    public void showLayoutButton(int ivRes, int tvRes,
            StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayoutButton(ivRes, tvRes, listener);
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusAction.super.showError(listener);
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showLoading(int id) {
        StatusAction.super.showLoading(id);
    }
}
