/*
 * Renders a scholar's experience records in scholar_record_item rows. Each bind picks the heading
 * from the record's type code and shows its content. The audit status then decides whether a
 * status label and the cause view appear.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetUserRecordApi;

/**
 * A scholar's experience records, one row per type: its name, its text, its review state
 * (审核中 / 未通过) and, when rejected, the reason link (child id background_cause).
 */
public final class RecordAdapter extends BaseAdapter<GetUserRecordApi.GetUserRecordBean> {

    public RecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder();
    }

    private final class RecordHolder extends ViewHolder {

        private final TextView title = findViewById(R.id.tv_record_item_title);
        private final TextView content = findViewById(R.id.tv_record_item_content);
        private final TextView status = findViewById(R.id.tv_record_item_status);
        private final View cause = findViewById(R.id.background_cause);

        RecordHolder() {
            super(R.layout.scholar_record_item);
        }

        @Override
        public void onBindView(int position) {
            GetUserRecordApi.GetUserRecordBean record = getItem(position);
            // Type codes 6, 7 and 8 map to the education, title and society headings.
            switch (record.getType()) {
                case 6:
                    title.setText(R.string.scholar_record_education);
                    break;
                case 7:
                    title.setText(R.string.scholar_record_title);
                    break;
                case 8:
                    title.setText(R.string.scholar_record_society);
                    break;
                // Every other type code, including unknown ones, falls back to the work heading.
                default:
                    title.setText(R.string.scholar_record_work);
                    break;
            }
            content.setText(record.getContent());
            // Only audit states 0 and 2 show a label. Any other state hides it; for example, state
            // 1 leaves neither label nor cause visible.
            status.setVisibility(record.getAuditStatus() == 0 || record.getAuditStatus() == 2 ? View.VISIBLE : View.GONE);
            // The text is set even when hidden. State 0 gives the pending string, and every other
            // value gives the rejected one, which is visible only for state 2.
            status.setText(record.getAuditStatus() == 0 ? R.string.scholar_audit_pending : R.string.scholar_audit_rejected);
            // The cause view appears only for state 2, next to the rejected label.
            cause.setVisibility(record.getAuditStatus() == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
