/*
 * Form screen for submitting website details as an equity application for the business passed in
 * the intent. initView binds the views, marks required labels with a red asterisk, and prefills
 * fields from stored user info and then from the business's saved extra info. The yes/no domain
 * choice drives updateDomainViews, which shows or hides the record-number and upload rows; the
 * upload rows open OfficialWebsiteData and return through onActivityResult into certificateUrl and
 * otherMaterialUrl. Submitting validates locally, then checkOfficialUrl asks the server to check
 * the address and, only on a true result, submitEquityApply posts the data and moves on to
 * AuthStatusActivity.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ApplyEquityApi;
import com.mitano.knowledgemesh.http.api.CheckOfficialApi;
import com.mitano.knowledgemesh.http.api.IsPartnerApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.RegexEditText;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.ui.dialog.ListDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.knowledgemesh.other.UrlValidator;
import com.mitano.knowledgemesh.other.AppConfig;

public class OfficialWebsite extends BaseActivity {
    public TextView websiteNameTitle;
    public RegexEditText websiteName;
    public SettingBar isDomainNameBar;
    public TextView siteAddressTitle;
    public RegexEditText siteAddress;
    public TextView recordNumberTitle;
    public RegexEditText recordNumber;
    public SettingBar domainCertificateBar;
    public SettingBar otherMaterialBar;
    public View divider;
    public RelativeLayout bottomLayout;
    public AppCompatButton submitButton;
    public RelativeLayout recordNumberLayout;
    /**
     * certificateUrl and otherMaterialUrl hold upload results from OfficialWebsiteData; they start
     * empty, become null when the domain choice is 否, and are sent as certificateDomain and
     * otherMaterial.
     */
    public String certificateUrl = "";
    public String otherMaterialUrl = "";
    /**
     * Read from the intent in initView; it supplies the saved extra info for prefill and the role
     * id on submit, and is updated and forwarded after a successful submit.
     */
    public IsPartnerApi.IsPartnerBean.BusinessListBean businessBean;
    public UserInfoApi.UserInfoContentBean userInfo;
    public ApplyEquityApi.ExtraInfo extraInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_official_website;
    }

    @Override
    public void initView() {
        // The intent must carry businessBean; its extra info JSON is parsed into extraInfo, which
        // decides below whether saved values replace the defaults.
        businessBean = (IsPartnerApi.IsPartnerBean.BusinessListBean) getIntent().getSerializableExtra("businessBean");
        extraInfo = GsonUtils.fromJson(businessBean.getExtraInfo(), ApplyEquityApi.ExtraInfo.class);
        websiteNameTitle = findViewById(R.id.website_name_title);
        websiteName = findViewById(R.id.website_name);
        isDomainNameBar = findViewById(R.id.is_domain_name);
        siteAddressTitle = findViewById(R.id.site_address_title);
        siteAddress = findViewById(R.id.site_address);

        recordNumberTitle = findViewById(R.id.internet_content_num_title);
        recordNumber = findViewById(R.id.internet_content_num);
        domainCertificateBar = findViewById(R.id.domain_certificate);
        otherMaterialBar = findViewById(R.id.other_material);
        divider = findViewById(R.id.line);

        bottomLayout = findViewById(R.id.bottom_botton);
        submitButton = findViewById(R.id.auth_submit);

        recordNumberLayout = findViewById(R.id.internet_num_rl);

        // Enables keyboard tracking so onKeyboardChanged can hide the bottom submit layout while
        // the keyboard is shown.
        getStatusBarConfig().keyboardEnable(true).setOnKeyboardListener((isPopup, keyboardHeight) -> onKeyboardChanged(isPopup, keyboardHeight)).init();

        //网站名称
        final SpannableStringBuilder webName = new SpannableStringBuilder("网站名称*");
        // Colors only the last character, the asterisk, red: for "网站名称*" of length 5 the span
        // covers index 4 up to 5.
        webName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_red_unread)), webName.length() - 1, webName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        websiteNameTitle.setText(webName);

        //是否有独立域名

        final SpannableStringBuilder isDomain = new SpannableStringBuilder("是否有独立域名*");
        isDomain.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_red_unread)), isDomain.length() - 1, isDomain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        isDomainNameBar.setLeftText(isDomain);

        //站点网址

        final SpannableStringBuilder siteAddr = new SpannableStringBuilder("站点网址*");
        siteAddr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_red_unread)), siteAddr.length() - 1, siteAddr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        siteAddressTitle.setText(siteAddr);

        //备案号

        final SpannableStringBuilder recordNum = new SpannableStringBuilder("备案号*");
        recordNum.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_red_unread)), recordNum.length() - 1, recordNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        recordNumberTitle.setText(recordNum);

        //域名证书*

        final SpannableStringBuilder domainCertificate = new SpannableStringBuilder("域名证书*");
        domainCertificate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_red_unread)), domainCertificate.length() - 1, domainCertificate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        domainCertificateBar.setLeftText(domainCertificate);

        // 设置文本长度过滤器
        websiteName.setFilters(new InputFilter[]{new InputLengthFilter(50, "网站名称")});
        // Caps are 50 characters for the name and the record number and 2000 for the address; each
        // InputLengthFilter also receives the field's label.
        siteAddress.setFilters(new InputFilter[]{new InputLengthFilter(2000, "站点网址")});
        recordNumber.setFilters(new InputFilter[]{new InputLengthFilter(50, "备案号")});
        // The company name from stored user info is the first default for the website name; the
        // same userInfo is read again on submit to derive websiteType.
        String userGsonStr = AppConfig.getUserInfo();
        if (userGsonStr != null && !TextUtils.isEmpty(userGsonStr)) {
            userInfo = GsonUtils.getGson().fromJson(userGsonStr, UserInfoApi.UserInfoContentBean.class);
            websiteName.setText(userInfo.getCompanyName());
        }
        setOnClickListener(isDomainNameBar, domainCertificateBar, otherMaterialBar, submitButton);
        // The choice defaults to 是; the domain rows keep their layout visibility until
        // updateDomainViews runs, here only when saved extra info exists.
        isDomainNameBar.setRightText("是");
        if (!ObjectUtils.isEmpty(extraInfo)) {
            websiteName.setText(extraInfo.getWebSiteName());
            // isDomain is compared to the string "true", so any other value, including null, maps
            // to 否.
            isDomainNameBar.setRightText(ObjectUtils.equals(extraInfo.getIsDomain(), "true") ? "是" : "否");
            updateDomainViews(ObjectUtils.equals(extraInfo.getIsDomain(), "true") ? "是" : "否");
            // With a domain the saved webAddress is shown; without one the saved rr value fills
            // the same field, mirroring how submitEquityApply stores the two.
            siteAddress.setText(ObjectUtils.equals(extraInfo.getIsDomain(), "true") ? extraInfo.getWebAddress() : extraInfo.getRr());
            recordNumber.setText(extraInfo.getRecordNumber());
            certificateUrl = extraInfo.getCertificateDomain();
            otherMaterialUrl = extraInfo.getOtherMaterial();
            // A row shows 已上传 only when its saved URL is non-empty.
            domainCertificateBar.setRightText(TextUtils.isEmpty(certificateUrl) ? "" : "已上传");
            otherMaterialBar.setRightText(TextUtils.isEmpty(otherMaterialUrl) ? "" : "已上传");
        }
    }


    private void onKeyboardChanged(boolean isPopup, int keyboardHeight) {
        bottomLayout.setVisibility(isPopup ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the domain certificate and 101 is other material, matching the codes
        // used in onClick; results other than RESULT_OK leave the current values untouched.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null) {
                domainCertificateBar.setRightText("");
                certificateUrl = "";
                return;
            }
            // Success comes back through the Flag extra and the URL through imageURL; a missing or
            // false Flag clears the stored URL and the 已上传 label.
            if (data.getBooleanExtra("Flag", false)) {
                domainCertificateBar.setRightText("已上传");
                certificateUrl = data.getStringExtra("imageURL");
            } else {
                domainCertificateBar.setRightText("");
                certificateUrl = "";
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data == null) {
                otherMaterialBar.setRightText("");
                otherMaterialUrl = "";
                return;
            }
            if (data.getBooleanExtra("Flag", false)) {
                otherMaterialBar.setRightText("已上传");
                otherMaterialUrl = data.getStringExtra("imageURL");
            } else {
                otherMaterialBar.setRightText("");
                otherMaterialUrl = "";
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click hides the keyboard first, before dispatching on which view was clicked.
        com.mitano.base.KeyboardUtils.hideKeyboard(this, view);
        if (view == isDomainNameBar) {
            // Shows 是 and 否 with the current choice preselected; picking one updates the label and
            // the dependent rows, and picking 否 also clears record number and uploads.
            new ListDialog.ListDialogBuilder(getContext()).setList(Arrays.asList("是", "否"), isDomainNameBar.getRightText().toString())
                    .setListener((dialog, position, text) -> {
                        isDomainNameBar.setRightText(text);
                        updateDomainViews(text);
                    }).show();
        } else if (view == domainCertificateBar) {
            Intent intent = new Intent(this, OfficialWebsiteData.class);
            // maxImage 1 limits the certificate to one image, the current URL is passed in
            // imageURL, and the result returns under request code 100.
            intent.putExtra("maxImage", 1)
                    .putExtra("imageURL", certificateUrl);
            startActivityForResult(intent, 100);
        } else if (view == otherMaterialBar) {
            Intent intent = new Intent(this, OfficialWebsiteData.class);
            // Other material allows up to 3 images and returns under request code 101.
            intent.putExtra("maxImage", 3)
                    .putExtra("imageURL", otherMaterialUrl);
            startActivityForResult(intent, 101);
        } else if (view == submitButton) {
            // Checks run in form order and stop at the first failure with a toast; record number
            // and certificate are required only when the choice is 是.
            if (ObjectUtils.isEmpty(websiteName.getText())) {
                toast("请输入网站名称");
                return;
            }
            if (ObjectUtils.isEmpty(isDomainNameBar.getRightText())) {
                toast("请选择是否有独立域名");
                return;
            }
            if (ObjectUtils.isEmpty(siteAddress.getText())) {
                toast("请输入站点网址");
                return;
            }
            // Surrounding whitespace is removed from the field, so the validated text is what gets sent.
            siteAddress.setText(siteAddress.getText().toString().trim());
            // The trimmed address must pass UrlValidator.isOfficial before any network call is
            // made.
            if (!UrlValidator.isOfficial(siteAddress.getText().toString().trim())) {
                toast("站点网址格式错误");
                return;
            }
            // Other material is never required, even when a domain is chosen.
            if (TextUtils.equals(isDomainNameBar.getRightText().toString(), "是") && ObjectUtils.isEmpty(recordNumber.getText())) {
                toast("请输入备案号");
                return;
            }
            if (TextUtils.equals(isDomainNameBar.getRightText().toString(), "是") && ObjectUtils.isEmpty(certificateUrl)) {
                toast("请选择域名证书");
                return;
            }
            checkOfficialUrl();
        }
    }

    public final void checkOfficialUrl() {
        // The address is sent as the last path segment; only a true data value continues to
        // submitEquityApply, and a false one ends the flow without submitting.
        com.hjq.http.EasyHttp.get(this).api(new CheckOfficialApi().setUrl(siteAddress.getText().toString()))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData()) {
                            submitEquityApply();
                        }
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(submitButton);
    }

    /**
     * title:提交数据
     */
    public final void submitEquityApply() {
        // extraMap becomes the extra info JSON; the same map is stored back into businessBean on
        // success, so the next visit prefills from it.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("webSiteName", websiteName.getText().toString());
        // customerType 4 maps to websiteType 1, 5 maps to 2, and any other value to 0.
        extraMap.put("websiteType", userInfo.getUser().getCustomerType().intValue() == 4 ? 1 : userInfo.getUser().getCustomerType().intValue() == 5 ? 2 : 0);
        extraMap.put("isDomain", TextUtils.equals(isDomainNameBar.getRightText().toString(), "是"));
        // Without a domain the typed text gets the fixed suffix to form webAddress, and the raw
        // text is also kept as rr: typing abc sends webAddress abc.portal.example and rr abc.
        extraMap.put("webAddress", TextUtils.equals(isDomainNameBar.getRightText().toString(), "是") ? siteAddress.getText().toString() : (siteAddress.getText().toString() + ".portal.example"));
        extraMap.put("recordNumber", recordNumber.getText().toString());
        extraMap.put("certificateDomain", certificateUrl);
        extraMap.put("otherMaterial", otherMaterialUrl);
        extraMap.put("rr", TextUtils.equals(isDomainNameBar.getRightText().toString(), "是") ? null : siteAddress.getText().toString());

        // On API 24 and later, entries that ObjectUtils treats as empty, such as null or empty
        // strings, are dropped, so the null rr of the domain case and empty URLs are left out; on
        // older versions they stay in the map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            extraMap.entrySet().removeIf(entry -> {
                return ObjectUtils.isEmpty(entry.getValue());
            });
        }
        // Merchant fields are sent as null; only the JSON extra info and the business role id
        // carry data.
        com.hjq.http.EasyHttp.post(this).api(new ApplyEquityApi().setMerchantNo(null)
                .setMerchantName(null)
                .setPermitPic(null)
                .setExtraInfo(JSON.toJSONString(extraMap))
                .setRoleId(businessBean.getRoleId()))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // bean refers to businessBean itself, so the new extra info and status
                        // code 1 are set on that object before it is passed to AuthStatusActivity
                        // and this screen closes.
                        IsPartnerApi.IsPartnerBean.BusinessListBean bean = businessBean;
                        bean.setExtraInfo(JSON.toJSONString(extraMap));
                        bean.setStatusCode("1");

                        startActivity(new Intent(getContext(), AuthStatusActivity.class)
                                .putExtra("EquityInfo", bean));
                        finish();
                    }
                });
    }

    /**
     * Only exact 是 or 否 change anything; other text leaves the views as they are. Choosing 否 hides
     * the domain rows and clears the record number, both URLs and their labels, so switching back
     * to 是 needs a new certificate upload.
     */
    public final void updateDomainViews(String choose) {
        if (ObjectUtils.equals(choose, "是")) {
            recordNumberLayout.setVisibility(View.VISIBLE);
            domainCertificateBar.setVisibility(View.VISIBLE);
            otherMaterialBar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if (ObjectUtils.equals(choose, "否")) {
            recordNumberLayout.setVisibility(View.GONE);
            domainCertificateBar.setVisibility(View.GONE);
            otherMaterialBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            recordNumber.setText("");
            certificateUrl = null;
            otherMaterialUrl = null;
            domainCertificateBar.setRightText("");
            otherMaterialBar.setRightText("");
        }
    }

}
