package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MessageSysListApi;

/**
 * The message tab's system messages: title, content and send time, with a dot while unread.
 */
public final class HomeMessageAdapter extends BaseAdapter<MessageSysListApi.MessageSysListBean> {

    public HomeMessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.home_message_item) {

            private final View unreadView = findViewById(R.id.v_home_message_unread);
            private final TextView titleView = findViewById(R.id.tv_home_message_title);
            private final TextView contentView = findViewById(R.id.tv_home_message_content);
            private final TextView timeView = findViewById(R.id.tv_home_message_time);

            @Override
            public void onBindView(int position) {
                MessageSysListApi.MessageSysListBean item = getItem(position);
                // A missing flag counts as unread.
                unreadView.setVisibility(Boolean.TRUE.equals(item.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
                titleView.setText(item.getTitle());
                contentView.setText(item.getContent());
                timeView.setText(item.getSendTime());
            }
        };
    }
}
