/*
 * A single screen that edits one field of an organisation authentication form, picked by the
 * integer "Flag" extra. Flags 1–4 are text entries (organisation name, social credit code,
 * administrator name, ID number) that all share one EditText. Flag 5 is the front and back ID card
 * photos, and flag 6 is a licence photo. initData shows the matching section and preloads the
 * value passed in the extras; onRightClick validates it and hands it back through
 * setResult(RESULT_OK) under the same extra keys. A photo tap runs through a permission request,
 * single-image picking, a size check and an EasyHttp upload, and the server path that comes back
 * is stored in the field onRightClick later returns.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.RegexUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.view.RegexEditText;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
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

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.knowledgemesh.other.TextCountWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.action.TitleBarUtils;
import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageLoader;
import timber.log.Timber;

public class AuthOrgBasicInfoActivity extends BaseActivity {


    /**
     * Character counter in "n/max" form under the shared input; the TextCountWatcher attached by
     * the active setup method keeps it updated with that flag's maximum.
     */
    private TextView orgNameNumText;
    /**
     * Shared by flags 1–4; its hint, enabled state, filters and watcher all come from whichever
     * setup method initData runs.
     */
    private RegexEditText nameInput;
    private TextView nameTipText;
    private ShapeableImageView cardPositiveImage;
    private ShapeableImageView cardNegativeImage;
    /**
     * Relative server path of the ID card front, taken from the "CardPositive" extra or from an
     * upload response; flag 5 submits only when this and cardNegativeUrl are both non-empty.
     */
    private String cardPositiveUrl;
    /**
     * Relative server path of the ID card back, filled the same way from "CardNegative" or an
     * upload with type 2.
     */
    private String cardNegativeUrl;
    private LinearLayout cardPhotoLayout;
    private LinearLayout orgNameLayout;
    private ShapeableImageView photoImage;
    private FrameLayout photoFrame;

    private TextView photoTipText;

    private LinearLayout photoAddLayout;
    /**
     * Relative server path of the flag 6 photo, from the "PhotoURL" extra or an upload with type
     * 3; it is also the value returned on submit.
     */
    private String photoUrl;


    @Override
    public int getLayoutId() {
        return R.layout.auth_org_basic_info_activity;

    }


    @Override
    public void initView() {
        orgNameLayout = findViewById(R.id.org_name);
        orgNameNumText = findViewById(R.id.org_name_num);

        nameInput = findViewById(R.id.org_name_et);


        nameTipText = findViewById(R.id.name_tip);

        photoTipText = findViewById(R.id.photo_tip);


        cardPhotoLayout = findViewById(R.id.card_photo);
        cardPositiveImage = findViewById(R.id.card_positive);
        cardNegativeImage = findViewById(R.id.card_negative);
        photoFrame = findViewById(R.id.photo);

        photoImage = findViewById(R.id.photo_image);
        photoAddLayout = findViewById(R.id.photo_add);


        setOnClickListener(cardPositiveImage, cardNegativeImage, photoFrame);

    }

    @Override
    public void initData() {
        // Each branch reads the extra again. A missing extra defaults to 0, and 0 or any value
        // above 6 matches no branch, so no section is set up.
        if (getIntent().getIntExtra("Flag", 0) == 1) {
            setupOrgNameInput();
        } else if (getIntent().getIntExtra("Flag", 0) == 2) {
            setupCreditCodeInput();
        } else if (getIntent().getIntExtra("Flag", 0) == 3) {
            setupPersonNameInput();
        } else if (getIntent().getIntExtra("Flag", 0) == 4) {
            setupIdNumberInput();
        } else if (getIntent().getIntExtra("Flag", 0) == 5) {
            setupCardPhotoView();
        } else if (getIntent().getIntExtra("Flag", 0) == 6) {
            setupLicensePhoto(1);
        }
    }


    private void setupOrgNameInput() {
        // "AuthSuccess" true means read-only display: the input is disabled and the right title
        // cleared, and no length filter or counter watcher is attached.
        if (getIntent().getBooleanExtra("AuthSuccess", false)) {
            orgNameLayout.setVisibility(View.VISIBLE);

            setRightTitle(null);

            setTitle("机构名称");
            nameInput.setEnabled(false);
            nameInput.setText(getIntent().getStringExtra("Name"));
        } else {
            nameInput.setEnabled(true);
            orgNameLayout.setVisibility(View.VISIBLE);

            nameInput.requestFocus();
            setTitle("机构名称");
            String name = getIntent().getStringExtra("Name");
            Timber.e(name);
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(name);
                nameInput.setSelection(nameInput.getText().length());
                // Presets the counter from the incoming text, e.g. an 8-character name gives
                // "8/20"; the watcher added below keeps it current as the user types.
                orgNameNumText.setText(String.valueOf(name.length()).concat("/20"));
            }

            // setFilters replaces the whole filter array, and the watcher is given the same 20 so
            // the counter and the cap agree.
            nameInput.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
            nameInput.addTextChangedListener(new TextCountWatcher(orgNameNumText, 20));
        }


    }

    /**
     * Flag 2: the counter is hidden, the input is capped at 18, and onRightClick checks for
     * exactly 18 letters or digits.
     */
    private void setupCreditCodeInput() {

        orgNameLayout.setVisibility(View.VISIBLE);

        nameTipText.setVisibility(View.GONE);
        nameInput.requestFocus();
        nameInput.setHint("请输入社会统一代码");

        setTitle("社会统一代码");
        orgNameNumText.setVisibility(View.GONE);

        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
            nameInput.setSelection(nameInput.getText().length());
            orgNameNumText.setText(String.valueOf(name.length()).concat("/18"));
        }

        nameInput.setFilters(new InputFilter[]{new InputLengthFilter(18, "")});
        nameInput.addTextChangedListener(new TextCountWatcher(orgNameNumText, 18));

    }

    /**
     * Flag 3: administrator name capped at 10, with the counter starting at "0/10" until a
     * passed-in name replaces it.
     */
    private void setupPersonNameInput() {
        orgNameLayout.setVisibility(View.VISIBLE);
        nameTipText.setVisibility(View.GONE);
        nameInput.requestFocus();
        nameInput.setHint("请输入管理员姓名");
        orgNameNumText.setText("0/10");
        setTitle("姓名");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
            nameInput.setSelection(nameInput.getText().length());
            orgNameNumText.setText(String.valueOf(name.length()).concat("/10"));
        }

        nameInput.setFilters(new InputFilter[]{new InputLengthFilter(10, "")});
        nameInput.addTextChangedListener(new TextCountWatcher(orgNameNumText, 10));
    }


    /**
     * Flag 4: ID number. The input is only capped at 18 here; its format is checked on submit.
     */
    private void setupIdNumberInput() {
        orgNameLayout.setVisibility(View.VISIBLE);
        nameTipText.setVisibility(View.GONE);
        nameInput.requestFocus();
        nameInput.setHint("请输入管理员身份证号");
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        orgNameNumText.setVisibility(View.GONE);
        setTitle("身份证号");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
            nameInput.setSelection(nameInput.getText().length());
            orgNameNumText.setText(String.valueOf(name.length()).concat("/18"));
        }

        // Because setFilters replaces the array, this InputLengthFilter supersedes the
        // LengthFilter set earlier in this method.
        nameInput.setFilters(new InputFilter[]{new InputLengthFilter(18, "")});
        nameInput.addTextChangedListener(new TextCountWatcher(orgNameNumText, 18));
    }

    /**
     * Flag 5: shows both card slots with a "提交" right action and loads any card paths already
     * passed in.
     */
    private void setupCardPhotoView() {
        cardPhotoLayout.setVisibility(View.VISIBLE);
        setTitle("上传身份证");
        setRightTitle("提交");

        cardPositiveUrl = getIntent().getStringExtra("CardPositive");
        cardNegativeUrl = getIntent().getStringExtra("CardNegative");
        // Only non-empty paths are loaded, prefixed with the image host. Either image can still be
        // tapped to upload a new one.
        if (cardPositiveUrl != null && !TextUtils.isEmpty(cardPositiveUrl)) {
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + cardPositiveUrl)
                    .error(R.drawable.meeting_default)
                    .placeholder(R.drawable.meeting_default)
                    .dontAnimate()
                    .into(cardPositiveImage);

        }

        if (cardNegativeUrl != null && !TextUtils.isEmpty(cardNegativeUrl)) {
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + cardNegativeUrl)
                    .error(R.drawable.meeting_default)
                    .placeholder(R.drawable.meeting_default)
                    .dontAnimate()
                    .into(cardNegativeImage);

        }
    }


    /**
     * Shows the single photo slot; only flag value 1 sets the title and tip text.
     */
    private void setupLicensePhoto(int flag) {

        photoFrame.setVisibility(View.VISIBLE);

        setRightTitle("提交");

        if (flag == 1) {

            setTitle("上传营业执照");
            photoTipText.setText("上传营业执照");
        }

        photoUrl = getIntent().getStringExtra("PhotoURL");


        // The add prompt shows while there is no photo path, and the image shows once one exists;
        // uploadImage switches them after a successful upload.
        photoAddLayout.setVisibility(photoUrl == null || TextUtils.isEmpty(photoUrl) ? View.VISIBLE : View.GONE);
        photoImage.setVisibility(photoUrl == null || TextUtils.isEmpty(photoUrl) ? View.GONE : View.VISIBLE);


        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + photoUrl)
                .error(R.drawable.image_error_ic)
                .placeholder(R.drawable.image_error_ic)
                .dontAnimate()
                .into(photoImage);
    }


    @SingleClick
    @Override
    public void onClick(View v) {

        // Hides the soft keyboard before the picker opens, since a text input may still hold
        // focus.
        KeyboardUtils.hideKeyboard(this, v);
        hideKeyboard(v);
        // Type codes 1, 2 and 3 stand for card front, card back and photo. The code travels
        // through the permission request, picker and upload to decide which field receives the
        // returned path.
        if (v == cardPositiveImage) {

            requestPermissionsAndSelect(1);
        } else if (v == cardNegativeImage) {
            requestPermissionsAndSelect(2);
        } else if (v == photoFrame) {
            requestPermissionsAndSelect(3);
        }
    }


    /**
     * Asks for camera and storage permissions. The interceptor is given the user-info rationale
     * string, and the callback passes the all-granted flag on to openImageGallery.
     */
    private void requestPermissionsAndSelect(int type) {
        XXPermissions.with(getContext())

                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request((permissions, all) -> openImageGallery(type, permissions, all));

    }


    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRightClick(TitleBar titleBar) {
        // Lets TitleBarUtils handle the right click first, then dispatches on the same Flag as
        // initData.
        TitleBarUtils.onRightClick(this, titleBar);
        // Every text branch returns the trimmed input under "Name" and finishes; invalid input
        // only shows a toast and keeps the screen open.
        if (getIntent().getIntExtra("Flag", 0) == 1) {
            if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                Intent intent = new Intent();
                intent.putExtra("Name", nameInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                toast("机构名称不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 2) {
            // Checks run in order: empty, then length, then characters. For example
            // "91350100M000100Y43" (18 letters and digits) passes, 17 characters hit the length
            // toast, and 18 characters containing "-" hit the last toast.
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                toast("社会统一代码不能为空");
            } else if (nameInput.getText().toString().trim().length() != 18) {
                toast("社会统一代码由18位数字、字母组成");
            } else if (!nameInput.getText().toString().trim().matches("^[a-zA-Z0-9]+$")) {
                toast("由数字、字母组成");
            } else {
                Intent intent = new Intent();
                intent.putExtra("Name", nameInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (getIntent().getIntExtra("Flag", 0) == 3) {

            if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                Intent intent = new Intent();
                intent.putExtra("Name", nameInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                toast("姓名不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 4) {
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                toast("身份证号不能为空");
            } else if (!RegexUtils.isIDCard15(nameInput.getText().toString().trim())
                    && !RegexUtils.isIDCard18Exact(nameInput.getText().toString().trim())) {
                toast("身份证号格式不正确");
            } else {
                Intent intent = new Intent();
                intent.putExtra("Name", nameInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 5) {
            // The front is checked first, so if both are missing only the front toast shows.
            if (cardPositiveUrl == null || TextUtils.isEmpty(cardPositiveUrl)) {
                toast("请上传身份证正面");

            } else if (cardNegativeUrl == null || TextUtils.isEmpty(cardNegativeUrl)) {
                toast("请上传身份证反面");

            } else {
                Intent intent = new Intent();
                intent.putExtra("CardPositive", cardPositiveUrl);
                intent.putExtra("CardNegative", cardNegativeUrl);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (getIntent().getIntExtra("Flag", 0) == 6) {
            // Returns whatever path is currently held, whether it came in through the extras or
            // from a later upload.
            if (photoUrl == null || TextUtils.isEmpty(photoUrl)) {
                toast("请上传资质照片");

            } else {
                Intent intent = new Intent();
                intent.putExtra("PhotoURL", photoUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * allGranted is the all-granted flag from the permission request; if any permission was denied
     * the gallery is not opened. isDirectReturnSingle returns right after one picture is tapped.
     */
    private void openImageGallery(int imageType, List<String> permissions, boolean allGranted) {
        // If any permission is denied, the picker does not open and nothing changes.
        if (!allGranted) {
            return;
        }
        // Single image selection with compression; isDirectReturnSingle returns as soon as one
        // picture is tapped.
        PictureSelectionModel pictureModel = PictureSelector
                .create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setLanguage(LanguageConfig.CHINESE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(new ImageCompressEngine())
                .isDirectReturnSingle(true);
        launchPictureSelection(pictureModel, imageType);
    }

    private void launchPictureSelection(PictureSelectionModel pictureModel, int imageType) {
        // onCancel is empty, so backing out of the picker leaves all stored paths and images as
        // they were.
        pictureModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handleSelectedMedia(result, imageType);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void handleSelectedMedia(ArrayList<LocalMedia> result, int imageType) {
        // Zero width or height is filled in by probing the file at media.getPath(), for images or
        // videos according to the MIME type.
        for (LocalMedia media : result) {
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
            // Picks the final file: cropped and not compressed uses the crop path, any compressed
            // item uses the compress path, and otherwise the real path is used.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else {
                // 原图，压缩，或者原图且压缩,以最终生成的为主
                path = media.isCompressed() || (media.isCut() && media.isCompressed())
                        ? media.getCompressPath()
                        : media.getRealPath();
            }

            // Size in whole KB by integer division. For example 2,100,000 bytes gives 2050, which
            // is rejected; 2,097,152 bytes gives exactly 2048, which passes because the check is
            // strictly greater.
            long fileSizeInKB = new File(path).length() / 1024;
            if (fileSizeInKB > 2048) {
                toast("选择文件过大");
                // return leaves the whole method, so no item after an oversized one is uploaded.
                return;
            } else {
                uploadImage(new File(path), imageType);
            }
        }
    }


    /**
     * Posts the file through UpdateImageApi; the response data is a relative path that is stored
     * and shown with the image host prefix.
     */
    private void uploadImage(File file, int imageType) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The path is saved to its field before the image loads, so a submit right
                        // after a successful upload already sees it.
                        if (imageType == 1) {

                            cardPositiveUrl = data.getData();
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getData())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate()
                                    .into(cardPositiveImage);
                        } else if (imageType == 2) {
                            cardNegativeUrl = data.getData();
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getData())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate()
                                    .into(cardNegativeImage);
                        } else if (imageType == 3) {

                            photoUrl = data.getData();
                            // Hides the add prompt and shows the image, matching the state
                            // setupLicensePhoto sets when a path exists.
                            photoAddLayout.setVisibility(View.GONE);
                            photoImage.setVisibility(View.VISIBLE);
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getData())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate()
                                    .into(photoImage);
                        }
                    }
                });
    }
}
