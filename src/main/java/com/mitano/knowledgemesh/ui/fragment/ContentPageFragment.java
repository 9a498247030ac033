package com.mitano.knowledgemesh.ui.fragment;

import com.mitano.knowledgemesh.R;

/**
 * A tab of a content list in content_item rows (see ContentItem.bind).
 */
abstract class ContentPageFragment<T> extends PageFragment<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.content_item;
    }
}
