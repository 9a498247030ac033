/*
 * Lets the user edit one field of a journal certification record per visit and hands the value
 * back to the calling screen with setResult. The "Flag" extra picks the field. initData reveals
 * and prefills the matching layout section, and onRightClick validates that section's input,
 * returns it and finishes. Unit-list pages receive the whole list plus the entry being edited, and
 * keep the other entries for a duplicate check. Image slots follow one chain: permission request,
 * single-image picker, 2048 KiB size check, upload, then the returned server path is stored in a
 * field and shown with the image host prefix.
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

import com.blankj.utilcode.util.RegexUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetPeriodicalApi;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.widget.view.RegexEditText;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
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

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.hjq.http.listener.HttpCallback;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.knowledgemesh.other.TextCountWatcher;

import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;

import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.GlideEngine;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.mitano.base.KeyboardUtils;

import com.hjq.http.EasyHttp;

import com.hjq.permissions.XXPermissions;

import com.mitano.knowledgemesh.action.TitleBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 期刊认证基本信息页面
 */
public class AuthJournalBasicInfoActivity extends BaseActivity {

    /**
     * The journal-name row (layout, counter and edit box) is shared by flags 1 and 5 to 11. Each
     * of those init methods only changes the hint, title, length limit and counter, so this row
     * holds whichever single-line value the flag selects.
     */
    private LinearLayout journalNameLayout;
    private TextView journalNameNumView;
    private RegexEditText journalNameEdit;
    private LinearLayout remarkLayout;
    private TextView remarkNumView;
    private RegexEditText remarkEdit;

    private LinearLayout mainUnitLayout;
    private TextView mainUnitNumView;
    private RegexEditText mainUnitEdit;
    private ShapeButton deleteMainUnitButton;
    /**
     * Set from the "ListData" extra by initMainUnitPage, with the edited entry already removed,
     * and used only by the duplicate check in onRightClick. It stays null for every other flag.
     */
    private ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean> responsibleDeptList;

    private LinearLayout sponsorUnitLayout;
    private TextView sponsorUnitNumView;
    private RegexEditText sponsorUnitEdit;
    private ShapeButton deleteSponsorUnitButton;
    /**
     * Organizer counterpart of responsibleDeptList. It is filled only for flag 3 and read only by
     * isDuplicateSponsorUnit.
     */
    private ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean> organizerList;

    private LinearLayout publishUnitLayout;
    private TextView publishUnitNumView;
    private RegexEditText publishUnitEdit;
    private ShapeButton deletePublishUnitButton;
    /**
     * Publisher counterpart of responsibleDeptList. It is filled only for flag 4 and read only by
     * isDuplicatePublishUnit.
     */
    private ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean> publishCompanyList;

    private LinearLayout cardPhotoLayout;
    private ShapeableImageView cardPositiveImage;
    private ShapeableImageView cardNegativeImage;
    /**
     * Server-relative paths of the two ID card sides. They start from the "CardPositive" and
     * "CardNegative" extras, are replaced by each successful upload and are displayed after
     * ApiConfig.getHostImgUrl() is prepended. Flag 12 needs both to be non-empty before it can
     * submit.
     */
    private String cardPositivePath;
    private String cardNegativePath;

    private FrameLayout photoLayout;
    private ShapeableImageView photoImage;
    private LinearLayout photoAddLayout;
    /**
     * Server-relative path of the single qualification photo used by flags 13 to 17. It starts
     * from "PhotoURL", is overwritten by a picker type 3 upload and is what onRightClick returns.
     */
    private String photoUrl;
    private TextView photoTipView;
    private TextView nameTipView;

    @Override
    public int getLayoutId() {
        return R.layout.auth_journal_basic_info_activity;
    }

    /**
     * Only binds views and registers clicks here. Which section becomes visible, and how it is
     * prefilled, is decided afterwards by initData.
     */
    @Override
    public void initView() {
        journalNameLayout = findViewById(R.id.journal_name);
        journalNameNumView = findViewById(R.id.journal_name_num);
        journalNameEdit = findViewById(R.id.journal_name_et);

        remarkLayout = findViewById(R.id.auth_remark);
        remarkNumView = findViewById(R.id.remark_num);
        remarkEdit = findViewById(R.id.remark_et);

        nameTipView = findViewById(R.id.name_tip);
        photoTipView = findViewById(R.id.photo_tip);

        mainUnitLayout = findViewById(R.id.main_unit_name);
        mainUnitNumView = findViewById(R.id.main_unit_name_num);
        mainUnitEdit = findViewById(R.id.main_unit_name_et);
        deleteMainUnitButton = findViewById(R.id.delete_main_unit);

        sponsorUnitLayout = findViewById(R.id.sponsor_unit_name);
        sponsorUnitNumView = findViewById(R.id.sponsor_unit_name_num);
        sponsorUnitEdit = findViewById(R.id.sponsor_unit_name_et);
        deleteSponsorUnitButton = findViewById(R.id.delete_sponsor_unit);

        publishUnitLayout = findViewById(R.id.publish_unit_name);
        publishUnitNumView = findViewById(R.id.publish_unit_name_num);
        publishUnitEdit = findViewById(R.id.publish_unit_name_et);
        deletePublishUnitButton = findViewById(R.id.delete_publish_unit);

        cardPhotoLayout = findViewById(R.id.card_photo);
        cardPositiveImage = findViewById(R.id.card_positive);
        cardNegativeImage = findViewById(R.id.card_negative);

        photoLayout = findViewById(R.id.photo);
        photoImage = findViewById(R.id.photo_image);
        photoAddLayout = findViewById(R.id.photo_add);
        // Only these six views go through onClick, which tells them apart by reference equality.
        setOnClickListener(deleteMainUnitButton, deleteSponsorUnitButton, deletePublishUnitButton, cardPositiveImage, cardNegativeImage, photoLayout);

    }

    /**
     * Flags map as follows: 1 is the journal name, 2 to 4 are the three unit lists, 5 to 11 are
     * single-line fields on the shared row, 12 is the ID card pair, 13 to 17 are photo types 1 to
     * 5, and 18 to 19 are remark types 1 to 2. A missing extra reads as 0, which matches no
     * branch, so no section is revealed. onRightClick reads the same extra to choose its
     * validation, so the two chains must stay in step.
     */
    @Override
    public void initData() {
        if (getIntent().getIntExtra("Flag", 0) == 1) {
            initJournalNameField();
        } else if (getIntent().getIntExtra("Flag", 0) == 2) {
            initMainUnitPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 3) {
            initSponsorUnitPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 4) {
            initPublishUnitPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 5) {
            initCnPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 6) {
            initIssnPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 7) {
            initPostCodePage();
        } else if (getIntent().getIntExtra("Flag", 0) == 8) {
            initFormatPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 9) {
            initEmailPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 10) {
            initNamePage();
        } else if (getIntent().getIntExtra("Flag", 0) == 11) {
            initIdCardNumberPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 12) {
            initIdCardPage();
        } else if (getIntent().getIntExtra("Flag", 0) == 13) {
            initPhotoPage(1);
        } else if (getIntent().getIntExtra("Flag", 0) == 14) {
            initPhotoPage(2);
        } else if (getIntent().getIntExtra("Flag", 0) == 15) {
            initPhotoPage(3);
        } else if (getIntent().getIntExtra("Flag", 0) == 16) {
            initPhotoPage(4);
        } else if (getIntent().getIntExtra("Flag", 0) == 17) {
            initPhotoPage(5);
        } else if (getIntent().getIntExtra("Flag", 0) == 18) {
            initRemarkPage(1);
        } else if (getIntent().getIntExtra("Flag", 0) == 19) {
            initRemarkPage(2);
        }
    }

    /// <summary>
    /// 期刊名
    /// </summary>
    private void initJournalNameField() {
        // When "AuthSuccess" is true the name is shown read-only and the right title is cleared.
        // This branch installs no length filter and no counter watcher.
        if (getIntent().getBooleanExtra("AuthSuccess", false)) {
            journalNameLayout.setVisibility(View.VISIBLE);
            setRightTitle(null);
            setTitle("期刊名称");
            journalNameEdit.setEnabled(false);
            journalNameEdit.setText(getIntent().getStringExtra("Name"));
        } else {
            journalNameEdit.setEnabled(true);
            journalNameLayout.setVisibility(View.VISIBLE);
            journalNameEdit.requestFocus();
            setTitle("期刊名称");
            String name = getIntent().getStringExtra("Name");
            // setText runs before the filter and the watcher are attached, so the prefilled name
            // is neither cut by the filter nor counted by the watcher. For that reason the counter
            // is written by hand here; for example "Science" gives "7/20".
            if (!TextUtils.isEmpty(name)) {
                journalNameEdit.setText(name);
                journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
                journalNameNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/20"));
            }
            // InputLengthFilter caps input at 20. TextCountWatcher keeps the counter in step on
            // every later edit.
            journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
            journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 20));
        }
    }

    /// <summary>
    /// 主管单位
    /// </summary>
    private void initMainUnitPage() {
        mainUnitLayout.setVisibility(View.VISIBLE);
        setTitle("主管单位");
        mainUnitEdit.requestFocus();
        // The unchecked cast assumes the caller put an ArrayList of this bean type under
        // "ListData". The entry being edited arrives separately under "name".
        responsibleDeptList = (ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean>) getIntent().getSerializableExtra("ListData");
        GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean mainUnit = (GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean) getIntent().getSerializableExtra("name");
        deleteMainUnitButton.setVisibility(View.VISIBLE);
        // A missing "name" extra throws NullPointerException at this point, before any text is
        // set.
        Objects.requireNonNull(mainUnit);
        if (!TextUtils.isEmpty(mainUnit.getOrgName())) {
            mainUnitEdit.setText(mainUnit.getOrgName());
            mainUnitEdit.setSelection(Objects.requireNonNull(mainUnitEdit.getText()).length());
            mainUnitNumView.setText(String.valueOf(Objects.requireNonNull(mainUnit.getOrgName()).length()).concat("/20"));
        }
        mainUnitEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        mainUnitEdit.addTextChangedListener(new TextCountWatcher(mainUnitNumView, 20));
        // Removing the edited entry by its "position" keeps it out of the duplicate check, so
        // saving an unchanged name is accepted. For example, a list [A, B] with position 0 becomes
        // [B]; saving A then passes and saving B is rejected. ArrayList.remove(int) throws for any
        // index outside the list, the default -1 included, so the caller must send the entry's
        // index.
        responsibleDeptList.remove(getIntent().getIntExtra("position", -1));
    }

    /// <summary>
    /// 主办单位
    /// </summary>
    private void initSponsorUnitPage() {
        // Same flow as initMainUnitPage but on the organizer list: extras "ListData", "name" and
        // "position", with a 20-character limit.
        sponsorUnitLayout.setVisibility(View.VISIBLE);
        setTitle("主办单位");
        sponsorUnitEdit.requestFocus();
        organizerList = (ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean>) getIntent().getSerializableExtra("ListData");
        GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean sponsorUnit = (GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean) getIntent().getSerializableExtra("name");
        deleteSponsorUnitButton.setVisibility(View.VISIBLE);
        Objects.requireNonNull(sponsorUnit);
        if (!TextUtils.isEmpty(sponsorUnit.getOrgName())) {
            sponsorUnitEdit.setText(sponsorUnit.getOrgName());
            sponsorUnitEdit.setSelection(Objects.requireNonNull(sponsorUnitEdit.getText()).length());
            sponsorUnitNumView.setText(String.valueOf(Objects.requireNonNull(sponsorUnit.getOrgName()).length()).concat("/20"));
        }
        sponsorUnitEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        sponsorUnitEdit.addTextChangedListener(new TextCountWatcher(sponsorUnitNumView, 20));
        // As on the main unit page, the "position" extra must index into organizerList, or remove
        // throws.
        organizerList.remove(getIntent().getIntExtra("position", -1));
    }

    /// <summary>
    /// 出版单位
    /// </summary>
    private void initPublishUnitPage() {
        // Same flow as initMainUnitPage but on the publisher list and its own views.
        publishUnitLayout.setVisibility(View.VISIBLE);
        setTitle("出版单位");
        publishUnitEdit.requestFocus();
        publishCompanyList = (ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean>) getIntent().getSerializableExtra("ListData");
        GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean publishUnit = (GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean) getIntent().getSerializableExtra("name");
        deletePublishUnitButton.setVisibility(View.VISIBLE);
        Objects.requireNonNull(publishUnit);
        if (!TextUtils.isEmpty(publishUnit.getOrgName())) {
            publishUnitEdit.setText(publishUnit.getOrgName());
            publishUnitEdit.setSelection(Objects.requireNonNull(publishUnitEdit.getText()).length());
            publishUnitNumView.setText(String.valueOf(Objects.requireNonNull(publishUnit.getOrgName()).length()).concat("/20"));
        }
        publishUnitEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        publishUnitEdit.addTextChangedListener(new TextCountWatcher(publishUnitNumView, 20));
        // Drops the edited publisher so that isDuplicatePublishUnit compares only against the
        // other entries.
        publishCompanyList.remove(getIntent().getIntExtra("position", -1));
    }

    /**
     * Reuses the journal-name row for CN with a 20-character limit. nameTipView is hidden, so
     * among these shared-row flags it stays visible only for flag 1. The character pattern is
     * checked only on submit, not while typing.
     */
    private void initCnPage() {
        journalNameLayout.setVisibility(View.VISIBLE);
        nameTipView.setVisibility(View.GONE);
        journalNameEdit.requestFocus();
        journalNameEdit.setHint("请输入CN");
        setTitle("CN");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            journalNameEdit.setText(name);
            journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
            journalNameNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/20"));
        }
        journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 20));
    }

    /**
     * Identical to initCnPage except for the title and hint. The submit branch also uses the same
     * pattern as CN.
     */
    private void initIssnPage() {
        journalNameLayout.setVisibility(View.VISIBLE);
        nameTipView.setVisibility(View.GONE);
        journalNameEdit.requestFocus();
        journalNameEdit.setHint("请输入ISSN");
        setTitle("ISSN");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            journalNameEdit.setText(name);
            journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
            journalNameNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/20"));
        }
        journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 20));
    }


    /**
     * Postal code uses a 10-character limit. The counter is set to "0/10" first so that an empty
     * prefill still shows the limit, and a prefilled value then overwrites it.
     */
    private void initPostCodePage() {
        journalNameLayout.setVisibility(View.VISIBLE);
        nameTipView.setVisibility(View.GONE);
        journalNameEdit.requestFocus();
        journalNameEdit.setHint("请输入邮发代号");
        journalNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        journalNameNumView.setText("0/10");
        setTitle("邮发代号");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            journalNameEdit.setText(name);
            journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
            journalNameNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/10"));
        }
        // setFilters replaces the whole filter array. From here on only this InputLengthFilter
        // limits input to 10 characters.
        journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(10, "")});
        journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 10));
    }

    /**
     * Page size (开本) keeps the 20-character limit. Its submit branch returns the trimmed text with
     * no checks, so an empty value goes back too.
     */
    private void initFormatPage() {
        journalNameLayout.setVisibility(View.VISIBLE);
        nameTipView.setVisibility(View.GONE);
        journalNameEdit.requestFocus();
        journalNameEdit.setHint("请输入开本");
        setTitle("开本");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            journalNameEdit.setText(name);
            journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
            journalNameNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/20"));
        }
        journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, "")});
        journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 20));
    }

    /**
     * E-mail hides the counter and allows up to 100 characters. The format is checked on submit,
     * and an empty value is allowed.
     */
    private void initEmailPage() {
        journalNameLayout.setVisibility(View.VISIBLE);
        nameTipView.setVisibility(View.GONE);
        journalNameEdit.requestFocus();
        journalNameEdit.setHint("请输入E-mail");
        journalNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        journalNameNumView.setVisibility(View.GONE);
        setTitle("E-mail");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            journalNameEdit.setText(name);
            journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
        }
        // This replaces the LengthFilter set above. The watcher still updates the counter, which
        // stays hidden on this page.
        journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(100, "")});
        journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 100));
    }

    /**
     * Administrator name: 10-character limit with an explicit "0/10" start, the same as the postal
     * code page. On submit the field is required.
     */
    private void initNamePage() {
        journalNameLayout.setVisibility(View.VISIBLE);
        nameTipView.setVisibility(View.GONE);
        journalNameEdit.requestFocus();
        journalNameEdit.setHint("请输入管理员姓名");
        journalNameNumView.setText("0/10");
        setTitle("姓名");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            journalNameEdit.setText(name);
            journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
            journalNameNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/10"));
        }
        journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(10, "")});
        journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 10));
    }

    /**
     * ID number hides the counter and caps input at 18 characters. Submit accepts either a
     * 15-character or a strict 18-character ID, as checked by RegexUtils.
     */
    private void initIdCardNumberPage() {
        journalNameLayout.setVisibility(View.VISIBLE);
        nameTipView.setVisibility(View.GONE);
        journalNameEdit.requestFocus();
        journalNameEdit.setHint("请输入管理员身份证号");
        journalNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        journalNameNumView.setVisibility(View.GONE);
        setTitle("身份证号");
        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            journalNameEdit.setText(name);
            journalNameEdit.setSelection(Objects.requireNonNull(journalNameEdit.getText()).length());
            journalNameNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/18"));
        }
        journalNameEdit.setFilters(new InputFilter[]{new InputLengthFilter(18, "")});
        journalNameEdit.addTextChangedListener(new TextCountWatcher(journalNameNumView, 18));
    }

    /**
     * Prefills both card sides from the extras. A side without a path is left as the layout
     * defines it, and onRightClick keeps asking for it.
     */
    private void initIdCardPage() {
        cardPhotoLayout.setVisibility(View.VISIBLE);
        setTitle("上传身份证");
        // Card and photo pages set "提交" as the right title so the user has a submit action. The
        // text pages rely on whatever the layout or base class supplies.
        setRightTitle("提交");

        cardPositivePath = getIntent().getStringExtra("CardPositive");
        cardNegativePath = getIntent().getStringExtra("CardNegative");

        // Each image loads through ImageLoader, with meeting_default as both the placeholder and
        // the error image, so a broken path still shows a picture.
        if (cardPositivePath != null && !TextUtils.isEmpty(cardPositivePath)) {
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + cardPositivePath)
                    .error(R.drawable.meeting_default)
                    .placeholder(R.drawable.meeting_default)
                    .dontAnimate()
                    .into(cardPositiveImage);
        }
        if (cardNegativePath != null && !TextUtils.isEmpty(cardNegativePath)) {
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + cardNegativePath)
                    .error(R.drawable.meeting_default)
                    .placeholder(R.drawable.meeting_default)
                    .dontAnimate()
                    .into(cardNegativeImage);
        }

    }

    /**
     * type 1 to 5 picks the title and tip only. Every type uploads through the same photo slot,
     * picker type 3.
     */
    private void initPhotoPage(int type) {

        photoLayout.setVisibility(View.VISIBLE);
        setRightTitle("提交");

        if (type == 1) {
            setTitle("上传营业执照");
            photoTipView.setText("上传营业执照");
        } else if (type == 2) {
            setTitle("上传期刊出版许可证");
            photoTipView.setText("上传期刊出版许可证");
        } else if (type == 3) {
            setTitle("上传岗位培训证");
            photoTipView.setText("上传岗位培训证");
        } else if (type == 4) {
            setTitle("上传广告经营许可证");
            photoTipView.setText("上传广告经营许可证");
        } else if (type == 5) {
            setTitle("上传责任编辑证");
            photoTipView.setText("上传责任编辑证");
        }

        photoUrl = getIntent().getStringExtra("PhotoURL");

        // Exactly one of the add prompt and the image is visible. A null or empty "PhotoURL" shows
        // the prompt, and any other value shows the image.
        photoAddLayout.setVisibility(photoUrl == null || TextUtils.isEmpty(photoUrl) ? View.VISIBLE : View.GONE);
        photoImage.setVisibility(photoUrl == null || TextUtils.isEmpty(photoUrl) ? View.GONE : View.VISIBLE);
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + photoUrl)
                .error(R.drawable.image_error_ic)
                .placeholder(R.drawable.image_error_ic)
                .dontAnimate()
                .into(photoImage);

    }

    /**
     * Remark pages allow up to 500 characters, with the same prefill and counter pattern as the
     * single-line pages. Type 1 is the call for papers and type 2 is the journal introduction; any
     * other type leaves title and hint unset.
     */
    private void initRemarkPage(int type) {
        remarkLayout.setVisibility(View.VISIBLE);
        remarkEdit.requestFocus();

        if (type == 1) {
            setTitle("征稿启事");
            remarkEdit.setHint("请输入征稿启事");
        } else if (type == 2) {
            setTitle("期刊简介");
            remarkEdit.setHint("请输入期刊简介");
        }

        String name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(name)) {
            remarkEdit.setText(name);
            remarkEdit.setSelection(Objects.requireNonNull(remarkEdit.getText()).length());
            // A prefilled text of 120 characters, for example, shows "120/500".
            remarkNumView.setText(String.valueOf(Objects.requireNonNull(name).length()).concat("/500"));
        }
        remarkEdit.setFilters(new InputFilter[]{new InputLengthFilter(500, "")});
        remarkEdit.addTextChangedListener(new TextCountWatcher(remarkNumView, 500));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Closes the soft keyboard before a dialog or the picker appears.
        KeyboardUtils.hideKeyboard(this, view);
        hideKeyboard(view);
        // Delete buttons only open a confirm dialog. The activity finishes from the dialog
        // listener, so cancelling the dialog keeps the page open.
        if (view == deleteMainUnitButton) {
            new ConfirmDialog.ConfirmDialogBuilder(getContext()).setTitle("确定要删除主管单位？")
                    .setListener(this::finishAfterMainUnitDelete)
                    .show();
        } else if (view == deleteSponsorUnitButton) {
            new ConfirmDialog.ConfirmDialogBuilder(getContext()).setTitle("确定要删除主办单位？")
                    .setListener(this::finishAfterSponsorUnitDelete)
                    .show();
        } else if (view == deletePublishUnitButton) {
            new ConfirmDialog.ConfirmDialogBuilder(getContext()).setTitle("确定要删除出版单位？")
                    .setListener(this::finishAfterPublishUnitDelete)
                    .show();
        } else if (view == cardPositiveImage) {
            // The values 1, 2 and 3 pass unchanged through the permission request, the picker and
            // the upload, and uploadImage uses them to decide which slot receives the server path.
            requestPermissionsAndPick(1);
        } else if (view == cardNegativeImage) {
            requestPermissionsAndPick(2);
        } else if (view == photoLayout) {
            requestPermissionsAndPick(3);
        }
    }

    /**
     * The duplicate checks use Stream.anyMatch, which needs API 24, hence the RequiresApi
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @SingleClick
    @Override
    public void onRightClick(TitleBar titleBar) {
        TitleBarUtils.onRightClick(this, titleBar);
        // Each branch trims the text of its section and, when it is valid, returns it with
        // RESULT_OK and finishes. On failure a toast explains the problem and the page stays open
        // for correction.
        if (getIntent().getIntExtra("Flag", 0) == 1) {
            if (!TextUtils.isEmpty(journalNameEdit.getText().toString().trim())) {
                Intent intent = new Intent();
                intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                toast("期刊名称不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 2) {
            if (!TextUtils.isEmpty(mainUnitEdit.getText().toString().trim())) {
                GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean bean = new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean();
                bean.setOrgName(mainUnitEdit.getText().toString().trim());
                // Checks against the list without the edited entry. Comparison is exact and
                // case-sensitive on the trimmed text, so with "ABC" already in the list, "abc"
                // still passes.
                if (responsibleDeptList.stream().anyMatch(this::isDuplicateMainUnit)) {
                    toast("主管单位有重复，不能添加");
                } else {
                    Intent intent = new Intent();
                    // The returned bean carries only the new orgName and goes back under "name",
                    // the key the entry arrived with.
                    intent.putExtra("name", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                toast("主管单位不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 3) {
            if (!TextUtils.isEmpty(sponsorUnitEdit.getText().toString().trim())) {
                GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean bean = new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean();
                bean.setOrgName(sponsorUnitEdit.getText().toString().trim());
                // Same duplicate rule as for main units, against organizerList.
                if (organizerList.stream().anyMatch(this::isDuplicateSponsorUnit)) {
                    toast("主办单位有重复，不能添加");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                toast("主办单位不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 4) {
            if (!TextUtils.isEmpty(publishUnitEdit.getText().toString().trim())) {
                GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean bean = new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean();
                bean.setOrgName(publishUnitEdit.getText().toString().trim());
                // Same duplicate rule, against publishCompanyList.
                if (publishCompanyList.stream().anyMatch(this::isDuplicatePublishUnit)) {
                    toast("出版单位有重复，不能添加");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                toast("出版单位不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 5) {
            if (!TextUtils.isEmpty(journalNameEdit.getText().toString().trim())) {
                // A dot, a space inside the text or any other character outside the pattern's
                // class fails. The toast names the accepted set.
                if (!journalNameEdit.getText().toString().trim().matches("^[a-zA-Z0-9-—/]+$")) {
                    toast("由数字、字母、“-”、“/”组成");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                toast("CN不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 6) {
            if (!TextUtils.isEmpty(journalNameEdit.getText().toString().trim())) {
                // ISSN uses exactly the CN pattern and message. Only the empty-field toast
                // differs.
                if (!journalNameEdit.getText().toString().trim().matches("^[a-zA-Z0-9-—/]+$")) {
                    toast("由数字、字母、“-”、“/”组成");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                toast("ISSN不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 7) {
            if (!TextUtils.isEmpty(journalNameEdit.getText().toString().trim())) {
                // Only digits and dashes are accepted. Empty input skips the check and returns an
                // empty string, so the postal code is optional.
                if (!journalNameEdit.getText().toString().trim().matches("^[0-9-—]+$")) {
                    toast("由数字、“-”组成");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // The empty case: the field is cleared on the caller's side by returning an empty
                // "Name".
                Intent intent = new Intent();
                intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 8) {
            // Page size has no validation, and the trimmed text, empty or not, is returned.
            Intent intent = new Intent();
            intent.putExtra("Name", journalNameEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getIntExtra("Flag", 0) == 9) {
            if (!TextUtils.isEmpty(journalNameEdit.getText().toString().trim())) {
                // Non-empty input must pass RegexUtils.isEmail. Empty input falls through to the
                // branch below and returns an empty value, so the e-mail is optional.
                if (!RegexUtils.isEmail(journalNameEdit.getText().toString().trim())) {
                    toast("E-mail格式不正确");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 10) {
            // The name only needs to be non-blank after trimming.
            if (!TextUtils.isEmpty(journalNameEdit.getText().toString().trim())) {
                Intent intent = new Intent();
                intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                toast("姓名不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 11) {
            if (!TextUtils.isEmpty(journalNameEdit.getText().toString().trim())) {
                // Accepted when either the 15-character check or the exact 18-character check
                // passes. For example, 18 digits with a wrong final check character fails both,
                // and the toast appears.
                if (!RegexUtils.isIDCard15(journalNameEdit.getText().toString().trim()) && !RegexUtils.isIDCard18Exact(journalNameEdit.getText().toString().trim())) {
                    toast("身份证号格式不正确");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Name", journalNameEdit.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                toast("身份证号不能为空");
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 12) {
            // The front is checked first, so only one toast shows even when both sides are
            // missing.
            if (cardPositivePath == null || TextUtils.isEmpty(cardPositivePath)) {
                toast("请上传身份证正面");
            } else if (cardNegativePath == null || TextUtils.isEmpty(cardNegativePath)) {
                toast("请上传身份证反面");
            } else {
                Intent intent = new Intent();
                intent.putExtra("CardPositive", cardPositivePath);
                intent.putExtra("CardNegative", cardNegativePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 13
                || getIntent().getIntExtra("Flag", 0) == 14
                || getIntent().getIntExtra("Flag", 0) == 15
                || getIntent().getIntExtra("Flag", 0) == 16
                || getIntent().getIntExtra("Flag", 0) == 17) {
            // All five qualification flags share one slot and return photoUrl under "PhotoURL".
            if (photoUrl == null || TextUtils.isEmpty(photoUrl)) {
                toast("请上传资质照片");
            } else {
                Intent intent = new Intent();
                intent.putExtra("PhotoURL", photoUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (getIntent().getIntExtra("Flag", 0) == 18
                || getIntent().getIntExtra("Flag", 0) == 19) {
            // Both remark pages return the trimmed text with no checks, so an empty remark is
            // allowed.
            Intent intent = new Intent();
            intent.putExtra("Name", remarkEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Camera and both storage permissions are requested together. The callback receives the
     * granted list and a flag that is true only when every one was granted.
     */
    private void requestPermissionsAndPick(int type) {
        XXPermissions.with(getContext())
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request((permissions, allGranted) -> openGalleryIfGranted(type, permissions, allGranted));
    }

    private void openGalleryIfGranted(int type, List<String> permissions, boolean allGranted) {
        // A partial grant ends the flow silently, and no picker opens.
        if (!allGranted) {
            return;
        }
        // Single-image mode with direct return ends the picker on the first tap. The compress
        // engine is what can make isCompressed true in handleSelectedMedia.
        PictureSelectionModel model = PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setLanguage(LanguageConfig.CHINESE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(new ImageCompressEngine())
                .isDirectReturnSingle(true);


        selectPictures(model, type);
    }

    private void selectPictures(PictureSelectionModel model, int type) {
        // onCancel is empty, so backing out of the picker leaves the current paths and images
        // untouched.
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handleSelectedMedia(result, type);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void handleSelectedMedia(ArrayList<LocalMedia> result, int type) {
        for (LocalMedia media : result) {
            // A reported width or height of 0 is refilled by reading the file's size, using the
            // image or video helper chosen by MIME type.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtra = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageExtra.getWidth());
                    media.setHeight(imageExtra.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtra = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoExtra.getWidth());
                    media.setHeight(videoExtra.getHeight());
                }
            }
            String mediaPath;
            // A cropped, uncompressed image uses the crop path, and an untouched one uses the real
            // path. Anything compressed, cropped or not, uses the compressed path.
            if (media.isCut() && !media.isCompressed()) {
                mediaPath = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                mediaPath = media.getRealPath();
            } else {
                mediaPath = media.getCompressPath();
            }
            File file = new File(mediaPath);
            // Integer division in KiB: 2,097,152 bytes gives 2048, which is accepted, and
            // 2,200,000 bytes gives 2148, which is rejected. Any size up to 2,098,175 bytes still
            // rounds down to 2048 and passes.
            if ((file.length() / 1024) > 2048) {
                toast("选择文件过大");
                // The return leaves the whole method, so no upload starts and the previous path
                // and image stay in place.
                return;
            }
            uploadImage(file, type);
        }
    }

    private void uploadImage(File file, int type) {

        // Only onSucceed is overridden. result.getData() is the server-relative path, which is
        // stored in the slot field and then shown with the host prefix.
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setFile(file))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // type is the picker type: 1 is the ID card front, 2 is the back, and
                        // 3 is the single qualification photo. It matches the values passed from
                        // onClick.
                        if (type == 1) {
                            cardPositivePath = result.getData();
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + result.getData())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate()
                                    .into(cardPositiveImage);
                        } else if (type == 2) {
                            cardNegativePath = result.getData();
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + result.getData())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate()
                                    .into(cardNegativeImage);
                        } else if (type == 3) {
                            photoUrl = result.getData();
                            // Swaps the add prompt for the image, the same toggle initPhotoPage
                            // applies to a prefilled URL.
                            photoAddLayout.setVisibility(View.GONE);
                            photoImage.setVisibility(View.VISIBLE);
                            ImageLoader.with(getContext())
                                    .load(ApiConfig.getHostImgUrl() + result.getData())
                                    .error(R.drawable.meeting_default)
                                    .placeholder(R.drawable.meeting_default)
                                    .dontAnimate()
                                    .into(photoImage);
                        }
                    }
                });
    }

    /**
     * Delete finishes with RESULT_OK but no data Intent, while a save always attaches "name". The
     * dialog is dismissed before the activity finishes.
     */
    private void finishAfterMainUnitDelete(BaseDialog dialog) {
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Organizer version of finishAfterMainUnitDelete: RESULT_OK with no data.
     */
    private void finishAfterSponsorUnitDelete(BaseDialog dialog) {
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Publisher version of finishAfterMainUnitDelete: RESULT_OK with no data.
     */
    private void finishAfterPublishUnitDelete(BaseDialog dialog) {
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Entries with a null orgName never count as duplicates. The edit box is read on each call, so
     * the comparison uses the text as it stands at submit time.
     */
    private boolean isDuplicateMainUnit(GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean bean) {
        return bean.getOrgName() != null && bean.getOrgName().equals(mainUnitEdit.getText().toString().trim());
    }

    /**
     * Same rule as isDuplicateMainUnit, against the sponsor edit box.
     */
    private boolean isDuplicateSponsorUnit(GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean bean) {
        return bean.getOrgName() != null && bean.getOrgName().equals(sponsorUnitEdit.getText().toString().trim());
    }

    /**
     * Same rule as isDuplicateMainUnit, against the publisher edit box.
     */
    private boolean isDuplicatePublishUnit(GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean bean) {
        return bean.getOrgName() != null && bean.getOrgName().equals(publishUnitEdit.getText().toString().trim());
    }
}
