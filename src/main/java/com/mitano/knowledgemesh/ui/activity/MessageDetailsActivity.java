/*
 * Shows one message. The screen title is chosen from the boolean extra "Flag" while the views are
 * looked up. initData then posts the "ID" extra through MessageDetailsApi, and the success
 * callback fills the title, creation time and HTML-rendered content. The callback writes into the
 * three views that initView finds, so those lookups must already be done when a response arrives.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MessageDetailsApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.other.HtmlUtils;

/**
 * One announcement ("Flag" false) or system notification ("Flag" true) of the id in "ID": its
 * title, time and content. The server marks it read when it is read here.
 */
public final class MessageDetailsActivity extends BaseActivity {

    private TextView titleView;
    private TextView timeView;
    private TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.message_details_activity;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_message_details_title);
        timeView = findViewById(R.id.tv_message_details_time);
        contentView = findViewById(R.id.tv_message_details_content);
        // True picks the notification title string, false the notice title.
        setTitle(getString(getBoolean("Flag") ? R.string.message_notification : R.string.message_notice));
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new MessageDetailsApi().setId(getString("ID")))
                .request(new HttpCallback<HttpData<MessageDetailsApi.MessageDetailsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<MessageDetailsApi.MessageDetailsBean> data) {
                        MessageDetailsApi.MessageDetailsBean details = data.getData();
                        titleView.setText(details.getTitle());
                        timeView.setText(details.getCreateTime());
                        // The content arrives as HTML, so it goes through HtmlUtils.fromHtml
                        // rather than being set as plain text.
                        contentView.setText(HtmlUtils.fromHtml(details.getContent()));
                    }
                });
    }
}
