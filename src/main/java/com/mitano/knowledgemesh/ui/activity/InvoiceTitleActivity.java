/*
 * Lets the user enter a personal or company invoice header, checks the input, and then acts on the
 * mode integer it receives at launch. Mode 1 saves the header to the server. Mode 2 returns the
 * fields to the caller as a map. Mode 3 submits an invoice request for one order. The form is
 * prefilled from a passed bean in mode 3, from a passed map in mode 2, and otherwise from a server
 * fetch. The shared personalMode flag decides which fields are shown, checked and sent. initData
 * reads invoiceStatus, which only initView assigns, so initView must run first for the mode
 * branches to match.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetUserInvoiceInfoApi;
import com.mitano.knowledgemesh.http.api.LookUserInvoiceInfoApi;
import com.mitano.knowledgemesh.http.api.SaveUserInvoiceInfoApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.ClearEditText;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.AppConfig;

import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.EasyHttp;
import com.mitano.knowledgemesh.manager.AppManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.mitano.knowledgemesh.other.EditTextUtils;

/**
 * 发票信息
 */
public class InvoiceTitleActivity extends BaseActivity {

    /**
     * Acts as a radio option; refreshTypeSwitch shows its selected state by swapping between two
     * drawables.
     */
    public ImageView personageCheck; // 个人
    public ImageView enterpriseCheck; // 企业
    public View personPersonLine; // 个人抬头分割线
    /**
     * Hidden while the soft keyboard is up, through onKeyboardChanged.
     */
    public FrameLayout invoiceContainer; // 发票容器
    /**
     * Holds the company-only fields; it is visible only when personalMode is false.
     */
    public LinearLayout invoiceShow; // 根据发票类型显示的内容
    public ShapeLinearLayout orderLayout; // 订单信息
    public ShapeTextView addInvoiceButton; // 添加发票

    public ClearEditText enterpriseTitleEdit; // 发票抬头
    public ClearEditText taxNumberEdit; // 纳税人识别号
    public ClearEditText bankNameEdit; // 开户银行
    public ClearEditText bankAccountEdit; // 银行账号
    public ClearEditText addressEdit; // 注册地址
    public ClearEditText registerPhoneEdit; // 注册电话

    public LinearLayout personPersonLayout; //根据发票类型显示的内容
    public ClearEditText personTitleEdit; //个人发票抬头

    public SettingBar orderNumberBar; //订单编号
    public SettingBar orderPriceBar; //订单金额

    // 个人和企业的常量和变量
    public boolean personalMode = true;  //默认选中个人

    /**
     * Set in checkInput and read by the submit methods, so it is current only after a validation
     * pass.
     */
    public String personTitle; //个人发票抬头
    public String enterpriseTitle; //企业发票抬头

    public String registerPhone; //注册电话

    /**
     * Comes from the INVOICE_STATUS extra; for any value other than 1, 2 or 3, submitByStatus does
     * nothing after a valid submit.
     */
    public int invoiceStatus; //页面模式：1 保存发票信息，2 开具发票，3 订单申请开票
    /**
     * Parsed from the locally stored user-info JSON; it stays null when nothing is stored, and is
     * then sent as null.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.invoice_title_activity;
    }


    @Override
    public void initData() {
        String userInfo = AppConfig.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo)) {
            UserInfoApi.UserInfoContentBean content = GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class);
            userId = content.getUser().getId();
        }
        // Chooses the prefill source: mode 3 with an INVOICE_BEAN extra and mode 2 with a
        // parameterMap extra fill the form locally. Every other case fetches from the server, for
        // example mode 1 always, or mode 3 opened without a bean.
        if (invoiceStatus == 3 && getSerializable("INVOICE_BEAN") != null) {
            fillFromBean((LookUserInvoiceInfoApi.LookUserInvoiceInfoBean) getSerializable("INVOICE_BEAN"));
        } else if (invoiceStatus == 2 && getSerializable("parameterMap") != null) {
            fillFromMap((Map) getSerializable("parameterMap"));
        } else {
            loadInvoiceInfo();
        }
    }

    @Override
    public void initView() {
        // Read first, because the visibility, texts and title below all depend on the mode.
        invoiceStatus = getInt("INVOICE_STATUS");

        personageCheck = findViewById(R.id.invoice_personage);
        enterpriseCheck = findViewById(R.id.invoice_enterprise);
        personPersonLine = findViewById(R.id.person_person_line);
        invoiceContainer = findViewById(R.id.invoice);
        invoiceShow = findViewById(R.id.invoice_show);
        addInvoiceButton = findViewById(R.id.add_invoice);
        orderLayout = findViewById(R.id.invoice_order);
        enterpriseTitleEdit = findViewById(R.id.invoice_title_et);
        taxNumberEdit = findViewById(R.id.invoice_num_et);
        bankNameEdit = findViewById(R.id.invoice_bank_et);
        bankAccountEdit = findViewById(R.id.invoice_card_et);
        addressEdit = findViewById(R.id.invoice_address_et);
        registerPhoneEdit = findViewById(R.id.invoice_phone_et);
        personPersonLayout = findViewById(R.id.person_person_ll);
        personTitleEdit = findViewById(R.id.invoice_person_title);
        orderNumberBar = findViewById(R.id.order_number);
        orderPriceBar = findViewById(R.id.order_price);

        // Maximum lengths match the checks in checkInput: 20 for the tax number (pattern 15–20),
        // 30 for the account (13–30), 11 for the phone (8–11).
        enterpriseTitleEdit.setFilters(new InputFilter[]{new InputLengthFilter(50, "发票抬头")});
        taxNumberEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "纳税人识别号")});
        bankNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(50, "开户银行")});
        bankAccountEdit.setFilters(new InputFilter[]{new InputLengthFilter(30, "银行账号")});
        addressEdit.setFilters(new InputFilter[]{new InputLengthFilter(50, "注册地址")});
        registerPhoneEdit.setFilters(new InputFilter[]{new InputLengthFilter(11, "注册电话")});

        // Only these three views are routed to onClick.
        setOnClickListener(personageCheck, enterpriseCheck, addInvoiceButton);

        // Keyboard events go to onKeyboardChanged, which hides invoiceContainer while typing.
        getStatusBarConfig().keyboardEnable(true).setOnKeyboardListener((keyboardShow, keyboardHeight) -> onKeyboardChanged(keyboardShow, keyboardHeight)
        ).init();

        // The order rows are filled and shown only in mode 3, from the ORDER_NUM and ORDER_PRICE
        // extras. The price is inserted into the htmlPriceUnit format string and rendered as HTML.
        orderNumberBar.setRightText(invoiceStatus == 3 ?
                getString("ORDER_NUM") : "");
        orderPriceBar.setRightText(invoiceStatus == 3 ?
                HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit), getString("ORDER_PRICE"))) : "");
        orderLayout.setVisibility(invoiceStatus == 3 ? View.VISIBLE : View.GONE);
        addInvoiceButton.setText(invoiceStatus == 3 ? "提交申请" : "确定");
        setTitle(invoiceStatus == 3 ? "申请开票" :
                (invoiceStatus == 2 ? "开具发票" : "发票抬头"));

        // 刷新个人企业选中状态
        refreshTypeSwitch();
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        //点击时收起软键盘
        KeyboardUtils.hideKeyboard(InvoiceTitleActivity.this, view);

        // Switching type changes only visibility; text typed into the hidden fields stays in them,
        // but the submit methods send null for company fields in personal mode.
        if (view == personageCheck) {
            personalMode = true;
            refreshTypeSwitch();
        } else if (view == enterpriseCheck) {
            personalMode = false;
            refreshTypeSwitch();
        } else if (view == addInvoiceButton) {
            checkInput();
        }
    }


    // 判断输入值
    public final void checkInput() {
        // 校验用的正则
        String PATTERN_15_20 = "^[a-zA-Z0-9]{15,20}$";
        // The tax number allows 15–20 letters or digits, the phone 8–11 digits, and the bank
        // account 13–30 digits.
        String PATTERN_8_11 = "^[0-9]{8,11}$";
        String PATTERN_13_30 = "^[0-9]{13,30}$";

        // Captures both titles into fields so the submit methods reuse the values validated here.
        enterpriseTitle = EditTextUtils.getText(enterpriseTitleEdit);
        personTitle = EditTextUtils.getText(personTitleEdit);

        String taxNumber = EditTextUtils.getText(taxNumberEdit);
        registerPhone = EditTextUtils.getText(registerPhoneEdit);

        // Checks run in order and stop at the first failure with a toast. The title is required
        // for the active type, and the tax number only for company. Phone and account are optional
        // but must match when non-empty; for example, a company tax number "12345" fails the 15–20
        // rule and nothing is submitted.
        if (personalMode ? TextUtils.isEmpty(personTitle) : TextUtils.isEmpty(enterpriseTitle)) { //判断抬头是否为空
            toast("发票抬头不能为空");
        } else if (!personalMode && !taxNumber.matches(PATTERN_15_20)) { // 判断纳税人识别号是否合法
            toast(TextUtils.isEmpty(taxNumber) ? "请输入纳税人识别号" : "纳税人识别号由15-20位字母、数字组成");
        } else if (!TextUtils.isEmpty(registerPhone) && !registerPhone.matches(PATTERN_8_11)) {
            toast("注册电话由8-11位数字组成");
        } else if (!TextUtils.isEmpty(EditTextUtils.getText(bankAccountEdit)) && !EditTextUtils.getText(bankAccountEdit).matches(PATTERN_13_30)) {
            toast("银行账号由13-30位数字组成");
        } else {
            submitByStatus();
        }
    }

    /**
     * Reached only after checkInput passes; dispatches on the launch mode.
     */
    public final void submitByStatus() {
        if (invoiceStatus == 1) { // 保存发票信息
            saveInvoiceInfo();
        } else if (invoiceStatus == 2) { // 开具发票：把参数返回给上一页
            returnParameterResult();
        } else if (invoiceStatus == 3) { // 订单提交发票信息
            submitInvoice();
        }
    }

    /* * 提交订单的开票申请
     * */
    public final void submitInvoice() {

        // Header type is sent as "0" for personal and "1" for company, and invoice type is always
        // "0". In personal mode the five company fields are null. Order id, price and create time
        // come from the launch extras.
        EasyHttp.post(InvoiceTitleActivity.this)
                .api(new SaveUserInvoiceInfoApi(false)
                        .setUserId(userId)
                        .setOrderId(getString("ORDER_NUM"))
                        .setInvoicePrice(getString("ORDER_PRICE"))
                        .setCreateTime(getString("ORDER_TIME"))
                        .setHeaderType(personalMode ? "0" : "1")
                        .setInvoiceType("0")
                        .setInvoiceHeader(personalMode ? personTitle : enterpriseTitle)
                        .setTaxpayerNm(personalMode ? null : EditTextUtils.getText(taxNumberEdit))
                        .setOpeningBank(personalMode ? null : EditTextUtils.getText(bankNameEdit))
                        .setBankAccount(personalMode ? null : EditTextUtils.getText(bankAccountEdit))
                        .setUnitAddr(personalMode ? null : EditTextUtils.getText(addressEdit))
                        .setUnitPhone(personalMode ? null : EditTextUtils.getText(registerPhoneEdit)))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        // When the screen was opened with a bean, LookInvoiceActivity is also
                        // closed before this one finishes.
                        if ((InvoiceTitleActivity.this).getSerializable("INVOICE_BEAN") != null) {
                            AppManager.getInstance().finishActivity(LookInvoiceActivity.class);
                        }
                        InvoiceTitleActivity.this.finish();
                    }
                });
    }

    /**
     * 保存发票信息
     */
    public final void saveInvoiceInfo() {
        // Same payload as submitInvoice, but the order fields are explicitly null.
        EasyHttp.post(this)
                .api(new SaveUserInvoiceInfoApi(true)
                        .setUserId(userId)
                        .setHeaderType(personalMode ? "0" : "1")
                        .setInvoiceType("0")
                        .setOrderId(null)
                        .setInvoicePrice(null)
                        .setCreateTime(null)
                        .setInvoiceHeader(personalMode ? personTitle : enterpriseTitle)
                        .setTaxpayerNm(personalMode ? null : EditTextUtils.getText(taxNumberEdit))
                        .setOpeningBank(personalMode ? null : EditTextUtils.getText(bankNameEdit))
                        .setBankAccount(personalMode ? null : EditTextUtils.getText(bankAccountEdit))
                        .setUnitAddr(personalMode ? null : EditTextUtils.getText(addressEdit))
                        .setUnitPhone(personalMode ? null : EditTextUtils.getText(registerPhoneEdit)))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        // The form is reloaded from the server only when the response reports
                        // true, so it shows the stored record.
                        if (result.getData()) {
                            // 保存成功刷新发票信息
                            loadInvoiceInfo();
                            toast("发票信息保存成功");
                        }
                    }
                });
    }

    public final void returnParameterResult() {
        // These keys match what fillFromMap reads, so the caller can pass this map back as
        // parameterMap to reopen mode 2 prefilled.
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("userId", userId);
        parameterMap.put("headerType", personalMode ? "0" : "1");
        parameterMap.put("invoiceType", "0");
        parameterMap.put("invoiceHeader", personalMode ? personTitle : enterpriseTitle);
        parameterMap.put("taxpayerNm", personalMode ? null : EditTextUtils.getText(taxNumberEdit));
        parameterMap.put("openingBank", personalMode ? null : EditTextUtils.getText(bankNameEdit));
        parameterMap.put("bankAccount", personalMode ? null : EditTextUtils.getText(bankAccountEdit));
        parameterMap.put("unitAddr", personalMode ? null : EditTextUtils.getText(addressEdit));
        parameterMap.put("unitPhone", personalMode ? null : EditTextUtils.getText(registerPhoneEdit));

        Map finalParameterMap;
        // Streams need API 24, so older devices run a loop that does the same filtering. Filtering
        // first also keeps null values out of Collectors.toMap, which rejects them. In personal
        // mode, for example, the five company keys hold null and are dropped, leaving userId,
        // headerType, invoiceType and invoiceHeader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            finalParameterMap =
                    parameterMap.entrySet().stream().filter(
                            entry -> ObjectUtils.isNotEmpty(entry.getValue()))
                            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)
                            );
        } else {
            Map<String, String> filteredMap = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                if (ObjectUtils.isNotEmpty(entry.getValue())) {
                    filteredMap.put(entry.getKey(), entry.getValue());
                }
            }
            finalParameterMap = filteredMap;
        }

        // The filtered map is put on this activity's own intent under "parameter" and returned
        // with RESULT_OK.
        setResult(RESULT_OK, getIntent().putExtra("parameter", (Serializable) (finalParameterMap)));
        this.finish();
    }

    // 刷新企业和个人发票抬头
    public final void refreshTypeSwitch() {
        // Exactly one of the two images shows the selected drawable; the personal title row and
        // its divider are shown opposite to the company block.
        personageCheck.setImageResource(personalMode ? R.drawable.pay_type_yes : R.drawable.pay_type_no);
        enterpriseCheck.setImageResource(personalMode ? R.drawable.pay_type_no : R.drawable.pay_type_yes);

        invoiceShow.setVisibility(personalMode ? View.GONE : View.VISIBLE);
        personPersonLayout.setVisibility(personalMode ? View.VISIBLE : View.GONE);
        personPersonLine.setVisibility(personalMode ? View.VISIBLE : View.GONE);
    }

    /*
     * 加载发票信息
     */
    public final void loadInvoiceInfo() {
        // Runs when no local prefill applies, and again after a successful save. A null data
        // payload leaves the form unchanged.
        EasyHttp.post(this)
                .api(new GetUserInvoiceInfoApi().setUserId(userId))
                .request(new HttpCallback<HttpData<LookUserInvoiceInfoApi.LookUserInvoiceInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LookUserInvoiceInfoApi.LookUserInvoiceInfoBean> result) {

                        if (result.getData() != null) {
                            fillFromBean(result.getData());
                            // Focus is dropped after prefilling, so a server response does not
                            // leave an edit field active.
                            clearEditFocus();
                        }
                    }
                });
    }

    //从后端发票信息 Bean填充界面
    public final void fillFromBean(LookUserInvoiceInfoApi.LookUserInvoiceInfoBean bean) {
        // Header type "0" means personal; any other value, including null, selects company.
        personalMode = "0".equals(bean.getHeaderType());
        refreshTypeSwitch();

        // Fields of the unselected type are set to empty so values from an earlier state are not
        // shown. Null bean values also become empty strings.
        personTitleEdit.setText(personalMode && bean.getInvoiceHeader() != null ? bean.getInvoiceHeader() : "");
        enterpriseTitleEdit.setText(personalMode ? "" : (bean.getInvoiceHeader() != null ? bean.getInvoiceHeader() : ""));
        taxNumberEdit.setText(personalMode ? "" : (bean.getTaxpayerNm() != null ? bean.getTaxpayerNm() : ""));
        bankNameEdit.setText(personalMode ? "" : (bean.getOpeningBank() != null ? bean.getOpeningBank() : ""));
        bankAccountEdit.setText(personalMode ? "" : (bean.getBankAccount() != null ? bean.getBankAccount() : ""));
        addressEdit.setText(personalMode ? "" : (bean.getUnitAddr() != null ? bean.getUnitAddr() : ""));
        registerPhoneEdit.setText(personalMode ? "" : (bean.getUnitPhone() != null ? bean.getUnitPhone() : ""));
    }

    //从Map填充界面（开具发票）
    public final void fillFromMap(Map map) {
        // The raw Map returns Objects, so each present value is converted with toString; missing
        // keys become empty strings.
        personalMode = "0".equals(map.get("headerType"));
        refreshTypeSwitch();

        personTitleEdit.setText(personalMode && map.get("invoiceHeader") != null ? map.get("invoiceHeader").toString() : "");
        enterpriseTitleEdit.setText(personalMode ? "" : (map.get("invoiceHeader") != null ? map.get("invoiceHeader").toString() : ""));
        taxNumberEdit.setText(personalMode ? "" : (map.get("taxpayerNm") != null ? map.get("taxpayerNm").toString() : ""));
        bankNameEdit.setText(personalMode ? "" : (map.get("openingBank") != null ? map.get("openingBank").toString() : ""));
        bankAccountEdit.setText(personalMode ? "" : (map.get("bankAccount") != null ? map.get("bankAccount").toString() : ""));
        addressEdit.setText(personalMode ? "" : (map.get("unitAddr") != null ? map.get("unitAddr").toString() : ""));
        registerPhoneEdit.setText(personalMode ? "" : (map.get("unitPhone") != null ? map.get("unitPhone").toString() : ""));
    }


    /**
     * Only clears focus when the focused view is an EditText; otherwise nothing happens.
     */
    public final void clearEditFocus() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            android.graphics.Rect r = new android.graphics.Rect();
            view.getGlobalVisibleRect(r);
            view.clearFocus();
        }
    }


    // 软键盘弹起时隐藏发票容器
    private void onKeyboardChanged(boolean keyboardShow, int keyboardHeight) {
        // Gives the edit fields more room while the keyboard is up and restores the container when
        // it closes.
        invoiceContainer.setVisibility(keyboardShow ? View.GONE : View.VISIBLE);
    }
}
