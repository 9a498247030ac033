/*
 * Shows the industry reports whose titles contain the search keyword. The report list is fetched
 * whole with a GET of type 4, filtered here by title, and shown as page 1 through showPage, which
 * replaces the list and shows the empty hint when nothing matched. Load-more is off, so a refresh
 * or a new keyword fetches and filters the full list again.
 */
package com.mitano.knowledgemesh.ui.fragment;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.http.api.SearchNewListApi;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.knowledgemesh.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The 行业报告 tab: the listed industry reports whose title holds the keyword.
 */
public final class ReportResultFragment extends SearchPageFragment<SearchNewListApi.SearchNewListBean> {

    /** The list's type of industry reports. */
    private static final String REPORT_TYPE = "4";

    public static ReportResultFragment newInstance(String title, String keyword) {
        return withArguments(new ReportResultFragment(), title, keyword);
    }

    @Override
    protected void initView() {
        super.initView();
        // The list comes whole, in one page.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected BaseAdapter<SearchNewListApi.SearchNewListBean> createAdapter() {
        // Each result row gets the title, the source and the audit-status time, in that order.
        return new SearchResultAdapter<>(getContext(), item -> new CharSequence[]{
                item.getTitle(), item.getSource(), item.getAuditStatusTime()});
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.get(this)
                .api(new SearchNewListApi().setType(REPORT_TYPE))
                .request(new HttpCallback<HttpListRootData<SearchNewListApi.SearchNewListBean>>(this) {

                    @Override
                    public void onSucceed(HttpListRootData<SearchNewListApi.SearchNewListBean> data) {
                        // The list takes no keyword, so the reports are matched to it here.
                        List<SearchNewListApi.SearchNewListBean> found = new ArrayList<>();
                        for (SearchNewListApi.SearchNewListBean report : data.getData()) {
                            // A report with no title never matches. A null keyword is searched as
                            // the empty string, which every titled report contains, so all of them
                            // are listed. The match is case-sensitive, as String.contains is.
                            if (report.getTitle() != null && report.getTitle().contains(keyword == null ? "" : keyword)) {
                                found.add(report);
                            }
                        }
                        // showPage sets no-more-data when fewer than twenty match; with twenty or
                        // more, load-more is already turned off, so no second page is asked for.
                        showPage(1, found);
                    }
                });
    }
}
