/*
 * Screen for setting a new login password using an SMS code, in either the forgot flow (mode 1) or
 * the change flow (mode 2) taken from the intent. initView reads the account phone from locally
 * stored user info, shows it masked in a label and requests a code at once, and the countdown
 * button resends it. onClick checks the phone, the code length and the password before setPassword
 * posts all three. On success the screen posts a LoginEvent, returns RESULT_OK and closes. Both
 * request callbacks are static classes that keep the activity so they can reach its countdown
 * button and finish it.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.GsonUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.EditPasswordApi;
import com.mitano.knowledgemesh.http.api.SendCodeApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.view.CountdownView;
import com.mitano.widget.view.PasswordEditText;
import com.mitano.widget.view.RegexEditText;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.LoginEvent;
import com.mitano.knowledgemesh.other.RegexUtils;

import com.mitano.knowledgemesh.manager.FormValidator;

/**
 * 设置登录密码界面
 */
public class SetPassWordActivity extends BaseActivity {
    private CountdownView getCodeButton;
    private AppCompatButton submitButton;
    private TextView phoneText;
    private RegexEditText codeInput;
    private PasswordEditText passwordInput;
    private String phone;
    /**
     * Read from the "isSetPassword" extra and defaults to 0 when absent, which gets the
     * change-password title but the retrieve_pwd SMS type.
     */
    private int mode;//1忘记密码 2修改密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView() {
        mode = getIntent().getIntExtra("isSetPassword",0);
        phoneText = findViewById(R.id.set_password_phone);
        codeInput = findViewById(R.id.set_password_code);
        getCodeButton = findViewById(R.id.Login_get_code);
        submitButton = findViewById(R.id.login_submit);
        passwordInput = findViewById(R.id.set_new_password);
        // The code and password fields are registered with FormValidator, with submitButton set as
        // its main view.
        FormValidator.with(this)
                .addView(new FormValidator.Field(false,codeInput))
                .addView(new FormValidator.Field(false,passwordInput))
                .setMain(submitButton).build();
        setOnClickListener(getCodeButton, submitButton);
        String user = AppConfig.getUserInfo();
        //得到本地存储的json字符串信息
        if (user != null && !TextUtils.isEmpty(user)) {
            UserInfoApi.UserInfoContentBean bean = GsonUtils.getGson().fromJson(user, UserInfoApi.UserInfoContentBean.class);
            phone = bean.getAccount();
            // Keeps the first three characters and everything from index 7, e.g. 13812345678
            // becomes 138****5678.
            String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
            phoneText.setText("已发送验证码至"+maskedPhone);
        }
        if (mode==1){
            setTitle("忘记密码");
        }else {
            setTitle("修改密码");
        }
        // A code is requested as soon as the screen opens, if the stored phone passes the same
        // check as resend. phone stays null when no user info is stored locally.
        if (RegexUtils.isPhoneRegex(phone)) {
            sendSms(phone);
        }
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == getCodeButton) {
            // Resend checks the phone with RegexUtils.isPhoneRegex, while submit below only checks
            // for null and 11 characters.
            if (!RegexUtils.isPhoneRegex(phone)) {
                toast("手机号码不正确");
                return;
            }
            sendSms(phone);
        } else if (view == submitButton) {
            if (phone == null || phone.length()!=11){
                toast("手机号码不正确");
                return;
            }
            // The code must be exactly as many characters as the sms_code_length integer resource,
            // and nothing else about it is checked here.
            if (codeInput.getText().toString().length()!=(getResources().getInteger(R.integer.sms_code_length))){
                codeInput.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.shake_anim));
                toast("验证码不正确");
                return;
            }
            // The check runs on the field text as typed, which setPassword sends.
            if (!RegexUtils.isLetterDigitNew(passwordInput.getText().toString())){
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.shake_anim));
                toast("请输入6-16位字母数字密码");
                return;
            }
            hideKeyboard(getCurrentFocus());
            setPassword();
        }
    }

    @CheckNet
    private void sendSms(String smsPhone) {
        EasyHttp.get(this)
                .api(new SendCodeApi()
                        .setPhone(smsPhone)
                        .setAdapter(mode==2?"reset_pwd":"retrieve_pwd")
                )
                .request(new SendCodeCallback(this,this));
    }

    /**
     * Holds the activity in an explicit field so onSucceed can reach getCodeButton. The activity
     * is also passed to HttpCallback as its listener.
     */
    private static class SendCodeCallback extends HttpCallback<HttpData<String>> {
        private final SetPassWordActivity activity;
        public SendCodeCallback(SetPassWordActivity activity, OnHttpListener httpListener) {
            super(httpListener);
            this.activity = activity;
        }
        @Override
        public void onSucceed(HttpData<String> data) {
            // The countdown starts only after the request succeeds, so a failed send leaves it not
            // started.
            activity.getCodeButton.start();
        }
    }

    @CheckNet
    private void setPassword(){
        // Phone, code and password are read when the request is built, and mode is passed to
        // EditPasswordApi.
        EasyHttp.post(this)
                .api(new EditPasswordApi(mode)
                        .setMobile(phone)
                        .setValidateCode(codeInput.getText().toString())
                        .setPwd(passwordInput.getText().toString())
                )
                .request(new EditPasswordCallback(this,this));
    }

    private static class EditPasswordCallback extends HttpCallback<HttpData<String>> {
        private final SetPassWordActivity activity;
        public EditPasswordCallback(SetPassWordActivity activity, OnHttpListener httpListener) {
            super(httpListener);
            this.activity = activity;
        }
        @Override
        public void onSucceed(HttpData<String> data) {
            // LoginEvent(true) reaches EventBus subscribers before the result is set and the
            // activity finishes.
            EventBus.getDefault().post(new LoginEvent(true));
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }
}
