/*
 * About screen that shows the app version name. Tapping the title shows a toast. The policy and
 * agreement rows open BrowserActivity on the H5 host URL followed by a fixed path.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.view.DrawableTextView;

import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.ApiConfig;

/**
 *  关于我们
 */

public class AboutActivity extends BaseActivity {
	public TextView versionText;
	public DrawableTextView titleView;
	public DrawableTextView policyView;
	public DrawableTextView agreementView;

	@Override
	public int getLayoutId() {
		return R.layout.about_activity;
	}

	@Override
	public void initView() {
		versionText = findViewById(R.id.about_version);
		titleView = findViewById(R.id.about_title);
		policyView = findViewById(R.id.about_policy);
		agreementView = findViewById(R.id.about_agreement);

		setOnClickListener(titleView, policyView,agreementView);

	}

	@Override
	public void initData() {
		// Depends on versionText having been found in initView; it would be null otherwise.
		versionText.setText(ApiConfig.getVersionName());
	}

	@SingleClick
	@Override
	public void onClick(View view) {
		if (view == titleView) {
			toast("关于我们");
		} else if (view == policyView) {
			// The title comes from a string resource, and the page URL is the H5 host with
			// "mPAgreement" appended.
			BrowserActivity.start(getContext(), true,false, getString(R.string.setting_policy), ApiConfig.getHostH5Url() + "mPAgreement");
		}else if (view == agreementView){
			// Same as the policy row, with the agreement title and the "apptcp" path.
			BrowserActivity.start(getContext(), true, false,getString(R.string.setting_agreement),ApiConfig.getHostH5Url() + "apptcp");

		}
	}
}
