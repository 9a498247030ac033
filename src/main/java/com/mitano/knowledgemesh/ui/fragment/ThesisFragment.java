/*
 * Lists one column's papers, twenty a page, narrowed by a classification. The column id comes from
 * the arguments and the classification from the latest ClassifyEvent. Each request sends both with
 * the page number and project 1, then hands the reply's list to the inherited onPage. The fragment
 * listens from onCreate to onDestroy, so a classification chosen while its view is gone is kept
 * for the next request.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.HomeThesisApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.other.ClassifyEvent;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A tab of ThesisListActivity: the papers of one column, narrowed by the classification that the
 * screen's filter posts as a ClassifyEvent.
 */
public final class ThesisFragment extends ContentPageFragment<HomeThesisApi.HomeThesisBean> {

    private static final String CHANNEL = "channel";

    /** "0" is all classifications. */
    private String classifyNumber = "0";

    public static ThesisFragment newInstance(int channelId) {
        ThesisFragment fragment = new ThesisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CHANNEL, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, rather than with the view, means events arrive for as long as the
        // fragment exists; the unregister in onDestroy stops the bus from still delivering to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Reloads the first page with the new classification once the list is shown. */
    @Subscribe
    public void onClassifyEvent(ClassifyEvent event) {
        // The value is held only in this field and not in the arguments, so a recreated fragment
        // starts again from "0".
        classifyNumber = event.getClassifyNumber();
        // Without a view there is no list to reload, so the value waits for the next request; with
        // a view, page 1 is fetched again with the new classification.
        if (getView() != null) {
            request(1);
        }
    }

    @Override
    protected void request(int pageNo) {
        // The "0" default is sent as a null classify number; any other value is sent as it is.
        EasyHttp.post(this)
                .api(new HomeThesisApi()
                        .setChannelId1(String.valueOf(requireArguments().getInt(CHANNEL)))
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE)
                        .setProjectId("1")
                        .setClassifyNumber("0".equals(classifyNumber) ? null : classifyNumber))
                .request(new HttpCallback<HttpListData<HomeThesisApi.HomeThesisBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<HomeThesisApi.HomeThesisBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, HomeThesisApi.HomeThesisBean item) {
        ContentItem.bind(itemView, null, item.getTitle(),
                ContentItem.join(item.getFirstAuthor(), item.getPeriodical(), item.getJournalsYear()));
    }
}
