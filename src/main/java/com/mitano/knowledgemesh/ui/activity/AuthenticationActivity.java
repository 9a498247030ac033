/*
 * Offers three certification entry points, each button opening its own form. The journal and
 * organisation forms receive a "FlagType" extra of true, and the scholar form is opened with no
 * extras. No data is loaded, so initData is left empty.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.knowledgemesh.R;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.KeyboardUtils;

/**
 *    desc   : 认证 Page
 */
public class AuthenticationActivity extends BaseActivity {
    public ShapeTextView scholarButton;
    public ShapeTextView journalButton;
    public ShapeTextView orgButton;

    @Override
    public int getLayoutId() {
        return R.layout.authentication_activity;
    }

    @Override
    public void initView() {

        scholarButton = findViewById(R.id.go_auth);
        journalButton = findViewById(R.id.go_auth_two);
        orgButton = findViewById(R.id.go_auth_three);
        setOnClickListener(scholarButton, journalButton, orgButton);
    }

    @Override
    public void initData() {

    }

    /***
     * 按钮点击事件
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this, v);
        if (v == scholarButton) {
            startActivity(AuthenticationScholarActivity.class);
        } else if (v == journalButton) {
            // The journal and organisation forms both get "FlagType" set to true. The scholar
            // screen above is started without it.
            startActivity(new Intent(getContext(), AuthenticationJournalActivity.class).putExtra("FlagType", true));
        } else if (v == orgButton) {
            startActivity(new Intent(getContext(), AuthenticationOrgActivity.class).putExtra("FlagType", true));
        }
    }

}
