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
 * Announcements (flag false) or system notifications (flag true): title, content and time, with a
 * dot while unread. A notification shows when it was sent, an announcement when it was made.
 */
public final class MessageListAdapter extends BaseAdapter<MessageSysListApi.MessageSysListBean> {

    private final boolean notification;

    public MessageListAdapter(Context context, boolean notification) {
        super(context);
        this.notification = notification;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.message_list_item) {

            private final View unreadView = findViewById(R.id.v_message_unread);
            private final TextView titleView = findViewById(R.id.tv_message_title);
            private final TextView contentView = findViewById(R.id.tv_message_content);
            private final TextView timeView = findViewById(R.id.tv_message_time);

            @Override
            public void onBindView(int position) {
                MessageSysListApi.MessageSysListBean item = getItem(position);
                // A missing flag counts as unread.
                unreadView.setVisibility(Boolean.TRUE.equals(item.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
                titleView.setText(item.getTitle());
                contentView.setText(item.getContent());
                timeView.setText(notification ? item.getSendTime() : item.getCreateTime());
            }
        };
    }
}
