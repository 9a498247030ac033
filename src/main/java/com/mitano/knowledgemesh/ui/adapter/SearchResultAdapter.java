package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

/**
 * Search results of any kind: each item shows a title, a line of content and a line of details,
 * which the result page takes from its own beans.
 */
public final class SearchResultAdapter<T> extends BaseAdapter<T> {

    /** The three texts of one result. */
    public interface Texts<T> {
        CharSequence[] of(T item);
    }

    private final Texts<T> texts;

    public SearchResultAdapter(Context context, Texts<T> texts) {
        super(context);
        this.texts = texts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.search_result_item) {

            private final TextView titleView = findViewById(R.id.tv_search_result_title);
            private final TextView contentView = findViewById(R.id.tv_search_result_content);
            private final TextView infoView = findViewById(R.id.tv_search_result_info);

            @Override
            public void onBindView(int position) {
                CharSequence[] values = texts.of(getItem(position));
                titleView.setText(values[0]);
                contentView.setText(values[1]);
                infoView.setText(values[2]);
            }
        };
    }
}
