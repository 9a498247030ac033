/*
 * Shows one invoice application fetched by id and lets the user cancel it, apply again, or open
 * the issued file. initView binds the views and routes clicks from the bottom button and the file
 * row to onClick. initData calls loadInvoiceInfo, which stores the returned bean in invoiceInfo
 * and uses its progressStatus to drive the step bar, the bottom button's visibility and text, and
 * the rejection block. onClick reads that stored bean, so its branches assume a load has already
 * succeeded. Cancelling goes through a confirmation dialog, then cancelInvoice, which closes the
 * screen once the request succeeds.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.CancelUserInvoiceApi;
import com.mitano.knowledgemesh.http.api.LookUserInvoiceInfoApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.widget.stepview.HorizontalStepView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.other.ApiConfig;

import java.util.ArrayList;

import com.mitano.knowledgemesh.widget.stepview.StepItem;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;

/**
 * 类描述 : 发票开票信息页面
 */
public class LookInvoiceActivity extends BaseActivity {
    public HorizontalStepView stepView;
    public NestedScrollView nestedScrollView;
    /**
     * Bean from the last successful load. It is assigned only when the response carries non-null
     * data, and onClick reads its status, file path and file name from it.
     */
    public LookUserInvoiceInfoApi.LookUserInvoiceInfoBean invoiceInfo;
    public LinearLayout personShow; //企业信息，个人抬头时隐藏
    /**
     * True when headerType is "0"; any other value, including null, counts as a company header and
     * shows the company fields.
     */
    public Boolean isPersonal;

    public ShapeLinearLayout fileBottom;
    public TextView titleType; //抬头类型
    public TextView invoiceType; //发票类型
    public TextView invoiceTitle;  //发票抬头
    public TextView invoiceNum; // 纳税人识别号
    public TextView invoiceCard; //银行信息
    public TextView invoiceCardNum; //银行卡号
    public TextView invoiceAddress; //注册地址
    public TextView invoicePhone; //注册电话

    public RelativeLayout bottom;
    public ShapeTextView lookInvoiceBottom;//撤销或重新申请
    public ShapeLinearLayout rejectLayout;

    public TextView rejectCause;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_invoice;
    }

    @Override
    public void initView() {
        stepView = findViewById(R.id.step_view);
        personShow = findViewById(R.id.person_show);
        fileBottom = findViewById(R.id.file_bottom);
        titleType = findViewById(R.id.title_type);
        invoiceType = findViewById(R.id.invoice_type);
        invoiceTitle = findViewById(R.id.invoice_title);
        invoiceNum = findViewById(R.id.invoice_num);
        invoiceCard = findViewById(R.id.invoice_card);
        invoiceCardNum = findViewById(R.id.invoice_card_num);
        invoiceAddress = findViewById(R.id.invoice_address);
        invoicePhone = findViewById(R.id.invoice_phone);

        bottom = findViewById(R.id.bottom);
        lookInvoiceBottom = findViewById(R.id.look_invoice_bottom);

        rejectLayout = findViewById(R.id.reject_ll);
        rejectCause = findViewById(R.id.reject_cause);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        // Only these two views are routed to onClick; every other view keeps its layout behaviour.
        setOnClickListener(lookInvoiceBottom, fileBottom);
    }

    @Override
    public void initData() {
        loadInvoiceInfo();
    }

    /**
     * Posts the invoice id passed in under the extra key INVOICE_ID and fills the whole page from
     * the response in one pass.
     */
    public final void loadInvoiceInfo() {
        EasyHttp.post(this)
                .api(new LookUserInvoiceInfoApi().setId(getString("INVOICE_ID")))
                .request(new HttpCallback<HttpData<LookUserInvoiceInfoApi.LookUserInvoiceInfoBean>>(this) {
                    // A response with null data hides the scroll view and leaves every field and
                    // the stored bean unchanged.
                    @Override
                    public void onSucceed(HttpData<LookUserInvoiceInfoApi.LookUserInvoiceInfoBean> data) {
                        //请求成功
                        nestedScrollView.setVisibility(data.getData() == null ? View.GONE : View.VISIBLE);
                        if (data.getData() != null) {
                            invoiceInfo = data.getData();
                            // The step bar is rebuilt from the same status string that later picks
                            // the bottom button's visibility and text.
                            setupSteps(invoiceInfo.getProgressStatus());
                            //判断显示查看发票按钮
                            fileBottom.setVisibility(invoiceInfo.getFilePath() == null || TextUtils.isEmpty(invoiceInfo.getFilePath()) ? View.GONE : View.VISIBLE);

                            // Status mapping, as traced below: "1" or "2" hides the bottom bar;
                            // "3" labels the button 重新申请 and shows the rejection block only when
                            // refuseReason is non-null, otherwise 暂无原因 is the fallback text; any
                            // other status, such as "0", labels it 撤销申请. Invoice type is the
                            // special VAT invoice unless it is null or "0". Company-only fields
                            // are blanked for personal headers, and a null value shows as an empty
                            // string.
                            isPersonal = "0".equals(invoiceInfo.getHeaderType());
                            //控制布局展示
                            personShow.setVisibility("0".equals(invoiceInfo.getHeaderType()) ? View.GONE : View.VISIBLE);
                            //抬头类型
                            titleType.setText(isPersonal ? "个人" : "企业");
                            //  发票类型
                            invoiceType.setText(invoiceInfo.getInvoiceType() != null && !"0".equals(invoiceInfo.getInvoiceType()) ? "增值税专用发票" : "增值税普通发票");
                            //获取公司抬头名称
                            invoiceTitle.setText(invoiceInfo.getInvoiceHeader() == null ? "" : invoiceInfo.getInvoiceHeader());
                            //识别号
                            invoiceNum.setText(isPersonal ? "" : invoiceInfo.getTaxpayerNm() == null ? "" : invoiceInfo.getTaxpayerNm());
                            //开户银行
                            invoiceCard.setText(isPersonal ? "" : invoiceInfo.getOpeningBank() == null ? "" : invoiceInfo.getOpeningBank());
                            //银行账号
                            invoiceCardNum.setText(isPersonal ? "" : invoiceInfo.getBankAccount() == null ? "" : invoiceInfo.getBankAccount());
                            //注册地址
                            invoiceAddress.setText(isPersonal ? "" : invoiceInfo.getUnitAddr() == null ? "" : invoiceInfo.getUnitAddr());
                            //注册电话
                            invoicePhone.setText(isPersonal ? "" : invoiceInfo.getUnitPhone() == null ? "" : invoiceInfo.getUnitPhone());
                            //隐藏与显示 已开票和已关闭不显示底部
                            bottom.setVisibility("1".equals(invoiceInfo.getProgressStatus()) || "2".equals(invoiceInfo.getProgressStatus()) ? View.GONE : View.VISIBLE);
                            //设置按钮
                            lookInvoiceBottom.setText("3".equals(invoiceInfo.getProgressStatus()) ? "重新申请" : "撤销申请");
                            //显示拒绝
                            rejectLayout.setVisibility("3".equals(invoiceInfo.getProgressStatus()) && invoiceInfo.getRefuseReason() != null ? View.VISIBLE : View.GONE);
                            // 拒绝原因
                            rejectCause.setText(TextUtils.isEmpty(invoiceInfo.getRefuseReason()) ? "暂无原因" : invoiceInfo.getRefuseReason());
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before acting on any click.
        KeyboardUtils.hideKeyboard(this, v);
        if (v == lookInvoiceBottom) {
            // Status "3" (rejected) opens the reapply screen instead of cancelling.
            if ("3".equals(invoiceInfo.getProgressStatus())) {
                //重新申请
                Intent intent = new Intent(this, InvoiceTitleActivity.class);
                // The status is passed as the int 3, and the order number, price and time are
                // copied from this activity's own intent extras.
                intent.putExtra("INVOICE_STATUS", 3);
                intent.putExtra("ORDER_NUM", getString("ORDER_NUM"));
                intent.putExtra("ORDER_PRICE", getString("ORDER_PRICE"));
                intent.putExtra("ORDER_TIME", getString("ORDER_TIME"));
                // The loaded bean goes with the intent as an extra so the next screen gets the
                // rejected application's data.
                intent.putExtra("INVOICE_BEAN", invoiceInfo);
                startActivity(intent);
            } else {
                //撤销发票
                if ("0".equals(invoiceInfo.getProgressStatus())) {
                    showCancelDialog();
                }
            }
        } else if (v == fileBottom) {
            Intent intent = new Intent(this, PDFViewActivity.class);
            // The viewer path is the image host prefix with filePath appended directly, so
            // filePath must be relative to that host.
            intent.putExtra("pdfName", ApiConfig.getHostImgUrl() + invoiceInfo.getFilePath());
            intent.putExtra("pdfShowName", invoiceInfo.getFileName());
            intent.putExtra("pdfType", true);
            startActivity(intent);
        }
    }

    /**
     * 撤销Dialog
     */
    public final void showCancelDialog() {
        // Builds the confirmation dialog. The OK button runs confirmCancel, and the other button
        // only dismisses the dialog.
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.dialog_tv, "确认撤销该发票申请？")
                .setText(R.id.btn_dialog_custom_ok, "确认")
                .setOnClickListener(R.id.btn_dialog_custom_ok, this::confirmCancel)
                .setOnClickListener(R.id.btn_dialog_custom_false, (dialog, view) -> dialog.dismiss())
                .show();
    }

    /**
     * Starts the cancel request and dismisses the dialog right away, without waiting for the
     * result.
     */
    private void confirmCancel(BaseDialog baseDialog, View v) {
        cancelInvoice();
        baseDialog.dismiss();
    }

    /**
     * 撤销发票方法
     */
    public final void cancelInvoice() {
        // Cancellation is keyed by the ORDER_NUM extra, not by the invoice id used for loading.
        EasyHttp.post(this)
                .api(new CancelUserInvoiceApi().setOrderId(getString("ORDER_NUM")))
                .request(new HttpCallback<HttpData<String>>(this) {
                    // Only success is handled here: finish closes the page, so the user is not
                    // left looking at an application that no longer exists.
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        finish();
                    }
                });
    }

    /**
     * Builds a name array and a state array of equal length for the status. "3" and "2" give two
     * completed steps ending in rejected or closed. Any other status gives three steps. For
     * example, "0" yields completed, current, default; "1" yields all three completed; an unknown
     * status or null yields completed, completed, default.
     */
    public final void setupSteps(String progressStatus) {
        ArrayList<StepItem> steps = new ArrayList<>();
        String[] stepNames;
        int[] stepStates;

        if ("3".equals(progressStatus)) {
            // Handling the "rejected" case
            stepNames = new String[]{"申请开票", "商家拒绝"};
            stepStates = new int[]{StepItem.STATE_COMPLETED, StepItem.STATE_COMPLETED};
        } else if ("2".equals(progressStatus)) {
            // Handling the "canceled" case
            stepNames = new String[]{"申请开票", "已关闭"};
            stepStates = new int[]{StepItem.STATE_COMPLETED, StepItem.STATE_COMPLETED};
        } else {
            // Default case
            stepNames = new String[]{"申请开票", "开票中", "已开票"};
            stepStates = new int[]{StepItem.STATE_COMPLETED, "0".equals(progressStatus) ? StepItem.STATE_CURRENT : StepItem.STATE_COMPLETED, "1".equals(progressStatus) ? StepItem.STATE_COMPLETED : StepItem.STATE_DEFAULT};
        }

        // Pairs names and states by index, which depends on each branch giving both arrays the
        // same length.
        for (int i = 0; i < stepNames.length; i++) {
            steps.add(new StepItem(stepNames[i], stepStates[i]));
        }
        // Only setStepViewTexts carries data. The chained calls after it set text size, line
        // colours, text colours and the icon for each step state.
        stepView.setStepViewTexts(steps)//总步骤
                .setTextSize(15)//设置StepsView text字体大小
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.step_line_color))// 设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.step_line_no_color))// 设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_color))// 设置StepsView text完成颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_color))// 设置StepsView text未完成的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getActivity(), R.drawable.complted))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getActivity(), R.drawable.default_icon))
                .setStepsViewIndicatorSuccessIcon(ContextCompat.getDrawable(getActivity(), R.drawable.success_step))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.attention));//设置ERROR图标
    }
}
