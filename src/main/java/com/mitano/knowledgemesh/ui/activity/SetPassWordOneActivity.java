/*
 * Screen with two password fields that must match before submitting. Each field gets
 * PasswordFilter and is registered with FormValidator along with the submit button. onClick first
 * checks that the raw texts are equal, then that each trimmed value passes
 * RegexUtils.isLetterDigitNew, shaking the field and showing a toast on any failure. Only when all
 * three checks pass does it hide the keyboard and call submit.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.InputFilter;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.view.PasswordEditText;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.PasswordFilter;
import com.mitano.knowledgemesh.other.RegexUtils;

import com.mitano.knowledgemesh.manager.FormValidator;

/**
 * 修改密码界面
 */
public class SetPassWordOneActivity extends BaseActivity {
    private AppCompatButton submitButton;
    private PasswordEditText passwordInput,confirmPasswordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_one;
    }

    @Override
    protected void initView() {
        passwordInput = findViewById(R.id.set_new_password);
        confirmPasswordInput = findViewById(R.id.set_new_password_one);
        submitButton = findViewById(R.id.login_submit);
        // setFilters replaces the whole filter array, so PasswordFilter is the only input filter
        // on each field.
        confirmPasswordInput.setFilters(new InputFilter[]{new PasswordFilter()});
        passwordInput.setFilters(new InputFilter[]{new PasswordFilter()});
        FormValidator.with(this)
                .addView(new FormValidator.Field(false,passwordInput))
                .addView(new FormValidator.Field(false,confirmPasswordInput))
                .setMain(submitButton).build();
        setOnClickListener(submitButton);

    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // The texts are compared untrimmed, so a trailing space on only one side fails here,
            // even though the later checks trim.
            if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.shake_anim));
                confirmPasswordInput.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.shake_anim));
                toast(R.string.common_password_input_unlike);
                return;
            }
            // Both fields are checked on their own, even though they are already equal here, so a
            // failure shakes the first field before the second.
            if (!RegexUtils.isLetterDigitNew(passwordInput.getText().toString().trim())){
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.shake_anim));
                toast("请输入6-16位字母数字密码");
                return;
            }
            if (!RegexUtils.isLetterDigitNew(confirmPasswordInput.getText().toString().trim())) {
                confirmPasswordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("请输入6-16位字母数字密码");
                return;
            }
            hideKeyboard(getCurrentFocus());
            submit();
        }
    }

    /**
     * Shows a toast and sends nothing.
     */
    private void submit() {
       toast("提交");
    }
}
