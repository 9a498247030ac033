// Part of the stand-in for the EasyHttp library (com.hjq.http): the base of every request.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * What every request shares: its owner, its tag, the configured headers and server, and the
 * delivery of callbacks on the main thread while the owner is alive.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    static final String TAG = "EasyHttp";

    final LifecycleOwner mOwner;
    private Object mTag;

    BaseRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    /** Tags the call, so that {@code EasyHttp.cancel(tag)} can cancel it. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        mTag = tag;
        return (R) this;
    }

    boolean isDestroyed() {
        return mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** Runs the action now when on the main thread, else posts it there; dropped once the owner is destroyed. */
    void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!isDestroyed()) {
                action.run();
            }
        } else {
            postToMain(action);
        }
    }

    /** Posts the action to the main thread; dropped if the owner is destroyed by then. */
    void postToMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isDestroyed()) {
                action.run();
            }
        });
    }

    /** Cancels the call when the owner is destroyed, until {@link #unbind}. */
    LifecycleEventObserver bind(Call call) {
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    call.cancel();
                    source.getLifecycle().removeObserver(this);
                }
            }
        };
        Runnable add = () -> mOwner.getLifecycle().addObserver(observer);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            add.run();
        } else {
            new Handler(Looper.getMainLooper()).post(add);
        }
        return observer;
    }

    void unbind(LifecycleEventObserver observer) {
        new Handler(Looper.getMainLooper()).post(() -> mOwner.getLifecycle().removeObserver(observer));
    }

    /** A request builder for the URL with the configured headers and this request's tag. */
    Request.Builder newRequestBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (mTag != null) {
            builder.tag(mTag);
        }
        return builder;
    }

    /** The api path appended to the configured server, unless it is already an absolute URL. */
    static String toUrl(String api) {
        if (api == null) {
            api = "";
        }
        if (api.regionMatches(true, 0, "http://", 0, 7) || api.regionMatches(true, 0, "https://", 0, 8)) {
            return api;
        }
        String server = EasyConfig.getInstance().getServer();
        if (server == null) {
            server = "";
        }
        if (server.endsWith("/") && api.startsWith("/")) {
            return server + api.substring(1);
        }
        if (!server.isEmpty() && !server.endsWith("/") && !api.isEmpty() && !api.startsWith("/")) {
            return server + "/" + api;
        }
        return server + api;
    }

    static void log(String message) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d(TAG, message);
        }
    }
}
