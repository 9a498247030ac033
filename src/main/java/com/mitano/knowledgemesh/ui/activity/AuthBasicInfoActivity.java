/*
 * Runs one editing screen for a single profile field at a time, and the integer "Flag" extra picks
 * which field. initView binds the views of every panel. initData makes the one panel for the flag
 * visible and fills it from the "Name" or "name" extra. onRightClick checks the input and hands
 * the result back. Most modes return the value through setResult, either as a "Name" string or as
 * a "name" Serializable bean, while modes 10 and 11 post the text to the server and close only
 * after a successful response. The list modes (title, subject, current unit and original unit)
 * receive their sibling entries in "ListData", drop the edited entry at "position", and reject a
 * value that duplicates one of the rest. The flag is read again from the Intent at every decision,
 * so initData and onRightClick must use the same numbering.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ApplyTitleApi;
import com.mitano.knowledgemesh.http.api.AuthScholarApi;
import com.mitano.knowledgemesh.http.api.GetUseScholarshipApi;
import com.mitano.knowledgemesh.http.api.GetUserRecordApi;
import com.mitano.knowledgemesh.http.api.SubmitUserRecordApi;
import com.mitano.knowledgemesh.http.api.SubmitUserScholarApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.RegexEditText;
import com.mitano.widget.view.SwitchButton;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.ui.dialog.AddressPickerDialog;
import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;
import com.mitano.knowledgemesh.ui.dialog.SubjectPickerDialog;
import com.mitano.knowledgemesh.ui.dialog.TitlePickerDialog;

import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.knowledgemesh.other.TextCountWatcher;

import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.action.TitleBarUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 编辑基础信息界面
 * 11：获奖情况
 */
public class AuthBasicInfoActivity extends BaseActivity {

    public LinearLayout nameLayout;
    public TextView nameNum;
    public RegexEditText nameEdit;

    public ShapeLinearLayout causeLayout;
    public TextView causeText;

    public LinearLayout titleLayout;
    public SettingBar titleSettingBar;
    public RegexEditText titleEdit;
    public ShapeButton deleteTitleButton;
    public TextView titleText;

    public LinearLayout domainLayout;
    public SettingBar domainSettingBar;
    public TextView domainText;
    public ShapeButton deleteDomainButton;

    public LinearLayout studyLayout;
    public TextView studyNum;
    public RegexEditText studyEdit;

    public LinearLayout remarkLayout;
    public TextView remarkNum;
    public RegexEditText remarkEdit;

    public LinearLayout orgLayout;
    public TextView orgTitleNum;
    public RegexEditText orgTitleEdit;
    public TextView orgJobNum;
    public RegexEditText orgJobEdit;
    public TextView orgAddressText;
    public RegexEditText orgAddressDescEdit;
    public RegexEditText orgPostalEdit;

    public ShapeButton deleteOrgButton;

    public LinearLayout nationLayout;
    public TextView nationNum;
    public RegexEditText nationEdit;

    public ArrayList<AuthScholarApi.TitlesBean> titles;
    public ArrayList<AuthScholarApi.SubjectsBean> subjects;
    public AuthScholarApi.SubjectsBean subjectBean;

    public String provinceName, cityName, provinceCode, cityCode;
    public String titleCode;
    public GetUserRecordApi.GetUserRecordBean recordBean;
    public GetUseScholarshipApi.GetUseScholarshipBean scholarshipBean;
    public ArrayList<AuthScholarApi.OriginalUnitsBean> originalUnits;
    public ArrayList<AuthScholarApi.ScholarPresentUnitsBean> scholarUnits;

    public boolean unitNameSet = false;
    public SwitchButton defaultSwitch;

    @Override
    public int getLayoutId() {
        // This one layout holds the panels for every mode, and each init method makes its own
        // panel visible.
        return R.layout.auth_basic_info_activity;
    }

    @Override
    public void initData() {
        // A missing or unknown flag, including the default 0, shows no panel and fills nothing.
        // onRightClick then matches no branch either, so the right title action does nothing.
        if (getIntent().getIntExtra("Flag", 0) == 1) { //姓名
            initNameField();
        } else if (getIntent().getIntExtra("Flag", 0) == 2) {
            //职称
            initTitle();
        } else if (getIntent().getIntExtra("Flag", 0) == 3) {
            //学科领域
            initSubjectDomain();
        } else if (getIntent().getIntExtra("Flag", 0) == 4) {
            //研究方向
            initResearchDirection();
        } else if (getIntent().getIntExtra("Flag", 0) == 5) {
            //任职机构
            initOrgUnit();
        } else if (getIntent().getIntExtra("Flag", 0) == 6) {
            //民族
            initNationField();
        } else if (getIntent().getIntExtra("Flag", 0) == 7) {
            //原任职机构
            initOriginalUnit();
        } else if (getIntent().getIntExtra("Flag", 0) == 8) {
            //个人简介
            initPersonalIntro();
        } else if (getIntent().getIntExtra("Flag", 0) == 9) {
            //毕业院校
            initGraduateSchool();
        } else if (getIntent().getIntExtra("Flag", 0) == 10) {
            //信息录入
            initUserRecord();
        } else if (getIntent().getIntExtra("Flag", 0) == 11) {
            //获奖情况
            initScholarship();
        } else if (getIntent().getIntExtra("Flag", 0) == 12) {
            // Mode 12 reuses the name panel under the title 名称. onRightClick returns it under
            // "Name", with an empty-check message that speaks of an institution name.
            initNameOnly();
        } else if (getIntent().getIntExtra("Flag", 0) == 13) {
            //简介
            initRemark();
        } else if (getIntent().getIntExtra("Flag", 0) == 999) {
            //不通过原因
            showRejectReason();
        }
    }

    @Override
    public void initView() {
        // Every init method called from initData uses these fields, so this binding has to happen
        // before initData runs.
        nameLayout = findViewById(R.id.auth_name);
        nameNum = findViewById(R.id.name_num);
        nameEdit = findViewById(R.id.name_et);

        causeLayout = findViewById(R.id.cause_ll);
        causeText = findViewById(R.id.cause);

        defaultSwitch = findViewById(R.id.sb_setting_switch_single);

        nationLayout = findViewById(R.id.auth_nation);
        nationNum = findViewById(R.id.nation_num);
        nationEdit = findViewById(R.id.nation_et);

        titleLayout = findViewById(R.id.auth_zc);
        titleSettingBar = findViewById(R.id.auth_zc_name);
        titleEdit = findViewById(R.id.auth_zc_et);
        deleteTitleButton = findViewById(R.id.delete_zc);
        titleText = findViewById(R.id.zc_tv);
        // The 10-character limit on the title text is set here for every mode, unlike the other
        // limits, which each init method sets for its own field.
        titleEdit.setFilters(new InputFilter[]{new InputLengthFilter(10, "职称")});

        domainLayout = findViewById(R.id.auth_domain);
        domainSettingBar = findViewById(R.id.auth_domain_name);
        domainText = findViewById(R.id.domain_tv);
        deleteDomainButton = findViewById(R.id.delete_domain);

        studyLayout = findViewById(R.id.auth_study);
        studyNum = findViewById(R.id.study_num);
        studyEdit = findViewById(R.id.study_et);

        remarkLayout = findViewById(R.id.auth_remark);
        remarkNum = findViewById(R.id.remark_num);
        remarkEdit = findViewById(R.id.remark_et);

        orgLayout = findViewById(R.id.auth_org);
        TextView orgTitleName = findViewById(R.id.org_title_name);
        orgTitleNum = findViewById(R.id.org_title_num);
        orgTitleEdit = findViewById(R.id.org_title_et);
        orgJobNum = findViewById(R.id.org_job_num);
        orgJobEdit = findViewById(R.id.org_job_et);
        orgAddressText = findViewById(R.id.org_address_et);
        orgAddressDescEdit = findViewById(R.id.org_address_desc_et);
        orgPostalEdit = findViewById(R.id.org_postal_et);
        deleteOrgButton = findViewById(R.id.delete_org);
        // The detail address gets its 20-character limit here, whichever mode is active. The unit
        // name and job limits are added later in initOrgUnit or initOriginalUnit.
        orgAddressDescEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "详细地址")});
        orgTitleName.setText(buildRedLabel("机构名称*"));

        // titleEdit is registered for clicks so that taps still reach onClick after initTitle or
        // applyTitle makes it unfocusable.
        setOnClickListener(titleSettingBar, deleteTitleButton, domainSettingBar,
                deleteDomainButton, deleteOrgButton, orgAddressText, titleEdit);
    }

    /**
     * Colours only the last character of the label red. For "机构名称*" (length 5) the span covers [4,
     * 5), which is just the asterisk. The label must not be empty, because the start index would
     * then be -1.
     */
    public final SpannableStringBuilder buildRedLabel(String label) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(label);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.common_red_unread)),
                label.length() - 1, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Mode 11. The bean under "Name" may be null, and submitScholarship then sends a null id. The
     * filter and the text watcher are attached after the prefill, so the prefilled text does not
     * pass through them. That is why the "n/500" counter is written by hand here; with no
     * prefilled content, the counter keeps whatever the layout sets.
     */
    public final void initScholarship() {
//        获奖情况
        remarkLayout.setVisibility(View.VISIBLE);
        remarkEdit.requestFocus();
        remarkEdit.setHint("请输入获奖情况");
        setRightTitle("提交");
        setTitle("获奖情况");
        scholarshipBean =
                (GetUseScholarshipApi.GetUseScholarshipBean) getIntent().getSerializableExtra("Name");
        if (scholarshipBean != null && !TextUtils.isEmpty(scholarshipBean.getContent())) {
            remarkEdit.setText(scholarshipBean.getContent());
            remarkEdit.setSelection(remarkEdit.getText().length());
            remarkNum.setText(String.valueOf(scholarshipBean.getContent().length()).concat("/500"));
        }
        remarkEdit.setFilters(new InputFilter[]{new InputLengthFilter(500, "")});
        remarkEdit.addTextChangedListener(new TextCountWatcher(remarkNum, 500));
    }

    /**
     * Mode 9 reuses the nation panel with a 20-character limit. On save, onRightClick returns the
     * trimmed text without an empty check.
     */
    public final void initGraduateSchool() {
        nationLayout.setVisibility(View.VISIBLE);
        nationEdit.requestFocus();
        setTitle("毕业院校");
        String school = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(school)) {
            nationEdit.setText(school);
            nationEdit.setSelection(nationEdit.getText().length());
            nationNum.setText(String.valueOf(school.length()).concat("/20"));
        }
        nationEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        nationEdit.addTextChangedListener(new TextCountWatcher(nationNum, 20));
    }

    /**
     * Mode 8 uses the remark panel with a 500-character limit. Unlike mode 13, saving this field
     * rejects empty input.
     */
    public final void initPersonalIntro() {
        remarkLayout.setVisibility(View.VISIBLE);
        remarkEdit.requestFocus();
        setTitle("个人简介");
        String intro = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(intro)) {
            remarkEdit.setText(intro);
            remarkEdit.setSelection(remarkEdit.getText().length());
            remarkNum.setText(String.valueOf(intro.length()).concat("/500"));
        }
        remarkEdit.setFilters(new InputFilter[]{new InputLengthFilter(500, "")});
        remarkEdit.addTextChangedListener(new TextCountWatcher(remarkNum, 500));
    }

    /**
     * Mode 10. The "Name" extra must hold a non-null record bean, because getType and getContent
     * are called on it without a check. Types 6 to 9 choose the title and hint. Any other type
     * leaves both as they were, and onRightClick then shows no message for empty input.
     */
    public final void initUserRecord() {
        remarkLayout.setVisibility(View.VISIBLE);
        remarkEdit.requestFocus();
        setRightTitle("提交");
        recordBean = (GetUserRecordApi.GetUserRecordBean) getIntent().getSerializableExtra("Name");
        if (recordBean.getType() == 6) { //教育背景
            setTitle("教育背景");
            remarkEdit.setHint("请输入教育背景");
        } else if (recordBean.getType() == 7) { //职称经历
            setTitle("职称经历");
            remarkEdit.setHint("请输入职称经历");
        } else if (recordBean.getType() == 8) { //社会任职
            setTitle("社会任职");
            remarkEdit.setHint("请输入社会任职");
        } else if (recordBean.getType() == 9) { //工作经历
            setTitle("工作经历");
            remarkEdit.setHint("请输入工作经历");
        }
        if (!TextUtils.isEmpty(recordBean.getContent())) {
            remarkEdit.setText(recordBean.getContent());
            remarkEdit.setSelection(remarkEdit.getText().length());
            remarkNum.setText(String.valueOf(recordBean.getContent().length()).concat("/500"));
        }
        remarkEdit.setFilters(new InputFilter[]{new InputLengthFilter(500, "")});
        remarkEdit.addTextChangedListener(new TextCountWatcher(remarkNum, 500));
    }

    /**
     * Mode 7. "ListData" and "name" must both be present. The method fills the name, job, region,
     * address, postcode and default switch from the edited bean. It then removes the edited entry
     * from originalUnits through remove(int), which drops it by index rather than by equality. A
     * missing "position" reaches remove as -1, and ArrayList throws IndexOutOfBoundsException for
     * that index.
     */
    public final void initOriginalUnit() {
        orgLayout.setVisibility(View.VISIBLE);
        setTitle("原任职机构");
        orgTitleEdit.requestFocus();
        originalUnits =
                (ArrayList<AuthScholarApi.OriginalUnitsBean>) getIntent().getSerializableExtra("ListData");
        AuthScholarApi.OriginalUnitsBean unitsBean =
                (AuthScholarApi.OriginalUnitsBean) getIntent().getSerializableExtra("name");
        deleteOrgButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(unitsBean.getUnitName())) {
            unitNameSet = true;
            orgTitleEdit.setText(unitsBean.getUnitName());
            orgTitleEdit.setSelection(orgTitleEdit.getText().length());
            orgTitleNum.setText(String.valueOf(unitsBean.getUnitName().length()).concat("/20"));
        }
        if (!TextUtils.isEmpty(unitsBean.getJob())) {
            orgJobEdit.setText(unitsBean.getJob());
            orgJobEdit.setSelection(orgJobEdit.getText().length());
            orgJobNum.setText(String.valueOf(unitsBean.getJob().length()).concat("/20"));
        }
        // The region names and codes are kept in fields because the address picker and the saved
        // bean read them from there, not from orgAddressText.
        provinceName = unitsBean.getProvinceName();
        cityName = unitsBean.getCityName();
        provinceCode = unitsBean.getProvince();
        cityCode = unitsBean.getCity();
        defaultSwitch.setChecked(unitsBean.isDefaultStatus());
        // The display is "province city" when a province name exists and empty otherwise. A null
        // city name would show as the text "null" after the space.
        orgAddressText.setText(unitsBean.getProvinceName() == null ? "" :
                unitsBean.getProvinceName() + " " + unitsBean.getCityName());
        orgAddressDescEdit.setText(unitsBean.getAddress() == null ? "" :
                unitsBean.getAddress());
        orgPostalEdit.setText(unitsBean.getPostCode() == null ? "" : unitsBean.getPostCode());
        orgTitleEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        orgJobEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        orgTitleEdit.addTextChangedListener(new TextCountWatcher(orgTitleNum, 20));
        orgJobEdit.addTextChangedListener(new TextCountWatcher(orgJobNum, 20));
//        移除当前编辑的条目，查重时不与自身比较
        originalUnits.remove(getIntent().getIntExtra("position", -1));
    }

    public final void initNationField() {
        nationLayout.setVisibility(View.VISIBLE);
        nationEdit.requestFocus();
        setTitle("民族");
        String nation = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(nation)) {
            nationEdit.setText(nation);
            nationEdit.setSelection(nationEdit.getText().length());
            nationNum.setText(String.valueOf(nation.length()).concat("/20"));
        }
        nationEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        nationEdit.addTextChangedListener(new TextCountWatcher(nationNum, 20));
    }

    /**
     * Mode 5, which mirrors initOriginalUnit for the current-unit bean type and fills
     * scholarUnits. Removing the edited entry by its "position" index has the same rule: the index
     * must be valid for the list. The address uses concat, so when a province name is set the city
     * name must be non-null.
     */
    public final void initOrgUnit() {
        orgLayout.setVisibility(View.VISIBLE);
        setTitle("任职机构");
        orgTitleEdit.requestFocus();
        scholarUnits =
                (ArrayList<AuthScholarApi.ScholarPresentUnitsBean>) getIntent().getSerializableExtra("ListData");
        AuthScholarApi.ScholarPresentUnitsBean unitsBean =
                (AuthScholarApi.ScholarPresentUnitsBean) getIntent().getSerializableExtra("name");
        deleteOrgButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(unitsBean.getUnitName())) {
            unitNameSet = true;
            orgTitleEdit.setText(unitsBean.getUnitName());
            orgTitleEdit.setSelection(orgTitleEdit.getText().length());
            orgTitleNum.setText(String.valueOf(unitsBean.getUnitName().length()).concat("/20"));
        }
        if (!TextUtils.isEmpty(unitsBean.getJob())) {
            orgJobEdit.setText(unitsBean.getJob());
            orgJobEdit.setSelection(orgJobEdit.getText().length());
            orgJobNum.setText(String.valueOf(unitsBean.getJob().length()).concat("/20"));
        }
        provinceName = unitsBean.getProvinceName();
        cityName = unitsBean.getCityName();
        provinceCode = unitsBean.getProvince();
        cityCode = unitsBean.getCity();
        defaultSwitch.setChecked(unitsBean.isDefaultStatus());
        orgAddressText.setText(unitsBean.getProvinceName() == null ? "" :
                unitsBean.getProvinceName().concat(" ").concat(unitsBean.getCityName()));
        orgAddressDescEdit.setText(unitsBean.getAddress() == null ? "" :
                unitsBean.getAddress());
        orgPostalEdit.setText(unitsBean.getPostCode() == null ? "" : unitsBean.getPostCode());
        orgTitleEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        orgJobEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        orgTitleEdit.addTextChangedListener(new TextCountWatcher(orgTitleNum, 20));
        orgJobEdit.addTextChangedListener(new TextCountWatcher(orgJobNum, 20));
//        移除当前编辑的条目，查重时不与自身比较
        scholarUnits.remove(getIntent().getIntExtra("position", -1));
    }

    /**
     * Mode 4 limits the research direction to 50 characters. The counter shows, for example,
     * "12/50" for a 12-character prefill.
     */
    public final void initResearchDirection() {
        studyLayout.setVisibility(View.VISIBLE);
        studyEdit.requestFocus();
        setTitle("研究方向");
        String direction = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(direction)) {
            studyEdit.setText(direction);
            studyEdit.setSelection(studyEdit.getText().length());
            studyNum.setText(String.valueOf(direction.length()).concat("/50"));
        }
        studyEdit.setFilters(new InputFilter[]{new InputLengthFilter(50, "")});
        studyEdit.addTextChangedListener(new TextCountWatcher(studyNum, 50));
    }

    /**
     * Mode 3. The edited subject is copied field by field into a new subjectBean, so
     * setSubjectDomain changes only that working copy, and the copy is what gets returned. An
     * empty level-one name leaves domainText empty, so onRightClick rejects the save until a
     * subject is picked. The edited entry is removed from subjects at "position" under the same
     * index rule as the unit modes.
     */
    public final void initSubjectDomain() {
        domainLayout.setVisibility(View.VISIBLE);
        setTitle("学科领域");
        subjects = (ArrayList<AuthScholarApi.SubjectsBean>) getIntent().getSerializableExtra("ListData");
        AuthScholarApi.SubjectsBean editedSubject =
                (AuthScholarApi.SubjectsBean) getIntent().getSerializableExtra("name");
        subjectBean = new AuthScholarApi.SubjectsBean();
        subjectBean.setLevelOneName(editedSubject.getLevelOneName());
        subjectBean.setLevelOne(editedSubject.getLevelOne());
        subjectBean.setLevelTwoName(editedSubject.getLevelTwoName());
        subjectBean.setLevelTwo(editedSubject.getLevelTwo());
        deleteDomainButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(editedSubject.getLevelOneName())) {
            domainText.setText("");
        } else {
            // Shows the two levels joined by a slash; for example, level one "A" and level two "B"
            // display as "A/B".
            domainText.setText(editedSubject.getLevelOneName().concat("/").concat(editedSubject.getLevelTwoName()));
        }
//        移除当前编辑的条目，查重时不与自身比较
        subjects.remove(getIntent().getIntExtra("position", -1));
    }

    /**
     * Mode 13 has a 500-character limit, and on save onRightClick returns even an empty trimmed
     * text.
     */
    public final void initRemark() {
        remarkLayout.setVisibility(View.VISIBLE);
        remarkEdit.requestFocus();
        setTitle("简介");
        String remark = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(remark)) {
            remarkEdit.setText(remark);
            remarkEdit.setSelection(remarkEdit.getText().length());
            remarkNum.setText(String.valueOf(remark.length()).concat("/500"));
        }
        remarkEdit.setFilters(new InputFilter[]{new InputLengthFilter(500, "")});
        remarkEdit.addTextChangedListener(new TextCountWatcher(remarkNum, 500));
    }

    /**
     * Mode 2. The level name goes into titleText and its code into titleCode, and the level-two
     * value is written into titleEdit as plain text. The edited entry is removed from titles at
     * "position", so the duplicate check in onRightClick does not match the entry against itself.
     */
    public final void initTitle() {
        titleLayout.setVisibility(View.VISIBLE);
        setTitle("职称");
        titles = (ArrayList<AuthScholarApi.TitlesBean>) getIntent().getSerializableExtra("ListData");
        AuthScholarApi.TitlesBean editedTitle =
                (AuthScholarApi.TitlesBean) getIntent().getSerializableExtra("name");
        deleteTitleButton.setVisibility(View.VISIBLE);
        titleText.setText(editedTitle.getLevelOneName());
        titleCode = editedTitle.getLevelOne();
        titleEdit.setText(editedTitle.getLevelTwo());
        // With no level chosen yet, or with 无职称, the title text cannot take focus. Tapping it
        // instead runs the titleEdit branch of onClick, which explains why typing is blocked.
        if (TextUtils.isEmpty(titleText.getText().toString())
                || "无职称".equals(titleText.getText().toString().trim())) {
            titleEdit.setFocusable(false);
            titleEdit.setFocusableInTouchMode(false);
        } else {
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
        }
//        移除当前编辑的条目，查重时不与自身比较
        titles.remove(getIntent().getIntExtra("position", -1));
    }

    /**
     * Mode 1. Both branches show the name panel, but only the editable branch sets the
     * 10-character limit and the live counter.
     */
    public final void initNameField() {
        boolean auth = getIntent().getBooleanExtra("AuthSuccess", false);
        // After successful authentication the name is read-only and the submit action is removed.
        if (auth) {
            nameLayout.setVisibility(View.VISIBLE);
            setRightTitle(null);
            setTitle("姓名");
            nameEdit.setEnabled(false);
            nameEdit.setText(getIntent().getStringExtra("Name"));
        } else {
            nameEdit.setEnabled(true);
            nameLayout.setVisibility(View.VISIBLE);
            nameEdit.requestFocus();
            setTitle("姓名");
            String name = getIntent().getStringExtra("Name");
            if (!TextUtils.isEmpty(name)) {
                nameEdit.setText(name);
                nameEdit.setSelection(nameEdit.getText().length());
                nameNum.setText(String.valueOf(name.length()).concat("/10"));
            }
            nameEdit.setFilters(new InputFilter[]{new InputLengthFilter(10, "")});
            nameEdit.addTextChangedListener(new TextCountWatcher(nameNum, 10));
        }
    }

    /**
     * Same set-up as the editable branch of initNameField, with the title 名称 instead of 姓名. It is
     * saved through mode 12.
     */
    public final void initNameOnly() {
        nameLayout.setVisibility(View.VISIBLE);
        nameEdit.requestFocus();
        setTitle("名称");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
            nameEdit.setSelection(nameEdit.getText().length());
            nameNum.setText(String.valueOf(name.length()).concat("/10"));
        }
        nameEdit.setFilters(new InputFilter[]{new InputLengthFilter(10, "")});
        nameEdit.addTextChangedListener(new TextCountWatcher(nameNum, 10));
    }

    /**
     * Mode 999 is a read-only view. Removing the right title leaves it with no save action.
     */
    public final void showRejectReason() {
        causeLayout.setVisibility(View.VISIBLE);
        setRightTitle(null);
        setTitle("不通过原因");
        String content = getIntent().getStringExtra("Name");
        // Both a null and an empty "Name" fall back to the placeholder reason.
        causeText.setText(TextUtils.isEmpty(content) || content == null ? "未通过：暂无原因" :
                content);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any dialog opens. Both helpers are called with the clicked
        // view.
        KeyboardUtils.hideKeyboard(this, v);
        hideKeyboard(v);
        // Branches compare view references, so only the views registered in initView reach these
        // cases.
        if (v == titleSettingBar) { //职称
            // The picker receives the current trimmed level text, and the chosen bean is applied
            // by applyTitle.
            new TitlePickerDialog.TitlePickerDialogBuilder(getContext(),
                    titleText.getText().toString().trim())
                    .setListener((dialog, position, titleBean) -> applyTitle(dialog, position, titleBean))
                    .show();
        } else if (v == deleteTitleButton) {
            // The title is deleted only after confirmation. Cancelling the dialog leaves the
            // screen as it was.
            new ConfirmDialog.ConfirmDialogBuilder(getContext())
                    .setTitle("确定要删除职称？")
                    .setListener(dialog -> finishAfterTitleDelete(dialog)).show();
        } else if (v == deleteDomainButton) {
            new ConfirmDialog.ConfirmDialogBuilder(getContext())
                    .setTitle("确定要删除学科领域？")
                    .setListener(dialog -> finishAfterSubjectDelete(dialog))
                    .show();
        } else if (v == domainSettingBar) {
            // The chosen names and codes both go to setSubjectDomain, which updates the working
            // copy and the label.
            new SubjectPickerDialog.SubjectPickerDialogBuilder(getContext())
                    .setTitle("学科领域")
                    .setListener((dialog, levelOneName, levelTwoName, levelOneCode, levelTwoCode) ->
                            setSubjectDomain(dialog, levelOneName, levelTwoName, levelOneCode, levelTwoCode))
                    .show();
        } else if (v == orgAddressText) {
            // The picker is given the current province and city names. The area values it returns
            // are passed on but not stored.
            new AddressPickerDialog.AddressPickerDialogBuilder(getContext(),
                    provinceName, cityName)
                    .setTitle(getString(R.string.address_title))
                    .setListener((dialog, province, city, area, provinceCode, cityCode, areaCode) ->
                            setRegion(dialog, province, city, area, provinceCode, cityCode, areaCode))
                    .show();
        } else if (v == deleteOrgButton) {
            // One delete button serves both modes 5 and 7, and in both it returns the same
            // data-less result.
            new ConfirmDialog.ConfirmDialogBuilder(getContext())
                    .setTitle("确定要删除任职机构？")
                    .setListener(dialog -> finishAfterUnitDelete(dialog)).show();
        } else if (v == titleEdit) {
            // This branch only explains why the title text cannot be typed into. When a level
            // other than 无职称 is chosen, the click does nothing here.
            if (TextUtils.isEmpty(titleText.getText().toString().trim())) {
                toast("请先选择职称等级");
            } else if ("无职称".equals(titleText.getText().toString().trim())) {
                toast("无职称不能输入");
            }
        }

    }

    /**
     * Stores the chosen province and city names and codes for onRightClick and for the next
     * opening of the picker. For example, province "A" and city "B" display as "A B". The area and
     * area code are ignored.
     */
    private void setRegion(BaseDialog dialog, String province, String city, String area, String
            provinceCode, String cityCode, String areaCode) {
        provinceName = province;
        cityName = city;
        AuthBasicInfoActivity.this.provinceCode = provinceCode;
        // The parameters shadow the fields, so the fields are qualified explicitly. Without the
        // qualifier the assignment would only change the parameter.
        AuthBasicInfoActivity.this.cityCode = cityCode;
        orgAddressText.setText(province.concat(" ").concat(city));
    }

    /**
     * Updates the working copy built in initSubjectDomain. Its codes are what isSameSubject
     * compares.
     */
    private void setSubjectDomain(BaseDialog dialog, String levelOneName, String levelTwoName, String levelOneCode,
                                  String levelTwoCode) {
        subjectBean.setLevelOneName(levelOneName);
        subjectBean.setLevelOne(levelOneCode);
        subjectBean.setLevelTwoName(levelTwoName);
        subjectBean.setLevelTwo(levelTwoCode);
        domainText.setText(levelOneName.concat("/").concat(levelTwoName));
    }

    /**
     * Only the level text, the level code and the focusability change; any title already typed in
     * titleEdit keeps its text. Choosing 无职称 makes the field unfocusable, and any other level
     * makes it focusable again.
     */
    private void applyTitle(BaseDialog dialog, int position, ApplyTitleApi.ApplyTitleBean
            titleBean) {
        titleText.setText(titleBean.getTitleName());
        titleCode = titleBean.getTitleCode();
        if ("无职称".equals(titleText.getText().toString().trim())) {
            titleEdit.setFocusable(false);
            titleEdit.setFocusableInTouchMode(false);
        } else {
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
        }
    }

    /**
     * The dialog is dismissed before finish. RESULT_OK is set without an Intent, while the save
     * paths attach a "name" extra.
     */
    private void finishAfterTitleDelete(BaseDialog baseDialog) {
        baseDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Same contract as finishAfterTitleDelete: RESULT_OK with no extras means the subject entry
     * was deleted.
     */
    private void finishAfterSubjectDelete(BaseDialog baseDialog) {
        baseDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Same data-less RESULT_OK contract as the other delete handlers.
     */
    private void finishAfterUnitDelete(BaseDialog baseDialog) {
        baseDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Requires API 24 because the duplicate and default checks use java.util.stream. Each failed
     * check shows a toast and returns, which leaves the screen open for correction.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @SingleClick
    @Override
    public void onRightClick(TitleBar titleBar) {
        TitleBarUtils.onRightClick(this, titleBar);
        Intent intent;
        if (getIntent().getIntExtra("Flag", 0) == 1) {
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                toast("姓名不能为空");
                return;
            }
            intent = new Intent();
            intent.putExtra("Name", nameEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 2) {
            // If the level is anything other than 无职称, both the level and the title text are
            // required. With 无职称 the title text may be empty; for example, level 无职称 with an empty
            // titleEdit passes and saves an empty level two.
            if (!"无职称".equals(titleText.getText().toString().trim())) {
                if (TextUtils.isEmpty(titleText.getText().toString().trim())) {
                    toast("职称等级和职称不能为空");
                    return;
                } else if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                    toast("职称等级和职称不能为空");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(titleText.getText().toString().trim())) {
                    toast("职称等级和职称不能为空");
                    return;
                }
            }
            // The result is a new bean built from the inputs, not the one passed in "name".
            AuthScholarApi.TitlesBean bean = new AuthScholarApi.TitlesBean();
            bean.setLevelOne(titleCode);
            bean.setLevelOneName(titleText.getText().toString().trim());
            bean.setLevelTwo(titleEdit.getText().toString().trim());
            // Compared against the siblings only, since initTitle removed the edited entry. Saving
            // an unchanged title therefore does not count as a duplicate.
            boolean has = titles.stream().anyMatch(item -> isSameTitle(item));
            if (has) {
                toast("职称有重复，不能添加");
                return;
            }
            intent = new Intent();
            intent.putExtra("name", bean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 3) {
            if (TextUtils.isEmpty(domainText.getText().toString().trim())) {
                toast("学科领域不能为空");
                return;
            }
            // Matches on the level-one and level-two codes of the working copy, not on the
            // displayed names.
            boolean has = subjects.stream().anyMatch(item -> isSameSubject(item));
            if (has) {
                toast("学科领域有重复，不能添加");
                return;
            }
            intent = new Intent();
            intent.putExtra("name", subjectBean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 4) {
            if (TextUtils.isEmpty(studyEdit.getText().toString().trim())) {
                toast("研究方向不能为空");
                return;
            }
            intent = new Intent();
            intent.putExtra("Name", studyEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 5) {
            if (TextUtils.isEmpty(orgTitleEdit.getText().toString().trim())) {
                toast("机构名称不能为空");
                return;
            }
            // The region fields may still be null if the edited unit had none and no region was
            // picked. The bean then carries those nulls.
            AuthScholarApi.ScholarPresentUnitsBean bean = new AuthScholarApi.ScholarPresentUnitsBean();
            bean.setUnitName(orgTitleEdit.getText().toString().trim());
            bean.setJob(orgJobEdit.getText().toString().trim());
            bean.setProvinceName(provinceName);
            bean.setProvince(provinceCode);
            bean.setCityName(cityName);
            bean.setCity(cityCode);
            bean.setAddress(orgAddressDescEdit.getText().toString().trim());
            bean.setPostCode(orgPostalEdit.getText().toString().trim());
            bean.setDefaultStatus(defaultSwitch.isChecked());
            // The duplicate check compares unit names only, against the trimmed text of the name
            // field.
            boolean has = scholarUnits.stream().anyMatch(item -> isSameScholarUnit(item));
            if (has) {
                toast("机构名称有重复，不能添加");
                return;
            }
            // Some unit must be marked default. For example, if none of the remaining siblings is
            // default and the switch is off, the save is rejected. With the switch on, the save is
            // accepted whatever the siblings hold.
            boolean noOtherDefault = scholarUnits.stream().filter(item -> isDefaultScholarUnit(item)).collect(Collectors.toList()).isEmpty();
            if (noOtherDefault && !bean.isDefaultStatus()) {
                toast("至少选择一个默认机构");
                return;
            }
            intent = new Intent();
            intent.putExtra("name", bean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 6) {
            // Mode 6 returns the trimmed nation text with no empty check.
            intent = new Intent();
            intent.putExtra("Name", nationEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 7) {
            if (TextUtils.isEmpty(orgTitleEdit.getText().toString().trim())) {
                toast("机构名称不能为空");
                return;
            }
            AuthScholarApi.OriginalUnitsBean bean = new AuthScholarApi.OriginalUnitsBean();
            bean.setUnitName(orgTitleEdit.getText().toString().trim());
            bean.setJob(orgJobEdit.getText().toString().trim());
            bean.setProvinceName(provinceName);
            bean.setProvince(provinceCode);
            bean.setCityName(cityName);
            bean.setCity(cityCode);
            bean.setAddress(orgAddressDescEdit.getText().toString().trim());
            bean.setPostCode(orgPostalEdit.getText().toString().trim());
            bean.setDefaultStatus(defaultSwitch.isChecked());
            boolean has = originalUnits.stream().anyMatch(item -> isSameOriginalUnit(item));
            if (has) {
                toast("机构名称有重复，不能添加");
                return;
            }
            boolean noOtherDefault = originalUnits.stream().filter(item -> isDefaultOriginalUnit(item)).collect(Collectors.toList()).isEmpty();
            if (noOtherDefault && !bean.isDefaultStatus()) {
                toast("至少选择一个默认机构");
                return;
            }
            intent = new Intent();
            intent.putExtra("name", bean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 8) {
            if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
                toast("个人简介不能为空");
                return;
            }
            intent = new Intent();
            intent.putExtra("Name", remarkEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 9) {
            intent = new Intent();
            intent.putExtra("Name", nationEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 10) {
            // No return is needed here, because the submit call sits in the else branch. For a
            // type outside 6 to 9, empty input is silently ignored.
            if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
                if (recordBean.getType() == 6) { //教育背景
                    toast("教育背景不能为空");
                } else if (recordBean.getType() == 7) { //职称经历
                    toast("职称经历不能为空");
                } else if (recordBean.getType() == 8) { //社会任职
                    toast("社会任职不能为空");
                } else if (recordBean.getType() == 9) { //工作经历
                    toast("工作经历不能为空");
                }
            } else {
                // Unlike the other modes, this one does not finish here. The screen closes in the
                // request callback.
                submitUserRecord();
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 11) {
            if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
                toast("获奖情况不能为空");
                return;
            }
            // Finishing is left to the success callback of the request.
            submitScholarship();
        } else if (getIntent().getIntExtra("Flag", 0) == 12) {
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                toast("机构名称不能为空");
                return;
            }
            intent = new Intent();
            intent.putExtra("Name", nameEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 13) {
            // Mode 13 returns the trimmed remark, which may be empty.
            intent = new Intent();
            intent.putExtra("Name", remarkEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Posts the trimmed scholarship text. The id is null when no bean arrived in "Name".
     */
    public final void submitScholarship() {
        EasyHttp.post(this)
                .api(new SubmitUserScholarApi().setContent(remarkEdit.getText().toString().trim())
                        .setId(scholarshipBean == null ? null : scholarshipBean.getId()))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only onSucceed is overridden here, so RESULT_OK is set and the screen
                        // closes only after a successful response.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * recordBean must be non-null here, as in initUserRecord. The type is sent as text, so type 6
     * becomes "6".
     */
    public final void submitUserRecord() {
        EasyHttp.post(this)
                .api(new SubmitUserRecordApi().setContent(remarkEdit.getText().toString().trim())
                        .setId(recordBean.getId())
                        .setType(String.valueOf(recordBean.getType())))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // As with submitScholarship, the screen closes only on success.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Only the input is trimmed; the sibling's name is compared as stored, with exact
     * String.equals. A sibling with a null name never matches.
     */
    private boolean isSameOriginalUnit(AuthScholarApi.OriginalUnitsBean item) {
        return item.getUnitName() != null &&
                item.getUnitName().equals(orgTitleEdit.getText().toString().trim());
    }

    /**
     * The flag is compared with Objects.equals against Boolean.TRUE, so the check gives false
     * rather than throwing when the flag is not true. Being static, it reads no activity state.
     */
    public static boolean isDefaultOriginalUnit(AuthScholarApi.OriginalUnitsBean item) {
        return Objects.equals(item.isDefaultStatus(), Boolean.TRUE);
    }

    /**
     * Same name-matching rule as isSameOriginalUnit, applied to current units.
     */
    private boolean isSameScholarUnit(AuthScholarApi.ScholarPresentUnitsBean item) {
        return item.getUnitName() != null &&
                item.getUnitName().equals(orgTitleEdit.getText().toString().trim());
    }

    public static boolean isDefaultScholarUnit(AuthScholarApi.ScholarPresentUnitsBean item) {
        return Objects.equals(item.isDefaultStatus(), Boolean.TRUE);
    }

    /**
     * A sibling matches when its level name equals the chosen level text and its level two equals
     * the typed title. A sibling with a null level code or a null level two never matches.
     */
    private boolean isSameTitle(AuthScholarApi.TitlesBean item) {
        return item.getLevelOne() != null &&
                item.getLevelOneName().equals(titleText.getText().toString().trim()) &&
                item.getLevelTwo() != null && item.getLevelTwo().equals(titleEdit.getText().toString().trim());
    }

    /**
     * A sibling matches when both of its codes equal those of the working copy. Its level-one code
     * is checked for null before the comparison.
     */
    private boolean isSameSubject(AuthScholarApi.SubjectsBean item) {
        return item.getLevelOne() != null && item.getLevelOne().equals(subjectBean.getLevelOne()) &&
                item.getLevelTwo().equals(subjectBean.getLevelTwo());
    }
}
