/*
 * Lets the user open promotion. Each time the screen resumes, it asks CheckSignApi whether the
 * user is signed, then shows either the open button or the open image and enables submit only when
 * signed. The user must tick the agreement icon before submit posts RegisteredPromoterApi. A true
 * reply moves to OpenedStatusActivity and closes this screen; a false reply shows the server's
 * message. The agreement sentence carries a tappable link that opens the agreement page in
 * BrowserActivity.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.CheckSignApi;
import com.mitano.knowledgemesh.http.api.RegisteredPromoterApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.shape.view.ShapeTextView;

import androidx.annotation.NonNull;

import com.hjq.http.listener.HttpCallback;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.ApiConfig;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.ui.fragment.PromotionFragment;

import com.hjq.http.EasyHttp;

/**
 *  开通推广
 */
public class OpenedPromotionActivity extends BaseActivity {
    public static String AGREEMENT_TEXT = "我已阅读并同意《示例平台分享推广用户协议》";
    public ImageView openImage;
    public ShapeTextView openButton;
    public ImageView selectIcon;
    public AppCompatButton submitButton;
    public TextView protocolText;


    /**
     * The ticked state of the agreement icon: false at start and flipped on each tap. Submit is
     * refused while it is false.
     */
    public boolean agreed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_promotion;
    }

    @Override
    public void initView() {

        openImage = findViewById(R.id.open_img);
        openButton = findViewById(R.id.open_button);
        selectIcon = findViewById(R.id.is_select);
        submitButton = findViewById(R.id.opened_submit);
        protocolText = findViewById(R.id.opened_user_protocol);

        SpannableStringBuilder protocol = new SpannableStringBuilder();
        protocol.append(AGREEMENT_TEXT);
        // The span runs from index 7 to the end. The seven leading characters stay plain, so the
        // link covers the bracketed agreement name. Changing AGREEMENT_TEXT means rechecking that
        // offset.
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(getContext(), false, false, "示例平台分享推广用户协议", ApiConfig.getHostH5Url() + "extend/agreement-extend?out=android");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the confirm text color, with the default underline removed.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
                ds.setUnderlineText(false);
            }
        }, 7, AGREEMENT_TEXT.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        protocolText.setText(protocol);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        // All three views route their taps to onClick below.
        setOnClickListener(openButton, selectIcon, submitButton);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == openButton) {
            HomeActivity.start(getContext(), PromotionFragment.class);
        } else if (view == selectIcon) {
            agreed = !agreed;
            updateSelectIcon();
        } else if (view == submitButton) {
            // Blocks registration with a toast until the agreement icon has been ticked.
            if (!agreed) {
                toast("请同意示例平台分享推广用户协议");
                return;
            }

            registerPromoter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check runs in onResume rather than initView, so the signed state is re-read whenever
        // the user comes back, for example after leaving for HomeActivity through openButton.
        EasyHttp.post(this)
                .api(new CheckSignApi())
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        applyCheckSignResult(OpenedPromotionActivity.this, data.getData());
                    }
                });
    }

    /**
     * A static bridge that lets the anonymous callback reach updateViews on the activity.
     */
    public static void applyCheckSignResult(OpenedPromotionActivity activity, boolean signed) {
        activity.updateViews(signed);
    }

    public final void updateViews(boolean signed) {
        // When signed, submit is enabled, the open image is shown and the open button is hidden.
        // When unsigned, it is the reverse, and submit is disabled.
        submitButton.setEnabled(signed);
        openImage.setVisibility(signed ? View.VISIBLE : View.GONE);
        openButton.setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    public final void registerPromoter() {
        EasyHttp.post(this)
                .api(new RegisteredPromoterApi())
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        if (data.getData()) {
                            Intent intent = new Intent(getContext(), OpenedStatusActivity.class);
                            intent.putExtra("statusType", 1);
                            startActivity(intent);
                            // Finishing after starting the status screen means that pressing back
                            // does not return to this form.
                            finish();
                        } else {
                            toast(data.getResultDesc());
                        }
                    }
                });
    }

    public final void updateSelectIcon() {
        // Keeps the icon's drawable in step with agreed; it is called after every toggle.
        if (agreed) {
            selectIcon.setBackgroundResource(R.drawable.login_round_pre);
        } else {
            selectIcon.setBackgroundResource(R.drawable.login_round_no);
        }
    }
}
