package com.mitano.knowledgemesh.ui.fragment;

import com.mitano.knowledgemesh.R;

/**
 * A tab of meetings in meeting_item rows, 暂无会议 when there are none.
 */
abstract class MeetingPageFragment<T> extends PageFragment<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.meeting_item;
    }

    @Override
    protected int getEmptyDrawableId() {
        return R.drawable.meeting_no_data;
    }

    @Override
    protected int getEmptyStringId() {
        return R.string.status_meeting_no_data;
    }
}
