/*
 * Lists the meetings of one state chosen at creation. newInstance stores the state in the
 * arguments, and request reads it back for every page and posts ApplyMeetingApi with it, the page
 * number and PAGE_SIZE. bind shows each entry's goods name, times, place and first album picture.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.ApplyMeetingApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.MeetingAdapter;

/**
 * A tab of ApplyMeetingActivity: the meetings of one state, 0 all, 1 not started, 2 in progress.
 */
public final class MeetingFragment extends MeetingPageFragment<ApplyMeetingApi.ApplyMeetingBean> {

    private static final String STATE = "state";

    public static MeetingFragment newInstance(int state) {
        MeetingFragment fragment = new MeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void request(int pageNo) {
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments, as newInstance always sets them.
        int state = requireArguments().getInt(STATE);
        EasyHttp.post(this)
                .api(new ApplyMeetingApi()
                        .setMeetingState(state == 0 ? null : String.valueOf(state))
                        .setPageNum(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<ApplyMeetingApi.ApplyMeetingBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<ApplyMeetingApi.ApplyMeetingBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    /** The goods' first album picture is the cover. */
    @Override
    protected void bind(View itemView, ApplyMeetingApi.ApplyMeetingBean item) {
        // A null album string becomes empty so split still works. "a.png,b.png" gives a cover of
        // "a.png", and an empty string gives a single empty cover.
        String pics = item.getAlbumPics() == null ? "" : item.getAlbumPics();
        MeetingAdapter.bindMeeting(itemView, pics.split(",")[0], item.getGoodsName(), item.getMeetingStartTime(),
                item.getMeetingEndTime(), item.getProvince(), item.getCity());
    }
}
