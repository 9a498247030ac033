/*
 * Collects a merchant number, a merchant name and, for one role, a permit image, then posts them
 * as an equity application. initView reads two serialized beans from the launching intent, fills
 * the form from one of them and decides whether the permit row shows. onClick then sends each tap
 * to the signing flow, the permit picker, or validation and submit. The permit path runs a
 * permission request, single-image selection with crop and compress, a size check, an upload and a
 * preview. The upload stores the returned path in permitPic, which submit later sends, and a
 * successful submit closes the screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.base.KeyboardUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ApplyEquityApi;
import com.mitano.knowledgemesh.http.api.CommercialSignApi;
import com.mitano.knowledgemesh.http.api.IsPartnerApi;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.RegexEditText;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.InputLengthFilter;

import com.mitano.knowledgemesh.other.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;
import com.mitano.knowledgemesh.other.GlideEngine;

public class ApplyEquityActivity extends BaseActivity {

    private ShapeTextView createMerchantButton;
    private AppCompatButton submitButton;
    private RegexEditText merchantIdEdit;
    private RegexEditText merchantNameEdit;
    private SettingBar businessCertificateBar;
    private SettingBar equityNameBar;
    private RelativeLayout bottomButton;
    private RoundedImageView domainCertificateImage;

    private TextView merchantIdTitle, merchantNameTitle;

    /**
     * Server path of the uploaded permit image. It stays null until an upload succeeds, and submit
     * refuses a null value when the role id is "1".
     */
    private String permitPic;

    /**
     * Both beans come from the launching intent. businessBean must be present because initView
     * dereferences it at once, while payMerchant may be null.
     */
    private IsPartnerApi.IsPartnerBean.BusinessListBean businessBean;
    private IsPartnerApi.IsPartnerBean.PayMerchantBean payMerchant;
    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_equity;
    }

    @Override
    public void initView() {
        businessBean = (IsPartnerApi.IsPartnerBean.BusinessListBean) getIntent().getSerializableExtra("businessBean");
        payMerchant = (IsPartnerApi.IsPartnerBean.PayMerchantBean) getIntent().getSerializableExtra("payMerchant");

        setTitle(businessBean.getName());

        createMerchantButton = findViewById(R.id.create_merchant);
        equityNameBar = findViewById(R.id.equity_name);
        businessCertificateBar = findViewById(R.id.business_certificate_photo);
        domainCertificateImage = findViewById(R.id.domain_certificate_url);
        merchantIdTitle = findViewById(R.id.merchant_id_title);
        merchantIdEdit = findViewById(R.id.merchant_id);
        merchantNameTitle = findViewById(R.id.merchant_name_title);
        merchantNameEdit = findViewById(R.id.merchant_name);
        bottomButton = findViewById(R.id.bottom_button);
        submitButton = findViewById(R.id.auth_submit);

        // Keyboard events feed updateBottomButtonVisibility, so the bottom bar is gone while the
        // keyboard is up and comes back when it closes.
        getStatusBarConfig()
                .keyboardEnable(true)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    updateBottomButtonVisibility(isPopup, keyboardHeight);
                })
                .init();

        // Each label ends with an asterisk, which buildRequiredLabel paints red.
        businessCertificateBar.setLeftText(buildRequiredLabel("出版物经营许可证*"));
        merchantIdTitle.setText(buildRequiredLabel("商户编号*"));
        merchantNameTitle.setText(buildRequiredLabel("商户名称*"));

        // Each field gets an InputLengthFilter built with 50 and the field's label. setFilters
        // replaces any filters already set on the view.
        merchantIdEdit.setFilters(new InputFilter[]{
                new InputLengthFilter(50, "商户编号")
        });

        merchantNameEdit.setFilters(new InputFilter[]{
                new InputLengthFilter(50, "商户名称")
        });

        equityNameBar.setRightText(businessBean.getName());

        // Taps on these three views go to onClick.
        setOnClickListener(createMerchantButton,businessCertificateBar,submitButton);

        // The permit row shows only when the role id is "1". onClick applies the same test before
        // requiring permitPic, so the two checks must change together.
        businessCertificateBar.setVisibility(StringUtils.equals(businessBean.getBid(), "1") ? View.VISIBLE: View.GONE);

        // The form is prefilled from payMerchant's mid and name only when the status code is "-1"
        // and a payMerchant was supplied. In every other case, including "-1" with a null
        // payMerchant, it uses the business entry's own merchant number and name.
        if (StringUtils.equals(businessBean.getStatusCode(), "-1")
                && payMerchant != null){
            merchantIdEdit.setText(payMerchant.getMid());
            merchantNameEdit.setText(payMerchant.getMerchantName());
        }else {
            merchantIdEdit.setText(businessBean.getMerchantNo());
            merchantNameEdit.setText(businessBean.getMerchantName());
        }
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View view) {
        // The keyboard is dismissed before any branch runs, so a tap on any registered view closes
        // it.
        KeyboardUtils.hideKeyboard(this, view);
        if (view == createMerchantButton){
            openCommercialSign(2);
        }else if (view == businessCertificateBar){
            requestStoragePermissions();
        }else if (view == submitButton){
            // Checks run in this order and stop at the first failure: permit (only for role "1"),
            // then merchant name, then merchant id. TextUtils.isEmpty treats both null and
            // zero-length text as missing.
            if (StringUtils.equals(businessBean.getBid(), "1")
                    && permitPic == null){
                toast("请上传出版物经营许可证");
            }else if (TextUtils.isEmpty(merchantNameEdit.getText())){
                toast("请填写商户名称");
            }else if (TextUtils.isEmpty(merchantIdEdit.getText())){
                toast("请填写商户编号");
            }else {
                submitApply();
            }
        }
    }
    /**
     * 显示或隐藏底部按钮
     */
    private void updateBottomButtonVisibility(boolean isPopup, int keyboardHeight) {
        if (isPopup) {
            bottomButton.setVisibility(View.GONE);
        } else {
            bottomButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, such as when the
        // picker or the browser screen opens.
        hideKeyboard(submitButton);
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // Sends the raw field text, the uploaded permit path (which may be null for roles other
        // than "1") and the business bid as the role id. Only onSucceed is overridden, and it
        // closes the activity.
        com.hjq.http.EasyHttp.post(this)
                .api(new ApplyEquityApi()
                        .setMerchantNo(merchantIdEdit.getText().toString())
                        .setMerchantName(merchantNameEdit.getText().toString())
                        .setPermitPic(permitPic)
                        .setRoleId(businessBean.getBid()))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<ApplyEquityApi.ApplyEquityBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ApplyEquityApi.ApplyEquityBean> data) {
                        finish();
                    }
                });
    }

    private void requestStoragePermissions() {
        // Asks for camera and both storage permissions in one request, and gives the interceptor
        // the user-info permission text. Only onGranted is handled here.
        com.hjq.permissions.XXPermissions.with(getContext())
                .permission("android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        openImagePicker(permissions, all);
                    }
                });
    }
    private void openImagePicker(List<String> permissions, boolean allGranted) {
        // A partial grant returns without opening the picker, so every requested permission must
        // be granted.
        if (!allGranted) {
            return;
        }
        // Opens the gallery for images only, in single selection, with a crop engine built with 3
        // and compression on. Direct return hands back the chosen image without a confirm step.
        launchPictureSelector(PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setLanguage(LanguageConfig.CHINESE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), 3))
                .setCompressEngine(new ImageCompressEngine())
                .isDirectReturnSingle(true));
    }

    private void launchPictureSelector(PictureSelectionModel selectionModel) {
        selectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                processSelectedMedia(result);
            }

            // Cancelling leaves permitPic and the preview unchanged.
            @Override
            public void onCancel() {
            }
        });
    }
    private void processSelectedMedia(ArrayList<LocalMedia> selectedMediaList) {
        File file = null;
        for (LocalMedia media : selectedMediaList) {
            // A zero width or height is filled in by reading the actual image or video size from
            // the media path.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageInfo = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageInfo.getWidth());
                    media.setHeight(imageInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoInfo = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoInfo.getWidth());
                    media.setHeight(videoInfo.getHeight());
                }
            }
            String path;
            // The crop output is used when the image was cropped but not compressed, and the real
            // path when it is untouched. Any compressed result uses the compress path, so
            // compression takes priority over cropping.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getRealPath();
            } else {
                path = media.getCompressPath();
            }
            file = new File(path);

            // size limit in KB
            if (file.length()/1024 > 2048) {
                // Division is on integers. For example, 2,200,000 bytes is 2148 KB, which is over
                // 2048, so a toast shows and the rest of the list is skipped. 2,097,152 bytes
                // gives exactly 2048 and passes.
                toast("选择文件过大");
                return;
            }

            // Each accepted file starts its own upload. With single selection, that is one
            // request.
            uploadPermitImage(file);
        }
    }

    private void uploadPermitImage(File file){

        com.hjq.http.EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this){

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The returned string is kept as-is for submit and is prefixed with the
                        // image host only for display.
                        permitPic = data.getData();
                        // The preview is center-cropped to 65×41 dp, and the default meeting
                        // drawable shows while loading and on error.
                        ImageLoader.with(getContext())
                                .load(ApiConfig.getHostImgUrl()+data.getData())
                                .error(R.drawable.meeting_default)
                                .placeholder(R.drawable.meeting_default)
                                .dontAnimate()
                                .centerCrop()
                                .override(SizeUtils.dp2px(65),SizeUtils.dp2px(41))
                                .into(domainCertificateImage);
                        // The preview becomes visible only after a successful upload.
                        domainCertificateImage.setVisibility(View.VISIBLE);
                    }
                });
    }
    /**
     * 获取电子签章或确认界面
     */
    private void openCommercialSign(int type) {
        // The type is sent as a string, and the same value is carried into every page URL below.
        com.hjq.http.EasyHttp.post(this)
                .api(new CommercialSignApi().setType(String.valueOf(type)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<CommercialSignApi.CommercialSignBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommercialSignApi.CommercialSignBean> data) {
                        // With no data, or with a result code other than "0000", the general
                        // signing page opens carrying only the type.
                        if (data.getData() != null
                                && StringUtils.equals(data.getData().getResCode(),"0000")
                        ){
                            // With "0000", applyStatus picks the page: "00" opens agreement
                            // signing, "05" opens public verification, and "02", "03" or "04" open
                            // the sign result, each carrying umsRegId. Any other status opens
                            // nothing.
                            if (StringUtils.equals(data.getData().getApplyStatus(), "00")){
                                BrowserActivity.start(getActivity(), false, false, ApiConfig.getHostH5Url() + "service-sign/agreement-sign?out=android&type="+type+"&umsRegId="+data.getData().getUmsRegId());
                            }else if (StringUtils.equals(data.getData().getApplyStatus(), "05")){
                                BrowserActivity.start(getActivity(), false, false, ApiConfig.getHostH5Url() + "service-sign/public-verification?out=android&type="+type+"&umsRegId="+data.getData().getUmsRegId());
                            }else if (StringUtils.equals(data.getData().getApplyStatus(), "02")
                                    || StringUtils.equals(data.getData().getApplyStatus(), "03")
                                    || StringUtils.equals(data.getData().getApplyStatus(), "04")){
                                BrowserActivity.start(getActivity(), false, false, ApiConfig.getHostH5Url() + "service-sign/sign-result?out=android&type="+type+"&umsRegId="+data.getData().getUmsRegId());
                            }
                        }else {
                            BrowserActivity.start(getActivity(), false, false, ApiConfig.getHostH5Url() + "service-sign?out=android&type=" + type);
                        }
                    }
                });
    }

    /**
     * Colors only the final character red. For example, "商户编号*" has length 5, so the span covers 4
     * to 5, which is the asterisk. text must be non-empty, since an empty string gives a start of
     * -1.
     */
    private SpannableStringBuilder buildRequiredLabel(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_red_unread));
        builder.setSpan(redColorSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
