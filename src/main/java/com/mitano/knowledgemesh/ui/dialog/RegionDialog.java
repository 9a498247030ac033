/*
 * Builds a four-level region picker from a tree of region beans, with one NumberPicker per level.
 * Each lower wheel's list is derived on demand from the wheel above: cities() from the province
 * wheel, areas() from the city wheel, towns() from the area wheel. No child list is cached, and
 * the wheel values are the only selection state. fill() sets one wheel and cascades down,
 * resetting each lower wheel to its first entry; the value-change listeners and the set* methods
 * both go through it. Confirm reads all four wheels through picked(), turning empty levels into ""
 * names and codes.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineAddressRegionApi;

import java.util.Collections;
import java.util.List;

/**
 * Picks a province, city, area and town (names and codes) from the region tree of the server, four
 * wheels that follow each other. A level without regions is hidden and picked as "".
 */
public final class RegionDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, String province, String city, String area, String town,
                        String provinceCode, String cityCode, String areaCode, String townCode);

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        /**
         * Kept as given; the province wheel's value is an index into this list, and every lower
         * list is reached through it.
         */
        private final List<MineAddressRegionApi.MineAddressRegionBean> provinces;
        private final NumberPicker provincePicker;
        private final NumberPicker cityPicker;
        private final NumberPicker areaPicker;
        private final NumberPicker townPicker;
        private OnListener listener;

        public Builder(Context context, List<MineAddressRegionApi.MineAddressRegionBean> regions) {
            super(context);
            setContentView(R.layout.region_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            provinces = regions;
            provincePicker = findViewById(R.id.np_region_province);
            cityPicker = findViewById(R.id.np_region_city);
            areaPicker = findViewById(R.id.np_region_area);
            townPicker = findViewById(R.id.np_region_town);
            // Filling the province wheel cascades through fill() into city, area and town with
            // their first entries, so all four wheels are ready after this line.
            fill(provincePicker, provinces, 0);
            // A province change refills the city wheel at index 0, which in turn refills area and
            // town; the new lists are read from the wheels themselves rather than from the
            // listener arguments.
            provincePicker.setOnValueChangedListener((picker, oldValue, newValue) -> fill(cityPicker, cities(), 0));
            cityPicker.setOnValueChangedListener((picker, oldValue, newValue) -> fill(areaPicker, areas(), 0));
            areaPicker.setOnValueChangedListener((picker, oldValue, newValue) -> fill(townPicker, towns(), 0));
            // Cancel dismisses first and then tells the listener, if one is set.
            setOnClickListener(R.id.tv_region_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
            setOnClickListener(R.id.tv_region_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                // Each level is read from the list under the wheel above, so the four picks form
                // one path down the tree; an empty level gives null here and "" in the callback.
                MineAddressRegionApi.MineAddressRegionBean province = picked(provincePicker, provinces);
                MineAddressRegionApi.MineAddressRegionBean city = picked(cityPicker, cities());
                MineAddressRegionApi.MineAddressRegionBean area = picked(areaPicker, areas());
                MineAddressRegionApi.MineAddressRegionBean town = picked(townPicker, towns());
                listener.onSelected(dialog, name(province), name(city), name(area), name(town),
                        code(province), code(city), code(area), code(town));
            });
        }

        public Builder setTitle(String title) {
            return setText(R.id.tv_region_title, title);
        }

        /** Starts on the province of this name when it is listed. */
        public Builder setProvince(String province) {
            // An unknown or empty name leaves the province wheel as it was; a match refills city,
            // area and town at their first entries.
            return select(provincePicker, provinces, province);
        }

        /**
         * Searches the cities of the currently picked province, so call setProvince first; a later
         * setProvince refills the city, area and town wheels at index 0 and drops this choice.
         */
        public Builder setCity(String city) {
            return select(cityPicker, cities(), city);
        }

        /**
         * Like setCity one level down: it searches areas() of the picked city, so it belongs after
         * setCity, and a later setCity resets it.
         */
        public Builder setCityQu(String area) {
            return select(areaPicker, areas(), area);
        }

        /**
         * Searches towns() of the picked area, so it belongs after setCityQu.
         */
        public Builder setCityJieDao(String town) {
            return select(townPicker, towns(), town);
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Fills the wheel at the first region whose name equals the given one, which also resets
         * the wheels below. A null or empty name, an empty list or a name not in the list leaves
         * every wheel unchanged.
         */
        private Builder select(NumberPicker picker, List<MineAddressRegionApi.MineAddressRegionBean> regions, String name) {
            for (int i = 0; i < regions.size(); i++) {
                if (!TextUtils.isEmpty(name) && TextUtils.equals(regions.get(i).getName(), name)) {
                    fill(picker, regions, i);
                    break;
                }
            }
            return this;
        }

        /**
         * Recomputed on every call from the province wheel's current value, so it always matches
         * what is shown; the same holds for areas() and towns().
         */
        private List<MineAddressRegionApi.MineAddressRegionBean> cities() {
            return children(picked(provincePicker, provinces));
        }

        private List<MineAddressRegionApi.MineAddressRegionBean> areas() {
            return children(picked(cityPicker, cities()));
        }

        private List<MineAddressRegionApi.MineAddressRegionBean> towns() {
            return children(picked(areaPicker, areas()));
        }

        /** Shows the regions with the one at index picked, and the first regions below it. */
        private void fill(NumberPicker picker, List<MineAddressRegionApi.MineAddressRegionBean> regions, int index) {
            // An empty level hides its wheel but still gets one "" entry so the range stays valid;
            // e.g. 0 regions gives a names array of length 1 and a range of 0..0. picked() still
            // returns null for it, because it looks at the list, not the placeholder.
            picker.setVisibility(regions.isEmpty() ? View.GONE : View.VISIBLE);
            String[] names = new String[Math.max(1, regions.size())];
            names[0] = "";
            for (int i = 0; i < regions.size(); i++) {
                names[i] = regions.get(i).getName();
            }
            // The old names go first, as they may be fewer than the new maximum.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // The maximum is the last index of names, e.g. 5 regions give 0..4.
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            // index is 0 or an index found by select(), so it always lies within the range just
            // set.
            picker.setValue(index);
            // The cascade runs after setValue so that the child lists are read from the new pick;
            // the town wheel ends the chain.
            if (picker == provincePicker) {
                fill(cityPicker, cities(), 0);
            } else if (picker == cityPicker) {
                fill(areaPicker, areas(), 0);
            } else if (picker == areaPicker) {
                fill(townPicker, towns(), 0);
            }
        }

        private static MineAddressRegionApi.MineAddressRegionBean picked(
                NumberPicker picker, List<MineAddressRegionApi.MineAddressRegionBean> regions) {
            // The wheel value indexes the list directly; this holds because the wheel was last
            // filled from this same list, as the cascade keeps each lower wheel in step with the
            // one above.
            return regions.isEmpty() ? null : regions.get(picker.getValue());
        }

        private static List<MineAddressRegionApi.MineAddressRegionBean> children(
                MineAddressRegionApi.MineAddressRegionBean region) {
            // A leaf region or one with null children gives an empty list, which hides every wheel
            // below it.
            return region == null || region.getChildren() == null ? Collections.emptyList() : region.getChildren();
        }

        private static String name(MineAddressRegionApi.MineAddressRegionBean region) {
            return region == null ? "" : region.getName();
        }

        private static String code(MineAddressRegionApi.MineAddressRegionBean region) {
            // Codes follow names: a level picked as "" also gets "" as its code.
            return region == null ? "" : region.getCode();
        }
    }
}
