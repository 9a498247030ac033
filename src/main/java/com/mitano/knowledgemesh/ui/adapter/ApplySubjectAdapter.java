/*
 * Binds each subject of a meeting application into an order_apply_text_item row, through an
 * anonymous holder that looks up its single text view once.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi.MeetingApplyDetailsBean.SubjectListDTO;

/**
 * An attendee's subject areas, one per row: the discipline and, when given, its sub-discipline.
 */
public final class ApplySubjectAdapter extends BaseAdapter<SubjectListDTO> {

    public ApplySubjectAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.order_apply_text_item) {

            private final TextView textView = findViewById(R.id.tv_order_apply_text);

            @Override
            public void onBindView(int position) {
                SubjectListDTO subject = getItem(position);
                // TextUtils.isEmpty treats null and "" alike, so either shows the level-one name
                // alone; otherwise the two are joined with " / ", as in "Medicine / Surgery".
                textView.setText(TextUtils.isEmpty(subject.getLevelTwoName()) ? subject.getLevelOneName()
                        : subject.getLevelOneName() + " / " + subject.getLevelTwoName());
            }
        };
    }
}
