// Stand-in for com.hjq.http.request.DownloadRequest (EasyHttp library), written from its callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file, reporting progress to its listener on the main thread.
 */
public final class DownloadRequest extends BaseRequest<DownloadRequest> {

    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        super(owner);
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    /** The file written; it is replaced. */
    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    /** An absolute URL, or a path relative to the configured server. */
    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        if (isDestroyed()) {
            return;
        }
        File file = mFile;
        OnDownloadListener listener = mListener;
        IRequestHandler handler = EasyConfig.getInstance().getHandler();

        Request request;
        try {
            Request.Builder builder = newRequestBuilder(toUrl(mUrl));
            if (mMethod == HttpMethod.POST) {
                builder.post(new FormBody.Builder().build());
            }
            request = builder.build();
        } catch (Exception e) {
            Exception failure = handler.requestFail(e);
            log("download not started: " + failure);
            postToMain(() -> {
                listener.onStart(file);
                listener.onError(file, failure);
                listener.onEnd(file);
            });
            return;
        }

        log("download " + request.method() + " " + request.url() + " -> " + file);
        Call call = EasyConfig.getInstance().getClient().newCall(request);
        LifecycleEventObserver observer = bind(call);
        runOnMain(() -> listener.onStart(file));

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call c, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new ResponseException("Download failed (HTTP " + response.code() + ")");
                    }
                    write(body);
                } catch (Exception e) {
                    fail(e);
                    return;
                }
                log("downloaded " + request.url() + " -> " + file);
                postToMain(() -> {
                    listener.onComplete(file);
                    listener.onEnd(file);
                });
                unbind(observer);
            }

            private void write(ResponseBody body) throws IOException {
                long length = body.contentLength();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // This stub always downloads the whole body and overwrites the file. EasyHttp's
                // download request can also take an MD5: it skips the download when the existing
                // file already matches it, and it checks the finished file against it.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int reported = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        int progress = length > 0 ? (int) (done * 100 / length) : -1;
                        if (progress >= 0 && progress != reported) {
                            reported = progress;
                            postToMain(() -> listener.onProgress(file, progress));
                        }
                    }
                }
            }

            private void fail(Exception e) {
                Exception failure = handler.requestFail(e);
                log("download failed: " + request.url() + "\n" + failure);
                postToMain(() -> {
                    listener.onError(file, failure);
                    listener.onEnd(file);
                });
                unbind(observer);
            }
        });
    }
}
