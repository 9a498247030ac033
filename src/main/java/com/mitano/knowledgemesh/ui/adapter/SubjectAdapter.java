/*
 * Lists a scholar's subject fields in scholar_list_item rows. Each row joins the first-level and
 * second-level names with a slash, or has no text so that the hint shows.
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
 * A scholar's subject fields, one row each as "level one/level two", a hint on a blank row.
 */
public final class SubjectAdapter extends BaseAdapter<AuthScholarApi.SubjectsBean> {

    public SubjectAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubjectHolder();
    }

    private final class SubjectHolder extends ViewHolder {

        private final TextView text = findViewById(R.id.tv_scholar_item_text);

        SubjectHolder() {
            super(R.layout.scholar_list_item);
        }

        @Override
        public void onBindView(int position) {
            AuthScholarApi.SubjectsBean subject = getItem(position);
            // The row is blanked only when the level-one name is empty. Otherwise both names are
            // joined; for example, "Physics" and "Optics" give "Physics/Optics".
            text.setText(TextUtils.isEmpty(subject.getLevelOneName()) ? null
                    : subject.getLevelOneName() + "/" + subject.getLevelTwoName());
            // The hint is set on each bind and shows whenever the text above was set to null.
            text.setHint(R.string.scholar_subject_hint);
        }
    }
}
