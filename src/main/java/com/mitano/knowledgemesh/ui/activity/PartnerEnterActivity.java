/*
 * Collects a partner application: business licence and ID card photos, company and address
 * details, legal person data, ID validity dates and a contact phone with SMS code, then posts it
 * all as one JSON body. Photos pass through a permission request, a picker, a size check and an
 * upload whose OCR reply pre-fills the form. Pickers and uploads write both the activity fields
 * and the shared submitBean, while typed text is copied into submitBean by fillSubmitBean before
 * validation or comparison. An earlier review from the server seeds submitBean and the baseline
 * oldSubmitBean; leaving then asks to resubmit if they differ.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.IsPartnerApi;
import com.mitano.knowledgemesh.http.api.SendCodeApi;
import com.mitano.knowledgemesh.http.api.SubmitPartnerApi;
import com.mitano.knowledgemesh.http.api.UpdateImageORCApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.CountdownView;
import com.mitano.widget.view.RegexEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;
import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageLoader;
import com.mitano.knowledgemesh.other.PermissionInterceptor;
import com.mitano.knowledgemesh.ui.dialog.AddressPickerDialog;
import com.mitano.knowledgemesh.ui.dialog.DatePickerDialog;
import timber.log.Timber;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class PartnerEnterActivity extends BaseActivity {
    public SettingBar partnerTypeBar;
    public SettingBar businessPhotoBar;
    public RoundedImageView businessPhotoView;
    public TextView businessNameTitle;
    public RegexEditText businessNameInput;
    public TextView societyCodeTitle;
    public RegexEditText societyCodeInput;
    public SettingBar manageAddressBar;
    public TextView supplementSiteTitle;
    public RegexEditText supplementSiteInput;
    public SettingBar idCardReverseBar;
    public RoundedImageView idCardReverseImage;
    public SettingBar idCardFrontBar;
    public RoundedImageView idCardFrontImage;
    public TextView legalNameTitle;
    public RegexEditText legalNameInput;
    public TextView legalIdCardTitle;
    public RegexEditText legalIdCardInput;
    public SettingBar cardDateBar;
    public TextView personNameTitle;
    public RegexEditText personNameInput;
    public TextView personPhoneTitle;
    public RegexEditText personPhoneInput;
    public ShapeLinearLayout codeLayout;
    public CountdownView getCodeCountdown;
    public TextView personCodeTitle;
    public RegexEditText personCodeInput;
    public ImageView agreeCheckImage;
    public TextView partnerProtocolText;
    public AppCompatButton submitButton;

    /**
     * Toggled by the round check image. submit refuses to post until it is true, and it starts
     * false each time the activity is created.
     */
    public boolean agreedProtocol = false;

    /**
     * Region names shared by the address picker, the licence OCR result and an earlier review, so
     * the last writer wins; provinceName and cityName are also passed back into the address picker
     * as its starting selection.
     */
    public String provinceName, cityName, districtName;
    /**
     * Codes matching the names above. applyAddress and the OCR branch also copy them into
     * submitBean, while fillReview only sets these fields because submitBean already received them
     * from the review.
     */
    public String provinceCode, cityCode, districtCode;
    /**
     * Relative image paths returned by the upload API or by the review; the host image URL is
     * prefixed only for display. submit checks these fields, not submitBean, to decide whether a
     * photo was uploaded.
     */
    public String businessLicenseUrl, idCardFrontUrl, idCardBackUrl;

    /**
     * Start of the ID validity period. Its format depends on the source: dotted such as 2020.01.05
     * from the date picker, dashed such as 2020-01-05 from OCR or a review.
     */
    public String validityBegin;
    /**
     * End of the ID validity period, in the same mixed formats as validityBegin, or the long-term
     * marker 长期 from the picker or OCR; a review can hold 9999-12-31 instead, which showDatePicker
     * maps back to the marker.
     */
    public String validityEnd;

    public ShapeLinearLayout personInfoLayout, manageInfoLayout, supplementInfoLayout;
    /**
     * Request body built up over the screen's lifetime; created eagerly so picks and uploads have
     * somewhere to write before the review answer arrives.
     */
    public SubmitPartnerApi.SubmitPartnerBean submitBean = new SubmitPartnerApi.SubmitPartnerBean();
    /**
     * Baseline taken from the earlier review when it loads. It stays null when there is none, and
     * viewChanged is then never reached because reviewBean is null too.
     */
    public SubmitPartnerApi.SubmitPartnerBean oldSubmitBean;
    /**
     * Non-null only when the server returned an earlier review; the back and title-bar handlers
     * use it to choose between finishing at once and checking for unsaved changes.
     */
    public IsPartnerApi.IsPartnerBean.ReviewBean reviewBean;
    public RelativeLayout bottomLayout;

    /**
     * Second step of the validity selection: receives the end date and combines it with the start
     * date captured from the first picker.
     */
    private final class DateSelectListener implements DatePickerDialog.OnDateSelectListener {

        /**
         * Start date in year.month.day form, as built by showDatePicker.
         */
        private final String beginDate;

        DateSelectListener(String beginDate) {
            this.beginDate = beginDate;
        }

        @Override
        public void onSelected(BaseDialog dialog, String year, String month, String day, boolean longTerm) {
            // Example: begin 2020.01.05 with end 2040, 01, 05 gives validityEnd 2040.01.05, bar
            // text 2020.01.05-2040.01.05 and submitBean dates 2040-01-05 and 2020-01-05. With
            // longTerm the end becomes 长期 on screen.
            validityBegin = beginDate;
            validityEnd = longTerm ? "长期" : year + "." + month + "." + day;
            cardDateBar.setRightText(beginDate + "-" + (longTerm ? "长期" : validityEnd));
            submitBean.setLongTerm(longTerm);
            // The request uses dashes while the screen uses dots, hence the replace calls;
            // 9999-12-31 is sent as the end whenever longTerm is set.
            submitBean.setValidityPeriod(longTerm ? "9999-12-31" : validityEnd.replace(".", "-"));
            submitBean.setValidityPeriodBegin(validityBegin.replace(".", "-"));
        }
    }

    /**
     * First step of the validity selection: the chosen start date opens the end-date picker
     * instead of storing anything yet.
     */
    private final class ValidityDateListener implements DatePickerDialog.OnDateSelectListener {
        @Override
        public void onSelected(BaseDialog dialog, String year, String month, String day, boolean longTerm) {
            showDatePicker(dialog, year, month, day, longTerm);
        }
    }

    /**
     * Forwards the region picked in the address dialog to applyAddress.
     */
    private final class AddressSelectListener implements AddressPickerDialog.OnAddressSelectListener {
        @Override
        public void onSelected(BaseDialog dialog, String province, String city, String county, String provinceCode, String cityCode, String countyCode) {
            applyAddress(dialog, province, city, county, provinceCode, cityCode, countyCode);
        }
    }

    /**
     * Starts the resend countdown only after the SMS request succeeds, so the countdown does not
     * run after a failed request.
     */
    private final class SendCodeCallback extends HttpCallback<HttpData<String>> {
        SendCodeCallback(OnHttpListener listener) {
            super(listener);
        }

        @Override
        public void onSucceed(HttpData<String> data) {
            getCodeCountdown.start();
        }
    }

    /**
     * Shows an earlier application in the form. idCardReverseImage receives the portrait-side path
     * (lpidCardFront) and idCardFrontImage the emblem-side path, matching how uploadIdImage fills
     * them for outputs 2 and 3. It writes view text and activity fields but not submitBean, which
     * loadReview has already filled from the same review.
     */
    public final void fillReview(IsPartnerApi.IsPartnerBean.ReviewBean review) {
        idCardReverseImage.setVisibility(View.VISIBLE);
        // Each image is loaded from the host image URL plus the stored relative path, with the
        // same drawable as placeholder and error image, centre-cropped to 65 by 41 dp.
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + review.getLpidCardFront())
                .error(R.drawable.meeting_default)
                .placeholder(R.drawable.meeting_default)
                .dontAnimate().centerCrop()
                .override(SizeUtils.dp2px(65), SizeUtils.dp2px(41))
                .into(idCardReverseImage);
        idCardFrontUrl = review.getLpidCardFront();
        idCardFrontImage.setVisibility(View.VISIBLE);
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + review.getLpidCardBack())
                .error(R.drawable.meeting_default)
                .placeholder(R.drawable.meeting_default)
                .dontAnimate().centerCrop()
                .override(SizeUtils.dp2px(65), SizeUtils.dp2px(41))
                .into(idCardFrontImage);
        idCardBackUrl = review.getLpidCardBack();
        legalIdCardInput.setText(review.getLpidCardNum());
        legalNameInput.setText(review.getLpName());

        // Both dates are kept in their dashed form; the bar shows them dotted, and a long-term
        // review shows 长期 whatever its stored end date is.
        if (review.getValidityPeriod() != null && review.getValidityPeriodBegin() != null) {
            validityEnd = review.getValidityPeriod();
            validityBegin = review.getValidityPeriodBegin();
            cardDateBar.setRightText(validityBegin.replace("-", ".") + "-" + (review.isLongTerm() ? "长期" : validityEnd.replace("-", ".")));
        }

        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + review.getBusinessLicense())
                .error(R.drawable.meeting_default)
                .placeholder(R.drawable.meeting_default)
                .dontAnimate().centerCrop()
                .override(SizeUtils.dp2px(65), SizeUtils.dp2px(41))
                .into(businessPhotoView);

        businessLicenseUrl = review.getBusinessLicense();
        businessPhotoView.setVisibility(View.VISIBLE);

        businessNameInput.setText(review.getEnterpriseName());
        societyCodeInput.setText(review.getSocialUnifiedCode());
        provinceName = review.getProvinceName();
        provinceCode = review.getProvinceCode();
        cityName = review.getCityName();
        cityCode = review.getCityCode();
        districtName = review.getDistrictName();
        districtCode = review.getDistrictCode();
        // Always joins all three names here, unlike applyAddress, which leaves out the city when
        // it is 市辖区.
        manageAddressBar.setRightText(provinceName + " " + cityName + " " + districtName);
        supplementSiteInput.setText(review.getDetailAddress());

        personNameInput.setText(review.getResponsibleName());
        personPhoneInput.setText(review.getResponsiblePhone());
    }

    /**
     * Asks the server whether an earlier application exists; when the reply carries no review,
     * nothing on the screen changes and leaving finishes at once.
     */
    public final void loadReview() {
        EasyHttp.get(this).api(new IsPartnerApi()).request(new HttpCallback<HttpData<IsPartnerApi.IsPartnerBean>>(this) {
            @Override
            public void onSucceed(HttpData<IsPartnerApi.IsPartnerBean> data) {
                reviewBean = data.getData().getReview();
                // submitBean exists from the start, so picks and uploads made before this answer
                // are kept; an earlier review overwrites the fields that it holds.
                if (reviewBean != null) {
                    oldSubmitBean = new SubmitPartnerApi.SubmitPartnerBean();
                    // Two separate copies: oldSubmitBean stays as the baseline for viewChanged
                    // while submitBean keeps being edited. Sharing one bean would make every later
                    // edit invisible to that comparison.
                    PartnerEnterActivity.initDtobyDto(reviewBean, oldSubmitBean);
                    PartnerEnterActivity.initDtobyDto(reviewBean, submitBean);
                    fillReview(reviewBean);
                }
            }
        });
    }

    /**
     * Copies each field declared directly in the source class into the field of the same name
     * declared directly in the target class, through reflection. Inherited fields are ignored, and
     * target fields without a namesake keep their values. Matching fields need compatible types,
     * since Field.set throws IllegalArgumentException otherwise and only IllegalAccessException is
     * caught. Returns the target.
     */
    public static Object initDtobyDto(Object originDto, Object tarDto) {
        Class sourceClass = originDto.getClass();
        Class targetClass = tarDto.getClass();
        Field[] sourceFields = sourceClass.getDeclaredFields();
        Field[] targetFields = targetClass.getDeclaredFields();
        // The nested loop compares names pairwise, so the cost is source fields times target
        // fields; a name present once on each side is copied once.
        for (int i = 0, len_i = sourceFields.length; i < len_i; i++) {
            Field sourceField = sourceFields[i];
            sourceField.setAccessible(true);
            Object value = new Object();
            try {
                value = sourceField.get(originDto);
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            for (int j = 0, len_j = targetFields.length; j < len_j; j++) {
                Field targetField = targetFields[j];
                targetField.setAccessible(true);
                if (sourceField.getName().equals(targetField.getName())) {
                    try {
                        targetField.set(tarDto, value);
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return tarDto;
    }

    @Override
    public int getLayoutId() {
        return R.layout.partner_enter_activity;
    }

    @Override
    public void initView() {
        supplementInfoLayout = findViewById(R.id.supplement_info);
        manageInfoLayout = findViewById(R.id.manage_info);
        personInfoLayout = findViewById(R.id.person_info);
        bottomLayout = findViewById(R.id.bottom_botton);
        // The status bar helper reports keyboard changes, and the callback hides the bottom bar
        // holding the submit button while the keyboard is up.
        getStatusBarConfig().keyboardEnable(true).setOnKeyboardListener((isPopup, keyboardHeight) -> toggleBottomBar(isPopup, keyboardHeight)).init();
        partnerTypeBar = findViewById(R.id.partner_type);
        businessPhotoBar = findViewById(R.id.business_photo);
        businessPhotoView = findViewById(R.id.business_photo_url);
        businessNameTitle = findViewById(R.id.business_name_title);
        businessNameInput = findViewById(R.id.business_name);
        societyCodeTitle = findViewById(R.id.society_code_title);
        societyCodeInput = findViewById(R.id.society_code);
        manageAddressBar = findViewById(R.id.manage_name);
        supplementSiteTitle = findViewById(R.id.supplement_site_title);
        supplementSiteInput = findViewById(R.id.supplement_site);

        idCardReverseBar = findViewById(R.id.id_card_reverse);
        idCardReverseImage = findViewById(R.id.id_card_reverse_url);
        idCardFrontBar = findViewById(R.id.id_card_front);
        idCardFrontImage = findViewById(R.id.id_card_front_url);
        legalNameTitle = findViewById(R.id.legal_name_title);
        legalNameInput = findViewById(R.id.legal_name);
        legalIdCardTitle = findViewById(R.id.legal_id_card_title);
        legalIdCardInput = findViewById(R.id.legal_id_card);
        cardDateBar = findViewById(R.id.card_date);

        personNameTitle = findViewById(R.id.person_name_title);
        personNameInput = findViewById(R.id.person_name);
        personPhoneTitle = findViewById(R.id.person_phone_title);
        personPhoneInput = findViewById(R.id.person_phone);

        codeLayout = findViewById(R.id.code_sl);
        getCodeCountdown = findViewById(R.id.Login_get_code); // 倒计时
        personCodeTitle = findViewById(R.id.person_code_title);
        personCodeInput = findViewById(R.id.person_code);
        agreeCheckImage = findViewById(R.id.is_select);
        partnerProtocolText = findViewById(R.id.partner_protocol);
        submitButton = findViewById(R.id.auth_submit);

        // Each label ends with an asterisk that buildRequiredLabel colours red.
        businessPhotoBar.setLeftText(buildRequiredLabel("营业执照*"));
        businessNameTitle.setText(buildRequiredLabel("营业名称*"));
        societyCodeTitle.setText(buildRequiredLabel("社会统一代码*"));
        manageAddressBar.setLeftText(buildRequiredLabel("经营地址*"));

        idCardReverseBar.setLeftText(buildRequiredLabel("身份证头像面*"));
        idCardFrontBar.setLeftText(buildRequiredLabel("身份证国徽面*"));
        legalNameTitle.setText(buildRequiredLabel("法人姓名*"));
        legalIdCardTitle.setText(buildRequiredLabel("身份证号*"));
        cardDateBar.setLeftText(buildRequiredLabel("身份证有效期*"));

        personNameTitle.setText(buildRequiredLabel("姓名*"));
        personPhoneTitle.setText(buildRequiredLabel("手机号*"));
        // Flag values 2, 4 and 5 pick the labels 学者, 期刊 and 机构; any other value leaves the label
        // empty. Flag 2 also hides the supplement and contact sections below, and submit skips
        // their checks for it.
        partnerTypeBar.setRightText(getInt("Flag") == 2 ? "学者" : getInt("Flag") == 4 ? "期刊" : getInt("Flag") == 5 ? "机构" : "");

        supplementInfoLayout.setVisibility(getInt("Flag") == 2 ? View.GONE : View.VISIBLE);
        personInfoLayout.setVisibility(getInt("Flag") == 2 ? View.GONE : View.VISIBLE);

        // The ID number input accepts only letters and digits. The filters below cap lengths, for
        // example 18 characters for both the ID number and the unified code and 40 for the
        // business name.
        legalIdCardInput.setInputRegex("[a-zA-Z0-9]*");
        businessNameInput.setFilters(new InputFilter[]{new InputLengthFilter(40, "营业名称")});
        societyCodeInput.setFilters(new InputFilter[]{new InputLengthFilter(18, "社会统一代码")});
        supplementSiteInput.setFilters(new InputFilter[]{new InputLengthFilter(50, "补充地址")});
        legalNameInput.setFilters(new InputFilter[]{new InputLengthFilter(10, "法人姓名")});
        legalIdCardInput.setFilters(new InputFilter[]{new InputLengthFilter(18, "身份证号")});
        personNameInput.setFilters(new InputFilter[]{new InputLengthFilter(10, "姓名")});

        // These views share onClick; the agree image gets its own listener, so it does not go
        // through the SingleClick-annotated handler.
        setOnClickListener(businessPhotoBar, manageAddressBar,
                idCardReverseBar, idCardFrontBar, cardDateBar,
                getCodeCountdown, partnerProtocolText,
                submitButton);
        agreeCheckImage.setOnClickListener(view -> toggleAgree(view));

        // While the countdown ticks, the code box gets a grey border and the disabled text colour;
        // when it finishes, the blue border and the confirm colour come back.
        getCodeCountdown.setOnCountdownListener(new CountdownView.OnCountdownListener() {
            @Override
            public void onFinish() {
                codeLayout.getShapeDrawableBuilder().setStrokeColor(0xFF4979F1).setStrokeWidth(SizeUtils.dp2px(1)).intoBackground();
                getCodeCountdown.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
            }

            @Override
            public void onTick(int time) {
                codeLayout.getShapeDrawableBuilder().setStrokeColor(0xFFBBBBBB).setStrokeWidth(SizeUtils.dp2px(1)).intoBackground();
                getCodeCountdown.setTextColor(ContextCompat.getColor(getContext(), R.color.common_button_disable_color));
            }
        });
    }

    private void toggleBottomBar(boolean isPopup, int keyboardHeight) {
        // Hides the bottom bar while the keyboard is shown and restores it when the keyboard
        // closes; the height is passed in but this method does not read it.
        bottomLayout.setVisibility(isPopup ? View.GONE : View.VISIBLE);
    }

    /**
     * Colours the last character red, such as the asterisk in 营业执照*. Expects a non-empty string,
     * because an empty one gives a span start of -1, which setSpan rejects.
     */
    public final SpannableStringBuilder buildRequiredLabel(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color.common_red_unread)), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void initData() {
        loadReview();
    }

    private void toggleAgree(View v) {
        // Each tap flips the flag and swaps the drawable between the selected and unselected
        // circle.
        agreedProtocol = !agreedProtocol;
        agreeCheckImage.setBackgroundResource(agreedProtocol ? R.drawable.login_round_pre : R.drawable.login_round_no);
    }

    /**
     * Stores the picked region in the fields and in submitBean. When the city is 市辖区 the bar shows
     * only province and county, so province P, city 市辖区 and county C display as P C, while all
     * three names and codes are still sent.
     */
    private void applyAddress(BaseDialog dialog, String province, String city, String county, String provinceCode, String cityCode, String countyCode) {
        provinceName = province;
        this.provinceCode = provinceCode;
        cityName = city;
        this.cityCode = cityCode;
        districtName = county;
        districtCode = countyCode;
        manageAddressBar.setRightText(StringUtils.equals(city, "市辖区") ?
                province + " " + county : province + " " + city + " " + county);
        submitBean.setProvinceName(province);
        submitBean.setProvinceCode(provinceCode);
        submitBean.setCityCode(cityCode);
        submitBean.setCityName(city);
        submitBean.setDistrictName(county);
        submitBean.setDistrictCode(countyCode);
    }

    /**
     * Called with the start date just chosen. It builds the begin string as year.month.day and
     * opens the end-date picker preset to the current end, with 9999-12-31 mapped back to 长期. The
     * start date is passed along through setTimeCompareTo, and DateSelectListener receives the
     * result.
     */
    private void showDatePicker(BaseDialog dialog, String year, String month, String day, boolean longTerm) {
        String beginDate = year + "." + month + "." + day;
        new DatePickerDialog.DatePickerDialogBuilder(getContext())
                .setDateType(2)
                .setDate(StringUtils.equals(validityEnd, "9999-12-31") ? "长期" : validityEnd)
                .setTimeCompareTo(2, beginDate)
                .setListener(new DateSelectListener(beginDate)).show();
    }

    /**
     * Resubmit button of the exit dialog: runs the full submit path, so a failed check shows its
     * toast and keeps the screen open, while the dialog closes either way.
     */
    private void submitFromDialog(BaseDialog dialog, View view) {
        submit();
        dialog.dismiss();
    }

    /**
     * Discards the edits: closes the dialog and the screen without posting anything.
     */
    private void exitFromDialog(BaseDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Runs after the permission request; if any permission is denied it stops here. Otherwise it
     * opens a single-image gallery with crop and compress engines and direct return for a single
     * pick. output is passed through unchanged to identify the target slot.
     */
    private void pickImages(int output, List<String> permissions, boolean allGranted) {
        if (!allGranted) {
            return;
        }
        startPictureSelector(PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setLanguage(LanguageConfig.CHINESE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), 3))
                .setCompressEngine(new ImageCompressEngine())
                .isDirectReturnSingle(true), output
        );
    }

    /**
     * Wraps the selection in a result callback; cancelling does nothing, so earlier photos and
     * fields stay as they were.
     */
    public final void startPictureSelector(PictureSelectionModel model, int output) {
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handleSelectedMedia(result, output);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * For each picked file it fills in width and height when the picker reported zero, chooses the
     * file path, rejects files over 2048 KB, and uploads the rest.
     */
    public final void handleSelectedMedia(ArrayList<LocalMedia> result, int output) {
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo mediaExtraInfo = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(mediaExtraInfo.getWidth());
                    media.setHeight(mediaExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(mediaExtraInfo.getWidth());
                    media.setHeight(mediaExtraInfo.getHeight());
                }
            }
            String path;
            // Path choice: cropped and not compressed uses the crop output; neither cropped nor
            // compressed uses the real path; any compressed file uses the compressed output.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getRealPath();
            } else {
                path = media.getCompressPath();
            }
            // The size check uses whole kilobytes: a 3 MB file gives 3072 > 2048 and is refused
            // with a toast, while 2,098,175 bytes gives 2048 and still passes. The return ends the
            // whole loop, so later items are not uploaded.
            if (new File(path).length() / 1024 > 2048L) {
                toast("选择文件过大");
                return;
            }
            uploadIdImage(new File(path), output);
        }
    }

    /**
     * Uploads one image: output 1 is tagged BUSINESS_LICENSE, and 2 and 3 are both ID_CARD. The
     * reply carries the stored relative path and OCR data, and the branch for the output code
     * stores the path, shows the image and pre-fills fields. Text set from OCR stays editable, and
     * fillSubmitBean later copies whatever is on screen.
     */
    public final void uploadIdImage(File file, int output) {
        EasyHttp.post(this)
                .api(new UpdateImageORCApi()
                        .setEnums(output == 1 ? "BUSINESS_LICENSE" : "ID_CARD")
                        .setFile(file))
                .request(new HttpCallback<HttpData<UpdateImageORCApi.UpdateImageORCBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageORCApi.UpdateImageORCBean> data) {
                        // Licence branch: company name, credit code and detail address are copied
                        // into the inputs and submitBean only when OCR returned them, so empty OCR
                        // values never overwrite what the user typed.
                        if (output == 1) {
                            businessLicenseUrl = data.getContent().getUrl();
                            submitBean.setBusinessLicense(businessLicenseUrl);
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getContent().getUrl())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate().centerCrop()
                                    .override(SizeUtils.dp2px(65), SizeUtils.dp2px(41))
                                    .into(businessPhotoView);
                            businessPhotoView.setVisibility(View.VISIBLE);
                            if (data.getContent().getObj() != null && ObjectUtils.isNotEmpty(data.getContent().getObj().getCompanyName())) {
                                businessNameInput.setText(data.getContent().getObj().getCompanyName());
                                submitBean.setEnterpriseName(businessNameInput.getText().toString());
                            }
                            if (data.getContent().getObj() != null && ObjectUtils.isNotEmpty(data.getContent().getObj().getCreditCode())) {
                                societyCodeInput.setText(data.getContent().getObj().getCreditCode());
                                submitBean.setSocialUnifiedCode(societyCodeInput.getText().toString());
                            }
                            // Each region list is searched for an entry with status 1, and its
                            // name and code replace the current region. This runs only on API 24
                            // and above; on older devices the region from the picker or the review
                            // stays.
                            if (ObjectUtils.isNotEmpty(data.getContent().getProvince()) && ObjectUtils.isNotEmpty(data.getContent().getCity()) && ObjectUtils.isNotEmpty(data.getContent().getArea())) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Optional<UpdateImageORCApi.UpdateImageORCBean.ProvinceBean> province = data.getContent().getProvince().stream().filter(p -> p.getStatus() == 1).findAny();
                                    provinceName = province.get().getName();
                                    provinceCode = province.get().getCode();
                                    submitBean.setProvinceName(provinceName);
                                    submitBean.setProvinceCode(provinceCode);
                                    Optional<UpdateImageORCApi.UpdateImageORCBean.CityBean> city = data.getContent().getCity().stream().filter(p -> p.getStatus() == 1).findAny();
                                    cityName = city.get().getName();
                                    cityCode = city.get().getCode();
                                    submitBean.setCityName(cityName);
                                    submitBean.setCityCode(cityCode);
                                    Optional<UpdateImageORCApi.UpdateImageORCBean.AreaBean> area = data.getContent().getArea().stream().filter(p -> p.getStatus() == 1).findAny();
                                    districtName = area.get().getName();
                                    districtCode = area.get().getCode();
                                    submitBean.setDistrictName(districtName);
                                    submitBean.setDistrictCode(districtCode);
                                }
                            }
                            // The bar is refreshed from the fields, which hold either the OCR
                            // region or an earlier one, and is left alone while any name is still
                            // null.
                            if (provinceName != null && cityName != null && districtName != null) {
                                manageAddressBar.setRightText(provinceName + " " + cityName + " " + districtName);
                            }
                            if (data.getContent().getObj() != null && data.getContent().getObj().getAddrMap() != null && data.getContent().getObj().getAddrMap().getDetail() != null) {
                                supplementSiteInput.setText(data.getContent().getObj().getAddrMap().getDetail());
                                submitBean.setDetailAddress(supplementSiteInput.getText().toString());
                            }
                        } else if (output == 2) {
                            // Portrait-side branch (output 2): the path goes to lpidCardFront and
                            // the image into idCardReverseImage. The OCR name and ID number fill
                            // only the inputs; they reach submitBean through fillSubmitBean.
                            idCardFrontUrl = data.getContent().getUrl();
                            submitBean.setLpidCardFront(idCardFrontUrl);
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getContent().getUrl())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate().centerCrop()
                                    .override(SizeUtils.dp2px(65), SizeUtils.dp2px(41))
                                    .into(idCardReverseImage);
                            idCardReverseImage.setVisibility(View.VISIBLE);
                            if (data.getContent().getObj() != null && ObjectUtils.isNotEmpty(data.getContent().getObj().getName())) {
                                legalNameInput.setText(data.getContent().getObj().getName());
                            }
                            if (data.getContent().getObj() != null && ObjectUtils.isNotEmpty(data.getContent().getObj().getIdNumber())) {
                                legalIdCardInput.setText(data.getContent().getObj().getIdNumber());
                            }
                        } else if (output == 3) {
                            // Emblem-side branch (output 3): the path goes to lpidCardBack and the
                            // image into idCardFrontImage.
                            idCardBackUrl = data.getContent().getUrl();
                            submitBean.setLpidCardBack(idCardBackUrl);
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getContent().getUrl())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate().centerCrop()
                                    .override(SizeUtils.dp2px(65), SizeUtils.dp2px(41))
                                    .into(idCardFrontImage);
                            idCardFrontImage.setVisibility(View.VISIBLE);
                            // The valid period is split at the dash into start and end. Example:
                            // 2020.01.05-2040.01.05 gives 2020-01-05 and 2040-01-05 with longTerm
                            // false; 2020.01.05-长期 gives end 长期, longTerm true and a sent end of
                            // 9999-12-31. The bar shows the OCR text unchanged.
                            if (data.getContent().getObj() != null && ObjectUtils.isNotEmpty(data.getContent().getObj().getValidPeriod()) && data.getContent().getObj().getValidPeriod().contains("-")) {
                                String[] split = data.getContent().getObj().getValidPeriod().split("-");
                                validityBegin = split[0].replace(".", "-");
                                validityEnd = split[1].replace(".", "-");
                                cardDateBar.setRightText(data.getContent().getObj().getValidPeriod());
                                submitBean.setLongTerm(StringUtils.equals("长期", validityEnd));
                                submitBean.setValidityPeriodBegin(validityBegin);
                                submitBean.setValidityPeriod(StringUtils.equals("长期", validityEnd) ? "9999-12-31" : validityEnd);
                            }
                        }
                    }
                });
    }

    /**
     * Copies typed text into submitBean first, then checks the form in screen order and stops at
     * the first failure with a toast. Business and contact checks apply only when Flag is not 2,
     * and photo checks use the path fields rather than submitBean. The request is posted only
     * after every check passes.
     */
    public final void submit() {
        fillSubmitBean();
        if (getInt("Flag") != 2) {
            if (null == businessLicenseUrl) {
                toast("请上传营业执照");
                return;
            }
            if (TextUtils.isEmpty(businessNameInput.getText())) {
                toast("请填写营业名称");
                return;
            }
            if (TextUtils.isEmpty(societyCodeInput.getText())) {
                toast("请填写社会统一代码");
                return;
            }
            if (TextUtils.isEmpty(manageAddressBar.getRightText())) {
                toast("请选择经营地址");
                return;
            }
        }
        if (null == idCardFrontUrl) {
            toast("请上传身份证头像面");
            return;
        }
        if (null == idCardBackUrl) {
            toast("请上传身份证国徽面");
            return;
        }
        if (TextUtils.isEmpty(legalNameInput.getText())) {
            toast("请填写法人姓名");
            return;
        }
        if (TextUtils.isEmpty(legalIdCardInput.getText())) {
            toast("请填写身份证号");
            return;
        }
        // The trimmed number must match either the 15-digit ID pattern or the exact 18-digit
        // check; the letters-and-digits input regex alone does not ensure this.
        if (!RegexUtils.isIDCard15(legalIdCardInput.getText().toString().trim())
                && !RegexUtils.isIDCard18Exact(legalIdCardInput.getText().toString().trim())) {
            toast("身份证号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(cardDateBar.getRightText())) {
            toast("请选择身份证有效期");
            return;
        }
        if (getInt("Flag") != 2) {
            if (TextUtils.isEmpty(personNameInput.getText())) {
                toast("请填写联系人姓名");
                return;
            }
            if (TextUtils.isEmpty(personPhoneInput.getText())) {
                toast("请填写联系人手机号");
                return;
            }
        }

        if (getInt("Flag") != 2) {
            if (TextUtils.isEmpty(personCodeInput.getText())) {
                toast("请填写验证码");
                return;
            }
            // Only the length is checked locally, so any six characters pass here.
            if (personCodeInput.getText().length() != 6) {
                toast("验证码错误");
                return;
            }
        }

        if (!agreedProtocol) {
            toast("请阅读并同意《示例平台知识合伙人入驻协议》");
            return;
        }
        // An empty code is sent as null; with Flag 2 the code checks are skipped, so an empty code
        // can reach this line.
        submitBean.setValidateCode(TextUtils.isEmpty(personCodeInput.getText().toString()) ? null : personCodeInput.getText().toString());
        EasyHttp.post(this)
                .api(new SubmitPartnerApi())
                .body(new JsonBody(GsonFactory.getSingletonGson().toJson(submitBean)))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // On success a new ReviewBean with audit status "1" is handed to
                        // AuthStatusActivity and this screen finishes.
                        IsPartnerApi.IsPartnerBean.ReviewBean partner = new IsPartnerApi.IsPartnerBean.ReviewBean();
                        partner.setAuditStatus("1");
                        startActivity(new Intent(getContext(), AuthStatusActivity.class).putExtra("Partner", partner));
                        finish();
                    }
                });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this, view);
        // Output codes 1, 2 and 3 select the slot in uploadIdImage: licence, ID portrait side via
        // idCardReverseBar, and ID emblem side via idCardFrontBar.
        if (view == businessPhotoBar) {
            pickPhotoWithPermission(1);
        } else if (view == manageAddressBar) {
            //省市区选择
            new AddressPickerDialog.AddressPickerDialogBuilder(getContext(), provinceName, cityName)
                    .setTitle(getString(R.string.address_title))
                    .setIgnoreArea()
                    .setListener(new AddressSelectListener())
                    .show();
        } else if (view == idCardReverseBar) {
            // 相机或相册权限
            pickPhotoWithPermission(2);
        } else if (view == idCardFrontBar) {
            // 相机或相册权限
            pickPhotoWithPermission(3);
        } else if (view == cardDateBar) {
            //日历选择器
            new DatePickerDialog.DatePickerDialogBuilder(getContext(), Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - 150,
                    Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR))
                    .setDate(validityBegin)
                    .setDateType(1)
                    .setTimeCompareTo(1, null)
                    .setListener(new ValidityDateListener())
                    .show();
        } else if (view == getCodeCountdown) {
            // The code request needs a non-empty number that passes the app's own phone regex; the
            // countdown then starts only once the server accepts the request, in SendCodeCallback.
            if (TextUtils.isEmpty(personPhoneInput.getText().toString())) {
                toast("手机号码不能为空");
            } else {
                if (com.mitano.knowledgemesh.other.RegexUtils.isPhoneRegex(personPhoneInput.getText().toString())) {
                    sendSms();
                } else {
                    toast("手机号码有误");
                }
            }
        } else if (view == partnerProtocolText) {
            // Opens the agreement page in the in-app browser, titled with the app name and loaded
            // with the query parameter out=android.
            BrowserActivity.start(getContext(), false, false, getString(R.string.app_name) + "知识合伙人入驻协议", ApiConfig.getHostH5Url() + "/partner/partner-agreement?out=android");
        } else if (view == submitButton) {
            submit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard each time the screen is paused.
        hideKeyboard(submitButton);
    }

    @Override
    @SingleClick
    public void onLeftClick(TitleBar titleBar) {
        // Typed text is copied into submitBean first, so viewChanged compares what is on screen.
        // With no earlier review the screen closes at once; otherwise a changed form asks whether
        // to resubmit or exit, and an unchanged one closes.
        fillSubmitBean();
        if (null == reviewBean) {
            finish();
        } else {
            if (viewChanged()) {
                new BaseDialog.BaseDialogBuilder<>(getContext())
                        .setContentView(R.layout.custom_dialog_edit)
                        .setAnimStyle(AnimAction.DIALOG_ANIM)
                        .setText(R.id.dialog_tv, "是否重新提交本次修改信息！")
                        .setOnClickListener(R.id.btn_dialog_custom_ok, this::submitFromDialog)
                        .setOnClickListener(R.id.btn_dialog_custom_false, this::exitFromDialog)
                        .show();
            } else {
                finish();
            }
        }
    }

    @Override
    @SingleClick
    public void onBackPressed() {
        // Same flow as onLeftClick, for the system back action.
        fillSubmitBean();
        if (null == reviewBean) {
            finish();
        } else {
            if (viewChanged()) {
                new BaseDialog.BaseDialogBuilder<>(getContext())
                        .setContentView(R.layout.custom_dialog_edit)
                        .setAnimStyle(AnimAction.DIALOG_ANIM)
                        .setText(R.id.dialog_tv, "是否重新提交本次修改信息！")
                        .setOnClickListener(R.id.btn_dialog_custom_ok, this::submitFromDialog)
                        .setOnClickListener(R.id.btn_dialog_custom_false, this::exitFromDialog)
                        .show();
            } else {
                finish();
            }
        }
    }

    /**
     * Copies typed text into submitBean, turning empty text into null so that a cleared field and
     * a null review value compare equal in viewChanged. Picker and upload values are written
     * elsewhere as they happen, and the verification code is set separately in submit.
     */
    public final void fillSubmitBean() {
        submitBean.setLpidCardNum(TextUtils.isEmpty(legalIdCardInput.getText().toString()) ? null : legalIdCardInput.getText().toString());
        submitBean.setLpName(TextUtils.isEmpty(legalNameInput.getText().toString()) ? null : legalNameInput.getText().toString());
        submitBean.setEnterpriseName(TextUtils.isEmpty(businessNameInput.getText().toString()) ? null : businessNameInput.getText().toString());
        submitBean.setSocialUnifiedCode(TextUtils.isEmpty(societyCodeInput.getText().toString()) ? null : societyCodeInput.getText().toString());
        submitBean.setDetailAddress(TextUtils.isEmpty(supplementSiteInput.getText().toString()) ? null : supplementSiteInput.getText().toString());
        submitBean.setResponsibleName(TextUtils.isEmpty(personNameInput.getText().toString()) ? null : personNameInput.getText().toString());
        submitBean.setResponsiblePhone(!TextUtils.isEmpty(personPhoneInput.getText().toString()) ? personPhoneInput.getText().toString() : null);
    }

    /**
     * Serializes both beans with GsonUtils, logs both JSON strings at error level, and compares
     * the parsed trees, so the result depends on field values rather than on the text of the
     * strings.
     */
    private boolean viewChanged() {
        Timber.e("submitPartnerBean%s", GsonUtils.toJson(submitBean));
        Timber.e("submitPartnerBeanOld%s", GsonUtils.toJson(oldSubmitBean));
        JsonObject currentJson = (JsonObject) new JsonParser().parse(GsonUtils.toJson(submitBean));
        JsonObject oldJson = (JsonObject) new JsonParser().parse(GsonUtils.toJson(oldSubmitBean));
        return !oldJson.equals(currentJson);
    }

    @CheckNet
    public final void sendSms() {
        // Requests an SMS code for the typed phone number, tagged with partner_apply as its
        // adapter value.
        EasyHttp.get(this)
                .api(new SendCodeApi()
                        .setPhone(personPhoneInput.getText().toString())
                        .setAdapter("partner_apply"))
                .request(new SendCodeCallback(this));
    }

    /**
     * Asks for camera and storage permissions through the app's interceptor, then hands the output
     * code and the grant result to pickImages.
     */
    public final void pickPhotoWithPermission(int output) {
        XXPermissions.with(getContext())
                .permission(Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request((permissions, all) -> pickImages(output, permissions, all));
    }
}
