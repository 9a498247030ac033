/*
 * Drives a form for a journal's official website details. It has text fields for the site name,
 * address and filing number, a yes/no choice for having an independent domain, and two image
 * pickers: one for a domain certificate and one for other material. Tapping a picker row requests
 * camera and storage permissions, then opens a single-image gallery with crop and compress
 * engines. A request code of 1 or 2 travels through the permission callback, the selector launch
 * and the result handling, so the chosen image lands in the matching preview. The submit button
 * only shows a toast.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.RegexEditText;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import com.mitano.base.BaseActivity;

import com.hjq.permissions.XXPermissions;

import com.mitano.knowledgemesh.other.InputLengthFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;
import com.mitano.knowledgemesh.other.GlideEngine;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.ui.dialog.ListDialog;

import com.mitano.base.BaseDialog;

public class JournalOfficialWebsite extends BaseActivity {
    public TextView websiteNameTitle;
    public RegexEditText websiteName;
    public SettingBar domainNameSetting;
    public TextView siteAddressTitle;
    public RegexEditText siteAddress;
    public TextView internetContentNumTitle;
    public RegexEditText internetContentNum;
    public SettingBar domainCertificateSetting;
    public RoundedImageView domainCertificateImage;
    public SettingBar otherMaterialSetting;
    public RoundedImageView otherMaterialImage;
    /**
     * Bar holding the submit button; it is hidden while the soft keyboard is up.
     */
    public RelativeLayout bottomLayout;
    public AppCompatButton submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_official_website;
    }

    @Override
    public void initView() {
        websiteNameTitle = findViewById(R.id.website_name_title);
        websiteName = findViewById(R.id.website_name);
        domainNameSetting = findViewById(R.id.is_domain_name);
        siteAddressTitle = findViewById(R.id.site_address_title);
        siteAddress = findViewById(R.id.site_address);
        internetContentNumTitle = findViewById(R.id.internet_content_num_title);
        internetContentNum = findViewById(R.id.internet_content_num);
        domainCertificateSetting = findViewById(R.id.domain_certificate);
        domainCertificateImage = findViewById(R.id.domain_certificate_url);
        otherMaterialSetting = findViewById(R.id.other_material);
        otherMaterialImage = findViewById(R.id.other_material_url);
        bottomLayout = findViewById(R.id.bottom_botton);
        submitButton = findViewById(R.id.auth_submit);
        // The keyboard listener hands every show or hide event to onKeyboardVisibilityChanged,
        // which toggles the bottom bar.
        getStatusBarConfig().keyboardEnable(true)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    onKeyboardVisibilityChanged(isPopup, keyboardHeight);
                })
                .init();

        // Every label ends in "*", which buildRequiredLabel colors red as the required-field mark.
        websiteNameTitle.setText(buildRequiredLabel("网站名称*"));
        domainNameSetting.setLeftText(buildRequiredLabel("是否有独立域名*"));
        siteAddressTitle.setText(buildRequiredLabel("站点网址*"));
        internetContentNumTitle.setText(buildRequiredLabel("备案号*"));
        domainCertificateSetting.setLeftText(buildRequiredLabel("域名证书*"));

        // Each field gets one InputLengthFilter with a limit of 20 and the field's name;
        // setFilters replaces any filters the layout declared.
        websiteName.setFilters(new InputFilter[]{new InputLengthFilter(20, "网站名称")});
        siteAddress.setFilters(new InputFilter[]{new InputLengthFilter(20, "站点网址")});
        internetContentNum.setFilters(new InputFilter[]{new InputLengthFilter(20, "备案号")});
        // These four views route their taps to onClick below; the three text fields have no click
        // handling.
        setOnClickListener(domainNameSetting, domainCertificateSetting, otherMaterialSetting, submitButton);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // The keyboard is dismissed before any branch runs, so the dialog or gallery opens with
        // the keyboard closed.
        KeyboardUtils.hideKeyboard(this, view);
        if (view == domainNameSetting) {
            // Offers yes/no; the picked string is written as the domain row's right-hand text.
            new ListDialog.ListDialogBuilder(getContext())
                    .setList(Arrays.asList("是", "否"), "")
                    .setListener((dialog, position, item) -> setSettingRightText(dialog, position, item))
                    .show();
        } else if (view == domainCertificateSetting) {
            // Code 1 makes the picked image fill the domain certificate preview; code 2 fills the
            // other-material preview.
            requestPermissions(1);
        } else if (view == otherMaterialSetting) {
            requestPermissions(2);
        } else if (view == submitButton) {
            toast("提交");
        }
    }

    /**
     * Uses only the chosen item text; dialog and position are ignored.
     */
    private void setSettingRightText(BaseDialog dialog, int position, String item) {
        domainNameSetting.setRightText(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(submitButton);
    }

    /**
     * isPopup true hides the bar so it does not sit above the keyboard; false restores it.
     */
    private void onKeyboardVisibilityChanged(boolean isPopup, int keyboardHeight) {
        bottomLayout.setVisibility(isPopup ? View.GONE : View.VISIBLE);
    }

    /**
     * The request code is captured by the callback so the result can be routed later; cancelling
     * does nothing and leaves any earlier preview as it was.
     */
    public final void launchSelector(PictureSelectionModel model, int requestCode) {
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                checkMediaFileSizes(result, requestCode);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 补全所选媒体的宽高，并检查文件大小
     */
    public final void checkMediaFileSizes(ArrayList<LocalMedia> result, int requestCode) {
        for (LocalMedia media : result) {
            // A width or height of 0 marks unknown dimensions, which are read from the file by
            // image or video type; other types keep their zeros.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            String path;
            // Picks the newest file: the crop output if only cropped, the original if untouched,
            // otherwise the compressed output, since compression follows cropping.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                // 原图
                path = media.getRealPath();
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            }

            // 判断此文件大小
            long fileSize = new File(path).length();
            // Integer division sets the cutoff: 2,098,175 bytes gives 2048 and passes, while
            // 2,098,176 bytes gives 2049 and is rejected.
            if (fileSize / 1024 > 2048) {
                // 此文件超过 2048 KB
                toast("选择文件过大");
                // Stops at the first oversized item. Items before it have already been shown, and
                // later ones are skipped. With single selection there is normally only one item.
                break;
            }
            // Any code other than 1 goes to the other-material preview.
            RoundedImageView picked = requestCode == 1 ? domainCertificateImage : otherMaterialImage;
            picked.setImageURI(Uri.fromFile(new File(path)));
            picked.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors only the last character (for "备案号*", length 4, the span covers index 3 to 4).
     * labelText must be non-empty, or the span start would be -1.
     */
    public final SpannableStringBuilder buildRequiredLabel(String labelText) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(labelText);
        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.common_red_unread)),
                labelText.length() - 1,
                labelText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    /**
     * Asks for camera plus read and write storage. The interceptor is given the user-info
     * permission text, and the callback carries the request code forward.
     */
    public final void requestPermissions(int requestCode) {
        XXPermissions.with(getContext())
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request((permissions, allGranted) -> openGalleryIfGranted(requestCode, permissions, allGranted));

    }

    private void openGalleryIfGranted(int requestCode, List<String> permissions, boolean allGranted) {
        // If any permission is refused, nothing opens.
        if (!allGranted) return;
        // Images only, single selection with direct return, so one tap finishes the picker. It
        // uses Glide for loading, Chinese UI text, and crop and compress engines that set the
        // flags read in checkMediaFileSizes.
        PictureSelectionModel model =
                PictureSelector.create(getContext())
                        .openGallery(SelectMimeType.ofImage())
                        .setLanguage(LanguageConfig.CHINESE)
                        .setSelectorUIStyle(new PictureSelectorStyle())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), 3))
                        .setCompressEngine(new ImageCompressEngine())
                        .isDirectReturnSingle(true);
        launchSelector(model,requestCode);

    }
}
