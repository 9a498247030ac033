/*
 * Forwards a place-of-publication pick from the address picker dialog to the journal form screen.
 * It passes the dialog and the three names and three codes unchanged to the screen's static
 * applyAddress.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.AddressPickerDialog;

/**
 * The journal form's place of publication pick, handed to the screen.
 */
public final class AddressListener implements AddressPickerDialog.OnAddressSelectListener {

    /**
     * The screen that receives every pick, fixed at construction.
     */
    private final AuthenticationJournalActivity activity;

    public AddressListener(AuthenticationJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String area,
                           String provinceCode, String cityCode, String areaCode) {
        AuthenticationJournalActivity.applyAddress(activity, dialog, province, city, area, provinceCode, cityCode, areaCode);
    }
}
