/*
 * Shows one of three result screens, chosen by the integer statusType extra on the launching
 * intent: a promotion-opened success page, a closed page with an optional reason, or a
 * signing-approved page. initView binds every view before it reads the status and calls
 * updateStatusView, because that method writes into those views. onClick reads the same statusType
 * field, so the button only acts on the opened screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.knowledgemesh.R;

import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.base.KeyboardUtils;

public class OpenedStatusActivity extends BaseActivity {

    public ImageView statusImg;
    public TextView statusTitle, statusDetails;
    public AppCompatButton submitButton;

    /**
     * 状态类型
     */
    public int statusType;
    public LinearLayout statusContainer;
    public LinearLayout statusTypeContainer;
    public TextView statusTypeDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_status;
    }

    @Override
    public void initView() {
        setTitle(null);
        statusImg = findViewById(R.id.status_img);
        statusTitle = findViewById(R.id.status_title);
        statusDetails = findViewById(R.id.status_details);
        submitButton = findViewById(R.id.status_submit);
        statusContainer = findViewById(R.id.open_status);
        statusTypeContainer = findViewById(R.id.open_status_type);
        statusTypeDetails = findViewById(R.id.status_type_details);

        setOnClickListener(submitButton);

        // If the extra is missing, the value is 0. No branch in updateStatusView matches 0, so the
        // layout keeps its default visibility and the title stays cleared by setTitle(null).
        statusType = getIntent().getIntExtra("statusType", 0);
        updateStatusView();
    }

    @Override
    public void initData() {

    }

    /**
     * 更新状态布局
     */
    public final void updateStatusView() {
        // Types 1 and 2 share one if/else chain, and type 3 is tested on its own below; each value
        // from 1 to 3 reaches exactly one block.
        if (statusType == 1) {
            // 已开通
            statusContainer.setVisibility(View.VISIBLE);
            statusImg.setImageResource(R.drawable.opened_success);
            statusTitle.setText("恭喜您，已开通成功");
            statusDetails.setText("现在您可通过推广市场，进行推广商品赚取佣金");
            submitButton.setText("进入推广市场");
            setTitle("分享推广");
        } else if (statusType == 2) {
            // 已关闭
            statusTypeContainer.setVisibility(View.VISIBLE);
            // The reason line is visible only when the closeReason extra is non-empty, so the
            // prefixed text set next stays hidden when no reason was passed.
            statusTypeDetails.setVisibility(getIntent().getStringExtra("closeReason") != null && !TextUtils.isEmpty(getIntent().getStringExtra("closeReason")) ? View.VISIBLE : View.GONE);
            statusTypeDetails.setText("关闭原因：" + getIntent().getStringExtra("closeReason"));
            // The scrolling movement method lets a long reason scroll inside the text view instead
            // of being cut off.
            statusTypeDetails.setMovementMethod(ScrollingMovementMethod.getInstance());
            setTitle("推广商品");
        }

        if (statusType == 3) {
            setTitle("签约结果");
            statusContainer.setVisibility(View.VISIBLE);
            statusImg.setImageResource(R.drawable.qianyue_success);
            statusTitle.setText("恭喜，您的银联商务入驻申请审核已通过");
            // The signing result has no detail text and no action, so both views are hidden;
            // onClick would ignore the button for type 3 anyway.
            statusDetails.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this, v);
        // Only the opened state navigates. It opens the promotion market and finishes this screen,
        // so Back does not return to the result page.
        if (v == submitButton && statusType == 1) {
            startActivity(ShareCommodityActivity.class);
            finish();
        }
    }
}
