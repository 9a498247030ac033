/*
 * Verifies the SMS code for the phone number handed over by EditPhoneActivity. Opening the page
 * requests a code right away, and the countdown button can request another. The send purpose is
 * "change_bind" in change mode and "retrieve_pwd" otherwise. Submit checks the code's length
 * against a resource value before asking the server to check it. Each request reports to its own
 * callback class, which reads this page's fields through the static accessors at the bottom:
 * SendCodeCallback starts the countdown, and CheckCodeCallback moves on to the password page.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.CheckCodeApi;
import com.mitano.knowledgemesh.http.api.SendCodeApi;
import com.mitano.widget.view.CountdownView;
import com.mitano.widget.view.RegexEditText;
import com.hjq.http.EasyHttp;

import com.mitano.knowledgemesh.manager.FormValidator;

/**
 * desc   : 输入验证码页面
 */
public class EditPhoneCodeActivity extends BaseActivity {

    public RegexEditText codeInput;
    public AppCompatButton submitButton;
    public TextView codeHintText;
    public CountdownView getCodeButton;
    public boolean isChangeMode;// 是否是更换手机号模式
    public String phone;

    @Override
    public int getLayoutId() {
        return R.layout.edit_phone_code_activity;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("Phone");
        // Same key and same default of true as on the previous page, so the mode carries through.
        isChangeMode = getIntent().getBooleanExtra("Flag", true);
        codeHintText = findViewById(R.id.phone_code_phone);
        codeInput = findViewById(R.id.phone_code);
        getCodeButton = findViewById(R.id.phone_get_code);
        submitButton = findViewById(R.id.edit_phone);
        FormValidator.with(this)
                .addView(new FormValidator.Field(true, codeInput))
                .setMain(submitButton)
                .build();
        setOnClickListener(getCodeButton, submitButton);
        setTitle(isChangeMode ? "更换手机号" : "");
        // Requests a code as soon as the page opens; the countdown starts only after that request
        // succeeds.
        sendSms();
    }

    @Override
    public void initData() {
        // 格式化手机号，隐藏中间四位
        String formattedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        codeHintText.setText("已发送验证码至" + formattedPhone);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());

        if (view == getCodeButton) {
            sendSms();
        } else if (view == submitButton) {
            // 验证码长度校验
            if (codeInput.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                codeInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("验证码不正确");
                return;
            }
            checkCode();
        }
    }

    /**
     * 发送验证码（带网络检查）
     */
    @CheckNet
    public final void sendSms() {
        // 调用发送验证码接口
        EasyHttp.get(this)
                .api(new SendCodeApi()
                        .setPhone(phone)
                        .setAdapter(isChangeMode ? "change_bind" : "retrieve_pwd"))
                .request(new SendCodeCallback(this, this));
    }

    /**
     * 验证验证码（带网络检查）
     */
    @CheckNet
    public final void checkCode() {
        // Sends the phone and the trimmed code. This page serves both as the request owner and as
        // the lifecycle listener handed to the callback.
        EasyHttp.get(this)
                .api(new CheckCodeApi()
                        .setPhone(phone)
                        .setRandomCode(codeInput.getText().toString().trim()))
                .request(new CheckCodeCallback(this, this));
    }

    // 供请求回调读取页面状态
    public static CountdownView getCodeButtonFrom(EditPhoneCodeActivity activity) {
        // Read by SendCodeCallback so it can start the countdown after a successful send.
        return activity.getCodeButton;
    }

    public static String getPhone(EditPhoneCodeActivity activity) {
        return activity.phone;
    }

    public static boolean isChangeModeFrom(EditPhoneCodeActivity activity) {
        return activity.isChangeMode;
    }

    public static RegexEditText getCodeInput(EditPhoneCodeActivity activity) {
        return activity.codeInput;
    }
}
