/*
 * Binds each CallCenterBean into a call_center_item row. Each holder keeps its three text views
 * from creation, and the name, phone and hours are set as given, with no formatting.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.CallCenterBean;

/**
 * Customer-service contacts: name, phone (R.id.cll_center_phone, tapped to dial) and hours.
 */
public final class CallCenterAdapter extends BaseAdapter<CallCenterBean> {

    public CallCenterAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactHolder();
    }

    private final class ContactHolder extends ViewHolder {

        private final TextView name = findViewById(R.id.tv_call_center_name);
        /**
         * This view's id is cll_center_phone, unlike the tv_ ids of its siblings; any click wiring
         * must use that exact id.
         */
        private final TextView phone = findViewById(R.id.cll_center_phone);
        private final TextView time = findViewById(R.id.tv_call_center_time);

        ContactHolder() {
            super(R.layout.call_center_item);
        }

        @Override
        public void onBindView(int position) {
            CallCenterBean bean = getItem(position);
            name.setText(bean.getName());
            phone.setText(bean.getPhone());
            time.setText(bean.getTime());
        }
    }
}
