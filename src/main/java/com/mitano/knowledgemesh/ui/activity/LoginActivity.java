/*
 * Runs a login screen with two modes that share a phone field, a drag-to-verify slider and a
 * privacy-agreement checkbox. Password mode posts the credentials directly, while code mode sends
 * the phone number on to LoginCodeActivity. initView binds the views, applies the mode through
 * updateLoginMode, builds the clickable agreement text and installs the slider listener; onClick
 * then checks input in a fixed order. The slider state is shared and is reset on a mode switch, on
 * a failed check, on restart, and by LoginRequestCallback when the request fails. Agreement can
 * come from the checkbox or from the dialog built by showAgreementDialog, and both set the agreed
 * flag before going on.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.widget.view.ClearEditText;
import com.mitano.widget.view.PasswordEditText;
import com.hjq.bar.TitleBar;
import com.litao.slider.NiftySlider;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.DeviceUtils;
import com.mitano.knowledgemesh.other.PasswordFilter;
import com.mitano.knowledgemesh.other.RegexUtils;
import com.mitano.knowledgemesh.widget.SliderEffect;
import com.mitano.base.BaseDialog;
import androidx.annotation.NonNull;
import com.mitano.knowledgemesh.manager.FormValidator;
import com.mitano.knowledgemesh.action.TitleBarUtils;
import com.mitano.knowledgemesh.other.EditTextUtils;

public class LoginActivity extends BaseActivity {

    public RelativeLayout sliderLayout;
    public NiftySlider slider;

    public TextView sliderTipView;
    public TextView loginTypeTip, tipView;
    public View dividerView;
    public ClearEditText phoneEdit;
    public PasswordEditText passwordEdit;
    public LinearLayout privacyLayout;
    public ImageView selectIcon;
    public TextView userProtocolView;
    public AppCompatButton loginButton;
    public TextView codeLoginView;
    /**
     * Starts in password mode; onClick flips this flag and updateLoginMode redraws the form to
     * match.
     */
    public boolean passwordLogin = true;
    public boolean agreed = false;
    public SpannableStringBuilder agreementText;
    /**
     * Kept in a field so onRestart can dismiss an agreement dialog that is still open when the
     * user comes back from a screen it launched.
     */
    public BaseDialog.BaseDialogBuilder dialog;

    public static final String PHONE_KEY = "phone";
    public static final String PASSWORD_KEY = "password";
    /**
     * The spans set in initView cover characters 6 to 12 and 13 to 19 of this text, which are the
     * two bracketed titles, so any change to the text means moving those offsets as well.
     */
    public static String AGREEMENT_TEXT = "已阅读并同意《使用协议》和《隐私政策》";

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initData() {
        // Fills the fields using the same keys that start() writes as intent extras, so a caller
        // can prefill the phone and password.
        phoneEdit.setText(getString(PHONE_KEY));
        passwordEdit.setText(getString(PASSWORD_KEY));
    }

    @Override
    public void initView() {
        sliderLayout = findViewById(R.id.seekbar_rl);
        slider = findViewById(R.id.nifty_slider);
        loginTypeTip = findViewById(R.id.tv_tip);
        tipView = findViewById(R.id.tv_tio_one);
        dividerView = findViewById(R.id.line);
        phoneEdit = findViewById(R.id.login_phone);
        passwordEdit = findViewById(R.id.login_password_code);
        // PasswordFilter works on the input itself, so it acts while the user types, before the
        // regex check made at login.
        passwordEdit.setFilters(new InputFilter[]{new PasswordFilter()});
        privacyLayout = findViewById(R.id.login_privacy_policy);
        selectIcon = findViewById(R.id.is_select);
        userProtocolView = findViewById(R.id.login_user_protocol);
        loginButton = findViewById(R.id.login);
        codeLoginView = findViewById(R.id.code_login);
        // Applies the initial password mode, which also resets the slider looked up above.
        initLoginMode();
        setOnClickListener(codeLoginView, loginButton, selectIcon);

        agreementText = new SpannableStringBuilder();
        agreementText.append(AGREEMENT_TEXT);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 开启应用内浏览器
                BrowserActivity.start(getContext(), true,
                        false, "使用协议", ApiConfig.getHostH5Url() + "apptcp");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
                ds.setUnderlineText(false);
            }
        };
        // The end index 12 is exclusive, so this span covers 《使用协议》 at indices 6 through 11; a tap
        // opens the usage agreement page in the in-app browser.
        agreementText.setSpan(agreementSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 开启应用内浏览器
                BrowserActivity.start(getContext(), true,
                        false, "隐私政策", ApiConfig.getHostH5Url() + "mPAgreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
                ds.setUnderlineText(false);
            }
        };
        // Indices 13 through 18 cover 《隐私政策》; showAgreementDialog reuses this builder, so the same
        // links also work inside the dialog.
        agreementText.setSpan(privacySpan, 13, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userProtocolView.setText(agreementText);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        userProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
        setupSlider();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from LoginCodeActivity, puts the slider back at
        // its start without animation, so each attempt needs a fresh drag.
        resetSlider(false);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @SingleClick
    @Override
    public void onRightClick(TitleBar titleBar) {
        // Reachable only while the right title is shown, and updateLoginMode sets that title only
        // in password mode; it opens EditPhoneActivity with Flag false.
        TitleBarUtils.onRightClick(LoginActivity.this, titleBar);
        Intent intent = new Intent(getContext(), EditPhoneActivity.class);
        intent.putExtra("Flag", false);
        startActivity(intent);
    }


    /**
     * Returns the slider to its unverified state: start value, default thumb and prompt text;
     * shouldAnimate decides whether the thumb slides back or jumps.
     */
    public final void resetSlider(boolean shouldAnimate) {
        slider.setTouchMode(2);
        slider.setThumbIcon(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.thumb_default));
        slider.setValue(slider.getValueFrom(), shouldAnimate);
        slider.setEffect(createSliderEffect(0, "请按动滑块，拖至最右"));
    }

    public final void setupSlider() {
        sliderTipView = findViewById(R.id.seekbar_tip);
        sliderLayout.setVisibility(View.VISIBLE);
        slider.setEffect(createSliderEffect(0, "请按动滑块，拖至最右"));
        slider.setOnSliderTouchListener(new NiftySlider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull NiftySlider slider) {

            }

            // The test below equals (value - from) / (to - from) > 0.95. With a range of 0 to 100,
            // a release at 96 gives 1 - 4/100 = 0.96 and passes, while 95 gives exactly 0.95 and
            // resets.
            @Override
            public void onStopTrackingTouch(@NonNull NiftySlider slider) {
                // the slide counts as passed once dragged beyond 95% of its range
                if (1 - (slider.getValueTo() - slider.getValue()) / (slider.getValueTo() - slider.getValueFrom()) > 0.95) {
                    slider.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    // On a pass the thumb snaps to the end and the touch mode changes from the
                    // value resetSlider uses, which marks the slider as verified until the next
                    // reset.
                    slider.setValue(slider.getValueTo(), true);
                    slider.setEffect(createSliderEffect(1, "验证通过"));
                    slider.setThumbIcon(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.thumb_success));
                    sliderTipView.setVisibility(View.GONE);
                    slider.setTouchMode(1);
                } else {
                    // An incomplete drag animates back to the start, so a partial slide never
                    // counts as verified.
                    resetSlider(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click before the view is dispatched.
        KeyboardUtils.hideKeyboard(LoginActivity.this, view);
        if (view == codeLoginView) {
            passwordLogin = !passwordLogin;
            updateLoginMode();
        } else if (view == selectIcon) {
            agreed = !agreed;
            updateSelectIcon();
        } else if (view == loginButton) {
            if (passwordLogin) {
                // The trimmed phone must be exactly 11 characters long and must pass the phone
                // regex. Any failure shakes the field, shows a toast and resets the slider, so bad
                // input throws away a slide that was already verified.
                if (phoneEdit.getText().toString().trim().length() != 11 || !RegexUtils.isPhoneRegex(phoneEdit.getText().toString().trim())) {
                    phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    toast("手机号码不正确");
                    resetSlider(true);
                    return;
                }

                // The password must pass isLetterDigitNew; on failure it follows the same shake,
                // toast and slider-reset path as the phone check.
                if (passwordLogin && !RegexUtils.isLetterDigitNew(passwordEdit.getText().toString().trim())) {
                    passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    toast("请输入6-16位字母数字密码");
                    resetSlider(true);
                    return;
                }

                // Only the start value counts as unverified. Failed drags and resets always put
                // the thumb back at the start, so any other value means the drag passed.
                if (slider.getValue() == slider.getValueFrom()) {
                    sliderTipView.setVisibility(View.VISIBLE);
                    return;
                }

                hideKeyboard(getCurrentFocus());
                // If the user has not agreed, the dialog takes over, and on acceptance it
                // completes the login itself.
                if (!agreed) {
                    showAgreementDialog("", true);
                    return;
                }

                performLogin();
            } else {
                // Code mode checks the length first, then the slider, then the regex. An
                // 11-character number in the wrong format is therefore rejected only after the
                // slider was verified, and the slider is reset.
                String phone = EditTextUtils.getText(phoneEdit);
                if (phone.length() != 11) {
                    phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    toast("手机号码不正确");
                    resetSlider(true);
                    return;
                }

                if (slider.getValue() == slider.getValueFrom()) {
                    sliderTipView.setVisibility(View.VISIBLE);
                    return;
                }
                if (RegexUtils.isPhoneRegex(phone)) {
                    hideKeyboard(getCurrentFocus());
                    if (!agreed) {
                        showAgreementDialog(phone, false);
                        return;
                    }
                    // The phone goes under the key "Phone"; the next screen handles the code step.
                    Intent intent = new Intent(getContext(), LoginCodeActivity.class);
                    intent.putExtra("Phone", phone);
                    startActivity(intent);
                } else {
                    toast("输入的手机号码有误！");
                    resetSlider(true);
                }
            }
        }
    }

    /**
     * Shows the agreed flag in the checkbox icon; it is called after every change to agreed.
     */
    public final void updateSelectIcon() {
        if (agreed) {
            selectIcon.setBackgroundResource(R.drawable.login_round_pre);
        } else {
            selectIcon.setBackgroundResource(R.drawable.login_round_no);
        }
    }

    public final void updateLoginMode() {
        // Every mode switch discards the slider verification and any typed password.
        resetSlider(false);
        passwordEdit.setText("");
        if (passwordLogin) {
            setRightTitle("忘记密码");
            dividerView.setVisibility(View.VISIBLE);
            loginTypeTip.setText("密码登录");
            tipView.setVisibility(View.INVISIBLE);
            passwordEdit.setVisibility(View.VISIBLE);
            loginButton.setText("登录");
            codeLoginView.setText("验证码登录");
        } else {
            // Removing the right title hides the forgot-password entry that onRightClick handles.
            setRightTitle(null);
            dividerView.setVisibility(View.GONE);
            loginTypeTip.setText("手机号登录");
            tipView.setVisibility(View.VISIBLE);
            passwordEdit.setVisibility(View.GONE);
            loginButton.setText("获取验证码");
            codeLoginView.setText("密码登录");
            // In code mode the validator links the login button to the phone field; it is set up
            // again each time the screen switches into this mode.
            FormValidator.with(this)
                    .addView(new FormValidator.Field(true, phoneEdit))
                    .setMain(loginButton)
                    .build();
        }
    }

    /**
     * The passwordLogin parameter shadows the field and decides both the OK button label and
     * whether acceptance calls performLogin or opens LoginCodeActivity with phone. In password
     * mode phone is passed as an empty string.
     */
    public final void showAgreementDialog(String phone, boolean passwordLogin) {
        dialog = new BaseDialog.BaseDialogBuilder(getActivity())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.btn_dialog_custom_false, "不同意")
                .setText(R.id.btn_dialog_custom_ok,
                        passwordLogin ? "同意并登录" : "同意并继续")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (baseDialog, view) -> {
                    // Accepting sets the agreed flag and updates its icon, so a later attempt does
                    // not ask again.
                    agreed = true;
                    updateSelectIcon();
                    if (passwordLogin) {
                        performLogin();
                    } else {
                        Intent intent = new Intent(getContext(), LoginCodeActivity.class);
                        intent.putExtra("Phone", phone);
                        startActivity(intent);
                    }
                    baseDialog.dismiss();
                })
                .setOnClickListener(R.id.btn_dialog_custom_false, (baseDialog, view) -> baseDialog.dismiss());
        TextView agreementView = (TextView) dialog.findViewById(R.id.dialog_tv);
        // Puts a prefix before the agreement text. Appending a Spanned keeps its ClickableSpans,
        // shifted by one character, so the links still sit on the titles.
        SpannableStringBuilder dialogText = new SpannableStringBuilder("我");
        dialogText.append(agreementText);
        agreementView.setText(dialogText);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
    }

    @CheckNet
    public final void performLogin() {
        // An empty password field is sent as null and the validate code is always null here.
        // LoginRequestCallback handles the result and also resets the slider on failure.
        com.hjq.http.EasyHttp.post(this)
                .api(new LoginApi()
                        .setMobileFlag(DeviceUtils.getUniqueID(this))
                        .setUsername(phoneEdit.getText().toString().trim())
                        .setPassword(TextUtils.isEmpty(passwordEdit.getText().toString()) ? null : passwordEdit.getText().toString())
                        .setValidateCode(null))
                .request(new LoginRequestCallback(LoginActivity.this, LoginActivity.this));
    }

    public final void initLoginMode() {
        updateLoginMode();
    }

    /**
     * A status of 0 gives the idle text color and any other value gives white; the effect wraps a
     * new NiftySlider, not the one on screen.
     */
    public final SliderEffect createSliderEffect(int status, String tipString) {
        SliderEffect effect = new SliderEffect(new NiftySlider(getContext()));
        effect.setCenterText(tipString);
        effect.setCenterTextSize(SizeUtils.dp2px(14f));
        effect.setCenterTextColor(androidx.core.content.ContextCompat.getColor(getContext(), status == 0 ? R.color.common_text_off_color : R.color.white));
        return effect;
    }

    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
