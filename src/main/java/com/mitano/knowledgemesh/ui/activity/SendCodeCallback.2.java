package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class SendCodeCallback extends HttpCallback<HttpData<String>> {

        private final LoginCodeActivity activity;

        public SendCodeCallback(LoginCodeActivity activity, OnHttpListener lifecycle) {
            super(lifecycle);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<String> data) {
            activity.toast(activity.getString(R.string.common_code_send_hint));
            // The countdown runs only after the server confirms the send. A failed request leaves
            // it unstarted.
            LoginCodeActivity.getCountdownView(activity).start();
        }
    }
