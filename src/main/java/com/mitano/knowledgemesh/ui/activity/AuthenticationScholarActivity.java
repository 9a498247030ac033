/*
 * Runs the scholar authentication form: head photo, name, research direction, and three editable
 * lists (titles, subject domains, present units), each capped at ten rows. initData fetches the
 * saved details, fills only the fields the user has not set yet, puts the lists into their
 * adapters and keeps a JSON snapshot of the loaded scalar fields. Tapping a bar or row opens
 * AuthBasicInfoActivity with a Flag (1 name, 2 title, 3 subject, 4 research, 5 unit), and a result
 * callback writes the answer back into userInfo or into the tapped adapter row. The head photo
 * goes through permissions, the picker, a size check and an upload that stores the returned server
 * path. Submit validates the form, drops incomplete rows, skips the request when nothing changed,
 * and posts through SubmitAuthCallback with the button disabled.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthScholarApi;
import com.mitano.knowledgemesh.http.api.AuthTypeApi;
import com.mitano.knowledgemesh.http.api.GetDetailsAuthApi;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import com.mitano.knowledgemesh.ui.adapter.PresentUnitAdapter;
import com.mitano.knowledgemesh.ui.adapter.SubjectAdapter;
import com.mitano.knowledgemesh.ui.adapter.TitleAdapter;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseAdapter;

import com.hjq.http.listener.HttpCallback;

import androidx.annotation.RequiresApi;

import com.mitano.knowledgemesh.other.ApiConfig;

import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;

import com.hjq.http.EasyHttp;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.hjq.permissions.XXPermissions;

import com.bumptech.glide.load.MultiTransformation;

import com.mitano.base.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AuthenticationScholarActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    private SettingBar headBar;
    private AppCompatImageView headImage;
    private SettingBar nameBar;
    private String imagePath;
    private SettingBar titleBar;
    private TextView titleAddView;
    private RecyclerView titleList;
    private TitleAdapter titleAdapter;

    private SettingBar domainTitleBar;
    private TextView domainAddView;
    private RecyclerView domainList;
    private SubjectAdapter domainAdapter;

    private SettingBar researchBar;

    private SettingBar orgTitleBar;
    private TextView orgAddView;
    private RecyclerView orgList;
    private PresentUnitAdapter orgAdapter;

    /**
     * Package-private because SubmitAuthCallback re-enables it after a failed request.
     */
    AppCompatButton submitButton;

    /**
     * Working copy of the scalar fields that are submitted. Result callbacks and the photo upload
     * write into it, and loadDetails fills a field only while it is still null, so a value the
     * user sets before the response arrives is kept.
     */
    private AuthScholarApi.UserInfoBean userInfo;

    /**
     * Server lists converted to request beans in loadDetails. They stay null unless a non-empty
     * list arrives. The OrDefault helpers then fall back to one blank bean, and authInfo uses
     * these lists as the baseline for change detection.
     */
    private List<AuthScholarApi.TitlesBean> titles;
    private List<AuthScholarApi.SubjectsBean> subjects;
    private List<AuthScholarApi.ScholarPresentUnitsBean> presentUnits;

    /**
     * JSON snapshot of the loaded user info, taken when loadDetails succeeds. authInfo compares against it to
     * detect a submission with no changes.
     */
    private JsonObject originalUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.authentication_scholar_activity;
    }

    @Override
    public void initView() {
        headBar = findViewById(R.id.auth_scholar_head);
        headImage = findViewById(R.id.auth_scholar_head_img);
        nameBar = findViewById(R.id.auth_scholar_name);

        domainTitleBar = findViewById(R.id.domain_title);
        domainAddView = findViewById(R.id.domain_add);
        domainList = findViewById(R.id.domain_recyclerview);

        orgTitleBar = findViewById(R.id.org_title);
        orgAddView = findViewById(R.id.org_add);
        orgList = findViewById(R.id.org_recyclerview);

        researchBar = findViewById(R.id.auth_study);

        titleBar = findViewById(R.id.zc_title);

        // Each label ends in an asterisk, which buildRequiredLabel colours.
        headBar.setLeftText(buildRequiredLabel("头像*"));
        nameBar.setLeftText(buildRequiredLabel("姓名*"));
        titleBar.setLeftText(buildRequiredLabel("职称*"));
        domainTitleBar.setLeftText(buildRequiredLabel("学科领域*"));
        researchBar.setLeftText(buildRequiredLabel("研究方向*"));
        orgTitleBar.setLeftText(buildRequiredLabel("任职机构*"));

        titleAddView = findViewById(R.id.auth_scholar_zc_add);
        titleList = findViewById(R.id.auth_zc_recyclerview);

        titleAdapter = new TitleAdapter(getContext());
        titleAdapter.setOnItemClickListener(this);
        titleList.setAdapter(titleAdapter);

        domainAdapter = new SubjectAdapter(getContext());
        domainAdapter.setOnItemClickListener(this);
        domainList.setAdapter(domainAdapter);

        orgAdapter = new PresentUnitAdapter(getContext());
        orgAdapter.setOnItemClickListener(this);
        orgList.setAdapter(orgAdapter);

        submitButton = findViewById(R.id.auth_submit);
        // Every one of these views is routed to onClick. List rows go to onItemClick instead.
        setOnClickListener(headBar, nameBar, titleAddView, domainAddView, researchBar, orgAddView, submitButton);

        // Must exist before loadDetails' response reads and fills it.
        userInfo = new AuthScholarApi.UserInfoBean();
    }

    @Override
    public void initData() {
        loadDetails();
    }

    // Colors only the trailing required-field marker red
    private SpannableStringBuilder buildRequiredLabel(String text) {
        // The text must be non-empty, because the span starts at length - 1. For "姓名*" (length 3),
        // the span covers index 2 to 3, which is only the asterisk.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_red_unread));
        sb.setSpan(redSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any branch, so it does not stay over the editor screen or
        // picker that opens next.
        KeyboardUtils.hideKeyboard(this, view);
        // The photo needs camera and storage permissions before the picker can open, so this
        // branch does not use an editor intent.
        if (view == headBar) {
            requestPermissionsAndPick();
        } else {
            Intent intent;
            BaseActivity.OnActivityCallback callback;
            if (view == nameBar) {
                intent = new Intent(getContext(), AuthBasicInfoActivity.class);
                // Flag 1 selects the name field. The current trimmed text goes under "Name", so
                // the editor starts from what is shown.
                intent.putExtra("Flag", 1);
                intent.putExtra("Name", nameBar.getRightText().toString().trim());
                // The callback is passed with the intent, so the result goes straight to
                // onRealnameResult rather than to onActivityResult.
                callback = (resultCode, data) -> onRealnameResult(resultCode, data);
            } else {
                if (view == researchBar) {
                    intent = new Intent(getContext(), AuthBasicInfoActivity.class);
                    // Flag 4 selects the research direction field, again with the current text
                    // under "Name".
                    intent.putExtra("Flag", 4);
                    intent.putExtra("Name", researchBar.getRightText().toString().trim());
                    callback = (resultCode, data) -> onResearchResult(resultCode, data);
                    startActivityForResult(intent, callback);
                } else if (view == titleAddView) {
                    // A count above 9 means ten rows already exist, so each list is capped at ten.
                    // With 10 rows, 10 > 9 shows the toast; with 9, a blank row is added as the
                    // tenth.
                    if (titleAdapter.getCount() > 9) {
                        toast("最多能添加10条");
                    } else {
                        // The new row is a blank bean. It is ignored on submit until its required
                        // parts are filled through the row's editor.
                        titleAdapter.addItem(new AuthScholarApi.TitlesBean());
                    }
                } else if (view == domainAddView) {
                    if (domainAdapter.getCount() > 9) {
                        toast("最多能添加10条");
                    } else {
                        domainAdapter.addItem(new AuthScholarApi.SubjectsBean());
                    }
                } else if (view == orgAddView) {
                    if (orgAdapter.getCount() > 9) {
                        toast("最多能添加10条");
                    } else {
                        orgAdapter.addItem(new AuthScholarApi.ScholarPresentUnitsBean());
                    }
                } else if (view == submitButton) {
                    authInfo();
                }
                // The research branch starts its editor itself, and the add buttons and submit
                // handle everything here. Returning keeps the unassigned intent and callback from
                // reaching startActivityForResult, which only the name branch sets up.
                return;
            }
            startActivityForResult(intent, callback);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == titleList) {
            Intent intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            // The cast requires the adapter's backing list to be an ArrayList, so the whole list
            // can travel as a Serializable extra.
            intent.putExtra("ListData", (ArrayList<AuthScholarApi.TitlesBean>) titleAdapter.getData());
            // The tapped bean goes under "name", or an empty string if the row holds null.
            intent.putExtra("name", titleAdapter.getItem(position) != null ? titleAdapter.getItem(position) : "");
            intent.putExtra("Flag", 2);
            // The lambda captures position so the result is written back to the same row. The
            // position is also sent to the editor.
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onTitleResult(position, resultCode, data));
        } else if (recyclerView == domainList) {
            Intent intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<AuthScholarApi.SubjectsBean>) domainAdapter.getData());
            intent.putExtra("name", domainAdapter.getItem(position) != null ? domainAdapter.getItem(position) : "");
            // Flag 3 selects the subject editor. The list and position are passed as for titles.
            intent.putExtra("Flag", 3);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onSubjectResult(position, resultCode, data));
        } else if (recyclerView == orgList) {
            Intent intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<AuthScholarApi.ScholarPresentUnitsBean>) orgAdapter.getData());
            intent.putExtra("name", orgAdapter.getItem(position) != null ? orgAdapter.getItem(position) : "");
            // Flag 5 selects the unit editor. The list and position are passed as for titles.
            intent.putExtra("Flag", 5);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onUnitResult(position, resultCode, data));
        }
    }

    private void onRealnameResult(int resultCode, Intent data) {
        // A cancelled edit or a missing intent leaves both the bar and userInfo unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("Name");
            nameBar.setRightText(name);
            userInfo.setRealname(name);
        }
    }

    private void onResearchResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("Name");
            researchBar.setRightText(name);
            userInfo.setResearchDirection(name);
        }
    }

    // A null result means the item was deleted on the edit screen
    private void onTitleResult(int position, int resultCode, Intent data) {
        // Any non-OK result leaves the row as it was.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                titleAdapter.removeItem(position);
                // The full refresh redraws every row after the removal, not just the one that was
                // removed.
                titleAdapter.notifyDataSetChanged();
            } else {
                AuthScholarApi.TitlesBean title = (AuthScholarApi.TitlesBean) data.getSerializableExtra("name");
                // The edited bean replaces the one at the captured position.
                titleAdapter.setItem(position, title);
            }
        }
    }

    private void onSubjectResult(int position, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                domainAdapter.removeItem(position);
                domainAdapter.notifyDataSetChanged();
            } else {
                AuthScholarApi.SubjectsBean subject = (AuthScholarApi.SubjectsBean) data.getSerializableExtra("name");
                domainAdapter.setItem(position, subject);
            }
        }
    }

    private void onUnitResult(int position, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                orgAdapter.removeItem(position);
                orgAdapter.notifyDataSetChanged();
                return;
            }

            // The cast assumes the editor returns a ScholarPresentUnitsBean under "name".
            AuthScholarApi.ScholarPresentUnitsBean unit =
                    (AuthScholarApi.ScholarPresentUnitsBean) data.getSerializableExtra("name");
            // Only one unit may be the default one
            if (unit.isDefaultStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Clearing the flag on every current row before setItem leaves the returned unit
                // as the single default. For example, with A as default and B edited to default, A
                // is cleared and then B is stored. Below API 24 the forEach is skipped, so other
                // rows keep their flags.
                orgAdapter.getData().forEach(item -> item.setDefaultStatus(false));
            }
            orgAdapter.setItem(position, unit);
        }
    }

    private void openPicker(List<String> permissions, boolean allGranted) {
        // If any permission is refused, nothing opens.
        if (allGranted) {
            // Configures a single-image gallery with Glide loading, cropping and compression.
            // isDirectReturnSingle returns as soon as one image is picked.
            showPicker(PictureSelector.create(getContext())
                    .openGallery(SelectMimeType.ofImage())
                    .setLanguage(LanguageConfig.CHINESE)
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), 1))
                    .setCompressEngine(new ImageCompressEngine())
                    .isDirectReturnSingle(true));
        }
    }

    public void showPicker(PictureSelectionModel model) {
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handleSelectedMedia(result);
            }

            // Cancelling the picker leaves the current photo and userInfo as they are.
            @Override
            public void onCancel() {
            }
        });
    }

    private void handleSelectedMedia(ArrayList<LocalMedia> mediaList) {
        for (LocalMedia media : mediaList) {
            // A zero width or height means the picker did not measure the file, so the size is
            // read from the image or video itself.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                MediaExtraInfo info;
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    info = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    info = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                }
            }

            String path;
            // Picks the file that reflects the processing applied: the crop output when cropped
            // but not compressed, the original when neither, otherwise the compressed file.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getRealPath();
            } else {
                path = media.getCompressPath();
            }

            // Integer kilobytes, so the limit is 2048 KB. For example, 3,000,000 bytes / 1024 =
            // 2929, which is above 2048, so the toast shows. The return also stops any remaining
            // items from uploading.
            long size = new File(path).length() / 1024;
            if (size > 2048) {
                toast("选择文件过大");
                return;
            }

            uploadHeadPhoto(new File(path));
        }
    }

    private void uploadHeadPhoto(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The server returns a relative path. It is stored as-is for submission
                        // and prefixed with the image host only for display.
                        userInfo.setHeadPhoto(result.getData());
                        ImageLoader.with(getContext())
                                .load(ApiConfig.getHostImgUrl() + result.getData())
                                .error(R.drawable.user_info_head)
                                .placeholder(R.drawable.user_info_head)
                                .dontAnimate()
                                .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                                .into(headImage);
                    }
                });
    }

    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void authInfo() {
        // Checks follow the form's top-to-bottom order. The first missing field shows its toast
        // and stops the submit.
        if (userInfo.getHeadPhoto() == null) {
            toast("请上传头像");
            return;
        }
        if (userInfo.getRealname() == null) {
            toast("请填写姓名");
            return;
        }

        // Incomplete rows are dropped rather than rejected, so only one complete row per list is
        // needed. The blank rows added by the add buttons never reach the request.
        List<AuthScholarApi.TitlesBean> finalTitles = titleAdapter.getData().stream()
                .filter(AuthenticationScholarActivity::isTitleComplete)
                .collect(Collectors.toList());
        // For a size, <= 0 behaves the same as == 0.
        if (finalTitles.size() <= 0) {
            toast("请填写职称");
            return;
        }

        List<AuthScholarApi.SubjectsBean> finalSubjects = domainAdapter.getData().stream()
                .filter(AuthenticationScholarActivity::isSubjectComplete)
                .collect(Collectors.toList());
        if (finalSubjects.size() == 0) {
            toast("请填写学科领域");
            return;
        }

        if (userInfo.getResearchDirection() == null) {
            toast("请填写研究方向");
            return;
        }

        List<AuthScholarApi.ScholarPresentUnitsBean> finalPresentUnits = orgAdapter.getData().stream()
                .filter(AuthenticationScholarActivity::isUnitComplete)
                .collect(Collectors.toList());
        if (finalPresentUnits.size() == 0) {
            toast("请填写任职机构");
            return;
        }

        // Skip the request when nothing differs from the loaded data
        JsonObject currentGson = (JsonObject) new JsonParser().parse(GsonUtils.toJson(userInfo));
        JsonElement titleGson = new JsonParser().parse(GsonUtils.toJson(getTitlesOrDefault()));
        JsonElement subjectGson = new JsonParser().parse(GsonUtils.toJson(getSubjectsOrDefault()));
        JsonElement unitGson = new JsonParser().parse(GsonUtils.toJson(getPresentUnitsOrDefault()));

        // If loadDetails has not succeeded yet, originalUserInfo is null and equals returns false,
        // so the request goes ahead. The list checks compare the loaded lists (or one blank bean)
        // with every adapter row, including incomplete rows that the request would drop.
        if (currentGson.equals(originalUserInfo) &&
                titleGson.equals(new JsonParser().parse(GsonUtils.toJson(titleAdapter.getData()))) &&
                subjectGson.equals(new JsonParser().parse(GsonUtils.toJson(domainAdapter.getData()))) &&
                unitGson.equals(new JsonParser().parse(GsonUtils.toJson(orgAdapter.getData())))) {
            toast("基本信息无修改");
            return;
        }

        // Blocks repeat submissions while the request is in flight. SubmitAuthCallback re-enables
        // the button only on failure.
        submitButton.setEnabled(false);
        EasyHttp.post(this)
                .api(new AuthScholarApi()
                        .setTitles(finalTitles)
                        .setSubjects(finalSubjects)
                        .setScholarPresentUnits(finalPresentUnits)
                        .setUserInfo(userInfo))
                .request(new SubmitAuthCallback(this, this));
    }

    private static boolean isTitleComplete(AuthScholarApi.TitlesBean item) {
        // The second-level name is not required for a title to count as complete.
        return item.getLevelOne() != null &&
                item.getLevelTwo() != null &&
                item.getLevelOneName() != null;
    }

    private static boolean isSubjectComplete(AuthScholarApi.SubjectsBean item) {
        // Only the two level ids are required. The names may be null.
        return item.getLevelOne() != null && item.getLevelTwo() != null;
    }

    private static boolean isUnitComplete(AuthScholarApi.ScholarPresentUnitsBean item) {
        // Only the unit name is required. Address, job and the other fields may be null.
        return item.getUnitName() != null;
    }

    private List<AuthScholarApi.TitlesBean> getTitlesOrDefault() {
        // A fresh list is returned each call, but it holds the same bean objects as titles.
        // Changing a bean through the adapter therefore also changes the baseline, as long as the
        // adapter keeps the list it was given.
        List<AuthScholarApi.TitlesBean> result = new ArrayList<>();
        if (titles != null) {
            result.addAll(titles);
        } else {
            // With nothing loaded, the adapter gets one blank row to fill in.
            result.add(new AuthScholarApi.TitlesBean());
        }
        return result;
    }

    private List<AuthScholarApi.SubjectsBean> getSubjectsOrDefault() {
        List<AuthScholarApi.SubjectsBean> result = new ArrayList<>();
        if (subjects != null) {
            result.addAll(subjects);
        } else {
            result.add(new AuthScholarApi.SubjectsBean());
        }
        return result;
    }

    private List<AuthScholarApi.ScholarPresentUnitsBean> getPresentUnitsOrDefault() {
        List<AuthScholarApi.ScholarPresentUnitsBean> result = new ArrayList<>();
        if (presentUnits != null) {
            result.addAll(presentUnits);
        } else {
            // The same blank-row fallback is used for units.
            result.add(new AuthScholarApi.ScholarPresentUnitsBean());
        }
        return result;
    }

    void checkAuthType() {
        // Called by SubmitAuthCallback after a successful submit.
        EasyHttp.get(this)
                .api(new AuthTypeApi())
                .request(new HttpCallback<HttpData<AuthTypeApi.AuthTypeDTO>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuthTypeApi.AuthTypeDTO> result) {
                        AuthTypeApi.AuthTypeDTO dto = result.getContent();
                        // Any status other than 1 opens AuthStatusActivity with the full result
                        // and AuthType 0.
                        if (dto.getStatus() != 1) {
                            Intent intent = new Intent(getContext(), AuthStatusActivity.class);
                            intent.putExtra("AuthData", dto);
                            intent.putExtra("AuthType", 0);
                            startActivity(intent);
                        }
                        // The form closes in both branches.
                        finish();
                    }
                });
    }

    private void loadDetails() {
        EasyHttp.post(this)
                .api(new GetDetailsAuthApi())
                .request(new HttpCallback<HttpData<GetDetailsAuthApi.GetDetailsAuthBean>>(this) {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSucceed(HttpData<GetDetailsAuthApi.GetDetailsAuthBean> result) {
                        // loaded holds only the server's scalar values, and the snapshot is taken
                        // from it. If the response has no user info, the snapshot is an empty
                        // bean.
                        AuthScholarApi.UserInfoBean loaded = new AuthScholarApi.UserInfoBean();
                        if (result.getContent().getDetail().getUserInfo() != null) {
                            loaded.setRealname(result.getContent().getDetail().getUserInfo().getRealname());
                            loaded.setHeadPhoto(result.getContent().getDetail().getUserInfo().getHeadPhoto());
                            loaded.setResearchDirection(result.getContent().getDetail().getUserInfo().getResearchDirection());
                            if (userInfo.getRealname() == null) {
                                userInfo.setRealname(loaded.getRealname());
                            }
                            if (userInfo.getHeadPhoto() == null) {
                                userInfo.setHeadPhoto(loaded.getHeadPhoto());
                            }
                            if (userInfo.getResearchDirection() == null) {
                                userInfo.setResearchDirection(loaded.getResearchDirection());
                            }

                            // The photo shown is userInfo's, so a photo uploaded before the
                            // response arrives is kept. The placeholder also covers a failed load.
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + userInfo.getHeadPhoto())
                                    .error(R.drawable.user_info_head)
                                    .placeholder(R.drawable.user_info_head)
                                    .dontAnimate()
                                    .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                            new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                                    .into(headImage);

                            nameBar.setRightText(userInfo.getRealname());
                            researchBar.setRightText(userInfo.getResearchDirection());
                        }

                        if (result.getContent().getDetail().getSysUserTitle() != null &&
                                result.getContent().getDetail().getSysUserTitle().size() != 0) {
                            List<GetDetailsAuthApi.GetDetailsAuthBean.DetailBean.SysUserTitleBean> titleData =
                                    result.getContent().getDetail().getSysUserTitle();
                            if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(titleData)) {
                                // Only the level ids and the first-level name are copied into each
                                // title bean.
                                titles = titleData.stream().map(item -> {
                                    AuthScholarApi.TitlesBean title = new AuthScholarApi.TitlesBean();
                                    title.setLevelOne(item.getLevelOne());
                                    title.setLevelOneName(item.getLevelOneName());
                                    title.setLevelTwo(item.getLevelTwo());
                                    return title;
                                }).collect(Collectors.toList());
                                // The branch for an empty or missing list also calls
                                // getTitlesOrDefault, which gives one blank row while titles is
                                // null.
                                titleAdapter.setData(getTitlesOrDefault());
                            }
                        } else {
                            titleAdapter.setData(getTitlesOrDefault());
                        }

                        if (result.getContent().getDetail().getSysUserSubject() != null &&
                                result.getContent().getDetail().getSysUserSubject().size() != 0) {
                            List<GetDetailsAuthApi.GetDetailsAuthBean.DetailBean.SysUserSubjectBean> subjectData =
                                    result.getContent().getDetail().getSysUserSubject();
                            if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(subjectData)) {
                                // Subject beans copy both level ids and both names.
                                subjects = subjectData.stream().map(item -> {
                                    AuthScholarApi.SubjectsBean subject = new AuthScholarApi.SubjectsBean();
                                    subject.setLevelOne(item.getLevelOne());
                                    subject.setLevelOneName(item.getLevelOneName());
                                    subject.setLevelTwo(item.getLevelTwo());
                                    subject.setLevelTwoName(item.getLevelTwoName());
                                    return subject;
                                }).collect(Collectors.toList());
                                domainAdapter.setData(getSubjectsOrDefault());
                            }
                        } else {
                            domainAdapter.setData(getSubjectsOrDefault());
                        }

                        if (result.getContent().getDetail().getScholarPresentUnit() != null &&
                                result.getContent().getDetail().getScholarPresentUnit().size() != 0) {
                            List<GetDetailsAuthApi.GetDetailsAuthBean.DetailBean.ScholarPresentUnitBean> unitData =
                                    result.getContent().getDetail().getScholarPresentUnit();
                            if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(unitData)) {
                                // Every unit field, including the default flag, is copied, so
                                // onUnitResult's single-default rule starts from the server's
                                // state.
                                presentUnits = unitData.stream().map(item -> {
                                    AuthScholarApi.ScholarPresentUnitsBean unit = new AuthScholarApi.ScholarPresentUnitsBean();
                                    unit.setAddress(item.getAddress());
                                    unit.setCity(item.getCity());
                                    unit.setCityName(item.getCityName());
                                    unit.setDefaultStatus(item.isDefaultStatus());
                                    unit.setJob(item.getJob());
                                    unit.setPostCode(item.getPostCode());
                                    unit.setProvince(item.getProvince());
                                    unit.setProvinceName(item.getProvinceName());
                                    unit.setUnitName(item.getUnitName());
                                    return unit;
                                }).collect(Collectors.toList());
                                orgAdapter.setData(getPresentUnitsOrDefault());
                            }
                        } else {
                            orgAdapter.setData(getPresentUnitsOrDefault());
                        }

                        // Snapshot used later to detect unchanged submissions
                        originalUserInfo = (JsonObject) new JsonParser().parse(GsonUtils.toJson(loaded));
                    }
                });
    }

    private void requestPermissionsAndPick() {
        // Camera and both storage permissions are requested together. openPicker opens the gallery
        // only if all of them are granted.
        XXPermissions.with(getContext())
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request((permissions, allGranted) -> openPicker(permissions, allGranted));
    }
}
