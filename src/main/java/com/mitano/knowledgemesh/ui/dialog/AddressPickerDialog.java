/*
 * Builds a bottom sheet of three NumberPickers for province, city and area, fed from a JSON region
 * tree that Gson parses when the builder is created. The city and area wheels are always read
 * through the current values of the wheels above them. Changing the province refills both lower
 * wheels, and changing the city refills the area wheel, each back to index 0. Confirm reads the
 * current wheel values, looks the regions up in the same tree and hands their names and codes to
 * the listener.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Picks a province, a city and an area (names and codes) from the regions in
 * res/raw/address_regions.json, three wheels that follow each other.
 */
public final class AddressPickerDialog {

    /** The pick; with setIgnoreArea the area and its code are empty. */
    public interface OnAddressSelectListener {
        void onSelected(BaseDialog dialog, String province, String city, String area,
                        String provinceCode, String cityCode, String areaCode);
    }

    /** One region with the regions under it. */
    private static final class Region {
        /**
         * Gson fills these fields by name, so the JSON keys must be code, name and children.
         */
        String code;
        String name;
        List<Region> children;
    }

    public static final class AddressPickerDialogBuilder extends BaseDialog.BaseDialogBuilder<AddressPickerDialogBuilder> {

        private final List<Region> provinces;
        private final NumberPicker provincePicker;
        private final NumberPicker cityPicker;
        private final NumberPicker areaPicker;
        private boolean ignoreArea;
        private OnAddressSelectListener listener;

        /** Starts on the province and city of these names when they are listed. */
        public AddressPickerDialogBuilder(Context context, String province, String city) {
            super(context);
            setContentView(R.layout.address_picker_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The whole tree is read synchronously on the constructing thread. A read failure
            // surfaces as UncheckedIOException.
            provinces = load(context);
            provincePicker = findViewById(R.id.np_address_picker_province);
            cityPicker = findViewById(R.id.np_address_picker_city);
            areaPicker = findViewById(R.id.np_address_picker_area);
            // Order matters here. The province wheel must be set before cities() runs, because
            // cities() reads that wheel's current value; likewise the city wheel must be set
            // before areas().
            fill(provincePicker, provinces, indexOf(provinces, province));
            // An unknown or null city name falls back to index 0, the first city of the chosen
            // province.
            fill(cityPicker, cities(), indexOf(cities(), city));
            fill(areaPicker, areas(), 0);
            provincePicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
                // Both lower wheels restart at their first entry. For example, moving to the third
                // province shows its first city and that city's first area.
                fill(cityPicker, cities(), 0);
                fill(areaPicker, areas(), 0);
            });
            cityPicker.setOnValueChangedListener((picker, oldValue, newValue) -> fill(areaPicker, areas(), 0));
            setOnClickListener(R.id.tv_address_picker_cancel, (dialog, view) -> dialog.dismiss());
            // The dialog closes even without a listener. With setIgnoreArea the area wheel is not
            // read, and empty strings are passed for the area and its code.
            setOnClickListener(R.id.tv_address_picker_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                Region p = provinces.get(provincePicker.getValue());
                Region c = cities().get(cityPicker.getValue());
                Region a = ignoreArea ? null : areas().get(areaPicker.getValue());
                listener.onSelected(dialog, p.name, c.name, a == null ? "" : a.name,
                        p.code, c.code, a == null ? "" : a.code);
            });
        }

        public AddressPickerDialogBuilder setTitle(CharSequence title) {
            return setText(R.id.tv_address_picker_title, title);
        }

        /** Picks province and city only. */
        public AddressPickerDialogBuilder setIgnoreArea() {
            // The area wheel is still refilled on province and city changes, only hidden.
            ignoreArea = true;
            areaPicker.setVisibility(View.GONE);
            return this;
        }

        public AddressPickerDialogBuilder setListener(OnAddressSelectListener listener) {
            this.listener = listener;
            return this;
        }

        private List<Region> cities() {
            return provinces.get(provincePicker.getValue()).children;
        }

        private List<Region> areas() {
            return cities().get(cityPicker.getValue()).children;
        }

        /**
         * Expects a non-empty list, since the wheel's maximum is set to the list's last index.
         */
        private static void fill(NumberPicker picker, List<Region> regions, int index) {
            String[] names = new String[regions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = regions.get(i).name;
            }
            // The old names go first, as they may be fewer than the new maximum.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setValue(index);
        }

        /**
         * A linear search by exact name, where TextUtils.equals treats two nulls as equal. No
         * match gives 0 rather than -1, so the wheel still starts on a valid entry.
         */
        private static int indexOf(List<Region> regions, String name) {
            for (int i = 0; i < regions.size(); i++) {
                if (TextUtils.equals(regions.get(i).name, name)) {
                    return i;
                }
            }
            return 0;
        }

        private static List<Region> load(Context context) {
            // try-with-resources closes the raw stream after Gson reads it. The TypeToken keeps
            // the List<Region> generic type, so the nested children parse as regions too.
            try (InputStream in = context.getResources().openRawResource(R.raw.address_regions)) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<Region>>() {}.getType());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
