/*
 * Runs the account-closure flow: it shows the masked phone number, sends a destroy-purpose SMS
 * code on entry, and checks the entered code's length before posting it. The server's answer to
 * the code decides the next step. If closure is allowed, a second request confirms it; otherwise
 * the reason goes to AccountCloseStateActivity. After confirmation, local login data is cleared
 * and a non-cancelable dialog leads back to the home screen. Each request's static callback class
 * holds the activity so it can reach its fields and private methods.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.CloseAccountApi;
import com.mitano.knowledgemesh.http.api.CloseAccountTrueApi;
import com.mitano.knowledgemesh.http.api.SendCodeApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.view.CountdownView;
import com.mitano.widget.view.RegexEditText;

import com.mitano.base.AnimAction;
import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.LoginEvent;
import com.mitano.base.BaseDialog;
import org.greenrobot.eventbus.EventBus;
import com.mitano.knowledgemesh.ui.fragment.IndexFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mitano.knowledgemesh.manager.FormValidator;

public class SafetyCodeActivity extends BaseActivity {
    private TextView phoneText;
    private RegexEditText codeEditText;
    private CountdownView countdownView;
    private AppCompatButton closeButton;
    /**
     * Phone number read from the stored user info in initView; it is both the masked display text
     * and the phone sent with each code request.
     */
    private String account;

    @Override
    public int getLayoutId() {
        return R.layout.edit_phone_code_activity;
    }

    @Override
    public void initView() {
        phoneText = findViewById(R.id.phone_code_phone);
        codeEditText = findViewById(R.id.phone_code);
        countdownView = findViewById(R.id.phone_get_code);
        closeButton = findViewById(R.id.edit_phone);
        closeButton.setText("确认注销");
        // Registers the code field with FormValidator and makes closeButton the main view it
        // controls.
        FormValidator.with(this)
                .addView(new FormValidator.Field(false,
                        codeEditText))
                .setMain(closeButton)
                .build();
        setTitle(getString(R.string.close_account));
        setOnClickListener(countdownView, closeButton);
        String json = AppConfig.getUserInfo();
        if (json != null && !TextUtils.isEmpty(json)) {
            account = GsonUtils.getGson().fromJson(json, UserInfoApi.UserInfoContentBean.class).getAccount();
            // Keeps the first three digits and everything from index 7 on, so "12345678901"
            // becomes "123****8901".
            String maskedPhone = account.substring(0, 3) + "****" + account.substring(7);
            phoneText.setText("已发送验证码至" + maskedPhone);
        }
        // Requests the first code as soon as the screen opens, using the account just read.
        sendSms();
    }

    @Override
    public void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        handleClick(this, view);
    }

    /**
     * Also called from handleClick when the countdown view is tapped, to request a new code.
     */
    @CheckNet
    private void sendSms() {
        requestSmsCode(this);
    }

    @CheckNet
    private void loginClose() {
        requestLoginClose(this);
    }

    @CheckNet
    private void closeAccount() {
        requestCloseAccountConfirm(this);
    }

    /**
     * Both cancel options are off, so the OK button is the way out of this dialog.
     */
    private void showCloseDialog() {
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setText(R.id.dialog_tv, "您的账号的注销申请已提交，如果提交申请后的7日之内登录过示例平台，则账号注销请求将失效。如果没有登录过示例平台账号将自动注销。")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    goHomeAndFinish(dialog, view);
                })
                .show();
    }

    private void goHomeAndFinish(BaseDialog dialog, View view) {
        HomeActivity.start(getActivity(), IndexFragment.class);
        finish();
    }

    private void logout() {
        // 清除所有数据
        boolean firstShowMark = AppConfig.isFirstShowMark();
        SPUtils.getInstance().clear();
        AppConfig.saveFirstApp(false);
        AppConfig.saveFirstShowMark(firstShowMark);
        // Drops the token header from EasyHttp's global config so later requests carry no token.
        EasyConfig.getInstance().removeHeader("token");
        EventBus.getDefault().post(new LoginEvent(true));
    }

    /**
     * On success the countdown starts, so it runs only after the server has accepted the send
     * request.
     */
    private static class SendCodeCallback extends HttpCallback<HttpData<String>> {
        private final SafetyCodeActivity activity;
        public SendCodeCallback(SafetyCodeActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }
        @Override
        public void onSucceed(HttpData<String> data) {
            getCountdownView(activity).start();
        }
    }

    /*
     * 发送验证码的请求
     */
    public static void requestSmsCode(SafetyCodeActivity activity) {
        // Passes the activity as the listener, so the callback's super constructor hands it the
        // request events that SendCodeCallback does not override.
        EasyHttp.get(activity).api(new SendCodeApi()
                .setPhone(activity.account)
                .setAdapter("destroy"))
                .request(new SendCodeCallback(activity, activity));
    }

    private static class CloseAccountCallback extends HttpCallback<HttpData<String>> {
        private final SafetyCodeActivity activity;
        public CloseAccountCallback(SafetyCodeActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }
        @Override
        public void onSucceed(HttpData<String> data) {
            // The countdown stops whether or not closure is allowed.
            getCountdownView(activity).stop();
            // 判断是否可以注销
            boolean canClose = Boolean.parseBoolean(data.getData());
            if (canClose) {
                activity.closeAccount();
            } else {
                Intent intent = new Intent(activity.getContext(), AccountCloseStateActivity.class);
                // The server's result description is passed under the "Cause" key for the next
                // screen to display.
                intent.putExtra("Cause", data.getResultDesc());
                activity.startActivity(intent);
            }
        }
    }

    /*
     * 登录注销的请求
     */
    private static void requestLoginClose(SafetyCodeActivity activity) {
        // Sends the trimmed text of the code field; the length check in handleClick uses the
        // untrimmed text.
        EasyHttp.post(activity).api(new CloseAccountApi().setValidateCode(activity.codeEditText.getText().toString().trim()))
                .request(new CloseAccountCallback(activity, activity));
    }

    private static class CloseAccountConfirmCallback extends HttpCallback<HttpData<String>> {
        private final SafetyCodeActivity activity;
        public CloseAccountConfirmCallback(SafetyCodeActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }
        @Override
        public void onSucceed(HttpData<String> data) {
            // Logout clears local data before the dialog appears, so the dialog's OK button leads
            // home as a logged-out user.
            SafetyCodeActivity.callLogout(activity);
            activity.showCloseDialog();
        }
    }

    /*
     * 注销请求
     */
    private static void requestCloseAccountConfirm(SafetyCodeActivity activity) {
        // Carries no parameters of its own; it follows the check that the validated code allowed
        // closure.
        EasyHttp.post(activity)
                .api(new CloseAccountTrueApi()).request(new CloseAccountConfirmCallback(activity, activity));
    }

    private static void handleClick(SafetyCodeActivity activity, View view) {
        // Hides the keyboard on every click, before deciding which view was tapped.
        activity.hideKeyboard(activity.getCurrentFocus());
        if (view == activity.countdownView) {
            activity.sendSms();
        } else if (view == activity.closeButton) {
            // Compares the length of the raw field text with the length in the sms_code_length
            // resource; a mismatch shakes the field, shows a toast and returns without sending a
            // request.
            if (activity.codeEditText.getText().toString().length() != activity.getResources().getInteger(R.integer.sms_code_length)) {
                // 验证码长度不符
                activity.codeEditText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.toast("验证码不正确");
                return;
            }
            activity.loginClose();
        }
    }

    /**
     * Lets the static callback classes reach the private countdownView field through the activity
     * they hold.
     */
    private static CountdownView getCountdownView(SafetyCodeActivity activity) {
        return activity.countdownView;
    }

    private static void callCloseAccount(SafetyCodeActivity activity) {
        activity.closeAccount();
    }

    private static void callLogout(SafetyCodeActivity activity) {
        activity.logout();
    }

    private static void callShowCloseDialog(SafetyCodeActivity activity) {
        activity.showCloseDialog();
    }
}
