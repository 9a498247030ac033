/*
 * Lets the user create a new delivery address, or edit or delete an existing one, depending on the
 * "Flag" extra. initView wires the form and, when editing, loads the serialized "Info" bean into
 * the fields. initData then fetches the region list, which RegionListCallback stores through
 * setRegionList. Tapping the region text opens RegionDialog, and applySelectedRegion copies the
 * chosen names and codes into fields. Submitting validates the inputs and posts them as JSON,
 * while deleting goes through a confirm dialog first. Each of the two requests closes the screen
 * with RESULT_OK from its callback.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineAddressAddApi;
import com.mitano.knowledgemesh.http.api.MineAddressApi;
import com.mitano.knowledgemesh.http.api.MineAddressDeleteApi;
import com.mitano.knowledgemesh.http.api.MineAddressRegionApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.widget.view.ClearEditText;
import com.mitano.widget.view.SwitchButton;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;
import com.mitano.knowledgemesh.ui.dialog.RegionDialog;

import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.knowledgemesh.other.SpecialCharFilter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 新增或编辑收货地址
 */
public class AddressDetailActivity extends BaseActivity {

    /**
     * Address being edited, read from the "Info" extra. It is set only when isNewAddress is false,
     * and fillForm, the submit "id" key and deleteAddress all read it.
     */
    private MineAddressApi.MineAddressBean addressBean;
    private boolean isNewAddress;

    private ClearEditText nameEdit, phoneEdit, detailEdit, postalCodeEdit;
    private SwitchButton defaultSwitch;
    private TextView addressText;
    private ShapeTextView submitButton;

    /**
     * Current region selection, filled by fillForm or applySelectedRegion and sent on submit. For
     * a new address the names stay null until a region is picked. userId stays null when no user
     * info is stored.
     */
    private String provinceName, cityName, districtName, streetName,userId;
    /**
     * Codes matching the names above. They start at 0 and are sent as numbers in the submit body.
     */
    private int provinceCode, cityCode, districtCode, streetCode;

    /**
     * Region tree for the picker. It stays null until RegionListCallback succeeds, and onClick
     * checks it before opening the dialog.
     */
    private List<MineAddressRegionApi.MineAddressRegionBean> regionList;

    @Override
    public int getLayoutId() {
        return R.layout.address_detail_activity;
    }

    @Override
    public void initView() {
        getStatusBarConfig().keyboardEnable(true).init();

        // The user id comes from the stored user-info JSON, parsed as UserInfoContentBean.
        String userInfo = AppConfig.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo)) {
            userId = GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class).getUser().getId();
        }
        nameEdit = findViewById(R.id.address_name);
        phoneEdit = findViewById(R.id.address_phone);
        addressText = findViewById(R.id.address_address);
        detailEdit = findViewById(R.id.address_detail);
        postalCodeEdit = findViewById(R.id.address_postcode);
        defaultSwitch = findViewById(R.id.sb_setting_switch_single);
        submitButton = findViewById(R.id.address_submit);

        nameEdit.setFilters(new InputFilter[]{new InputLengthFilter(10, "姓名")});
        detailEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "详细地址")});
        addressText.setFilters(new InputFilter[]{new SpecialCharFilter()});
        // setFilters replaces the whole array, so this pair (20-character limit plus
        // special-character filter) is what stays in effect for detailEdit.
        detailEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "详细地址"), new SpecialCharFilter()});
        postalCodeEdit.setFilters(new InputFilter[]{new SpecialCharFilter()});

        // A missing "Flag" extra counts as a new address. Only an explicit false switches to edit
        // mode, shows the delete action and loads the "Info" bean.
        isNewAddress = getIntent().getBooleanExtra("Flag", true);
        setTitle(isNewAddress ? "新增收货地址" : "编辑收货地址");
        setRightTitle(isNewAddress ? "" : "删除");

        if (!isNewAddress) {
            addressBean = (MineAddressApi.MineAddressBean) getIntent().getSerializableExtra("Info");
            fillForm();
        } else {
            // New addresses start with the default switch on.
            defaultSwitch.setChecked(true);
        }

        setOnClickListener(addressText, submitButton);
    }

    @Override
    public void initData() {
        requestAddress();
    }

    @CheckNet
    private void requestAddress() {
        // Logging is switched off here and turned back on by RegionListCallback.onEnd from
        // ApiConfig. Changing only one side leaves logging in the wrong state.
        EasyConfig.getInstance().setLogEnabled(false);
        EasyHttp.get(this)
                .api(new MineAddressRegionApi())
                .request(new RegionListCallback(this, this));
    }

    @CheckNet
    private void submit(String json) {
        // Both new and edited addresses post to the add endpoint. An edit differs only by the "id"
        // key that onClick adds to the body.
        EasyHttp.post(this)
                .api(new MineAddressAddApi())
                .body(new JsonBody(json))
                .request(new AddAddressCallback(this, this));
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        super.onClick(view);
        if (view == addressText) {
            // The region list arrives asynchronously after initData. Until that request has
            // succeeded the picker cannot open, so the tap only shows a toast.
            if (regionList == null) {
                toast("获取区域信息失败！");
                return;
            }
            hideKeyboard(addressText);
            // The current names preselect the dialog; for a new address they are still null.
            RegionDialog.Builder regionBuilder = new RegionDialog.Builder(this, regionList);
            regionBuilder.setTitle(getString(R.string.address_title))
                    .setProvince(provinceName)
                    .setCity(cityName)
                    .setCityQu(districtName)
                    .setCityJieDao(streetName)
                    .setListener(new RegionSelectListener(this));
            regionBuilder.show();
        } else if (view == submitButton) {
            // Required fields are checked in form order, and the first empty one stops the submit
            // with its own toast. Values are trimmed, so a field holding only spaces counts as
            // empty.
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                toast("请填写收件人名字");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                toast("请填写收件人手机号");
                return;
            }
            if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
                toast("请填写收件人地区");
                return;
            }
            if (TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
                toast("请填写收件人详细地址");
                return;
            }
            // The postal code is optional. An empty field passes, and any non-empty value that is
            // not exactly 6 digits is rejected.
            if (!TextUtils.isEmpty(postalCodeEdit.getText().toString().trim())
                    && !postalCodeEdit.getText().toString().trim().matches("\\d{6}")) {
                toast("邮编必须为6位数字");
                return;
            }
            // Optional keys are added only when present: postalCode when typed, the street keys
            // when streetName is non-empty, and id only when editing. For example, editing an
            // address with no street and no postcode sends neither streetCode, streetName nor
            // postalCode.
            Map<String, Object> params = new HashMap<>();
            params.put("cityCode", cityCode);
            params.put("cityName", cityName);
            params.put("consignee", nameEdit.getText().toString().trim());
            params.put("detailAddress", detailEdit.getText().toString().trim());
            params.put("districtCode", districtCode);
            params.put("districtName", districtName);
            // The switch state is sent as 1 or 0, not as a boolean.
            params.put("isDefault", defaultSwitch.isChecked() ? 1 : 0);
            params.put("phone", phoneEdit.getText().toString().trim());
            if (!TextUtils.isEmpty(postalCodeEdit.getText().toString().trim())) {
                params.put("postalCode", postalCodeEdit.getText().toString().trim());
            }
            params.put("provinceCode", provinceCode);
            params.put("provinceName", provinceName);
            if (!TextUtils.isEmpty(streetName)) {
                params.put("streetCode", streetCode);
                params.put("streetName", streetName);
            }
            params.put("userId", userId);
            if (!isNewAddress) {
                params.put("id", addressBean.getId());
            }
            submit(new Gson().toJson(params));
        }
    }

    @SingleClick
    @Override
    public void onRightClick(TitleBar titleBar) {
        confirmDelete(titleBar);
    }

    /**
     * super.onRightClick runs first, then a dialog asks before anything is deleted. Only its
     * confirm button reaches dismissAndDelete.
     */
    private void confirmDelete(TitleBar titleBar) {
        super.onRightClick(titleBar);
        new ConfirmDialog.ConfirmDialogBuilder(getContext())
                .setTitle("温馨提示")
                .setMessage("是否删除该地址信息！")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DeleteConfirmListener(this))
                .show();
    }

    @CheckNet
    private void deleteAddress() {
        // The body serializes a one-element list, so the server receives a JSON array holding only
        // this address's id.
        EasyHttp.post(this)
                .api(new MineAddressDeleteApi())
                .body(new JsonBody(Collections.singletonList(addressBean.getId())))
                .request(new DeleteAddressCallback(this, this));
    }

    /**
     * 保存区域列表
     */
    static void setRegionList(AddressDetailActivity activity,
                              List<MineAddressRegionApi.MineAddressRegionBean> list) {
        // Called from RegionListCallback.onSucceed. From then on onClick opens the picker instead
        // of showing a toast.
        activity.regionList = list;
    }

    /**
     * 用已有地址信息填充表单
     */
    private void fillForm() {
        // isDefault is applied only when the bean carries it; otherwise the switch keeps its
        // layout state.
        nameEdit.setText(addressBean.getConsignee());
        phoneEdit.setText(addressBean.getPhone());
        detailEdit.setText(addressBean.getDetailAddress());
        postalCodeEdit.setText(addressBean.getPostalCode());
        if (addressBean.getIsDefault() != null) {
            defaultSwitch.setChecked(addressBean.getIsDefault() == 1);
        }

        // Province and city are always joined. District and street are appended with a leading
        // space only when non-null, so province P, city C, no district and street S gives "P C S".
        String areaText = addressBean.getProvinceName()
                .concat(" ")
                .concat(addressBean.getCityName())
                .concat(addressBean.getDistrictName() == null ? "" : " " + addressBean.getDistrictName())
                .concat(addressBean.getStreetName() == null ? "" : " " + addressBean.getStreetName());

        addressText.setText(areaText);

        provinceName = addressBean.getProvinceName();
        cityName = addressBean.getCityName();
        provinceCode = addressBean.getProvinceCode();
        cityCode = addressBean.getCityCode();
        // A null street or district is stored as an empty string, which makes the submit skip the
        // street keys. Their codes then keep their starting value of 0.
        if (addressBean.getStreetName() != null) {
            streetName = addressBean.getStreetName();
            streetCode = addressBean.getStreetCode();
        } else {
            streetName = "";
        }
        if (addressBean.getDistrictName() != null) {
            districtName = addressBean.getDistrictName();
            districtCode = addressBean.getDistrictCode();
        } else {
            districtName = "";
        }
        Timber.e("street" + streetName + "area" + districtName);
    }

    /**
     * 应用选中地区信息
     */
    private void applySelectedRegion(BaseDialog dialog, String province, String city,
                                     String area, String town, String provinceCode,
                                     String cityCode, String areaCode, String townCode) {
        // All four names are joined with single spaces even when area or town is empty, so an
        // empty town leaves a trailing space.
        String areaText = province.concat(" ").concat(city)
                .concat(" ").concat(area)
                .concat(" ").concat(town);
        addressText.setText(areaText);

        provinceName = province;
        cityName = city;
        districtName = area;
        streetName = town;
        // Province and city codes are always parsed, so a non-numeric code string throws
        // NumberFormatException here.
        this.provinceCode = Integer.parseInt(provinceCode);
        this.cityCode = Integer.parseInt(cityCode);
        // District and street codes are parsed only when their names are non-empty. Otherwise the
        // district code goes back to 0 and the street code is left as it was.
        if (!TextUtils.isEmpty(districtName)) {
            this.districtCode = Integer.parseInt(areaCode);
        } else {
            this.districtCode = 0;
        }
        if (!TextUtils.isEmpty(streetName)) {
            this.streetCode = Integer.parseInt(townCode);
        }
    }

    /**
     * 关闭弹窗并删除地址
     */
    private void dismissAndDelete(BaseDialog dialog) {
        // The dialog closes first, then the delete request goes out. The screen itself closes only
        // when DeleteAddressCallback succeeds.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        deleteAddress();
    }

    /**
     * Forwards the picker's choice to applySelectedRegion; cancelling leaves the selection
     * unchanged.
     */
    static class RegionSelectListener implements RegionDialog.OnListener {
        private final AddressDetailActivity activity;

        RegionSelectListener(AddressDetailActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSelected(BaseDialog dialog, String province, String city,
                               String area, String town, String provinceCode,
                               String cityCode, String areaCode, String townCode) {
            activity.applySelectedRegion(dialog, province, city, area, town,
                    provinceCode, cityCode, areaCode, townCode);
        }

        @Override
        public void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Connects the confirm dialog to dismissAndDelete; cancelling leaves the address untouched.
     */
    static class DeleteConfirmListener implements ConfirmDialog.OnListener {
        private final AddressDetailActivity activity;

        DeleteConfirmListener(AddressDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            activity.dismissAndDelete(dialog);
        }

        @Override
        public void onCancel(BaseDialog dialog) {
        }
    }

}
