// Stand-in for com.hjq.http.EasyConfig (EasyHttp library), written from its callers.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The configuration every request uses: the client, the server address, the response handler,
 * the logging switch and the headers sent with every request.
 * <p>
 * Set up once: {@code EasyConfig.with(client).setServer(url).setHandler(handler).into();}
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mServer;
    private IRequestHandler mHandler;
    private boolean mLogEnabled;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    /** Starts a new configuration; it takes effect with {@link #into()}. */
    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /** The installed configuration. */
    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig is not set up: call EasyConfig.with(client)...into() first");
        }
        return sConfig;
    }

    /** The base URL that relative api paths are appended to. */
    public EasyConfig setServer(String baseUrl) {
        mServer = baseUrl;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    /** Sends the header with every later request. A null name or value is ignored. */
    public EasyConfig addHeader(String name, String value) {
        if (name != null && value != null) {
            synchronized (mHeaders) {
                mHeaders.put(name, value);
            }
        }
        return this;
    }

    public EasyConfig removeHeader(String name) {
        synchronized (mHeaders) {
            mHeaders.remove(name);
        }
        return this;
    }

    /** Installs this configuration in place of any earlier one. A handler is required. */
    public void into() {
        if (mHandler == null) {
            throw new IllegalStateException("EasyConfig needs a request handler: call setHandler(..)");
        }
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    /** A copy of the headers. */
    public Map<String, String> getHeaders() {
        synchronized (mHeaders) {
            return new LinkedHashMap<>(mHeaders);
        }
    }
}
