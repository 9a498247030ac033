/*
 * Shows the outcome of a submitted review, either an identity certification, a partner application
 * or an equity application, depending on which serializable extra the launching Intent carries.
 * initView binds the views and pins the size of the merchant info panel. initData then fills the
 * status icon, title, tip, failure reason and button visibility for each extra that is present.
 * Because the three blocks run in order and write to the same views, a later extra overwrites an
 * earlier one if several are passed. onClick reads the same fields to decide where the re-apply
 * button leads.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthTypeApi;
import com.mitano.knowledgemesh.http.api.IsPartnerApi;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.AppConfig;

import com.mitano.base.KeyboardUtils;

import java.util.stream.Collectors;

/**
 *    desc   : 审核状态 Page
 */
public class AuthStatusActivity extends BaseActivity  {
    public ShapeTextView goHomeButton;
    public ShapeTextView reAuthButton;
    public ImageView statusImage;
    public TextView statusTitle;
    public TextView statusTip;

    public TextView failCause;
    /**
     * Set from the "AuthData" extra. When non-null, it drives the certification branch of initData
     * and onClick.
     */
    public AuthTypeApi.AuthTypeDTO authData;

    /**
     * Read from the "AuthType" extra only when authData is present, defaulting to -1. onClick
     * opens the certification chooser only for 0, 1 or 2.
     */
    public int authType;

    /**
     * Set from the "EquityInfo" extra. Its string status code selects one of four layouts, and it
     * is passed back unchanged when re-applying.
     */
    public IsPartnerApi.IsPartnerBean.BusinessListBean equityInfo;
    public IsPartnerApi.IsPartnerBean.ReviewBean partnerReview;

    public NestedScrollView shopInfoScroll;

    public TextView shopNum;
    public TextView shopName;

    public TextView shopNumTitle;
    public TextView shopNameTitle;

    public TextView payeeView;
    public TextView subAccountView;
    public TextView payeeTitle;
    public TextView subAccountTitle;
    public TextView promotionTitle;
    public TextView promotionView;

    @Override
    public int getLayoutId() {
        return R.layout.auth_status_activity;
    }

    @Override
    public void initView() {

        goHomeButton = findViewById(R.id.go_home);
        reAuthButton = findViewById(R.id.again_auth);

        statusImage = findViewById(R.id.status_img);

        statusTitle = findViewById(R.id.status_title);
        statusTip = findViewById(R.id.status_tip);

        failCause = findViewById(R.id.fail_cause);
        // Lets a long failure reason scroll inside the TextView instead of being cut off.
        failCause.setMovementMethod(ScrollingMovementMethod.getInstance());

        setOnClickListener(goHomeButton, reAuthButton);

        shopInfoScroll = findViewById(R.id.shop_info_show);
        shopNum = findViewById(R.id.shop_num);
        shopName = findViewById(R.id.shop_name);
        shopNumTitle = findViewById(R.id.shop_num_title);
        shopNameTitle = findViewById(R.id.shop_name_title);
        payeeView = findViewById(R.id.shop_payee);
        subAccountView = findViewById(R.id.shop_sub);

        payeeTitle = findViewById(R.id.shop_payee_title);
        subAccountTitle = findViewById(R.id.shop_sub_title);

        // Replaces the panel's layout params with a fixed 210dp height and a 30dp top margin, so
        // its content scrolls rather than growing the page.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = SizeUtils.dp2px(210);
        layoutParams.topMargin = SizeUtils.dp2px(30);
        shopInfoScroll.setLayoutParams(layoutParams);

        promotionTitle = findViewById(R.id.shop_promotion_title);
        promotionView = findViewById(R.id.shop_promotion);
    }

    /**
     * The stream pipeline used for the account split list below is an API 24 call, so the NewApi
     * lint check is silenced here.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData() {

        authData = (AuthTypeApi.AuthTypeDTO) getIntent().getSerializableExtra("AuthData");

        partnerReview = (IsPartnerApi.IsPartnerBean.ReviewBean) getIntent().getSerializableExtra("Partner");
        equityInfo = (IsPartnerApi.IsPartnerBean.BusinessListBean) getIntent().getSerializableExtra("EquityInfo");

        if (authData != null) {

            authType = getIntent().getIntExtra("AuthType", -1);

            // Types other than 1, 2, 4, 8 and 9 leave the title unchanged.
            if (authData.getType() == 1) setTitle("期刊认证"); // 期刊认证
            else if (authData.getType() == 2) setTitle("学者认证"); // 学者认证
            else if (authData.getType() == 4) setTitle("机构认证"); // 机构认证
            else if (authData.getType() == 8) setTitle("学者信息");
            else if (authData.getType() == 9) setTitle("机构信息");

            // Types 8 and 9 are information pages, so the retry button is relabelled as an edit
            // action.
            if (authData.getType() == 8 || authData.getType() == 9) {

                reAuthButton.setText("重新编辑");
            }

            // 审核状态（0.审核中；2.已拒绝）
            if (authData.getStatus() == 0) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_icon));
                statusTitle.setText("提交成功，等待审核结果");
                statusTip.setVisibility(View.GONE);
                failCause.setVisibility(View.GONE);
                goHomeButton.setVisibility(View.VISIBLE);
                reAuthButton.setVisibility(View.GONE);
            } else if (authData.getStatus() == 2) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_false));
                statusTitle.setText("审核未通过");
                statusTip.setVisibility(View.GONE);
                failCause.setVisibility(View.VISIBLE);
                goHomeButton.setVisibility(View.GONE);
                reAuthButton.setVisibility(View.VISIBLE);
                // An empty or null cause falls back to a fixed placeholder, so the reason view is
                // never blank when shown.
                failCause.setText(TextUtils.isEmpty(authData.getCause()) ? "未通过：暂无原因" : authData.getCause());
            }
        }

        // This block runs after the certification block, so its title and views take precedence
        // when both extras are sent.
        if (partnerReview != null) {
            setTitle("知识合伙人入驻");
            // Audit status is compared as a string, and only "1" (pending) and "3" (rejected) are
            // handled.
            if (StringUtils.equals(partnerReview.getAuditStatus(), "1")) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_icon));
                statusTitle.setText("提交成功，等待平台审核");
                statusTip.setVisibility(View.VISIBLE);
                statusTip.setText("预计1-3个工作日完成,审核结果将通过短信通知您");
                failCause.setVisibility(View.GONE);
                goHomeButton.setVisibility(View.VISIBLE);
                reAuthButton.setVisibility(View.GONE);
            } else if (StringUtils.equals(partnerReview.getAuditStatus(), "3")) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_false));
                statusTitle.setText("审核失败");
                statusTip.setVisibility(View.VISIBLE);
                failCause.setVisibility(View.VISIBLE);
                goHomeButton.setVisibility(View.GONE);
                reAuthButton.setVisibility(View.VISIBLE);
                reAuthButton.setText("重新申请");
                failCause.setText(TextUtils.isEmpty(partnerReview.getAuditOpinion()) ? "未通过：暂无原因" : partnerReview.getAuditOpinion());
                statusTip.setText("抱歉，您提交的知识合伙人申请未通过平台审核，请依据审核意见修改后再次提交");
                // Rejected partner and equity views reset the reason colour to the common text
                // colour. The certification rejection keeps the layout's colour.
                failCause.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
            }
        }

        if (equityInfo != null) {

            setTitle(equityInfo.getName());

            // 1:待审核;2:开通成功;3:开通拒绝,4:关闭
            if (StringUtils.equals(equityInfo.getStatusCode(), "1")) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_icon));
                statusTitle.setText("提交成功，等待平台审核");
                statusTip.setVisibility(View.VISIBLE);
                statusTip.setText("预计1-3个工作日完成,审核结果将通过短信通知您");
                failCause.setVisibility(View.GONE);
                goHomeButton.setVisibility(View.VISIBLE);
                reAuthButton.setVisibility(View.GONE);

                shopInfoScroll.setVisibility(View.VISIBLE);
                shopNum.setText(equityInfo.getMerchantNo());
                shopName.setText(equityInfo.getMerchantName());

                // While pending, only merchant number and name are shown, so the payee, split and
                // promotion rows and their titles are hidden.
                payeeView.setVisibility(View.GONE);
                subAccountView.setVisibility(View.GONE);
                payeeTitle.setVisibility(View.GONE);
                subAccountTitle.setVisibility(View.GONE);
                promotionTitle.setVisibility(View.GONE);
                promotionView.setVisibility(View.GONE);
            }  else if (StringUtils.equals(equityInfo.getStatusCode(), "2")) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_success));
                statusTitle.setText("开通成功");
                statusTip.setVisibility(View.VISIBLE);
                statusTip.setText("开通成功，已为您开启知识合伙人" + equityInfo.getName() + "相关权益");
                failCause.setVisibility(View.GONE);
                goHomeButton.setVisibility(View.VISIBLE);
                reAuthButton.setVisibility(View.GONE);
                shopInfoScroll.setVisibility(View.VISIBLE);
                // The success layout reuses the merchant number and name rows, relabelling them as
                // opening time and settlement period.
                shopNumTitle.setText("开通时间：");
                shopNum.setText(equityInfo.getAuditTime() != null ? equityInfo.getAuditTime() : "");
                shopNameTitle.setText("结算账期：");
                // Joins the node, a space and the credit period in days. For example, a null node
                // and creditPeriod 7 give " 7天".
                shopName.setText((equityInfo.getDivideAccountNode() != null ? equityInfo.getDivideAccountNode() : "") + " " + equityInfo.getCreditPeriod() + "天");
                if (ObjectUtils.isNotEmpty(equityInfo.getPayee())) {
                    // A null or empty payee ratio is shown as 100. For example, payee "A" with no
                    // ratio becomes "A", a newline, then "(比例100%)".
                    payeeView.setText(equityInfo.getPayee().getMerchantName() + "\n" + "(比例" + ((equityInfo.getPayee().getRatio() != null && !TextUtils.isEmpty(equityInfo.getPayee().getRatio()))  ? equityInfo.getPayee().getRatio() : "100") + "%)" );
                } else {
                    payeeTitle.setVisibility(View.GONE);
                    payeeView.setVisibility(View.GONE);
                }

                if (ObjectUtils.isNotEmpty(equityInfo.getAccountSplit())) {
                    // Each split is formatted by formatAccountSplit and joined with a blank line.
                    // For example, splits A at 30 and B at 70 give "A\n(比例30%)\n\nB\n(比例70%)".
                    String results = equityInfo.getAccountSplit().stream()
                            .map(AuthStatusActivity::formatAccountSplit)
                            .collect(Collectors.joining("\n\n"));
                    subAccountView.setText(results);
                } else {
                    subAccountTitle.setVisibility(View.GONE);
                    subAccountView.setVisibility(View.GONE);
                }

                // The promotion row is shown only when a promotion exists and its ratio is
                // non-null. Otherwise both the row and its title are hidden.
                if (ObjectUtils.isNotEmpty(equityInfo.getPromotion()) && equityInfo.getPromotion().getRatio() != null) {
                    promotionView.setText(equityInfo.getPromotion().getMerchantName() + "\n" + "(比例" + equityInfo.getPromotion().getRatio() + "%)" );
                } else {
                    promotionTitle.setVisibility(View.GONE);
                    promotionView.setVisibility(View.GONE);
                }
            } else if (StringUtils.equals(equityInfo.getStatusCode(), "3")) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_false));
                statusTitle.setText("审核失败");
                statusTip.setVisibility(View.VISIBLE);
                failCause.setVisibility(View.VISIBLE);
                goHomeButton.setVisibility(View.GONE);
                reAuthButton.setVisibility(View.VISIBLE);
                reAuthButton.setText("重新申请");
                failCause.setText(TextUtils.isEmpty(equityInfo.getReason()) ? "未通过：暂无原因" : equityInfo.getReason());
                statusTip.setText("抱歉，您申请的" + equityInfo.getName() + "权益未通过平台审核，请依据审核意见修改后再次提交");
                failCause.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
            }  else if (StringUtils.equals(equityInfo.getStatusCode(), "4")) {
                statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.auth_status_false));
                statusTitle.setText("您的" + equityInfo.getName() + "权益已关闭");
                statusTip.setVisibility(View.GONE);
                failCause.setVisibility(View.GONE);
                goHomeButton.setVisibility(View.VISIBLE);
                reAuthButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds one line pair of merchant name, then ratio as a percentage. It is used as the mapper
     * for the account split stream in initData.
     */
    public static String formatAccountSplit(IsPartnerApi.IsPartnerBean.BusinessListBean.AccountSplitBean account) {
        return  account.getMerchantName() + "\n"+ "(比例" + account.getRatio() + "%)";
    }

    /***
     * 按钮点击事件
     */
    @SingleClick
    @Override
    public void onClick(View v) {

        // The keyboard is hidden before navigating, whichever button was tapped.
        KeyboardUtils.hideKeyboard(this, v);

        if(v == goHomeButton) {
            // The home button opens the home screen without finishing this page.
            HomeActivity.start(getContext());
        } else if (v == reAuthButton) {
            if (authData != null) {
                // Only auth types 0, 1 and 2 lead to the certification chooser. Any other value,
                // including the -1 default, opens nothing, though the page still finishes.
                switch (authType) {
                    case 0:
                    case 1:
                    case 2:
                        startActivity(AuthenticationActivity.class);
                        break;
                }
            }

            // These checks are independent, so if several extras were passed, several screens are
            // started in turn.
            if (partnerReview != null) {
                Intent intent = new Intent(getActivity(), PartnerEnterActivity.class);
                // The partner form receives the user's current authentication value from AppConfig
                // under the "Flag" key.
                intent.putExtra("Flag", AppConfig.getUserAuthentication());
                startActivity(intent);
            }

            if (equityInfo != null) {
                // The equity bean is handed back under "businessBean" so the apply screen can
                // start from the rejected application.
                startActivity(new Intent(getActivity(), ApplyEquityActivity.class).putExtra("businessBean", equityInfo));
            }
            // Runs after any re-apply tap, even when no target screen was started, so the status
            // page is removed from the back stack.
            finish();
        }
    }

}
