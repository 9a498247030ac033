/*
 * Handles the reply to a periodical save that AuthenticationJournalActivity.submitPeriodical
 * posts, and updates that screen to match the result.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.api.GetPeriodicalApi;
import com.mitano.knowledgemesh.http.model.HttpObjectData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.manager.AppManager;
import com.mitano.knowledgemesh.other.LoginEvent;

public class AuthSaveCallback extends HttpCallback<HttpObjectData<GetPeriodicalApi.GetPeriodicalApiBean>> {
    public final AuthenticationJournalActivity activity;


    public AuthSaveCallback(AuthenticationJournalActivity activity,OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }


    /**
     * submitPeriodical disables the submit button before it posts, and only a failure turns it
     * back on, so the user can try again.
     */
    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        AuthenticationJournalActivity.getSubmitButton(activity).setEnabled(true);
    }
    @Override
    public void onSucceed(HttpObjectData<GetPeriodicalApi.GetPeriodicalApiBean> result) {
        AppManager.getInstance().finishActivity(AuthenticationActivity.class);
        if (AuthenticationJournalActivity.isAuthMode(activity)) {
            activity.loadAuthType();
        } else {
            activity.loadPeriodicalInfo();
            EventBus.getDefault().post(new LoginEvent(true));
            activity.toast("信息修改成功！");
        }
    }
}
