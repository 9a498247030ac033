/*
 * Settings screen whose rows open other screens or in-app browser pages. It also checks for an app
 * update when data loads, and logs out after a confirmation dialog. initData writes into
 * versionBar, so it relies on initView having bound the views. The update check runs
 * asynchronously, and VersionCheckCallback stores the result in versionBean, which a tap on the
 * version row reads. Logout is a POST whose LogoutCallback clears stored state, calls saveSettings
 * and finishes this activity.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AppVersionApi;
import com.mitano.knowledgemesh.http.api.LoginOutApi;
import com.mitano.widget.layout.SettingBar;
import com.hjq.shape.view.ShapeButton;

import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.AppConfig;

import com.mitano.knowledgemesh.ui.activity.ConfirmClickListener;

import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;
import com.mitano.knowledgemesh.ui.dialog.UpdateDialog;

import com.hjq.http.EasyHttp;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 设置界面
 */
public class SettingActivity extends BaseActivity {

    public SettingBar accountSafeBar;
    public SettingBar harvestAddressBar;
    public SettingBar invoiceBar;
    public SettingBar feedbackBar;
    public SettingBar policyBar;
    public SettingBar agreementBar;
    public SettingBar versionBar;
    public SettingBar aboutBar;
    public ShapeButton logoutButton;
    /**
     * Filled by LogoutCallback from AppConfig just before preferences are cleared; saveSettings
     * persists it again.
     */
    public boolean firstShowMark;
    /**
     * Stays null until the version request succeeds, so a tap before the response arrives, or
     * after a failed request, shows the failure toast.
     */
    public AppVersionApi.AppVersionBean versionBean;

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        accountSafeBar = findViewById(R.id.account_safe);
        harvestAddressBar = findViewById(R.id.harvest_address);
        invoiceBar = findViewById(R.id.invoice_title);
        feedbackBar = findViewById(R.id.feed_title);
        policyBar = findViewById(R.id.setting_policy);
        agreementBar = findViewById(R.id.setting_agreement);
        versionBar = findViewById(R.id.setting_version);
        aboutBar = findViewById(R.id.setting_about);
        logoutButton = findViewById(R.id.logout_exit);
        // One listener for every row and the logout button; onClick tells them apart by reference.
        setOnClickListener(accountSafeBar, harvestAddressBar, invoiceBar, feedbackBar, policyBar, agreementBar, versionBar, aboutBar, logoutButton);
    }

    @Override
    public void initData() {
        // The version shown is the installed one; the server's answer only decides what a tap
        // does.
        versionBar.setRightText(ApiConfig.getVersionName());
        aboutBar.setLeftText("关于" + getString(R.string.app_name));
        getVersion();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == accountSafeBar) {
            startActivity(AccountSafeActivity.class);
        } else if (v == harvestAddressBar) {
            startActivity(HarvestAddressActivity.class);
        } else if (v == invoiceBar) {
            // Opens the invoice screen with INVOICE_STATUS set to 1.
            startActivity(new Intent(SettingActivity.this, InvoiceTitleActivity.class).putExtra("INVOICE_STATUS", 1));
        } else if (v == feedbackBar) {
            startActivity(FeedbackActivity.class);
        } else if (v == policyBar) {
            // The page URL is the H5 host plus a fixed path, for example host + "mPAgreement".
            BrowserActivity.start(getContext(), true, false, getString(R.string.setting_policy), ApiConfig.getHostH5Url() + "mPAgreement");
        } else if (v == agreementBar) {
            BrowserActivity.start(getContext(), true, false, getString(R.string.setting_agreement), ApiConfig.getHostH5Url() + "apptcp");
        } else if (v == versionBar) {
            if (versionBean != null) {
                // The server's upgrade flag decides between the update dialog and the up-to-date
                // toast.
                if (versionBean.getUpgrade()) {
                    showUpdateDialog(versionBean);
                } else {
                    toast("您已经是最新版本");
                }
            } else {
                toast("检测版本更新失败");
            }
        } else if (v == aboutBar) {
            startActivity(AboutActivity.class);
        } else if (v == logoutButton) {
            // Logout is not requested here; the dialog's listener gets this activity and acts on
            // the user's choice.
            new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                    .setTitle("温馨提示")
                    .setMessage("是否确认退出登录!")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new ConfirmClickListener(SettingActivity.this))
                    .show();
        }
    }

    // Static accessors used by the logout listener and the HTTP callbacks
    public static void confirmLoginOut(SettingActivity activity, BaseDialog baseDialog) throws NoSuchMethodException {
        activity.loginOut();
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static boolean setFirstShowMark(SettingActivity activity, boolean firstShowMark) {
        activity.firstShowMark = firstShowMark;
        return firstShowMark;
    }

    public static void saveSettingsFor(SettingActivity activity) {
        activity.saveSettings();
    }

    /**
     * Returns the bean it stored; a null bean keeps the version row in its failure state.
     */
    public static AppVersionApi.AppVersionBean setVersionBean(SettingActivity activity, AppVersionApi.AppVersionBean bean) {
        activity.versionBean = bean;
        return bean;
    }

    @CheckNet
    public final void getVersion() {
        // Fire-and-forget GET; the answer only lands in versionBean through VersionCheckCallback.
        EasyHttp.get(this)
                .api(new AppVersionApi())
                .request(new VersionCheckCallback(SettingActivity.this, SettingActivity.this));
    }

    @CheckNet
    public final void loginOut() throws NoSuchMethodException {
        // Everything after a successful response, including finishing this screen, happens in
        // LogoutCallback.
        EasyHttp.post(this)
                .api(new LoginOutApi())
                .request(new LogoutCallback(SettingActivity.this, SettingActivity.this));
    }

    /**
     * Marks the first launch as done and writes firstShowMark, which defaults to false unless
     * LogoutCallback set it.
     */
    public final void saveSettings() {
        // 设置没有第一次启动
        AppConfig.saveFirstApp(false);
        AppConfig.saveFirstShowMark(firstShowMark);
    }

    private void loginOutWrapper(BaseDialog baseDialog) throws NoSuchMethodException {
        loginOut();
    }

    public final void showUpdateDialog(AppVersionApi.AppVersionBean bean) {
        // Copies the bean's version, force flag, changelog and download path into the update
        // dialog.
        new UpdateDialog.Builder(this)
                .setVersionName(bean.getVersionNumber())
                .setForceUpdate(bean.getForce())
                .setUpdateLog(bean.getContent())
                .setDownloadUrl(bean.getUpgradePath())
                .show();
    }

    /**
     * Nested static class, so it keeps an explicit activity reference instead of an implicit outer
     * one.
     */
    static class VersionCheckCallback extends HttpCallback<HttpData<AppVersionApi.AppVersionBean>>{
    public final SettingActivity activity;

    public VersionCheckCallback(SettingActivity activity, OnHttpListener owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<AppVersionApi.AppVersionBean> result) {
        // Only stores the data; the user sees the result only when they tap the version row.
        SettingActivity.setVersionBean(activity, result.getData());
    }
}
}
