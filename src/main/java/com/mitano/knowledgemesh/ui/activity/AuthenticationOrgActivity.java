/*
 * Drives an organisation certification form: it loads the saved certification record, shows it in
 * setting bars, lets the user edit each field in AuthOrgBasicInfoActivity or pick and upload a
 * logo image, and posts the full set through SubmitOrgAuthApi. The FlagType extra picks between
 * certification mode, which has a bottom submit bar, and basic-info mode, where the title bar's
 * right action submits instead. The String fields hold the values to send: refreshOrgInfo, the
 * result handlers and the upload callback write them, and authSubmitBody checks them and compares
 * them with the loaded record. Each @SingleClick entry point runs a wrapper, then an advice method
 * that debounces against SingleClickAspect's last time and tag, then a static body method.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.aop.SingleClickAspect;
import com.mitano.knowledgemesh.http.api.AuthOrgShowApi;
import com.mitano.knowledgemesh.http.api.AuthTypeApi;
import com.mitano.knowledgemesh.http.api.SubmitOrgAuthApi;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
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

import androidx.annotation.RequiresApi;

import com.mitano.base.BaseActivity;

import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.mitano.knowledgemesh.other.GalleryPermissionCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;
import com.mitano.base.KeyboardUtils;
import org.aspectj.runtime.internal.Conversions;
import com.mitano.knowledgemesh.action.TitleBarUtils;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import org.aspectj.runtime.reflect.Factory;
import com.bumptech.glide.load.MultiTransformation;
import com.mitano.knowledgemesh.other.ImageLoader;
import com.mitano.knowledgemesh.other.ApiConfig;
import timber.log.Timber;
import com.hjq.http.EasyHttp;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;
import com.mitano.knowledgemesh.other.GlideEngine;

public class AuthenticationOrgActivity extends BaseActivity {

    // Join point data that routes the @SingleClick methods through SingleClickAspect.
    public static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Each Annotation field starts null, is filled by reflection on the first call of its wrapper,
     * and is reused after that.
     */
    public static Annotation onClickAnnotation;
    public static JoinPoint.StaticPart authSubmitJoinPoint;
    public static Annotation authSubmitAnnotation;
    public static JoinPoint.StaticPart onRightClickJoinPoint;
    public static Annotation onRightClickAnnotation;
    public static JoinPoint.StaticPart onLeftClickJoinPoint;
    public static Annotation onLeftClickAnnotation;
    public static JoinPoint.StaticPart onBackPressedJoinPoint;
    public static Annotation onBackPressedAnnotation;

    static {
        // Runs once when the class loads, so every StaticPart field is set before the first
        // wrapper call passes it to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * View references bound in initView. The click bodies compare the clicked View with these by
     * identity, so they must be the same instances that were registered through
     * setOnClickListener.
     */
    public SettingBar orgNameBar;
    public SettingBar licenseBar;
    public SettingBar socialCodeBar;
    public SettingBar adminNameBar;
    public SettingBar idNumberBar;
    public SettingBar cardPhotoBar;
    public SettingBar logoBar;

    public LinearLayout infoGoneLayout;
    public LinearLayout paddingLayout;
    public RelativeLayout bottomSubmitLayout;

    public AppCompatButton submitButton;
    public AppCompatImageView logoImageView;
    public ShapeableImageView cardImageView;

    /**
     * Record accepted by OrgInfoCallback, or null until one arrives. authSubmitBody serializes it
     * as the baseline for change detection. Whenever it is non-null, the card and license clicks
     * pass its photo URLs to the editor in place of the local fields.
     */
    public AuthOrgShowApi.AuthOrgShowBean.JsonDataObjBean orgAuthData;

    /**
     * Values sent by authSubmitBody. Null means not provided and blocks submission, while an empty
     * string passes. refreshOrgInfo overwrites all eight from the loaded record, so a later load
     * replaces any edits not yet sent.
     */
    public String orgName, logoUrl, socialCode, adminName, idNumber,
            cardFrontUrl, cardBackUrl, licenseUrl;

    /**
     * Read from the FlagType extra in applyModeLayout and true when the extra is absent. True
     * means back and left clicks finish the activity, the org name stays editable, and a
     * successful submit goes on to loadAuthType.
     */
    public boolean isAuthPage;

    @Override
    public int getLayoutId() {
        return R.layout.auth_org_activity;
    }

    @Override
    public void initView() {
        orgNameBar = findViewById(R.id.auth_org_title);
        logoBar = findViewById(R.id.auth_org_head);
        logoImageView = findViewById(R.id.auth_org_head_img);
        licenseBar = findViewById(R.id.business_license_name);
        socialCodeBar = findViewById(R.id.auth_org_num);
        infoGoneLayout = findViewById(R.id.info_gone);
        adminNameBar = findViewById(R.id.admin_name);
        idNumberBar = findViewById(R.id.idnum_name);
        cardPhotoBar = findViewById(R.id.card_photo_name);
        paddingLayout = findViewById(R.id.ll_padding);
        bottomSubmitLayout = findViewById(R.id.bottom_submit);
        submitButton = findViewById(R.id.auth_submit);

        // Each label ends in a star, which buildRequiredLabel colours red.
        logoBar.setLeftText(buildRequiredLabel("Logo*"));
        orgNameBar.setLeftText(buildRequiredLabel("机构名称*"));
        licenseBar.setLeftText(buildRequiredLabel("营业执照*"));
        socialCodeBar.setLeftText(buildRequiredLabel("社会统一代码*"));
        adminNameBar.setLeftText(buildRequiredLabel("姓名*"));
        idNumberBar.setLeftText(buildRequiredLabel("身份证号*"));
        cardPhotoBar.setLeftText(buildRequiredLabel("上传身份证照片*"));

        setOnClickListener(logoBar, orgNameBar, licenseBar, socialCodeBar, submitButton, adminNameBar, idNumberBar, cardPhotoBar);
    }

    @Override
    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBackPressed() {
        // Builds a join point for this call and fetches the aspect instance. The SingleClick
        // annotation is read by reflection only when the static cache is empty, then cached for
        // later calls and other instances. Any Throwable, checked or not, leaves through rethrow
        // unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(onBackPressedJoinPoint, this, this);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint work = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onBackPressedAnnotation;
            if (annotation == null) {
                annotation = AuthenticationOrgActivity.class.getDeclaredMethod("onBackPressed").getAnnotation(SingleClick.class);
                onBackPressedAnnotation = annotation;
            }
            onBackPressedAdvice(this, joinPoint, aspectOf, work, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void onBackPressedBody(AuthenticationOrgActivity authenticationOrgActivity, JoinPoint joinPoint) {
        // Certification mode closes the screen directly; otherwise the back key goes to
        // handleBack.
        if (authenticationOrgActivity.isAuthPage) {
            authenticationOrgActivity.finish();
            return;
        }
        authenticationOrgActivity.handleBack();
    }

    @Override
    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onLeftClick(TitleBar titleBar) {
        try {
            // Same wrapper pattern as onBackPressed, but the TitleBar is added to the join point
            // arguments, so its string form becomes part of the debounce tag.
            JoinPoint joinPoint = Factory.makeJP(onLeftClickJoinPoint, this, this, titleBar);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint work = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onLeftClickAnnotation;
            if (annotation == null) {
                annotation = AuthenticationOrgActivity.class.getDeclaredMethod("onLeftClick", TitleBar.class).getAnnotation(SingleClick.class);
                onLeftClickAnnotation = annotation;
            }
            onLeftClickAdvice(this, titleBar, joinPoint, aspectOf, work, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void onLeftClickBody(AuthenticationOrgActivity authenticationOrgActivity, TitleBar titleBar, JoinPoint joinPoint) {
        // Same rule as onBackPressedBody, so the title bar's left action and the system back key
        // behave alike.
        if (authenticationOrgActivity.isAuthPage) {
            authenticationOrgActivity.finish();
            return;
        }
        authenticationOrgActivity.handleBack();
    }

    @Override
    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onRightClick(TitleBar titleBar) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onRightClickJoinPoint, this, this, titleBar);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint work = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onRightClickAnnotation;
            if (annotation == null) {
                annotation = AuthenticationOrgActivity.class.getDeclaredMethod("onRightClick", TitleBar.class).getAnnotation(SingleClick.class);
                onRightClickAnnotation = annotation;
            }
            onRightClickAdvice(this, titleBar, joinPoint, aspectOf, work, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void onRightClickBody(AuthenticationOrgActivity authenticationOrgActivity, TitleBar titleBar, JoinPoint joinPoint) throws NoSuchMethodException {
        TitleBarUtils.onRightClick(authenticationOrgActivity, titleBar);
        authenticationOrgActivity.I(3);
    }

    @Override
    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint work = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = AuthenticationOrgActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspectOf, work, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void onClickBody(AuthenticationOrgActivity authenticationOrgActivity, View view, JoinPoint joinPoint) throws NoSuchMethodException {
        // The keyboard is hidden before any branch runs, so it closes even when the clicked view
        // matches none of the bars.
        KeyboardUtils.hideKeyboard(authenticationOrgActivity, view);
        if (view == authenticationOrgActivity.logoBar) {
            // Option 1 is handed to GalleryPermissionCallback. In uploadImage, option 1 is the
            // case that stores logoUrl and shows the logo.
            authenticationOrgActivity.requestMediaPermission(1);
            return;
        }
        if (view == authenticationOrgActivity.orgNameBar) {
            // The name can be edited in certification mode, or while it is still blank. In
            // basic-info mode a filled name only gets a toast: with isAuthPage false and any
            // non-blank text in the bar, the editor does not open.
            if (authenticationOrgActivity.isAuthPage || TextUtils.isEmpty(authenticationOrgActivity.orgNameBar.getRightText().toString().trim())) {
                // Each editor launch sends a distinct Flag from 1 to 6 along with the bar's
                // current trimmed text. The lambda sends the reply to the handler that updates
                // both the bar and the matching field.
                Intent intent = new Intent(authenticationOrgActivity.getContext(), AuthOrgBasicInfoActivity.class);
                intent.putExtra("Flag", 1);
                intent.putExtra("Name", authenticationOrgActivity.orgNameBar.getRightText().toString().trim());
                authenticationOrgActivity.startActivityForResult(intent, (resultCode, data) -> authenticationOrgActivity.onOrgNameResult(resultCode, data));
                return;
            }
            authenticationOrgActivity.toast("已认证机构无法修改名称");
            return;
        }
        if (view == authenticationOrgActivity.socialCodeBar) {
            Intent intent = new Intent(authenticationOrgActivity.getContext(), AuthOrgBasicInfoActivity.class);
            intent.putExtra("Flag", 2);
            intent.putExtra("Name", authenticationOrgActivity.socialCodeBar.getRightText().toString().trim());
            authenticationOrgActivity.startActivityForResult(intent, (resultCode, data) -> authenticationOrgActivity.onSocialCodeResult(resultCode, data));
            return;
        }
        if (view == authenticationOrgActivity.adminNameBar) {
            Intent intent = new Intent(authenticationOrgActivity.getContext(), AuthOrgBasicInfoActivity.class);
            intent.putExtra("Flag", 3);
            intent.putExtra("Name", authenticationOrgActivity.adminNameBar.getRightText().toString().trim());
            authenticationOrgActivity.startActivityForResult(intent, (resultCode, data) -> authenticationOrgActivity.onAdminNameResult(resultCode, data));
            return;
        }
        if (view == authenticationOrgActivity.idNumberBar) {
            Intent intent = new Intent(authenticationOrgActivity.getContext(), AuthOrgBasicInfoActivity.class);
            intent.putExtra("Flag", 4);
            intent.putExtra("Name", authenticationOrgActivity.idNumberBar.getRightText().toString().trim());
            authenticationOrgActivity.startActivityForResult(intent, (resultCode, data) -> authenticationOrgActivity.onIdNumberResult(resultCode, data));
            return;
        }
        if (view == authenticationOrgActivity.cardPhotoBar) {
            Intent intent = new Intent(authenticationOrgActivity.getContext(), AuthOrgBasicInfoActivity.class);
            intent.putExtra("Flag", 5);
            // When a record has been loaded, its stored front and back URLs are sent even if new
            // ones were picked locally. The local fields are used only before any record arrives.
            intent.putExtra("CardPositive", authenticationOrgActivity.orgAuthData != null ? authenticationOrgActivity.orgAuthData.getIdentityCardFront() : authenticationOrgActivity.cardFrontUrl);
            intent.putExtra("CardNegative", authenticationOrgActivity.orgAuthData != null ? authenticationOrgActivity.orgAuthData.getIdNumberBack() : authenticationOrgActivity.cardBackUrl);
            authenticationOrgActivity.startActivityForResult(intent, (resultCode, data) -> authenticationOrgActivity.onCardPhotoResult(resultCode, data));
            return;
        }
        if (view == authenticationOrgActivity.licenseBar) {
            Intent intent = new Intent(authenticationOrgActivity.getContext(), AuthOrgBasicInfoActivity.class);
            intent.putExtra("Flag", 6);
            // Same rule as for the card photos: the loaded record's license URL wins over
            // licenseUrl.
            intent.putExtra("PhotoURL", authenticationOrgActivity.orgAuthData != null ? authenticationOrgActivity.orgAuthData.getBusinessLicense() : authenticationOrgActivity.licenseUrl);
            authenticationOrgActivity.startActivityForResult(intent, (resultCode, data) -> authenticationOrgActivity.onLicensePhotoResult(resultCode, data));
            return;
        }
        if (view == authenticationOrgActivity.submitButton) {
            // The submit button sends type 2, which gives a tag distinct from the right action's
            // type 3.
            authenticationOrgActivity.I(2);
        }
    }

    @Override
    public void initData() {
        // EasyHttp's request is asynchronous, so applyModeLayout has already set isAuthPage and
        // the layout by the time OrgInfoCallback fills the bars.
        loadOrgInfo();
        applyModeLayout();
    }

    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void I(int type) throws NoSuchMethodException {
        // Same debounce path as the other entry points, but with no try/catch;
        // NoSuchMethodException from the annotation lookup is declared instead. The static join
        // point names the method authSubmit and boxes the int, so the tag reads as the full class
        // name followed by .authSubmit(2).
        JoinPoint joinPoint = Factory.makeJP(authSubmitJoinPoint, this, this, Conversions.intObject(type));
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        ProceedingJoinPoint work = (ProceedingJoinPoint) joinPoint;
        Annotation annotation = authSubmitAnnotation;
        if (annotation == null) {
            annotation = AuthenticationOrgActivity.class.getDeclaredMethod("I", Integer.TYPE).getAnnotation(SingleClick.class);
            authSubmitAnnotation = annotation;
        }
        authSubmitAdvice(this, type, joinPoint, aspectOf, work, (SingleClick) annotation);
    }

    public static final void authSubmitBody(AuthenticationOrgActivity authenticationOrgActivity, int type, JoinPoint joinPoint) {
        // Checks run in field order and stop at the first null, so each attempt shows one toast.
        // Only null is rejected, so an empty string returned by an editor passes.
        if (authenticationOrgActivity.orgName == null) {
            authenticationOrgActivity.toast("机构名称不能为空！");
            return;
        }
        if (authenticationOrgActivity.logoUrl == null) {
            authenticationOrgActivity.toast("Logo不能为空！");
            return;
        }
        if (authenticationOrgActivity.licenseUrl == null) {
            authenticationOrgActivity.toast("营业执照不能为空！");
            return;
        }
        if (authenticationOrgActivity.socialCode == null) {
            authenticationOrgActivity.toast("社会统一代码不能为空！");
            return;
        }
        if (authenticationOrgActivity.adminName == null) {
            authenticationOrgActivity.toast("管理员姓名不能为空！");
            return;
        }
        if (authenticationOrgActivity.idNumber == null) {
            authenticationOrgActivity.toast("身份证号不能为空！");
            return;
        }
        // Both ID card sides are required, and either one being null blocks submission.
        if (authenticationOrgActivity.cardFrontUrl == null || authenticationOrgActivity.cardBackUrl == null) {
            authenticationOrgActivity.toast("身份证照片不能为空！");
            return;
        }
        SubmitOrgAuthApi api = new SubmitOrgAuthApi()
                .setOrgName(authenticationOrgActivity.orgName)
                .setLogo(authenticationOrgActivity.logoUrl)
                .setBusinessLicense(authenticationOrgActivity.licenseUrl)
                .setSocialUnifiedCode(authenticationOrgActivity.socialCode)
                .setAdminUserName(authenticationOrgActivity.adminName)
                .setIdNumber(authenticationOrgActivity.idNumber)
                .setIdentityCardFront(authenticationOrgActivity.cardFrontUrl)
                .setIdNumberBack(authenticationOrgActivity.cardBackUrl);
        // Both objects are serialized to JSON and compared as trees, so key order does not matter.
        // Equality needs the same property names and values on both sides, and in that case
        // nothing is sent.
        JsonElement loadedJson = new JsonParser().parse(GsonUtils.toJson(authenticationOrgActivity.orgAuthData));
        JsonElement requestJson = new JsonParser().parse(GsonUtils.toJson(api));
        if (loadedJson.equals(requestJson)) {
            authenticationOrgActivity.toast("暂无修改任何信息！");
            return;
        }
        // Disabled before the request so further taps do nothing while it runs.
        // SubmitOrgAuthCallback enables it again only on failure.
        authenticationOrgActivity.submitButton.setEnabled(false);
        // The activity is passed both as the callback's owner and as the HTTP lifecycle listener.
        EasyHttp.post(authenticationOrgActivity).api(api).request(new SubmitOrgAuthCallback(authenticationOrgActivity, authenticationOrgActivity));
    }

    public final void loadOrgInfo() {
        // The result arrives only through OrgInfoCallback, and a response it rejects leaves the
        // form unchanged.
        EasyHttp.get(this).api(new AuthOrgShowApi()).request(new OrgInfoCallback(this));
    }

    /**
     * An inner class, so onSucceed can write orgAuthData and refresh the bars of the outer
     * activity directly.
     */
    private class OrgInfoCallback extends HttpCallback<HttpData<AuthOrgShowApi.AuthOrgShowBean>> {
        OrgInfoCallback(OnHttpListener lifecycleOwner) {
            super(lifecycleOwner);
        }

        @Override
        public void onSucceed(HttpData<AuthOrgShowApi.AuthOrgShowBean> httpData) {
            AuthOrgShowApi.AuthOrgShowBean bean;
            // The payload is accepted only when data is present, type is 4, status is 2 and
            // jsonData is non-null. For example, status 1 returns early and leaves orgAuthData
            // null and every field as it was. Because || short-circuits, bean is assigned only
            // after getData() is known to be non-null.
            if (httpData.getData() == null || (bean = httpData.getData()).getType() != 4 || bean.getStatus() != 2 || bean.getJsonData() == null) {
                return;
            }
            orgAuthData = bean.getJsonDataObj();
            refreshOrgInfo();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void handleBack() {
    }

    public final void refreshOrgInfo() {
        // Bars show an empty string for null text, and the two photo bars show a fixed label. The
        // fields below copy nulls as they are, so a value missing from the record still blocks
        // submission.
        orgNameBar.setRightText(orgAuthData.getOrgName() != null ? orgAuthData.getOrgName() : "");
        socialCodeBar.setRightText(orgAuthData.getSocialUnifiedCode() != null ? orgAuthData.getSocialUnifiedCode() : "");
        adminNameBar.setRightText(orgAuthData.getAdminUserName() != null ? orgAuthData.getAdminUserName() : "");
        idNumberBar.setRightText(orgAuthData.getIdNumber() != null ? orgAuthData.getIdNumber() : "");
        cardPhotoBar.setRightText(orgAuthData.getIdentityCardFront() != null ? "已上传" : "");
        licenseBar.setRightText(orgAuthData.getBusinessLicense() != null ? "已上传" : "");
        // The stored logo path is appended to the image host URL. While loading or on error the
        // default head drawable shows, and the image is centre-cropped and then clipped to a
        // circle.
        ImageLoader.with(getContext()).load(ApiConfig.getHostImgUrl() + orgAuthData.getLogo()).error(R.drawable.user_info_head).placeholder(R.drawable.user_info_head).dontAnimate().transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop())).into(logoImageView);
        // Copying the values last makes the fields start equal to orgAuthData's values, which is
        // what lets authSubmitBody report an unchanged form.
        orgName = orgAuthData.getOrgName();
        socialCode = orgAuthData.getSocialUnifiedCode();
        adminName = orgAuthData.getAdminUserName();
        idNumber = orgAuthData.getIdNumber();
        cardFrontUrl = orgAuthData.getIdentityCardFront();
        cardBackUrl = orgAuthData.getIdNumberBack();
        licenseUrl = orgAuthData.getBusinessLicense();
        logoUrl = orgAuthData.getLogo();
    }

    public final void applyModeLayout() {
        int visibility;
        // Defaults to true, so starting this activity without the extra opens certification mode.
        isAuthPage = getIntent().getBooleanExtra("FlagType", true);
        if (isAuthPage) {
            setTitle("机构认证");
            setRightTitle(null);
            // In certification mode, 55 dp of bottom padding keeps the content clear of the bottom
            // bar.
            paddingLayout.setPadding(0, 0, 0, SizeUtils.dp2px(55.0f));
            bottomSubmitLayout.setVisibility(View.VISIBLE);
            visibility = View.VISIBLE;
        } else {
            setTitle("基本信息");
            // Basic-info mode has no bottom bar, so submitting goes through the right title action
            // instead, which onRightClickBody turns into I(3).
            setRightTitle("保存");
            paddingLayout.setPadding(0, 0, 0, 0);
            bottomSubmitLayout.setVisibility(View.GONE);
            visibility = View.GONE;
        }
        // infoGoneLayout follows the same visibility as the bottom submit bar.
        infoGoneLayout.setVisibility(visibility);
    }

    public final void requestMediaPermission(int type) {
        // Asks for the camera permission and both storage permissions together.
        // PermissionInterceptor receives the explanation text, and GalleryPermissionCallback
        // carries the option forward.
        XXPermissions.with(getContext()).permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").interceptor(new PermissionInterceptor(getString(R.string.permission_user_info))).request(new GalleryPermissionCallback(this, type));
    }

    // Colors the trailing "*" of a required field label.
    public final SpannableStringBuilder buildRequiredLabel(String text) {
        // An empty text gives a span start of -1, and setSpan throws IndexOutOfBoundsException.
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted next to the star does not turn red.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red_unread)), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Uploads one file and uses the returned path according to the option. Option 1 stores logoUrl
     * and shows the logo as a circle, option 2 only displays the image in cardImageView without
     * storing a URL, and any other option does nothing.
     */
    public final void uploadImage(File file, int option) {
        EasyHttp.post(this).api(new UpdateImageApi().setFile(file)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> httpData) {
                switch (option) {
                    case 1:
                        logoUrl = httpData.getData();
                        ImageLoader.with(AuthenticationOrgActivity.this.getContext()).load(ApiConfig.getHostImgUrl() + httpData.getData()).error(R.drawable.user_info_head).placeholder(R.drawable.user_info_head).dontAnimate().transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop())).into(logoImageView);
                        return;
                    case 2:
                        ImageLoader.with(AuthenticationOrgActivity.this.getContext()).load(ApiConfig.getHostImgUrl() + httpData.getData()).error(R.drawable.image_error_ic).placeholder(R.drawable.image_error_ic).dontAnimate().into(cardImageView);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    private void onOrgNameResult(int resultCode, Intent data) {
        // A cancelled editor or a null Intent leaves both the bar and the field as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A missing Name extra stores null, so the next submit stops at the name check.
        String name = data.getStringExtra("Name");
        orgNameBar.setRightText(name);
        orgName = name;
    }

    private void onSocialCodeResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Same pattern as onOrgNameResult, for the social code; this editor also replies under the
        // Name key.
        String code = data.getStringExtra("Name");
        socialCodeBar.setRightText(code);
        socialCode = code;
    }

    private void onAdminNameResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String name = data.getStringExtra("Name");
        adminNameBar.setRightText(name);
        adminName = name;
    }

    /**
     * A cancel or a null Intent leaves idNumber unchanged. Like the other text editors, the reply
     * is read from the Name extra.
     */
    private void onIdNumberResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String number = data.getStringExtra("Name");
        idNumberBar.setRightText(number);
        idNumber = number;
    }

    private void onCardPhotoResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Both sides are read from the reply. The bar shows the uploaded label even if an extra is
        // missing, but a null side still blocks submission.
        cardFrontUrl = data.getStringExtra("CardPositive");
        cardBackUrl = data.getStringExtra("CardNegative");
        cardPhotoBar.setRightText("已上传");
    }

    private void onLicensePhotoResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The bar label is set whenever the result is OK, while licenseUrl can still be null if
        // the reply has no PhotoURL.
        licenseUrl = data.getStringExtra("PhotoURL");
        licenseBar.setRightText("已上传");
    }

    /**
     * Does nothing unless every requested permission was granted. Otherwise it opens a
     * single-image gallery that returns right after one pick. ImageCropEngine receives the option
     * for cropping, and the result is compressed before it reaches startPictureSelection.
     */
    private void openGalleryIfGranted(int option, List<String> permissions, boolean allGranted) {
        if (!allGranted) {
            return;
        }
        PictureSelectionModel model = PictureSelector.create(getContext()).openGallery(SelectMimeType.ofImage()).setLanguage(LanguageConfig.CHINESE).setSelectorUIStyle(new PictureSelectorStyle()).setImageEngine(GlideEngine.createGlideEngine()).setSelectionMode(SelectModeConfig.SINGLE).setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), option)).setCompressEngine(new ImageCompressEngine()).isDirectReturnSingle(true);
        startPictureSelection(model, option);
    }

    /**
     * Cancelling the picker does nothing; a result list goes to uploadSelectedMedia with the same
     * option.
     */
    public final void startPictureSelection(PictureSelectionModel model, int option) {
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                uploadSelectedMedia(result, option);
            }
        });
    }

    public final void uploadSelectedMedia(ArrayList<LocalMedia> medias, int option) {
        // Items are handled in order and each one is uploaded separately. A file that is too large
        // returns at once, so any later items in the list are not uploaded.
        Iterator<LocalMedia> it = medias.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LocalMedia localMedia = it.next();
            // A width or height of 0 marks missing dimensions. These are read from the file for
            // images or videos, and other types keep their zeros.
            if (localMedia.getWidth() == 0 || localMedia.getHeight() == 0) {
                if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    MediaExtraInfo imageInfo = MediaUtils.getImageSize(getContext(), localMedia.getPath());
                    localMedia.setWidth(imageInfo.getWidth());
                    localMedia.setHeight(imageInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                    MediaExtraInfo videoInfo = MediaUtils.getVideoSize(getContext(), localMedia.getPath());
                    localMedia.setWidth(videoInfo.getWidth());
                    localMedia.setHeight(videoInfo.getHeight());
                }
            }
            // A cropped file that is not compressed gives the cut path. A compressed file, cropped
            // or not, gives the compress path, and a file that is neither gives the real path. For
            // example, isCut true with isCompressed true takes the compress path.
            String effectivePath = (!localMedia.isCut() || localMedia.isCompressed()) ? ((localMedia.isCut() || localMedia.isCompressed()) ? localMedia.getCompressPath() : localMedia.getRealPath()) : localMedia.getCutPath();
            // Files above 2 MB are rejected.
            if (new File(effectivePath).length() / 1024 > 2048) {
                toast("选择文件过大");
                return;
            } else {
                uploadImage(new File(effectivePath), option);
            }
        }
    }

    // Skips the call when the same method with the same arguments ran within the @SingleClick interval.
    public static final void onBackPressedAdvice(AuthenticationOrgActivity authenticationOrgActivity, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The tag joins the declaring class, the method name and each argument's string form
        // separated by commas; with no arguments it ends in onBackPressed().
        StringBuilder sb = new StringBuilder(className + "." + methodName + "(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(arg);
        }
        sb.append(")");
        String tag = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Runs the body if at least singleClick.value() milliseconds have passed since the last
        // recorded call, or if this tag differs from the last one. For example, with a value of
        // 500 and the same tag recorded at 1000 ms, a call at 1300 ms is skipped and only logged,
        // while a different tag at 1300 ms runs.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            // Time and tag are saved before the body runs, so any nested @SingleClick call
            // compares itself against this entry.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            onBackPressedBody(authenticationOrgActivity, proceedingJoinPoint);
        } else {
            // Timber.tag applies only to the next log call, which is the one below.
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
        }
    }

    /**
     * Same check as onBackPressedAdvice. The View's string form is part of the tag, so taps on two
     * bars whose string forms differ are not treated as repeats.
     */
    public static final void onClickAdvice(AuthenticationOrgActivity authenticationOrgActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder sb = new StringBuilder(className + "." + methodName + "(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(arg);
        }
        sb.append(")");
        String tag = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            onClickBody(authenticationOrgActivity, view, proceedingJoinPoint);
        } else {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
        }
    }

    /**
     * Same check, applied to the title bar's left action.
     */
    public static final void onLeftClickAdvice(AuthenticationOrgActivity authenticationOrgActivity, TitleBar titleBar, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder sb = new StringBuilder(className + "." + methodName + "(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(arg);
        }
        sb.append(")");
        String tag = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            onLeftClickBody(authenticationOrgActivity, titleBar, proceedingJoinPoint);
        } else {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
        }
    }

    /**
     * Same check for the right action; when it passes, the body makes a nested I(3) call whose tag
     * differs from this one.
     */
    public static final void onRightClickAdvice(AuthenticationOrgActivity authenticationOrgActivity, TitleBar titleBar, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder sb = new StringBuilder(className + "." + methodName + "(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(arg);
        }
        sb.append(")");
        String tag = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            onRightClickBody(authenticationOrgActivity, titleBar, proceedingJoinPoint);
        } else {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
        }
    }

    /**
     * Same check for I. The int type appears in the tag, so a call to I(2) never suppresses a
     * following I(3), or the other way round.
     */
    public static final void authSubmitAdvice(AuthenticationOrgActivity authenticationOrgActivity, int type, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder sb = new StringBuilder(className + "." + methodName + "(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(arg);
        }
        sb.append(")");
        String tag = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            authSubmitBody(authenticationOrgActivity, type, proceedingJoinPoint);
        } else {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
        }
    }

    /**
     * Called by SubmitOrgAuthCallback in certification mode. Unless status is 1, it opens
     * AuthStatusActivity with the DTO and AuthType 0. The activity finishes in both cases, so
     * status 1 simply closes it.
     */
    public final void loadAuthType() {
        EasyHttp.get(this).api(new AuthTypeApi()).request(new HttpCallback<HttpData<AuthTypeApi.AuthTypeDTO>>(this) {
            @Override
            public void onSucceed(HttpData<AuthTypeApi.AuthTypeDTO> httpData) {
                AuthTypeApi.AuthTypeDTO authTypeDTO = httpData.getContent();
                if (authTypeDTO.getStatus() != 1) {
                    Intent intent = new Intent(getContext(), AuthStatusActivity.class);
                    intent.putExtra("AuthData", authTypeDTO);
                    intent.putExtra("AuthType", 0);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    // Builds the static join point data for the methods handled by SingleClickAspect.
    public static void initJoinPoints() {
        // Each StaticPart pairs the method-execution kind with a method signature. The name given
        // here, not the Java method name, becomes the method part of the debounce tag, as
        // authSubmit does for I.
        Factory factory = new Factory("AuthenticationOrgActivity.java", AuthenticationOrgActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity",
                "android.view.View", "view", "", "void"), 211);
        authSubmitJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "authSubmit", "com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity",
                "int", "type", "", "void"), 313);
        onRightClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRightClick", "com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity",
                "com.hjq.bar.TitleBar", "titleBar", "", "void"), 405);
        onLeftClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLeftClick", "com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity",
                "com.hjq.bar.TitleBar", "titleBar", "", "void"), 414);
        onBackPressedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed", "com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity",
                "", "", "", "void"), 425);
    }

    // Accessors used by callbacks outside this class.
    public static void requestOrgInfo(AuthenticationOrgActivity activity) {
        activity.loadOrgInfo();
    }

    public static AppCompatButton getSubmitButton(AuthenticationOrgActivity activity) {
        return activity.submitButton;
    }

    public static void handleSelectedMedia(AuthenticationOrgActivity activity, ArrayList list, int option) {
        activity.uploadSelectedMedia(list, option);
    }

    /**
     * Returns the value it assigns, so a caller can use the assignment as an expression.
     */
    public static String setLogoUrl(AuthenticationOrgActivity activity, String url) {
        activity.logoUrl = url;
        return url;
    }

    public static AppCompatImageView getLogoImageView(AuthenticationOrgActivity activity) {
        return activity.logoImageView;
    }

    public static ShapeableImageView getCardImageView(AuthenticationOrgActivity activity) {
        return activity.cardImageView;
    }

    /**
     * Forwards the option and the grant result to openGalleryIfGranted, which opens the picker
     * only when every permission was granted.
     */
    public static void onGalleryPermissionResult(AuthenticationOrgActivity activity, int option, List permissions, boolean allGranted) {
        activity.openGalleryIfGranted(option, permissions, allGranted);
    }

    public static AuthOrgShowApi.AuthOrgShowBean.JsonDataObjBean setOrgAuthData(AuthenticationOrgActivity activity,
            AuthOrgShowApi.AuthOrgShowBean.JsonDataObjBean bean) {
        // Like setLogoUrl, it returns the assigned bean. A later refreshOrgInfo call reads from
        // it.
        activity.orgAuthData = bean;
        return bean;
    }

    public static void showOrgInfo(AuthenticationOrgActivity activity) {
        activity.refreshOrgInfo();
    }

    public static boolean getAuthPageFlag(AuthenticationOrgActivity activity) {
        return activity.isAuthPage;
    }

    public static void requestAuthType(AuthenticationOrgActivity activity) {
        activity.loadAuthType();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call site, as RuntimeException in the wrappers, so no throws
        // clause is needed. The unchecked cast does nothing at runtime, and the original Throwable
        // propagates as it is. The return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
