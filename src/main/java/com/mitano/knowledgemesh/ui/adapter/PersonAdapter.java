/*
 * Shows the attendees of a meeting order, one row each with the attendee's name and organisation,
 * through an anonymous holder built from order_person_item.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;

/**
 * The attendees of a meeting order: name and organisation per row; a tap opens the details.
 */
public final class PersonAdapter extends BaseAdapter<MeetingApplyDetailsApi.MeetingApplyDetailsBean> {

    public PersonAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.order_person_item) {

            // Both views are looked up once when the holder is created, so each bind only sets
            // text.
            private final TextView nameView = findViewById(R.id.tv_order_person_name);
            private final TextView orgView = findViewById(R.id.tv_order_person_org);

            @Override
            public void onBindView(int position) {
                nameView.setText(getItem(position).getName());
                // A null organisation name leaves this line empty, as setText treats null as empty
                // text.
                orgView.setText(getItem(position).getOrgName());
            }
        };
    }
}
