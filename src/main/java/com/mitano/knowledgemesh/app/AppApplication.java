package com.mitano.knowledgemesh.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.mitano.knowledgemesh.manager.AppManager;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.SdkInitializer;

/**
 * The application: keeps the activities and sets the toasts and the HTTP layer up, which every
 * screen, the home tabs under the first-launch dialog included, needs from the start.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().init(this);
        Utils.init(this);
        ToastUtils.init(this);
        SdkInitializer.init(this, ApiConfig.isLogEnable());
    }
}
