/*
 * Lists a scholar's titles in scholar_list_item rows. A row shows the level-one name, then the
 * level-two value after a space when there is one; otherwise it has no text, so the hint shows.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthScholarApi;

/**
 * A scholar's titles, one row each: level and title ("正高级 教授"), a hint on a blank row.
 */
public final class TitleAdapter extends BaseAdapter<AuthScholarApi.TitlesBean> {

    public TitleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleHolder();
    }

    private final class TitleHolder extends ViewHolder {

        private final TextView text = findViewById(R.id.tv_scholar_item_text);

        TitleHolder() {
            super(R.layout.scholar_list_item);
        }

        @Override
        public void onBindView(int position) {
            AuthScholarApi.TitlesBean title = getItem(position);
            // An empty level-one name blanks the row even when a level-two value exists.
            if (TextUtils.isEmpty(title.getLevelOneName())) {
                text.setText(null);
            } else {
                // For example, "正高级" with "教授" gives "正高级 教授". With an empty level two the row
                // shows "正高级" alone, without a trailing space.
                text.setText(TextUtils.isEmpty(title.getLevelTwo()) ? title.getLevelOneName()
                        : title.getLevelOneName() + " " + title.getLevelTwo());
            }
            // Set on every bind so blanked rows show the title prompt.
            text.setHint(R.string.scholar_title_hint);
        }
    }
}
