/*
 * Lists the user's collected courses page by page. request posts CollectCourseApi with the page
 * number as a string and PAGE_SIZE, then hands the returned list to onPage with that same page
 * number. bind fills each content_item row with cover, title and publisher.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.CollectCourseApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * MyCollectActivity's 课程 tab: the courses the user collected.
 */
public final class CourseFragment extends ContentPageFragment<CollectCourseApi.CollectCourseBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static CourseFragment newInstance(int index) {
        // The index is not stored, so every instance makes the same request.
        return new CourseFragment();
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new CollectCourseApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<CollectCourseApi.CollectCourseBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CollectCourseApi.CollectCourseBean> data) {
                        // The page number captured from request goes back with its list, so onPage
                        // receives the page that was asked for.
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, CollectCourseApi.CollectCourseBean item) {
        ContentItem.bind(itemView, item.getCover(), item.getTitle(), item.getPublisher());
    }
}
