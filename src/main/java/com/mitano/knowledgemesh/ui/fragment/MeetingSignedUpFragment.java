/*
 * Lists the meetings the user signed up for, page by page. request posts MeetingMineApplyApi with
 * the page number as a string and PAGE_SIZE and hands the list to onPage. bind fills a
 * meeting_item row with cover, title, begin and end times, province and city.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.MeetingMineApplyApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.MeetingAdapter;

/**
 * MyMeetingActivity's 我报名的 tab: the meetings the user signed up for.
 */
public final class MeetingSignedUpFragment extends MeetingPageFragment<MeetingMineApplyApi.MeetingMineApplyBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static MeetingSignedUpFragment newInstance(int index) {
        // The index is dropped, so all instances request the same list.
        return new MeetingSignedUpFragment();
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new MeetingMineApplyApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<MeetingMineApplyApi.MeetingMineApplyBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<MeetingMineApplyApi.MeetingMineApplyBean> data) {
                        // The captured page number is passed back with its list.
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, MeetingMineApplyApi.MeetingMineApplyBean item) {
        MeetingAdapter.bindMeeting(itemView, item.getCover(), item.getTitle(), item.getBeginTime(),
                item.getEndTime(), item.getProvince(), item.getCity());
    }
}
