package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.MeetingMinePartyApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.MeetingAdapter;

/**
 * MyMeetingActivity's 我参与的 tab: the meetings the user takes part in (a paid sign-up in the user's name).
 */
public final class MeetingAttendedFragment extends MeetingPageFragment<MeetingMinePartyApi.MeetingMinePartyBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static MeetingAttendedFragment newInstance(int index) {
        return new MeetingAttendedFragment();
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new MeetingMinePartyApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<MeetingMinePartyApi.MeetingMinePartyBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<MeetingMinePartyApi.MeetingMinePartyBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, MeetingMinePartyApi.MeetingMinePartyBean item) {
        MeetingAdapter.bindMeeting(itemView, item.getCover(), item.getTitle(), item.getBeginTime(),
                item.getEndTime(), item.getProvince(), item.getCity());
    }
}
