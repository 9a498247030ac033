/*
 * Supplies MeetingPageFragment with the request and row binding for collected meetings. request
 * posts the page number and PAGE_SIZE, and the reply's list goes to onPage together with the page
 * number it was requested for. bind passes the cover, title, start and end times, province and
 * city to MeetingAdapter.bindMeeting.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.CollectMeetingApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.MeetingAdapter;

/**
 * MyCollectActivity's 会议 tab: the meetings the user collected.
 */
public final class CollectMeetingFragment extends MeetingPageFragment<CollectMeetingApi.CollectMeetingBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static CollectMeetingFragment newInstance(int index) {
        // No arguments are set, so every index yields a fragment that lists the same meetings.
        return new CollectMeetingFragment();
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new CollectMeetingApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<CollectMeetingApi.CollectMeetingBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CollectMeetingApi.CollectMeetingBean> data) {
                        // pageNo is captured by the callback, so each list is reported for the
                        // page it was requested for.
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, CollectMeetingApi.CollectMeetingBean item) {
        MeetingAdapter.bindMeeting(itemView, item.getCover(), item.getTitle(), item.getBeginTime(),
                item.getEndTime(), item.getProvince(), item.getCity());
    }
}
