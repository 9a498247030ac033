/*
 * Shows unread counts for notices and for system messages above the first 20 system messages.
 * initData sends the unread and list requests together, and each reply fills only its own views.
 * Tapping the read-all view posts MessageFlagUnreadApi and, only when that succeeds, runs initData
 * again so both the counts and the list reload. Nothing loads beyond the first 20 messages.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseFragment;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MessageFlagUnreadApi;
import com.mitano.knowledgemesh.http.api.MessageSysListApi;
import com.mitano.knowledgemesh.http.api.MessageUnreadApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.adapter.MessageListAdapter;

/**
 * The message tab: unread counts, the system messages and a "mark all read" action.
 */
public final class MessageFragment extends BaseFragment<HomeActivity> {

    private TextView noticeUnreadView;
    private TextView systemUnreadView;
    private TextView readAllView;
    private RecyclerView messageList;
    private MessageListAdapter adapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_message_fragment;
    }

    @Override
    protected void initView() {
        noticeUnreadView = findViewById(R.id.tv_message_notice_unread);
        systemUnreadView = findViewById(R.id.tv_message_system_unread);
        readAllView = findViewById(R.id.tv_message_read_all);
        messageList = findViewById(R.id.rv_message_list);
        adapter = new MessageListAdapter(getContext(), true);
        messageList.setAdapter(adapter);
        // This routes taps on the read-all view to onClick, which is the only view that method
        // handles.
        setOnClickListener(readAllView);
    }

    @Override
    protected void initData() {
        // The two requests are not chained, so either reply may land first.
        requestUnread();
        requestMessages();
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity. Any other clicked view falls through and does nothing.
        if (view == readAllView) {
            // Marks everything read, then loads the counts and the list again.
            EasyHttp.post(this)
                    .api(new MessageFlagUnreadApi())
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            initData();
                        }
                    });
        }
    }

    private void requestUnread() {
        EasyHttp.get(this)
                .api(new MessageUnreadApi())
                .request(new HttpCallback<HttpData<MessageUnreadApi.MessageUnreadBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<MessageUnreadApi.MessageUnreadBean> data) {
                        MessageUnreadApi.MessageUnreadBean unread = data.getData();
                        // Each count sits in its own nested object that may be absent. A missing
                        // object or a null count shows 0, and the system count works the same way.
                        noticeUnreadView.setText(getString(R.string.message_notice_unread,
                                unread.getAnnouncement() == null ? 0 : count(unread.getAnnouncement().getUnread())));
                        systemUnreadView.setText(getString(R.string.message_system_unread,
                                unread.getSys() == null ? 0 : count(unread.getSys().getSysUnread())));
                    }
                });
    }

    private void requestMessages() {
        EasyHttp.get(this)
                .api(new MessageSysListApi(true)
                        .setPageNo("1")
                        .setPageSize("20"))
                .request(new HttpCallback<HttpListData<MessageSysListApi.MessageSysListBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<MessageSysListApi.MessageSysListBean> data) {
                        // setData replaces the rows, so the reload after read-all does not
                        // duplicate messages.
                        adapter.setData(data.getData().getList());
                    }
                });
    }

    /** A count the server left out is shown as 0. */
    private static int count(Integer value) {
        // The null check comes first because unboxing a null Integer throws NullPointerException.
        return value == null ? 0 : value;
    }
}
