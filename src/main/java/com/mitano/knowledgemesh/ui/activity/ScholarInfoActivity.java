/*
 * Shows and edits a scholar's profile. It loads the user detail, four record entries and a
 * scholarship application, fills the setting rows and four editable lists from them, and posts the
 * edited detail back. Click handlers either change userDetail directly through dialogs, or open
 * AuthBasicInfoActivity with a Flag value and apply its result. Saving and leaving both compare
 * against the same baseline, originalUserInfo plus the lists rebuilt from userDetail, as Gson JSON
 * trees. Most edits are refused with a toast while the detail audit status is "0".
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthScholarApi;
import com.mitano.knowledgemesh.http.api.GetUseScholarshipApi;
import com.mitano.knowledgemesh.http.api.GetUserDetailsApi;
import com.mitano.knowledgemesh.http.api.GetUserRecordApi;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.widget.layout.SettingBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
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

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.ui.adapter.OriginalUnitAdapter;
import com.mitano.knowledgemesh.ui.adapter.PresentUnitAdapter;
import com.mitano.knowledgemesh.ui.adapter.RecordAdapter;
import com.mitano.knowledgemesh.ui.adapter.SubjectAdapter;
import com.mitano.knowledgemesh.ui.adapter.TitleAdapter;
import androidx.annotation.RequiresApi;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.AuditStatusUtils;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.ui.dialog.EducationPickerDialog;
import com.mitano.knowledgemesh.ui.dialog.ListDialog;
import com.mitano.knowledgemesh.ui.dialog.YearPickerDialog;
import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;
import com.hjq.http.EasyHttp;
import com.mitano.knowledgemesh.other.ImageLoader;
import com.mitano.knowledgemesh.other.PermissionInterceptor;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import com.hjq.permissions.XXPermissions;
import com.mitano.knowledgemesh.action.TitleBarUtils;
import com.bumptech.glide.load.MultiTransformation;

/**
 * 学者信息
 */
public class ScholarInfoActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    /**
     * JSON tree of the user info from the last detail load. It is never edited locally, so
     * comparing it with a fresh serialization of userDetail's user info shows whether any field
     * was changed.
     */
    private JsonObject originalUserInfo;
    /**
     * Working copy of the loaded detail. Pickers and result handlers write into its user info
     * directly, and submitUserDetail sends that same object. Most handlers dereference it, so they
     * rely on loadUserDetail having succeeded.
     */
    private GetUserDetailsApi.GetUserDetailsApiBean.DetailBean userDetail;
    /**
     * Last scholarship application from loadScholarship, or null when the server returned none. A
     * null value sends the scholarship row in onClick down the new-application path.
     */
    private GetUseScholarshipApi.GetUseScholarshipBean scholarshipBean;
    /**
     * In-study value as loaded. It is kept apart because onEducationPicked overwrites the user
     * info field but still needs to know whether the loaded value was null.
     */
    private String inStudyValue;

    /**
     * Rows of the profile form. Their right text mirrors the matching user info field after
     * refreshView or after an edit.
     */
    private SettingBar headSettingBar, nameSettingBar, sexSettingBar, birthSettingBar, titleSettingBar,
            nationSettingBar, educationSettingBar, studySettingBar, schoolSettingBar,
            researchSettingBar, remarkSettingBar;
    private SettingBar domainTitleSettingBar, orgTitleSettingBar;
    private AppCompatImageView headImageView;
    /**
     * recordRecyclerView gets its adapter once in initView; the other four lists get new adapters
     * on every refreshView.
     */
    private RecyclerView recordRecyclerView, domainRecyclerView, titleRecyclerView, orgRecyclerView, orgUnitRecyclerView;

    private RecordAdapter recordAdapter;

    /**
     * These four adapters are created in refreshView, not initView. They exist only after the
     * first detail load returns, and each reload replaces them with fresh server data.
     */
    private TitleAdapter titleAdapter;
    private SubjectAdapter subjectAdapter;
    private PresentUnitAdapter presentUnitAdapter;
    private OriginalUnitAdapter originalUnitAdapter;
    private TextView orgAddView, orgUnitAddView, domainAddView, addTitleView, undergoTextView, causeTextView, causeView;
    private RelativeLayout undergoLayout, auditStatusLayout;
    private ShapeTextView statusView;
    private ShapeRelativeLayout undergoCauseLayout;

    @Override
    public int getLayoutId() {
        return R.layout.scholar_info_activity;
    }

    /**
     * Builds a label whose last character, the required-field asterisk, is red. The span runs from
     * length-1 to length, so for "姓名*" (length 3) only index 2 is colored. The message must
     * therefore have at least one character.
     */
    private SpannableStringBuilder getRedText(String message) {
        // Set the text color.
        SpannableStringBuilder stylist = new SpannableStringBuilder(message);
        // Define the color of the special font.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_red_unread));
        // Color only the last character.
        stylist.setSpan(redSpan, message.length() - 1, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stylist;
    }

    @Override
    public void initView() {
        headSettingBar = findViewById(R.id.auth_scholar_head);
        headImageView = findViewById(R.id.auth_scholar_head_img);
        nameSettingBar = findViewById(R.id.auth_scholar_name);

        recordRecyclerView = findViewById(R.id.record_list);
        // The record list keeps one adapter for the whole activity. Both row clicks and the cause
        // view inside a row call back into this activity.
        recordAdapter = new RecordAdapter(getContext());
        recordAdapter.setOnItemClickListener(this);
        recordAdapter.setOnChildClickListener(R.id.background_cause, this);
        recordRecyclerView.setAdapter(recordAdapter);

        undergoLayout = findViewById(R.id.society_undergo_rl);
        statusView = findViewById(R.id.society_undergo_status);
        undergoTextView = findViewById(R.id.society_undergo_tv);
        auditStatusLayout = findViewById(R.id.audit_status);
        causeView = findViewById(R.id.cause);

        sexSettingBar = findViewById(R.id.auth_scholar_sex);
        birthSettingBar = findViewById(R.id.auth_scholar_birth);
        nationSettingBar = findViewById(R.id.auth_scholar_nation);
        educationSettingBar = findViewById(R.id.auth_scholar_education);
        studySettingBar = findViewById(R.id.auth_scholar_study);
        schoolSettingBar = findViewById(R.id.auth_scholar_school);

        domainTitleSettingBar = findViewById(R.id.domain_title);
        domainAddView = findViewById(R.id.domain_add);
        domainRecyclerView = findViewById(R.id.domain_recyclerview);

        orgTitleSettingBar = findViewById(R.id.org_title);
        orgAddView = findViewById(R.id.org_add);
        orgRecyclerView = findViewById(R.id.org_recyclerview);

        orgUnitAddView = findViewById(R.id.org_unit_add);
        orgUnitRecyclerView = findViewById(R.id.org_unitrecyclerview);

        researchSettingBar = findViewById(R.id.auth_study);
        remarkSettingBar = findViewById(R.id.auth_remark);
        titleSettingBar = findViewById(R.id.zc_title);

        // The six asterisked labels match the six fields that submitUserDetail will not save
        // without: photo, name, titles, subjects, research direction and present units.
        headSettingBar.setLeftText(getRedText("头像*"));
        nameSettingBar.setLeftText(getRedText("姓名*"));
        titleSettingBar.setLeftText(getRedText("职称*"));
        domainTitleSettingBar.setLeftText(getRedText("学科领域*"));
        researchSettingBar.setLeftText(getRedText("研究方向*"));
        orgTitleSettingBar.setLeftText(getRedText("任职机构*"));

        addTitleView = findViewById(R.id.auth_scholar_zc_add);
        titleRecyclerView = findViewById(R.id.auth_zc_recyclerview);

        undergoCauseLayout = findViewById(R.id.society_undergo_cause);
        causeTextView = findViewById(R.id.cause_tv);

        // Starts as the save label; refreshView swaps it for the under-review label when the audit
        // status is "0".
        setRightTitle("保存");
        // All these views share onClick, which tells them apart by object identity.
        setOnClickListener(
                headSettingBar, nameSettingBar, addTitleView, domainAddView, researchSettingBar, orgAddView,
                sexSettingBar, birthSettingBar, nationSettingBar, educationSettingBar, studySettingBar,
                auditStatusLayout, orgUnitAddView, remarkSettingBar, schoolSettingBar, undergoLayout, undergoCauseLayout
        );
    }

    @Override
    public void initData() {
        // The three requests run independently and may answer in any order. Each callback writes
        // only its own fields; the detail callback also redraws the form.
        loadUserDetail();
        loadRecords();
        loadScholarship();
    }

    private void loadUserDetail() {

        // The same request type loads and saves. Here flag is true and every payload is null,
        // while submitUserDetail sends flag false with the edited user info and lists.
        EasyHttp.post(this)
                .api(new GetUserDetailsApi()
                        .setFlag(true)
                        .setOriginalUnits(null)
                        .setUserInfo(null)
                        .setScholarPresentUnits(null)
                        .setSubjects(null)
                        .setTitles(null))
                .request(new HttpCallback<HttpData<GetUserDetailsApi.GetUserDetailsApiBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetUserDetailsApi.GetUserDetailsApiBean> data) {
                        // 存储原始用户信息
                        originalUserInfo = (JsonObject) new JsonParser().parse(GsonUtils.toJson(data.getContent().
                                getDetail().getScholarBaseInfo().getBaseInfo().getUserInfo()));
                        userDetail = data.getContent().getDetail();

                        // Kept for onEducationPicked, which needs the loaded value even after the
                        // user info field has been changed.
                        inStudyValue = data.getContent().getDetail().getScholarBaseInfo().getBaseInfo().getUserInfo().getInStudy();

                        // refreshView reads userDetail, so it has to run after the assignments
                        // above.
                        refreshView();
                    }
                });
    }


    private void loadRecords() {
        // Each call sends the current time in milliseconds as the timestamp parameter.
        EasyHttp.get(this)
                .api(new GetUserRecordApi().setTimestamp(String.valueOf(System.currentTimeMillis())))
                .request(new HttpCallback<HttpListRootData<GetUserRecordApi.GetUserRecordBean>>(this) {

                    // Stream and Optional need API 24, which is why this callback carries the
                    // annotation.
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSucceed(HttpListRootData<GetUserRecordApi.GetUserRecordBean> data) {

                        // Builds exactly four rows in the fixed type order 6, 9, 7, 8, whatever
                        // order the server used.
                        List<GetUserRecordApi.GetUserRecordBean> newData = new ArrayList<>();

                        // findFirst keeps only the first record of each type. Later duplicates are
                        // dropped, and records of any other type never reach the list.
                        Optional<GetUserRecordApi.GetUserRecordBean> first = data.getData().stream().filter(f -> Objects.equals(f.getType(), 6)).findFirst();
                        Optional<GetUserRecordApi.GetUserRecordBean> second = data.getData().stream().filter(f -> Objects.equals(f.getType(), 9)).findFirst();
                        Optional<GetUserRecordApi.GetUserRecordBean> third = data.getData().stream().filter(f -> Objects.equals(f.getType(), 7)).findFirst();
                        Optional<GetUserRecordApi.GetUserRecordBean> fourth = data.getData().stream().filter(f -> Objects.equals(f.getType(), 8)).findFirst();

                        // A missing type is filled by newRecordBean, so the list always has four
                        // entries. For example, a reply holding only type 7 gives placeholders for
                        // 6, 9 and 8 around it.
                        newData.add(first.isPresent() ? first.get() : newRecordBean(6));
                        newData.add(second.isPresent() ? second.get() : newRecordBean(9));
                        newData.add(third.isPresent() ? third.get() : newRecordBean(7));
                        newData.add(fourth.isPresent() ? fourth.get() : newRecordBean(8));
                        recordAdapter.setData(newData);
                    }
                });
    }

    /**
     * Placeholder record with only its type set, used when the server has no record of that type.
     */
    private GetUserRecordApi.GetUserRecordBean newRecordBean(int type) {
        GetUserRecordApi.GetUserRecordBean bean = new GetUserRecordApi.GetUserRecordBean();
        bean.setType(type);
        return bean;
    }

    /**
     * 加载奖学金信息
     */
    private void loadScholarship() {
        EasyHttp.get(this)
                .api(new GetUseScholarshipApi())
                .request(new HttpCallback<HttpData<GetUseScholarshipApi.GetUseScholarshipBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetUseScholarshipApi.GetUseScholarshipBean> data) {
                        // The field is assigned even when the data is null, so a reload that
                        // returns no application puts onClick back on the new-application path.
                        // The status views are refreshed only when data exists.
                        scholarshipBean = data.getData();
                        if (data.getData() != null) {
                            refreshScholarshipStatus();
                        }
                    }
                });

    }

    /**
     * Saves only when the audit status is not "0". While the profile is under review, the button
     * label already says so and a toast repeats it.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRightClick(TitleBar titleBar) {
        TitleBarUtils.onRightClick(this, titleBar);
        if (!AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
            submitUserDetail();
        } else {
            toast("审核中");
        }
    }

    /**
     * Back uses the same unsaved-changes check as the title bar back button. The screen closes
     * only through receiptConfirmDialog's direct finish or its discard choice.
     */
    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBackPressed() {
        receiptConfirmDialog();
    }

    /**
     * Same path as onBackPressed.
     */
    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onLeftClick(TitleBar titleBar) {
        receiptConfirmDialog();
    }

    /**
     * Dispatches by view identity. Nearly every edit path checks the detail audit status "0" first
     * and stops with a toast, so nothing can be changed while the profile is under review. The two
     * reason views and the scholarship row use other checks.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any dialog or new screen opens.
        KeyboardUtils.hideKeyboard(this, view);
        Intent intent;
        // Both reason views open AuthBasicInfoActivity with Flag 999 and the reason text as Name.
        // On RESULT_OK only the records are reloaded.
        if (view == auditStatusLayout) {
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 999);
            intent.putExtra("Name", userDetail.getScholarBaseInfo().getCause());
            startActivityForResult(intent, (resultCode, data) -> onRecordRefresh(resultCode, data));
        } else if (view == undergoCauseLayout) {
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 999);
            intent.putExtra("Name", scholarshipBean.getReason());
            startActivityForResult(intent, (resultCode, data) -> onRecordRefreshNext(resultCode, data));
        } else if (view == headSettingBar) {
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // The picker opens only after the permission request grants everything; see
            // openGalleryPicker.
            requestPermissionsForImage();
        } else if (view == nameSettingBar) {
            // 当审核中或者已认证的学者，不能修改姓名
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // Any non-empty real name locks the field, so a name can only be entered while none is
            // stored.
            if (userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getRealname() != null
                    && !TextUtils.isEmpty(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getRealname())) {
                toast("已认证学者无法修改姓名");
                return;
            }

            // Text edits all follow this pattern: AuthBasicInfoActivity receives a Flag and the
            // current row text as Name, and the result handler reads Name back.
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 1);
            intent.putExtra("Name", nameSettingBar.getRightText().toString().trim());
            startActivityForResult(intent, (resultCode, data) -> onRealnameResult(resultCode, data));
        } else if (view == sexSettingBar) {
            // 当审核中，不能修改性别
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // ListDialog preselects the current row text. onSexPicked stores the label text itself
            // as the sex value.
            new ListDialog.ListDialogBuilder(getContext())
                    .setList(java.util.Arrays.asList("男", "女"), sexSettingBar.getRightText().toString().trim())
                    .setListener((dialog, position, text) -> onSexPicked(dialog, position, text))
                    .show();

        } else if (view == birthSettingBar) {
            // 当审核中，不能修改生日
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // The dialog is seeded with the year shown on the row. onBirthPicked stores the full
            // picked date.
            new YearPickerDialog.Builder(getContext())
                    .setYear(birthSettingBar.getRightText().toString().trim())
                    .setListener((dialog, year, month, day) -> onBirthPicked(dialog, year, month, day))
                    .show();

        } else if (view == nationSettingBar) {
            // 当审核中，不能修改民族
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 6);
            intent.putExtra("Name", nationSettingBar.getRightText().toString().trim());
            startActivityForResult(intent, (resultCode, data) -> onNationResult(resultCode, data));
        } else if (view == educationSettingBar) {

            // 当审核中，不能修改学历、学位
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // The dialog is seeded with the stored eduVal string, not the displayed education
            // text.
            new EducationPickerDialog.Builder(getContext())
                    .setListItem(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getEduVal())
                    .setListener((dialog, val, text, flag) -> onEducationPicked(dialog, val, text, flag))
                    .show();

        } else if (view == studySettingBar) {

            // 当审核中，不能修改是否在学
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // Yes/no choice; onStudyPicked maps it to "1" or "0".
            new ListDialog.ListDialogBuilder(getContext())
                    .setList(Arrays.asList("是", "否"), studySettingBar.getRightText().toString().trim())
                    .setListener((dialog, position, text) -> onStudyPicked(dialog, position, text))
                    .show();

        } else if (view == researchSettingBar) {

            // 当审核中，不能修改研究方向
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 4);
            intent.putExtra("Name", researchSettingBar.getRightText().toString().trim());
            startActivityForResult(intent, (resultCode, data) -> onResearchResult(resultCode, data));
        } else if (view == remarkSettingBar) {

            // 当审核中，不能修改简介
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 8);
            intent.putExtra("Name", remarkSettingBar.getRightText().toString().trim());
            startActivityForResult(intent, (resultCode, data) -> onRemarkResult(resultCode, data));
        } else if (view == schoolSettingBar) {

            // 当审核中，不能修改学校
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 9);
            intent.putExtra("Name", schoolSettingBar.getRightText().toString().trim());
            startActivityForResult(intent, (resultCode, data) -> onSchoolResult(resultCode, data));
        } else if (view == addTitleView) {

            // 当审核中，不能添加职称
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // getCount() > 9 means ten rows already exist, so each list is capped at ten. A new
            // row starts as an empty bean and is filled in through onItemClick.
            if (titleAdapter.getCount() > 9) {
                toast("最多能添加10条");
            } else {
                titleAdapter.addItem(new AuthScholarApi.TitlesBean());
            }
        } else if (view == domainAddView) {

            // 当审核中，不能添加学科领域
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }

            // Same ten-row cap as for titles.
            if (subjectAdapter.getCount() > 9) {
                toast("最多能添加10条");
            } else {
                subjectAdapter.addItem(new AuthScholarApi.SubjectsBean());
            }

        } else if (view == orgAddView) {

            // 当审核中，不能添加任职机构
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }
            // Same ten-row cap for present units.
            if (presentUnitAdapter.getCount() > 9) {
                toast("最多能添加10条");
            } else {
                presentUnitAdapter.addItem(new AuthScholarApi.ScholarPresentUnitsBean());
            }

        } else if (view == orgUnitAddView) {

            // 当审核中，不能添加原始单位
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }
            // Same ten-row cap for original units.
            if (originalUnitAdapter.getCount() > 9) {
                toast("最多能添加10条");
            } else {
                originalUnitAdapter.addItem(new AuthScholarApi.OriginalUnitsBean());
            }
        } else if (view == undergoLayout) {

            // With no application on record, the row starts a new one. An existing application can
            // be reopened unless its own status is "0". Both paths send Flag 11 with the current
            // bean and reload the scholarship on RESULT_OK.
            if (scholarshipBean == null) {
                intent = new Intent(getContext(), AuthBasicInfoActivity.class);
                intent.putExtra("Flag", 11);
                intent.putExtra("Name", scholarshipBean);
                startActivityForResult(intent, (resultCode, data) -> onScholarshipResult(resultCode, data));
            } else {
                // 审核中不能重新提交申请
                if ("0".equals(scholarshipBean.getAuditStatus())) {
                    toast("审核中！");
                    return;
                }
                intent = new Intent(getContext(), AuthBasicInfoActivity.class);
                intent.putExtra("Flag", 11);
                intent.putExtra("Name", scholarshipBean);
                startActivityForResult(intent, (resultCode, data) -> onScholarshipEditResult(resultCode, data));
            }
        }
    }


    /**
     * RESULT_OK triggers a fresh loadScholarship; the returned Intent is not read.
     */
    private void onScholarshipResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadScholarship();
        }
    }

    private void onScholarshipEditResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadScholarship();
        }
    }

    /**
     * Record handlers reload all four records on RESULT_OK instead of patching a single row.
     */
    private void onRecordResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadRecords();
        }
    }

    private void onRecordRefresh(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadRecords();
        }
    }

    private void onRecordRefreshNext(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadRecords();
        }
    }

    /**
     * A RESULT_OK with a non-null Intent updates both the row and userDetail, so the unchanged
     * check sees the new name. Cancelling leaves both as they were.
     */
    private void onRealnameResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            nameSettingBar.setRightText(value);
            userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setRealname(value);
        }
    }

    /**
     * Writes the picked label into both the row and the user info; position is not used.
     */
    private void onSexPicked(BaseDialog dialog, int position, String text) {
        sexSettingBar.setRightText(text);
        userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setSex(text);
    }

    /**
     * The row shows only the year, while the stored birthday joins year, month and day with
     * hyphens. Plain int concatenation means month and day get no zero padding.
     */
    private void onBirthPicked(BaseDialog dialog, int year, int month, int day) {
        birthSettingBar.setRightText(String.valueOf(year));
        userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setBirthday(year + "-" + month + "-" + day);
    }

    /**
     * Same pattern as the name result: the row and the user info nation get the returned Name.
     */
    private void onNationResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            nationSettingBar.setRightText(value);
            userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setNation(value);
        }
    }

    /**
     * Flags "5", "8" and "10" hide the in-study row, the same values refreshView checks in the
     * second part of eduVal. When the row is hidden, inStudy becomes "0", or null if the loaded
     * value was null, so a profile that never had the field still matches originalUserInfo there.
     */
    private void onEducationPicked(BaseDialog dialog, String val, String text, String flag) {
        educationSettingBar.setRightText(text);
        userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setEducation(text);
        userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setEduVal(val);

        if ("5".equals(flag) || "8".equals(flag) || "10".equals(flag)) {
            studySettingBar.setVisibility(View.GONE);
            userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setInStudy(inStudyValue == null ? null : "0");
        } else {
            // Showing the row again restores its text from the stored inStudy: "1" shows yes, any
            // other non-null value shows no, and null shows nothing.
            studySettingBar.setVisibility(View.VISIBLE);

            studySettingBar.setRightText(
                    userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getInStudy() == null ? "" :
                            ("1".equals(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getInStudy()) ? "是" : "否")
            );

        }
    }

    /**
     * Maps the label back to its stored code: yes becomes "1", anything else "0".
     */
    private void onStudyPicked(BaseDialog dialog, int position, String text) {
        studySettingBar.setRightText(text);
        userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setInStudy("是".equals(text) ? "1" : "0");
    }


    private void onResearchResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            researchSettingBar.setRightText(value);
            userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setResearchDirection(value);
        }
    }

    /**
     * The profile text is stored exactly as returned, while refreshView displays it through
     * HtmlUtils.fromHtml.
     */
    private void onRemarkResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            remarkSettingBar.setRightText(value);
            userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setProfile(value);
        }
    }

    private void onSchoolResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            schoolSettingBar.setRightText(value);
            userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setSchool(value);
        }
    }


    /**
     * Reloads the four records when the reason screen returns RESULT_OK.
     */
    private void onChildRecordResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadRecords();
        }
    }

    /**
     * Decides whether leaving needs a prompt. It compares the current user info with
     * originalUserInfo, and each adapter's list with the list rebuilt from userDetail. When all
     * five pairs match the activity finishes at once; otherwise it asks whether to save.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @SingleClick
    private void receiptConfirmDialog() {
        // Serializing and reparsing makes the comparison depend only on JSON values, not on object
        // identity or key order.
        JsonObject userInfo = (JsonObject) new JsonParser().parse(GsonUtils.toJson(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo()));

        // 未修改任何信息，直接退出
        if (originalUserInfo.equals(userInfo)
                && new JsonParser().parse(GsonUtils.toJson(buildTitleItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(titleAdapter.getData())))
                && new JsonParser().parse(GsonUtils.toJson(buildSubjectItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(subjectAdapter.getData())))
                && new JsonParser().parse(GsonUtils.toJson(buildPresentUnitItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(presentUnitAdapter.getData())))
                && new JsonParser().parse(GsonUtils.toJson(buildOriginalUnitItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(originalUnitAdapter.getData())))) {
            // The list baselines come from userDetail's loaded lists, which row edits never touch,
            // so adding, removing or changing a row breaks its pair. An empty loaded list is
            // rebuilt as one blank bean, so a list still showing only that blank row counts as
            // unchanged.
            finish();
            return;
        }

        // Save runs submitUserDetail and closes only the dialog. Discard closes the dialog and
        // then the activity.
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.dialog_tv, "是否保存本次修改！")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    onSaveConfirm(dialog, view);
                }).setOnClickListener(R.id.btn_dialog_custom_false, (dialog, view) -> {
                    onDiscardConfirm(dialog, view);
                })
                .show();
    }

    /**
     * The activity stays open. A failed validation shows its toast from submitUserDetail, and a
     * successful save refreshes the form through loadUserDetail.
     */
    private void onSaveConfirm(BaseDialog dialog, View view) {
        // 保存修改
        submitUserDetail();
        dialog.dismiss();
    }

    /**
     * Dismisses before finishing, so the dialog is closed while its activity is still alive.
     */
    private void onDiscardConfirm(BaseDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }


    /**
     * Validates in a fixed order and stops at the first failure with a toast: head photo, name, at
     * least one complete title, one complete subject, research direction, one complete present
     * unit. Original units may be empty. Incomplete rows are dropped from the request rather than
     * reported.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void submitUserDetail() {
        // TextUtils.isEmpty also covers null, so this condition is true for both a null and an
        // empty head photo.
        if (userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getHeadPhoto() == null ||
                TextUtils.isEmpty(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getHeadPhoto())) {
            toast("请上传头像");
            return;
        }
        // 个人信息
        if (userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getRealname() == null ||
                TextUtils.isEmpty(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getRealname())) {
            toast("请填写姓名");
            return;
        }

        // A title counts only with levelOne, levelTwo and levelOneName set. For example, with two
        // rows where one lacks levelTwo, only one title is sent.
        List<AuthScholarApi.TitlesBean> titles = titleAdapter.getData().stream()
                .filter(f -> isTitleComplete(f))
                .collect(Collectors.toList());
        if (titles.size() == 0) {
            toast("请填写职称");
            return;
        }

        List<AuthScholarApi.SubjectsBean> subjects = subjectAdapter.getData().stream()
                .filter(f -> isSubjectComplete(f))
                .collect(Collectors.toList());
        if (subjects.size() == 0) {
            toast("请填写学科领域");
            return;
        }
        if (userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getResearchDirection() == null ||
                TextUtils.isEmpty(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getResearchDirection())) {
            toast("请填写研究方向");
            return;
        }

        List<AuthScholarApi.ScholarPresentUnitsBean> presentUnits = presentUnitAdapter.getData().stream()
                .filter(f -> isPresentUnitComplete(f))
                .collect(Collectors.toList());

        if (presentUnits.size() == 0) {
            toast("请填写任职机构");
            return;
        }

        // Original units are filtered the same way but never required, so zero complete units is
        // still saved.
        List<AuthScholarApi.OriginalUnitsBean> originalUnits = originalUnitAdapter.getData().stream()
                .filter(f -> isOriginalUnitComplete(f))
                .collect(Collectors.toList());

        // The unchanged check runs after validation, so an untouched but incomplete profile
        // reports the missing field first.
        JsonObject userInfo = (JsonObject) new JsonParser().parse(GsonUtils.toJson(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo()));

        // 未修改任何信息，取消此次提交
        if (originalUserInfo.equals(userInfo)
                && new JsonParser().parse(GsonUtils.toJson(buildTitleItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(titleAdapter.getData())))
                && new JsonParser().parse(GsonUtils.toJson(buildSubjectItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(subjectAdapter.getData())))
                && new JsonParser().parse(GsonUtils.toJson(buildPresentUnitItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(presentUnitAdapter.getData())))
                && new JsonParser().parse(GsonUtils.toJson(buildOriginalUnitItems()))
                .equals(new JsonParser().parse(GsonUtils.toJson(originalUnitAdapter.getData())))) {
            toast("暂无修改任何信息!");
            return;
        }

        // The save button stays disabled until the request fails or succeeds, which blocks a
        // second submit while one is in flight.
        getTitleBar().getRightView().setEnabled(false);

        EasyHttp.post(this)
                .api(new GetUserDetailsApi()
                        .setFlag(false)
                        .setTitles(titles)
                        .setSubjects(subjects)
                        .setScholarPresentUnits(presentUnits)
                        .setOriginalUnits(originalUnits)
                        .setUserInfo(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // super.onFail runs the base callback's failure handling before the button
                        // is enabled again.
                        super.onFail(e);
                        getTitleBar().getRightView().setEnabled(true);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // A successful save reloads the detail. That retakes originalUserInfo and
                        // rebuilds every list adapter from the server's data.
                        loadUserDetail();
                        getTitleBar().getRightView().setEnabled(true);
                    }
                });
    }

    /**
     * Camera and storage permissions are requested together. The interceptor gets a string
     * resource describing why they are needed.
     */
    private void requestPermissionsForImage() {
        XXPermissions.with(getContext())
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request((permissions, all) -> openGalleryPicker(permissions, all));
    }

    private void openGalleryPicker(List<String> permissions, boolean all) {
        // Continues only when every requested permission was granted; a partial grant does
        // nothing.
        if (!all) return;
        // Opens a single-image gallery with crop and compress engines; isDirectReturnSingle
        // returns as soon as one image is picked.
        PictureSelectionModel model = PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setLanguage(LanguageConfig.CHINESE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), 1))
                .setCompressEngine(new ImageCompressEngine())
                .isDirectReturnSingle(true);

        showPictureSelector(model);
    }

    private void showPictureSelector(PictureSelectionModel model) {
        // Cancelling does nothing, so the current photo stays.
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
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
     * For each picked item: fill in any missing width or height from the file, choose the output
     * path, check the size, then upload.
     */
    private void processSelectedMedia(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // A zero dimension is read back from the file, through the image or the video size
            // helper depending on the MIME type.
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

            // Cropped but not compressed uses the crop path. Cropped and compressed, or only
            // compressed, uses the compress path. Neither uses the real path.
            String path = media.isCut() && !media.isCompressed() ? media.getCutPath() :
                    media.isCut() || media.isCompressed() ? media.getCompressPath() : media.getRealPath();

            File file = new File(path);
            // Integer division gives KiB, and anything above 2048 is refused. For 2,097,152 bytes
            // lengthKb is 2048 and the image is uploaded; for 2,100,000 bytes it is 2050, so the
            // method toasts and returns before uploading.
            long lengthKb = file.length() / 1024;
            if (lengthKb > 2048) {
                toast("选择文件过大");
                return;
            }
            uploadHeadImage(file);
        }
    }

    /**
     * Uploads the file and, on success, makes the returned path the new head photo. A failed
     * upload leaves the old photo in userDetail.
     */
    private void uploadHeadImage(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Once this write happens, the unchanged check sees the profile as edited.
                        userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().setHeadPhoto(data.getData());
                        // Loads through the image host prefix with a center crop followed by a
                        // circle crop; the default avatar is shown as placeholder and on error.
                        ImageLoader.with(getContext())
                                .load(ApiConfig.getHostImgUrl() + data.getData())
                                .error(R.drawable.user_info_head)
                                .placeholder(R.drawable.user_info_head)
                                .dontAnimate()
                                .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                                .into(headImageView);
                    }
                });
    }

    /**
     * Redraws the whole form from userDetail: the rejection banner, the action label, the avatar,
     * every row and four fresh list adapters. It runs after each detail load, so unsaved row edits
     * are replaced.
     */
    private void refreshView() {
        // The banner appears only for audit status "2". It shows the cause, or a fallback text
        // when the cause is empty.
        if (AuditStatusUtils.hasAuditStatus(userDetail, "2")) {
            auditStatusLayout.setVisibility(View.VISIBLE);
            causeView.setText(TextUtils.isEmpty(userDetail.getScholarBaseInfo().getCause()) ? "未通过：暂无原因"
                    : userDetail.getScholarBaseInfo().getCause());
        } else {
            auditStatusLayout.setVisibility(View.GONE);
        }

        // 审核中，更改“保存”按钮
        setRightTitle(AuditStatusUtils.hasAuditStatus(userDetail, "0") ? "审核中" : "保存");
        // Under status "0" the action text uses the subheading color; otherwise it uses the normal
        // text color.
        getTitleBar().setRightTitleColor(AuditStatusUtils.hasAuditStatus(userDetail, "0") ? getResources().getColor(R.color.common_text_subheading) : getResources().getColor(R.color.common_text_color));

        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getHeadPhoto())
                .error(R.drawable.user_info_head)
                .placeholder(R.drawable.user_info_head)
                .dontAnimate()
                .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(headImageView);

        nameSettingBar.setRightText(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getRealname());
        sexSettingBar.setRightText(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getSex());

        // Only the first four characters of the stored birthday are shown. A null or empty value
        // leaves the row text unchanged.
        if (userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getBirthday() != null
                && !TextUtils.isEmpty(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getBirthday())) {
            birthSettingBar.setRightText(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getBirthday().substring(0, 4));
        }

        nationSettingBar.setRightText(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getNation());
        educationSettingBar.setRightText(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getEducation());

        // eduVal holds comma-separated parts, and the second part decides the in-study row: if
        // that part is "8", for example, the row is hidden. An empty eduVal shows the row.
        if (userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getEduVal() != null
                && !TextUtils.isEmpty(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getEduVal())) {
            String eduValStr = userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getEduVal();
            String[] eduVals = eduValStr.split(",");
            if (StringUtils.equals(eduVals[1], "5") ||
                    StringUtils.equals(eduVals[1], "8") ||
                    StringUtils.equals(eduVals[1], "10")) {
                studySettingBar.setVisibility(View.GONE);
            } else {
                studySettingBar.setVisibility(View.VISIBLE);
            }
        } else {
            studySettingBar.setVisibility(View.VISIBLE);
        }

        // The row text is set even when the row is hidden: "1" shows yes, other values show no,
        // and null shows nothing.
        studySettingBar.setRightText(
                userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getInStudy() == null ? "" :
                        (StringUtils.equals(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getInStudy(), "1") ? "是" : "否")
        );

        schoolSettingBar.setRightText(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getSchool());

        researchSettingBar.setRightText(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getResearchDirection());

        // The profile is shown as parsed HTML, while edits store plain returned text.
        remarkSettingBar.setRightText(HtmlUtils.fromHtml(userDetail.getScholarBaseInfo().getBaseInfo().getUserInfo().getProfile()));

        // Each list gets a new adapter wired to this activity's item clicks. It is seeded with
        // copies from the build methods, so row edits never reach userDetail's own lists.
        titleAdapter = new TitleAdapter(getContext());
        titleAdapter.setOnItemClickListener(this);
        titleRecyclerView.setAdapter(titleAdapter);
        titleAdapter.setData(buildTitleItems());

        subjectAdapter = new SubjectAdapter(getContext());
        subjectAdapter.setOnItemClickListener(this);
        domainRecyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setData(buildSubjectItems());

        presentUnitAdapter = new PresentUnitAdapter(getContext());
        presentUnitAdapter.setOnItemClickListener(this);
        orgRecyclerView.setAdapter(presentUnitAdapter);
        presentUnitAdapter.setData(buildPresentUnitItems());

        originalUnitAdapter = new OriginalUnitAdapter(getContext());
        originalUnitAdapter.setOnItemClickListener(this);
        orgUnitRecyclerView.setAdapter(originalUnitAdapter);
        originalUnitAdapter.setData(buildOriginalUnitItems());
    }

    /**
     * Maps the application status to the badge. "0" shows an under-review badge and hides the
     * reason. "1" hides the badge but keeps its space. "2" shows a rejected badge and a reason row
     * when a reason exists. Any other status returns early, leaving the content text as it was.
     */
    private void refreshScholarshipStatus() {
        if ("0".equals(scholarshipBean.getAuditStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("审核中");
            statusView.getShapeDrawableBuilder().setSolidColor(0x1AFEA736).intoBackground();
            statusView.setTextColor(Color.parseColor("#FEA736"));
            undergoCauseLayout.setVisibility(View.GONE);
        } else if ("1".equals(scholarshipBean.getAuditStatus())) {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            statusView.setVisibility(View.INVISIBLE);
            undergoCauseLayout.setVisibility(View.GONE);
        } else if ("2".equals(scholarshipBean.getAuditStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("未通过");
            statusView.getShapeDrawableBuilder().setSolidColor(0x1AFF3D3D).intoBackground();
            statusView.setTextColor(Color.parseColor("#FF3D3D"));
            undergoCauseLayout.setVisibility(TextUtils.isEmpty(scholarshipBean.getReason()) ? View.GONE : View.VISIBLE);
            causeTextView.setText(scholarshipBean.getReason());
        } else {
            return;
        }

        // Reached only for statuses "0", "1" and "2".
        undergoTextView.setText(scholarshipBean.getContent());
    }

    /**
     * Copies levelOne, levelOneName and levelTwo of each loaded title into a new bean. An empty
     * list gives one blank bean, so the form always shows an editable row. This method also builds
     * the baseline for the unchanged check.
     */
    private List<AuthScholarApi.TitlesBean> buildTitleItems() {
        List<AuthScholarApi.TitlesBean> items = new ArrayList<>();
        if (userDetail.getScholarBaseInfo().getBaseInfo().getTitles().size() == 0) {
            items.add(new AuthScholarApi.TitlesBean());
        } else {
            for (int i = 0; i < userDetail.getScholarBaseInfo().getBaseInfo().getTitles().size(); i++) {

                AuthScholarApi.TitlesBean titlesBean = new AuthScholarApi.TitlesBean();

                titlesBean.setLevelOne(userDetail.getScholarBaseInfo().getBaseInfo().getTitles().get(i).getLevelOne());
                titlesBean.setLevelOneName(userDetail.getScholarBaseInfo().getBaseInfo().getTitles().get(i).getLevelOneName());
                titlesBean.setLevelTwo(userDetail.getScholarBaseInfo().getBaseInfo().getTitles().get(i).getLevelTwo());

                items.add(titlesBean);
            }
        }
        return items;
    }

    /**
     * Same as buildTitleItems, but it also copies levelTwoName.
     */
    private List<AuthScholarApi.SubjectsBean> buildSubjectItems() {
        List<AuthScholarApi.SubjectsBean> items = new ArrayList<>();
        if (userDetail.getScholarBaseInfo().getBaseInfo().getSubjects().size() == 0) {
            items.add(new AuthScholarApi.SubjectsBean());
        } else {
            for (int i = 0; i < userDetail.getScholarBaseInfo().getBaseInfo().getSubjects().size(); i++) {

                AuthScholarApi.SubjectsBean subjectsBean = new AuthScholarApi.SubjectsBean();

                subjectsBean.setLevelOne(userDetail.getScholarBaseInfo().getBaseInfo().getSubjects().get(i).getLevelOne());
                subjectsBean.setLevelOneName(userDetail.getScholarBaseInfo().getBaseInfo().getSubjects().get(i).getLevelOneName());
                subjectsBean.setLevelTwo(userDetail.getScholarBaseInfo().getBaseInfo().getSubjects().get(i).getLevelTwo());
                subjectsBean.setLevelTwoName(userDetail.getScholarBaseInfo().getBaseInfo().getSubjects().get(i).getLevelTwoName());

                items.add(subjectsBean);
            }
        }
        return items;
    }

    /**
     * Copies the address, region, job, postcode, unit name and default flag of each unit. A null
     * list is treated like an empty one and gives one blank bean.
     */
    private List<AuthScholarApi.ScholarPresentUnitsBean> buildPresentUnitItems() {
        List<AuthScholarApi.ScholarPresentUnitsBean> items = new ArrayList<>();
        if (userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits() == null
                || userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().size() == 0) {
            items.add(new AuthScholarApi.ScholarPresentUnitsBean());
        } else {
            for (int i = 0; i < userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().size(); i++) {
                AuthScholarApi.ScholarPresentUnitsBean presentUnitsBean = new AuthScholarApi.ScholarPresentUnitsBean();
                presentUnitsBean.setAddress(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getAddress());
                presentUnitsBean.setCity(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getCity());
                presentUnitsBean.setCityName(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getCityName());
                presentUnitsBean.setJob(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getJob());
                presentUnitsBean.setPostCode(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getPostCode());
                presentUnitsBean.setProvince(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getProvince());
                presentUnitsBean.setProvinceName(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getProvinceName());
                presentUnitsBean.setUnitName(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).getUnitName());
                presentUnitsBean.setDefaultStatus(userDetail.getScholarBaseInfo().getBaseInfo().getScholarPresentUnits().get(i).isDefaultStatus());
                items.add(presentUnitsBean);
            }
        }
        return items;
    }

    /**
     * A title is complete when levelOne, levelTwo and levelOneName are non-null; empty strings
     * still pass.
     */
    private static boolean isTitleComplete(AuthScholarApi.TitlesBean titlesBean) {
        return titlesBean.getLevelOne() != null
                && titlesBean.getLevelTwo() != null
                && titlesBean.getLevelOneName() != null;
    }

    /**
     * Only the two level codes are required; the names are not checked.
     */
    private static boolean isSubjectComplete(AuthScholarApi.SubjectsBean subjectsBean) {
        return subjectsBean.getLevelOne() != null
                && subjectsBean.getLevelTwo() != null;
    }

    /**
     * A present unit needs only a non-null unit name.
     */
    private static boolean isPresentUnitComplete(AuthScholarApi.ScholarPresentUnitsBean presentUnitsBean) {
        return presentUnitsBean.getUnitName() != null;
    }

    /**
     * Same copy as buildPresentUnitItems, for the loaded original units.
     */
    private List<AuthScholarApi.OriginalUnitsBean> buildOriginalUnitItems() {
        List<AuthScholarApi.OriginalUnitsBean> items = new ArrayList<>();
        if (userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().size() == 0) {
            items.add(new AuthScholarApi.OriginalUnitsBean());
        } else {
            for (int i = 0; i < userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().size(); i++) {
                AuthScholarApi.OriginalUnitsBean originalUnitsBean = new AuthScholarApi.OriginalUnitsBean();
                originalUnitsBean.setAddress(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getAddress());
                originalUnitsBean.setCity(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getCity());
                originalUnitsBean.setCityName(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getCityName());
                originalUnitsBean.setJob(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getJob());
                originalUnitsBean.setPostCode(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getPostCode());
                originalUnitsBean.setProvince(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getProvince());
                originalUnitsBean.setProvinceName(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getProvinceName());
                originalUnitsBean.setUnitName(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).getUnitName());
                originalUnitsBean.setDefaultStatus(userDetail.getScholarBaseInfo().getBaseInfo().getOriginalUnits().get(i).isDefaultStatus());
                items.add(originalUnitsBean);
            }
        }
        return items;
    }

    /**
     * An original unit also needs only a non-null unit name.
     */
    private static boolean isOriginalUnitComplete(AuthScholarApi.OriginalUnitsBean originalUnitsBean) {
        return originalUnitsBean.getUnitName() != null;
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Each list opens AuthBasicInfoActivity with its own Flag, the full list as ListData, the
        // tapped row as name and its position. The result handler captures that position.
        Intent intent;
        if (recyclerView == titleRecyclerView) {
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<AuthScholarApi.TitlesBean>) titleAdapter.getData());
            // A null row is sent as an empty string.
            intent.putExtra("name", titleAdapter.getItem(position) == null ? "" : titleAdapter.getItem(position));
            intent.putExtra("Flag", 2);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onTitleResult(position, resultCode, data));
        } else if (recyclerView == domainRecyclerView) {
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<AuthScholarApi.SubjectsBean>) subjectAdapter.getData());
            intent.putExtra("name", subjectAdapter.getItem(position) == null ? "" : subjectAdapter.getItem(position));
            intent.putExtra("Flag", 3);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onSubjectResult(position, resultCode, data));
        } else if (recyclerView == orgRecyclerView) {
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<AuthScholarApi.ScholarPresentUnitsBean>) presentUnitAdapter.getData());
            intent.putExtra("name", presentUnitAdapter.getItem(position) == null ? "" : presentUnitAdapter.getItem(position));
            intent.putExtra("Flag", 5);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onPresentUnitResult(position, resultCode, data));
        } else if (recyclerView == orgUnitRecyclerView) {
            if (AuditStatusUtils.hasAuditStatus(userDetail, "0")) {
                toast("审核中");
                return;
            }
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<AuthScholarApi.OriginalUnitsBean>) originalUnitAdapter.getData());
            intent.putExtra("name", originalUnitAdapter.getItem(position) == null ? "" : originalUnitAdapter.getItem(position));
            intent.putExtra("Flag", 7);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onOriginalUnitResult(position, resultCode, data));
        } else if (recyclerView == recordRecyclerView) {
            // Record rows use their own int audit status and are blocked while it is 0.
            if (recordAdapter.getItem(position).getAuditStatus() == 0) {
                toast("审核中！");
                return;
            }
            intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 10);
            intent.putExtra("Name", recordAdapter.getItem(position));
            startActivityForResult(intent, (resultCode, data) -> onRecordResult(resultCode, data));
        }
    }

    /**
     * A RESULT_OK with a null Intent deletes the row at the captured position. With an Intent, the
     * row is replaced by the name extra. Other result codes change nothing.
     */
    private void onTitleResult(int position, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                titleAdapter.removeItem(position);
                titleAdapter.notifyDataSetChanged();
            } else {
                titleAdapter.setItem(position, (AuthScholarApi.TitlesBean) data.getSerializableExtra("name"));
            }
        }
    }

    private void onSubjectResult(int position, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                subjectAdapter.removeItem(position);
                subjectAdapter.notifyDataSetChanged();
            } else {
                subjectAdapter.setItem(position, (AuthScholarApi.SubjectsBean) data.getSerializableExtra("name"));
            }
        }
    }

    private void onPresentUnitResult(int position, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                presentUnitAdapter.removeItem(position);
                presentUnitAdapter.notifyDataSetChanged();
            } else {
                // When the returned unit is the default, every row's flag is cleared before it is
                // stored, leaving it as the only default. The clearing uses the API 24 forEach and
                // is skipped below that level.
                if (((AuthScholarApi.ScholarPresentUnitsBean) data.getSerializableExtra("name")).isDefaultStatus()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        presentUnitAdapter.getData().forEach(f -> f.setDefaultStatus(false));
                    }
                }
                presentUnitAdapter.setItem(position, (AuthScholarApi.ScholarPresentUnitsBean) data.getSerializableExtra("name"));
            }
        }
    }

    private void onOriginalUnitResult(int position, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                originalUnitAdapter.removeItem(position);
                originalUnitAdapter.notifyDataSetChanged();
            } else {
                // Same single-default handling as for present units, applied to original units.
                if (((AuthScholarApi.OriginalUnitsBean) data.getSerializableExtra("name")).isDefaultStatus()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        originalUnitAdapter.getData().forEach(f -> f.setDefaultStatus(false));
                    }
                }
                originalUnitAdapter.setItem(position, (AuthScholarApi.OriginalUnitsBean) data.getSerializableExtra("name"));
            }
        }
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Only the cause view inside a record row is handled. It opens that record's reason with
        // Flag 999 and reloads the records on RESULT_OK.
        if (childView.getId() == R.id.background_cause) {
            Intent intent = new Intent(getContext(), AuthBasicInfoActivity.class);
            intent.putExtra("Flag", 999);
            intent.putExtra("Name", recordAdapter.getItem(position).getReason());
            startActivityForResult(intent, (resultCode, data) -> onChildRecordResult(resultCode, data));
        }
    }
}
