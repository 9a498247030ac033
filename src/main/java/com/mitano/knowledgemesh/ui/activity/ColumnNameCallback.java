/*
 * Turns the column-name response into a map keyed by type, titles the activity from the type-9
 * entry and then loads the first meeting page through resetPageAndReload; a failure only stops the
 * pull-to-refresh spinner.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.mitano.knowledgemesh.http.api.ColumnNameApi;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.stream.Collectors;

/**
 * @description: 获取会议分栏名称回调类
 */
public class ColumnNameCallback extends HttpCallback<HttpListRootData<ColumnNameApi.ColumnNameBean>> {

    private final MeetingListActivity activity;

    public ColumnNameCallback(MeetingListActivity activity, OnHttpListener provider) {
        super(provider);
        this.activity = activity;
    }

    /**
     * Streams and Collectors need API 24. groupingBy gives each type a non-empty list, so get(0)
     * keeps the first bean per type and drops any later bean with the same type.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onSucceed(HttpListRootData<ColumnNameApi.ColumnNameBean> data) {
        activity.columnNameMap = data.getData().stream()
                .collect(
                        Collectors.groupingBy(
                                ColumnNameApi.ColumnNameBean::getType,
                                Collectors.collectingAndThen(
                                        Collectors.toList(),
                                        columnNameBeans -> columnNameBeans.get(0)
                                )
                        )
                );

        // 标题定义为会议类型的名称
        activity.setTitle(activity.columnNameMap.get(9).getColumnName());

        activity.resetPageAndReload();
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // The spinner started by onRefresh is stopped here because no list request follows a
        // failure; columnNameMap keeps whatever value it held before.
        activity.refreshLayout.finishRefresh();
    }
}
