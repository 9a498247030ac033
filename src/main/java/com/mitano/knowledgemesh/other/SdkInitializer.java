package com.mitano.knowledgemesh.other;

import android.app.Application;
import android.text.TextUtils;

import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.http.model.RequestHandler;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Sets the HTTP layer up: the server of ApiConfig, the app's response handler, the log switch and,
 * for a signed-in user, the token header. Logging also plants a Timber tree.
 */
public final class SdkInitializer {

    private SdkInitializer() {}

    public static void init(Application application, boolean logEnable) {
        EasyConfig config = EasyConfig.with(new OkHttpClient())
                .setServer(ApiConfig.getHostUrl())
                .setHandler(new RequestHandler())
                .setLogEnabled(logEnable);
        if (AppConfig.getIsLogin() && !TextUtils.isEmpty(AppConfig.getToken())) {
            config.addHeader("token", AppConfig.getToken());
        }
        config.into();
        if (logEnable && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
