/*
 * Builds a two-column place picker from a JSON array parsed once in the constructor: each element
 * needs a "code" and a "name", and the element whose code matches the chosen province also needs a
 * "children" array of cities with the same two fields. Every change of the chosen codes clears
 * both columns and rebuilds them through fill, which adds each row through addRow and colours the
 * chosen one. Tapping a province only moves the choice and refills, so the popup stays open.
 * Tapping 全部地区, a province's 全部 or a city goes through select, which reports to the listener and
 * dismisses.
 */
package com.mitano.knowledgemesh.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitano.base.BasePopupWindow;
import com.mitano.knowledgemesh.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The meeting list's place filter: provinces on the left, the chosen province's cities on the
 * right, from the bundled region list (res/raw/address_regions.json). 全部地区 chooses no
 * province, a province's 全部 the province alone, a city the province and city; the choice goes
 * to the listener (no area: the list has none to pick) and closes the popup.
 */
public final class SiteSelectPopup {

    /** A choice: province and city codes, null where not chosen. */
    public interface OnListener {
        /**
         * areaCode is always null from this builder; a null provinceCode means all regions, and a
         * null cityCode with a provinceCode means the whole province.
         */
        void onSelected(BasePopupWindow popupWindow, String provinceCode, String cityCode, String areaCode);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        /**
         * The parsed region tree, kept for every refill and never changed after the constructor.
         */
        private final JsonArray provinces;
        private final LinearLayout provinceView;
        private final LinearLayout cityView;
        /**
         * provinceCode and cityCode hold the current choice and decide which rows fill colours and
         * whether the city column gets rows; both start null, so the first fill marks 全部地区 and
         * leaves the city column empty.
         */
        private String provinceCode;
        private String cityCode;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.site_select_popup);
            provinceView = findViewById(R.id.ll_site_select_province);
            cityView = findViewById(R.id.ll_site_select_city);
            // The resource stream is closed by try-with-resources; a read failure is rethrown
            // unchecked, so construction fails rather than going on without provinces, which the
            // final field could not allow anyway.
            try (InputStream in = context.getResources().openRawResource(R.raw.address_regions)) {
                provinces = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            fill();
        }

        /** The chosen province and city codes, or null. */
        public Builder setSelectItem(String provinceCode, String cityCode) {
            this.provinceCode = provinceCode;
            this.cityCode = cityCode;
            // Refilling is needed for the new codes to show; a province code not in the list
            // leaves no province marked and the city column empty.
            fill();
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Rebuilds both columns from scratch on each call, dropping the old rows and their click
         * lambdas. Example: with provinceCode "A" and cityCode null, the left column gets 全部地区
         * plus every province with A coloured, and the right column gets a coloured 全部 followed by
         * A's cities.
         */
        private void fill() {
            provinceView.removeAllViews();
            cityView.removeAllViews();
            addRow(provinceView, getContext().getString(R.string.meeting_site_all), provinceCode == null,
                    () -> select(null, null));
            for (JsonElement element : provinces) {
                JsonObject province = element.getAsJsonObject();
                String code = province.get("code").getAsString();
                boolean chosen = code.equals(provinceCode);
                // A province tap chooses it without reporting: the city choice is cleared and the
                // columns are refilled so that its cities appear.
                addRow(provinceView, province.get("name").getAsString(), chosen, () -> {
                    provinceCode = code;
                    cityCode = null;
                    fill();
                });
                // Only the chosen province adds city rows, so the right column shows at most one
                // province's children.
                if (chosen) {
                    addRow(cityView, getContext().getString(R.string.meeting_filter_all), cityCode == null,
                            () -> select(code, null));
                    for (JsonElement child : province.getAsJsonArray("children")) {
                        JsonObject city = child.getAsJsonObject();
                        String childCode = city.get("code").getAsString();
                        addRow(cityView, city.get("name").getAsString(), childCode.equals(cityCode),
                                () -> select(code, childCode));
                    }
                }
            }
        }

        private void addRow(LinearLayout parent, String name, boolean chosen, Runnable onClick) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.meeting_popup_item, parent, false);
            row.setText(name);
            row.setTextColor(ContextCompat.getColor(getContext(), chosen
                    ? R.color.common_confirm_text_color : R.color.common_text_color));
            row.setOnClickListener(view -> onClick.run());
            parent.addView(row);
        }

        /**
         * Stores the choice in the fields before notifying the listener, then closes the popup; no
         * refill happens here.
         */
        private void select(String provinceCode, String cityCode) {
            this.provinceCode = provinceCode;
            this.cityCode = cityCode;
            if (listener != null) {
                listener.onSelected(getPopupWindow(), provinceCode, cityCode, null);
            }
            dismiss();
        }
    }
}
