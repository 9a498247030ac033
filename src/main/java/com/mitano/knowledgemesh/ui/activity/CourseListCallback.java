/*
 * Applies a course-list page reply to a MyCourseActivity by writing its public adapter, refresh
 * layout, recycler view and empty flag directly. The refresh flag chosen at construction decides
 * whether the list is replaced or appended, and which refresh indicator gets finished. The
 * listener passed in goes to HttpCallback; MyCourseActivity passes itself.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineCourseApi;
import com.mitano.knowledgemesh.http.model.HttpListData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class CourseListCallback extends HttpCallback<HttpListData<MineCourseApi.MineCourseBean>> {
  public final boolean refresh;
  public final MyCourseActivity activity;

  public CourseListCallback(MyCourseActivity activity, OnHttpListener<?> callback, boolean refresh) {
    super(callback);
    this.activity = activity;
    this.refresh = refresh;
  }

  @Override
  public void onSucceed(HttpListData<MineCourseApi.MineCourseBean> data) {
    activity.showComplete();
    // This stores the next page to ask for. A refresh loaded page 1, so it stores 2. A load-more
    // that fetched page 2 (the adapter's current number) stores 3.
    activity.adapter.setPageNumber((refresh ? 1 : activity.adapter.getPageNumber()) + 1);
    if (refresh) {
      activity.refreshLayout.finishRefresh();
      activity.adapter.setData(data.getData().getList());
      // An empty first page hides the list, shows the no-data status view and turns off load-more,
      // so no further page is requested.
      activity.emptyFlag = data.getData().getList().isEmpty();
      activity.recyclerView.setVisibility(activity.emptyFlag ? View.GONE : View.VISIBLE);

      if (activity.emptyFlag){
        activity.showLayout(R.drawable.meeting_no_data,R.string.status_course_no_data,null);
      }

      activity.refreshLayout.setEnableLoadMore(!activity.emptyFlag);
    } else {
      activity.adapter.addData(data.getData().getList());
      activity.refreshLayout.finishLoadMore();
      // A page shorter than the page size of 20 used in the request means there are no more pages.
      // For example, 7 items marks the last page and stops load-more.
      activity.adapter.setLastPage(data.getData().getList().size() < 20);
      activity.refreshLayout.setNoMoreData(activity.adapter.isLastPage());
      activity.refreshLayout.closeHeaderOrFooter();
    }
  }

  @Override
  public void onFail(Exception e) {
    // Only the indicator for this request's kind is closed, so the spinner does not stay up after
    // a failure.
    super.onFail(e);
    if (refresh) {
      activity.refreshLayout.finishRefresh();
    } else {
      activity.refreshLayout.finishLoadMore();
    }
  }
}
