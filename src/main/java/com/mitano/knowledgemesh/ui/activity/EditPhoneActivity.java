/*
 * Collects a phone number and passes it on to EditPhoneCodeActivity, in one of two modes chosen by
 * the "Flag" extra: changing the bound phone or recovering a password. In change mode the new
 * number must differ from the account in the saved user-info JSON. In recovery mode a
 * drag-to-verify slider must first be pushed to its end. Submit checks the format, then sameness,
 * then the slider, and stops at the first failure. The slider's release handler either locks it in
 * a success state or calls resetSlider.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.widget.view.ClearEditText;
import com.litao.slider.NiftySlider;

import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.RegexUtils;
import com.mitano.knowledgemesh.widget.SliderEffect;

import com.mitano.knowledgemesh.manager.FormValidator;

/**
 * desc   : 更换手机号
 */
public class EditPhoneActivity extends BaseActivity {
    public AppCompatButton submitButton;
    public ClearEditText phoneInput;
    public RelativeLayout sliderContainer;
    public NiftySlider slider;
    public TextView titleText;
    public TextView phoneNameText;
    public TextView sliderTip;
    /**
     * Read from the "Flag" extra with a default of true, so a launch without it behaves as change
     * mode.
     */
    public boolean isChangeMode; // 是否是更换手机号模式
    /**
     * Stays null when no user info is stored, and then the sameness check never matches a typed
     * number.
     */
    public String account;// 账户，即手机号

    @Override
    public int getLayoutId() {
        return R.layout.edit_phone_activity;
    }

    @Override
    public void initView() {
        sliderContainer = findViewById(R.id.seekbar_rl);
        slider = findViewById(R.id.nifty_slider);
        titleText = findViewById(R.id.phone_name);
        phoneNameText = findViewById(R.id.phone_name_detail);
        isChangeMode = getIntent().getBooleanExtra("Flag", true);
        phoneInput = findViewById(R.id.new_phone);
        submitButton = findViewById(R.id.edit_phone);
        FormValidator.with(this)
                .addView(new FormValidator.Field(true, phoneInput))
                .setMain(submitButton)
                .build();
        setOnClickListener(submitButton);
        // 根据模式设置不同的 UI
        if (isChangeMode) {
            // change 模式
            setTitle("更换手机号");
            titleText.setText("请输入新手机号");
            phoneNameText.setVisibility(View.VISIBLE);
        } else {
            // forget 模式
            initSlider();
            setTitle("");
            titleText.setText("找回密码");
            phoneNameText.setVisibility(View.INVISIBLE);
        }

        // 获取存储的用户信息中的账户号
        String jsonString = AppConfig.getUserInfo();

        // 检查字符串是否为空
        if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
            // Parses the whole user-info bean only to take its account.
            UserInfoApi.UserInfoContentBean userInfo = GsonUtils.getGson().fromJson(jsonString, UserInfoApi.UserInfoContentBean.class);
            account = userInfo.getAccount();
        }
    }

    @Override
    public void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // 隐藏键盘
        hideKeyboard(getCurrentFocus());
        if (view == submitButton) {
            // 校验手机号格式
            if (!RegexUtils.isPhoneRegex(phoneInput.getText().toString().trim())) {
                toast("手机号码不正确");
                // A bad number also sends the slider back to its start, so the user has to drag it
                // again after correcting the number.
                resetSlider(true);
                return;
            }

            // 检查输入手机号与旧手机号是否一致
            if (isChangeMode && StringUtils.equals(account, phoneInput.getText().toString().trim())) {
                toast("新手机号与原手机号一致，请重新输入");
                return;
            }

            // A value equal to the start means the slider was never completed or has been reset; a
            // completed drag is snapped exactly to the end value, so it passes.
            if (!isChangeMode && slider.getValue() == slider.getValueFrom()) {
                sliderTip.setVisibility(View.VISIBLE);
                return;
            }

            // 跳转验证码页面
            Intent intent = new Intent(getContext(), EditPhoneCodeActivity.class);
            // The trimmed number and the mode flag go under the same keys that
            // EditPhoneCodeActivity reads.
            intent.putExtra("Phone", phoneInput.getText().toString().trim());
            intent.putExtra("Flag", isChangeMode);
            startActivity(intent);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this page puts the slider at its start again, so each new submission
        // needs a fresh drag.
        resetSlider(false);
    }


    /**
     * 创建带文字的滑块效果
     */
    public final SliderEffect createSliderEffect(int type, String text) {
        // Builds a new effect on a new NiftySlider each call. Type 0 gives the grey text used for
        // the idle prompt, and any other type gives white text for the success label. Text size is
        // 14dp converted to pixels.
        SliderEffect effect = new SliderEffect(new NiftySlider(getContext()));
        effect.setCenterText(text);
        effect.setCenterTextSize(SizeUtils.dp2px(14.0F));

        switch (type) {
            case 0:// 默认状态
                effect.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.common_text_off_color));
                break;
            default:// 成功状态
                effect.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
        return effect;
    }

    public final void resetSlider(boolean toValueFrom) {
        // Undoes everything the success branch sets: touch mode goes back to 2 from 1, and the
        // thumb icon, the value and the prompt return to their defaults.
        slider.setTouchMode(2);
        slider.setThumbIcon(ContextCompat.getDrawable(getContext(), R.drawable.thumb_default));
        slider.setValue(slider.getValueFrom(), toValueFrom);
        slider.setEffect(createSliderEffect(0, "请按动滑块，拖至最右"));
    }

    /**
     * 初始化滑块
     */
    public final void initSlider() {
        sliderTip = findViewById(R.id.seekbar_tip);
        sliderContainer.setVisibility(View.VISIBLE);
        slider.setEffect(createSliderEffect(0, "请按动滑块，拖至最右"));

        slider.setOnSliderTouchListener(new NiftySlider.OnSliderTouchListener() {
            @Override
            public void onStopTrackingTouch(@NonNull NiftySlider slider) {
                // This is the fraction of the track covered. With a range of 0 to 100 and a value
                // of 96, 1 - (100 - 96) / 100 = 0.96, which passes. A value of 95 gives exactly
                // 0.95 and fails, because the test is strict.
                float percentage = 1 - ((slider.getValueTo() - slider.getValue()) / (slider.getValueTo() - slider.getValueFrom()));

                if (percentage > 0.95) {
                    slider.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    // Snaps the value to the end so the submit check, which compares against the
                    // start value, sees the slider as done.
                    slider.setValue(slider.getValueTo(), true);
                    slider.setEffect(createSliderEffect(1, "验证通过"));
                    slider.setThumbIcon(ContextCompat.getDrawable(getContext(), R.drawable.thumb_success));
                    sliderTip.setVisibility(View.GONE);
                    slider.setTouchMode(1);
                } else {
                    resetSlider(true);
                }
            }

            @Override
            public void onStartTrackingTouch(@NonNull NiftySlider slider) {
            }
        });
    }
}
