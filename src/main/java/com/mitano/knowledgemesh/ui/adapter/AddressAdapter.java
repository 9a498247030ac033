/*
 * Binds each delivery address from MineAddressApi into an address_item row. A holder looks up its
 * four text views once, at creation. onBindView then fills the name and phone, shows the default
 * mark only for an isDefault of exactly 1, and builds the address line from its parts.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineAddressApi;

/**
 * The user's delivery addresses: consignee, phone, a default mark and the full address, with an
 * edit button (R.id.address_edit) per row.
 */
public final class AddressAdapter extends BaseAdapter<MineAddressApi.MineAddressBean> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressHolder();
    }

    private final class AddressHolder extends ViewHolder {

        private final TextView name = findViewById(R.id.tv_address_item_name);
        private final TextView phone = findViewById(R.id.tv_address_item_phone);
        private final TextView defaultMark = findViewById(R.id.tv_address_item_default);
        private final TextView address = findViewById(R.id.tv_address_item_address);

        AddressHolder() {
            super(R.layout.address_item);
        }

        @Override
        public void onBindView(int position) {
            MineAddressApi.MineAddressBean bean = getItem(position);
            name.setText(bean.getConsignee());
            phone.setText(bean.getPhone());
            // isDefault is boxed, so null is checked before unboxing; null, 0 or any value other
            // than 1 hides the mark.
            defaultMark.setVisibility(bean.getIsDefault() != null && bean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
            StringBuilder text = new StringBuilder();
            // Province, city, district, street and detail are joined in that order with single
            // spaces, skipping null or empty parts; for example "A", null, "C", "", "E" gives "A C
            // E".
            for (String part : new String[]{bean.getProvinceName(), bean.getCityName(), bean.getDistrictName(),
                    bean.getStreetName(), bean.getDetailAddress()}) {
                if (part != null && !part.isEmpty()) {
                    text.append(text.length() == 0 ? "" : " ").append(part);
                }
            }
            address.setText(text);
        }
    }
}
