/*
 * Binds each professional title of a meeting application into an order_apply_text_item row, the
 * same single-text layout the subject list uses.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi.MeetingApplyDetailsBean.TitleListDTO;

/**
 * An attendee's professional titles, one per row: the title and, when given, its level.
 */
public final class ApplyTitleAdapter extends BaseAdapter<TitleListDTO> {

    public ApplyTitleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.order_apply_text_item) {

            private final TextView textView = findViewById(R.id.tv_order_apply_text);

            @Override
            public void onBindView(int position) {
                TitleListDTO title = getItem(position);
                // A null or empty getLevelTwo leaves the level-one name alone; otherwise the two
                // are joined by one space, so "Engineer" and "Senior" show "Engineer Senior".
                textView.setText(TextUtils.isEmpty(title.getLevelTwo()) ? title.getLevelOneName()
                        : title.getLevelOneName() + " " + title.getLevelTwo());
            }
        };
    }
}
