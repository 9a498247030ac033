/*
 * Lets the user view and edit an organization's logo, name and outline, and save them back to the
 * server. loadOrgInfo fetches the record, keeps a JSON snapshot in originalOrgJson and a working
 * copy in orgInfo, and refreshViews fills the bars from that copy. Edits come from
 * AuthBasicInfoActivity results and from the permission → picker → upload chain, and each one
 * writes into orgInfo. saveOrgInfo validates and posts orgInfo, then reloads so the snapshot
 * matches again. confirmExit compares the snapshot with a fresh serialization of orgInfo to decide
 * whether to ask before leaving.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetOrgDetailsApi;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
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

import com.mitano.base.BaseDialog;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.action.TitleBarUtils;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.hjq.http.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.load.MultiTransformation;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.hjq.permissions.XXPermissions;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.LoginEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;
import com.mitano.knowledgemesh.other.GlideEngine;

import com.hjq.http.EasyHttp;

public class OrgInfoActivity extends BaseActivity {
    public ShapeRelativeLayout auditStatusLayout; //审核状态
    public TextView causeText; //审核描述
    public SettingBar orgHeadBar; //机构头像
    public AppCompatImageView headImage; //机构头像
    public SettingBar nameBar; //机构名称
    public SettingBar outlineBar; //机构概述

    /**
     * JSON tree of the org as first received. It is built from its own serialization before
     * orgInfo is assigned, so later setters on orgInfo never change it. It stays null until
     * loadOrgInfo succeeds, and confirmExit treats null as nothing to save.
     */
    public JsonObject originalOrgJson; //原始机构json
    /**
     * Working copy changed in place by onNameResult, onOutlineResult and uploadCoverImage. It is
     * null until the first load, and onClick and saveOrgInfo return early while it is null.
     */
    public GetOrgDetailsApi.GetOrgDetailsApiBean.OrgInfoBean orgInfo; //机构信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_org_info;
    }

    @Override
    public void initData() {
        //加载机构信息
        loadOrgInfo();
    }

    @Override
    public void initView() {
        auditStatusLayout = findViewById(R.id.audit_status);
        causeText = findViewById(R.id.cause);
        orgHeadBar = findViewById(R.id.org_head);
        headImage = findViewById(R.id.auth_scholar_head_img);
        nameBar = findViewById(R.id.org_name);
        outlineBar = findViewById(R.id.org_info);

        //logo/头像
        orgHeadBar.setLeftText(buildRequiredLabel("Logo/头像*"));
        //名称
        nameBar.setLeftText(buildRequiredLabel("名称" + "*"));

        // All three bars go to onClick, which tells them apart by view identity.
        setOnClickListener(orgHeadBar, nameBar, outlineBar);
        setRightTitle("保存");
    }

    @Override
    public void onBackPressed() {
        // Back goes through confirmExit, so unsaved edits bring up a prompt instead of closing the
        // screen at once.
        confirmExit();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, even when the early return below follows.
        KeyboardUtils.hideKeyboard(this, view);
        // Until loadOrgInfo has delivered orgInfo there is nothing to edit, so every click is
        // ignored.
        if (orgInfo == null) {
            return;
        }
        if (view == orgHeadBar) {
            requestStoragePermissions();
        } else if (view == nameBar) {
            // Once a non-empty name exists, including one just entered through onNameResult, the
            // name editor can't be opened again.
            if (orgInfo.getName() != null && !TextUtils.isEmpty(orgInfo.getName())) {
                toast("已认证机构无法修改名称");
                return;
            }

            //机构名称
            Intent orgNameIntent = new Intent(getContext(), AuthBasicInfoActivity.class);
            // Flag 12 and the current name go to AuthBasicInfoActivity. The edited value comes
            // back under the same "Name" key and is handled by onNameResult.
            orgNameIntent.putExtra("Flag", 12);
            orgNameIntent.putExtra("Name", orgInfo.getName());
            startActivityForResult(orgNameIntent, (resultCode, data) -> onNameResult(resultCode, data));
        } else if (view == outlineBar) {
            //机构概述
            Intent infoIntent = new Intent(getContext(), AuthBasicInfoActivity.class);
            // Same editor with Flag 13. The outline is also passed and returned under the "Name"
            // key.
            infoIntent.putExtra("Flag", 13);
            infoIntent.putExtra("Name", orgInfo.getOutline());
            startActivityForResult(infoIntent, (resultCode, data) -> onOutlineResult(resultCode, data));
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // TitleBarUtils runs its shared right-click handling first. saveOrgInfo's own checks then
        // decide whether anything is sent.
        TitleBarUtils.onRightClick(this, titleBar);
        saveOrgInfo();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button uses the same unsaved-changes check as the system back key.
        confirmExit();
    }

    /**
     * 接收机构名称
     */
    private void onNameResult(int resultCode, Intent data) {
        // A cancelled editor (any code other than RESULT_OK) or a missing Intent leaves both the
        // bar and orgInfo unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("Name");
            // Bar and model are updated together, so the shown text matches what saveOrgInfo sends
            // and what confirmExit compares.
            nameBar.setRightText(name);
            orgInfo.setName(name);
        }
    }

    /**
     * 接收机构详细信息
     */
    private void onOutlineResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String info = data.getStringExtra("Name");
            // Same pattern as onNameResult, for the outline bar.
            outlineBar.setRightText(info);
            orgInfo.setOutline(info);
        }
    }

    /**
     * 将必填字段标签的最后一个字符（*）标为红色。
     */
    public final SpannableStringBuilder buildRequiredLabel(String label) {
        SpannableStringBuilder sb = new SpannableStringBuilder(label);
        // The span covers [length-1, length). For "名称*" (length 3) that is index 2, the asterisk.
        // An empty label would give a start of -1, which setSpan rejects, so callers must pass at
        // least one character.
        sb.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_red_unread)),
                label.length() - 1, label.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return sb;
    }

    // =====================================================================================
    // 弹窗回调 ———————— Dialog Callbacks
    // =====================================================================================

    /**
     * 用户回复是否保存弹窗中的“确定”按钮的回调。
     */
    private void onSaveConfirm(BaseDialog dialog, View view) {
        // saveOrgInfo may stop at a validation toast or send its request asynchronously. Either
        // way the dialog closes and the activity stays open rather than finishing.
        saveOrgInfo();
        dialog.dismiss();
    }

    /**
     * 弹窗中“取消”（放弃并退出）按钮的回调。
     */
    private void onDiscardConfirm(BaseDialog dialog, View view) {
        // Finishes without sending anything, so the edits in orgInfo are dropped.
        dialog.dismiss();
        finish();
    }

    public final void confirmExit() {
        // orgInfo is serialized with Gson and parsed back into a tree, so it can be compared with
        // the snapshot member by member. A null snapshot (no successful load yet) skips the prompt
        // and finishes.
        if (originalOrgJson != null && !originalOrgJson.equals(new JsonParser().parse(GsonUtils.toJson(orgInfo)))) {
            new BaseDialog.BaseDialogBuilder<>(getContext())
                    .setContentView(R.layout.custom_dialog_edit)
                    .setAnimStyle(AnimAction.DIALOG_ANIM)
                    .setText(R.id.dialog_tv, "是否保存本次修改！")
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                        onSaveConfirm(dialog, view);
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_false, (dialog, view) -> {
                        onDiscardConfirm(dialog, view);
                    })
                    .show();
        } else {
            finish();
        }
    }

    // =====================================================================================
    // 图片选择 ———————— Image Picker
    // =====================================================================================

    /**
     * 申请相机与存储权限，结果交给 [openImageSelector] 处理。
     */
    public final void requestStoragePermissions() {
        // Camera and read/write storage are requested together, with the user-info explanation
        // string given to PermissionInterceptor. The callback receives whether every permission
        // was granted.
        XXPermissions.with(getContext())
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request((allPermissions, allGranted) -> openImageSelector(allPermissions, allGranted));
    }

    /**
     * 权限全部授予后打开图片选择器（单选、裁剪、压缩）。
     */
    private void openImageSelector(List allPermissions, boolean allGranted) {
        // A partial grant counts as a refusal: the picker opens only when all three permissions
        // are granted.
        if (!allGranted) return;

        // Single-image gallery with crop and compress engines attached, so a result can carry a
        // cut path, a compressed path, or both flags.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setLanguage(LanguageConfig.CHINESE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), 1))
                .setCompressEngine(new ImageCompressEngine());
        // In single mode the picker returns as soon as one image is picked.
        pictureSelectionModel.isDirectReturnSingle(true);

        launchPictureSelector(pictureSelectionModel);
    }

    /**
     * 启动选择器，并将选中结果交给 [processSelectedMedia]。
     */
    public final void launchPictureSelector(PictureSelectionModel pictureSelectionModel) {
        // Cancelling does nothing; only onResult goes on to processSelectedMedia.
        pictureSelectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                processSelectedMedia(result);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 从选择器结果列表中处理每个媒体项：
     *   - 若尺寸为零，通过 [MediaUtils] 补全尺寸。
     *   - 决定最终文件路径（裁剪路径 / 原始路径 / 压缩路径）。
     *   - 上传前拒绝大于 2048 KB 的文件。
     */
    public final void processSelectedMedia(ArrayList<LocalMedia> resultList) {
        for (LocalMedia media : resultList) {
            // Dimensions are filled in only when the picker left width or height at zero. The file
            // is probed by its MIME type, and items of other types keep zero.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo info = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo info = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                }
            }

            String filePath;
            // Cut and not compressed uses the cut path; neither cut nor compressed uses the real
            // path; any compressed item, cut or not, uses the compress path.
            if (media.isCut() && !media.isCompressed()) {
                filePath = media.getCutPath();       // 裁剪后但未压缩
            } else if (!media.isCut() && !media.isCompressed()) {
                filePath = media.getRealPath();      // 原始文件
            } else {
                filePath = media.getCompressPath();  // 压缩后
            }

            // Integer division truncates. 2,097,152 bytes gives 2048 KB and passes, while
            // 2,098,176 bytes gives 2049 KB and is rejected. File.length() returns 0 for a missing
            // file, which passes.
            long fileSizeKb = new File(filePath).length() / 1024;
            if (fileSizeKb > 2048) {
                toast("选择文件过大");
                // This returns rather than continues, so an oversized item ends the loop and no
                // later item is uploaded.
                return;
            }

            // Each accepted item is uploaded on its own; with single selection there is one.
            uploadCoverImage(new File(filePath));
        }
    }

    /**
     * 上传所选头像/封面，成功后服务器返回新的图片路径，并刷新 [headImage]。
     */
    public final void uploadCoverImage(File imageFile) {
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setFile(imageFile))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Only the local coverImg changes here. The server's org record is updated
                        // later by saveOrgInfo, and this change alone is enough to make
                        // confirmExit prompt. The returned value is stored bare, and
                        // ApiConfig.getHostImgUrl() is prepended only for display.
                        orgInfo.setCoverImg(result.getData());
                        ImageLoader.with(getContext())
                                .load(ApiConfig.getHostImgUrl() + result.getData())
                                .error(R.drawable.user_info_head)
                                .placeholder(R.drawable.user_info_head)
                                .dontAnimate()
                                .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                                .into(headImage);
                    }
                });
    }

    // =====================================================================================
    // API 调用 ———————— API Calls
    // =====================================================================================

    /**
     * 从服务器拉取机构当前详情，更新本地状态。
     * [flag] 为 true 表示读取操作；false 表示写入/更新操作。
     */
    public final void loadOrgInfo() {
        EasyHttp.post(this)
                .api(new GetOrgDetailsApi()
                        .setFlag(true)
                        .setOrg(null))
                .request(new HttpCallback<HttpData<GetOrgDetailsApi.GetOrgDetailsApiBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GetOrgDetailsApi.GetOrgDetailsApiBean> result) {
                        // The snapshot comes from the freshly received bean before it becomes
                        // orgInfo, so it reflects server state. A reload after saving resets it,
                        // and confirmExit then sees no changes.
                        originalOrgJson = (JsonObject) new JsonParser().parse(GsonUtils.toJson(result.getContent().getOrgInfo()));
                        orgInfo = result.getContent().getOrgInfo();
                        // Runs on every successful load, including the one that follows a save.
                        refreshViews();
                    }
                });
    }

    /**
     * 校验必填字段后保存当前机构信息。
     * 与原始信息相同时不提交；保存成功后发送事件并重新拉取机构信息。
     */
    public final void saveOrgInfo() {
        // Nothing to save before the first load.
        if (orgInfo == null) {
            return;
        }
        // Checks run in order, logo first and then name; the first failure shows its toast and
        // stops. The outline is optional.
        if (orgInfo.getCoverImg() == null || TextUtils.isEmpty(orgInfo.getCoverImg())) {
            toast("请上传Logo/头像");
            return;
        }
        if (orgInfo.getName() == null || TextUtils.isEmpty(orgInfo.getName())) {
            toast("请填写名称");
            return;
        }
        // This is the same tree comparison confirmExit uses. originalOrgJson is assigned whenever
        // orgInfo is, so it is non-null once past the first guard.
        if (originalOrgJson.equals(new JsonParser().parse(GsonUtils.toJson(orgInfo)))) {
            toast("暂无修改任何信息!");
            return;
        }
        // Same endpoint as loadOrgInfo, but with flag false and the edited org as payload. The
        // response data is used only as a success signal.
        EasyHttp.post(this)
                .api(new GetOrgDetailsApi()
                        .setFlag(false)
                        .setOrg(orgInfo))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // A LoginEvent(true) is posted on the default EventBus. The org is then
                        // reloaded to refresh both the views and the snapshot.
                        EventBus.getDefault().post(new LoginEvent(true));
                        loadOrgInfo();
                        toast("修改信息成功");
                    }
                });
    }

    // =====================================================================================
    // UI 刷新 ———————— UI Refresh
    // =====================================================================================

    /**
     * 用已加载的机构信息填充所有 UI 元素。
     * 每次拉取机构信息后调用。
     */
    public final void refreshViews() {
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + orgInfo.getCoverImg())
                .error(R.drawable.user_info_head)
                .placeholder(R.drawable.user_info_head)
                .dontAnimate()
                .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                .into(headImage);

        // A null name or outline is shown as an empty string.
        nameBar.setRightText(orgInfo.getName() == null ? "" : orgInfo.getName());
        outlineBar.setRightText(orgInfo.getOutline() != null ? orgInfo.getOutline() : "");
    }
}
