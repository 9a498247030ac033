/*
 * Lets the user log in with an SMS code sent to the phone number passed in the intent. On open,
 * the screen shows the masked number and requests a code at once. Tapping the countdown view asks
 * for a code again. The login button checks only the code's length before posting a login request
 * with that code. Success is handled by LoginSucceedCallback, while SendCodeCallback starts the
 * countdown once the server accepts a code request.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.knowledgemesh.http.api.SendCodeApi;
import com.mitano.widget.view.CountdownView;
import com.mitano.widget.view.RegexEditText;

import com.mitano.base.KeyboardUtils;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.DeviceUtils;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.hjq.http.EasyHttp;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class LoginCodeActivity extends BaseActivity {
    public CountdownView countdownView;
    public RegexEditText codeInput;
    public TextView tipView;
    public AppCompatButton loginButton;
    public String phone;

    @Override
    public int getLayoutId() {
        return R.layout.login_code_activity;
    }

    @Override
    public void initView() {
        // The number comes from the "Phone" extra and is reused by every later code and login
        // request.
        phone = getIntent().getStringExtra("Phone");
        tipView = findViewById(R.id.tv_tio_one);
        codeInput = findViewById(R.id.login_sms_code);
        countdownView = findViewById(R.id.Login_get_code);
        loginButton = findViewById(R.id.login);
        // Keeps the first three characters and everything from index 7 on, so 13812345678 is shown
        // as 138****5678.
        tipView.setText("已发送验证码至" + phone.substring(0, 3) + "****" + phone.substring(7));
        // The first code request is sent automatically, so the countdown starts without a tap.
        sendSms(phone);
        setOnClickListener(loginButton, countdownView);
    }

    @Override
    public void initData() {

    }


    @SingleClick
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this, v);
        if (v == loginButton) {
            // Only the length is checked here, against the sms_code_length resource; whether the
            // code is correct is left to the server.
            if (codeInput.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                codeInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("验证码不正确");
                return;
            }
            // The request is reached only after the length check passes.
            Login();
        } else if (v == countdownView) {
            sendSms(phone);
        }

    }

    /**
     * 登录
     */
    @CheckNet
    public void Login() {

        // Logs in by phone and code: the password is sent as null, and the device id goes along as
        // the mobile flag.
        EasyHttp.post(LoginCodeActivity.this)
                .api(new LoginApi()
                        .setMobileFlag(DeviceUtils.getUniqueID(this))
                        .setUsername(phone)
                        .setPassword(null)
                        .setValidateCode(!TextUtils.isEmpty(codeInput.getText().toString()) ? codeInput.getText().toString() : null))
                .request(new LoginSucceedCallback(LoginCodeActivity.this, this));
    }

    /**
     * 获取验证码
     */
    @CheckNet
    public void sendSms(String smsPhone) {
        EasyHttp.get(this)
                .api(new SendCodeApi()
                        .setAdapter("login")
                        .setPhone(smsPhone))
                .request(new SendCodeCallback(LoginCodeActivity.this,this));

    }

    /**
     * Static accessor used by the nested SendCodeCallback to reach the countdown view.
     */
    public static CountdownView getCountdownView(LoginCodeActivity activity) {
        return activity.countdownView;
    }

    /**
     * Takes the activity both as the target for toasts and countdown and as the lifecycle listener
     * handed to the EasyHttp callback base.
     */
    static class SendCodeCallback extends HttpCallback<HttpData<String>> {

        private final LoginCodeActivity activity;

        public SendCodeCallback(LoginCodeActivity activity, OnHttpListener lifecycle) {
            super(lifecycle);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<String> data) {
            activity.toast(activity.getString(R.string.common_code_send_hint));
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the resend view usable.
            LoginCodeActivity.getCountdownView(activity).start();
        }
    }
}
