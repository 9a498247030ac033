/*
 * Shows the first account-closing page: the user ticks an agreement icon, a link opens the closing
 * agreement in BrowserActivity, and submit leads to SafetyCodeActivity only while the tick is set.
 * The tick state is a static flag, so every instance of this page in the process shares it;
 * updateSelectIcon redraws the icon from it.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.R;

import com.mitano.knowledgemesh.other.ApiConfig;

import com.mitano.base.KeyboardUtils;

/**
 * desc   : 账号注销首页
 */
public class CloseAccountActivity extends BaseActivity {

    public ImageView selectIcon;
    public TextView protocolText;
    public LinearLayout container;
    public AppCompatButton submitButton;
    /**
     * Static, so a tick set on one visit is still set when the page is opened again in the same
     * process.
     */
    public static boolean agreed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_close_account;
    }

    @Override
    public void initView() {
        selectIcon = findViewById(R.id.is_select);
        protocolText = findViewById(R.id.close_user_protocol);
        submitButton = findViewById(R.id.close_account);
        setOnClickListener(selectIcon, protocolText, submitButton);
        // Draws the icon from the current flag, which may already be true from an earlier visit.
        updateSelectIcon();
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this, view);
        if (view == selectIcon) {
            // 切换同意状态
            agreed = !agreed;
            updateSelectIcon();
        } else if (view == protocolText) {
            // 跳转注销协议H5页
            BrowserActivity.start(
                    this,
                    true,
                    false,
                    "注销协议",
                    ApiConfig.getHostH5Url() + "applogouttcp");
        } else if (view == submitButton) {
            // Without agreement the user only gets a toast and stays on this page.
            if (agreed) {
                startActivity(SafetyCodeActivity.class);
            } else {
                toast("请认真阅读注销协议并勾选");
            }
        }
    }

    /**
     * 根据同意状态更新勾选图标
     */
    public final void updateSelectIcon() {
        if (agreed) {
            selectIcon.setBackgroundResource(R.drawable.login_round_pre);
        } else {
            selectIcon.setBackgroundResource(R.drawable.login_round_no);
        }
    }
}
