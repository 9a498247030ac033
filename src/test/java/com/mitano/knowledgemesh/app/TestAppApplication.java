package com.mitano.knowledgemesh.app;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import server.Backend;

/**
 * Robolectric's application for tests (found by its name beside AppApplication): it points the
 * app at the backend stand-in and starts every test with empty preferences and a fresh store.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        Backend backend = Backend.get();
        backend.reset();
        System.setProperty("knowledgemesh.server", backend.url());
        Utils.init(this);
        SPUtils.getInstance().clear();
        super.onCreate();
    }
}
