/*
 * Shows the text passed in the "Cause" intent extra. The button, the back key and the title bar's
 * left click all do the same thing: open AccountSafeActivity and finish this screen, so leaving by
 * any of them returns to account safety.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.knowledgemesh.R;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.base.KeyboardUtils;

public class AccountCloseStateActivity  extends BaseActivity {

    public AppCompatButton closeFalseButton;
    public ShapeTextView causeView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_close_state;
    }

    @Override
    public void initView() {
        closeFalseButton = findViewById(R.id.account_close_false);
        causeView = findViewById(R.id.cause);

        setOnClickListener(closeFalseButton);
        // Clears the title text.
        setTitle(null);

    }

    @Override
    public void initData() {

        // A missing extra yields null, which TextView shows as empty text.
        String cause = getIntent().getStringExtra("Cause");
        causeView.setText(cause);

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on any click before handling the button.
        KeyboardUtils.hideKeyboard(this, v);
        if (v == closeFalseButton){
            startActivity(AccountSafeActivity.class);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        startActivity(AccountSafeActivity.class);
        finish();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        startActivity(AccountSafeActivity.class);
        finish();
    }
}
