/*
 * Displays an applicant's details, read from the Serializable "Info" extra. initView binds each
 * row and, for some rows, the separate view that holds its value. initData then shows or hides
 * each row by whether its value is present and fills the visible rows: the head photo through
 * ImageLoader, and the title and subject lists through RecyclerView adapters. initData reads
 * fields that initView sets, so initView must run first.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.widget.layout.SettingBar;

import com.mitano.base.BaseActivity;
import com.mitano.base.BaseAdapter;

import com.bumptech.glide.load.MultiTransformation;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.mitano.knowledgemesh.other.ApiConfig;

import com.mitano.knowledgemesh.ui.adapter.ApplySubjectAdapter;
import com.mitano.knowledgemesh.ui.adapter.ApplyTitleAdapter;

public class PersonInfoActivity extends BaseActivity{

    /**
     * The launching intent must put a MeetingApplyDetailsBean under "Info". initData dereferences
     * it without a null check.
     */
    public MeetingApplyDetailsApi.MeetingApplyDetailsBean applyDetails;

    public SettingBar nameBar, phoneBar;
    public SettingBar headBar;
    public ImageView headImage;
    /**
     * The org, job, school, research-direction and remark rows show their value in a paired
     * TextView. The other rows use the SettingBar's right text.
     */
    public SettingBar orgBar;
    public TextView orgText;
    public SettingBar jobBar;
    public TextView jobText;
    public SettingBar sexBar;
    public SettingBar nationBar;
    public SettingBar birthdayBar;
    public SettingBar educationBar;
    public SettingBar inStudyBar;
    public SettingBar schoolBar;
    public TextView schoolText;
    /**
     * The title and subject rows each pair a bar with a RecyclerView. The RecyclerView gets an
     * adapter only when its list has entries.
     */
    public SettingBar titleListBar;
    public RecyclerView titleRecyclerView;
    public SettingBar subjectListBar;
    public RecyclerView subjectRecyclerView;
    public SettingBar researchDirectionsBar;
    public TextView researchDirectionsText;
    public SettingBar idCardBar;
    public SettingBar emailBar;
    public SettingBar remarkBar;
    public TextView remarkText;

    @Override
    public int getLayoutId() {
        return R.layout.person_info_activity;
    }

    @Override
    public void initView() {
        nameBar = findViewById(R.id.detail_name);
        phoneBar = findViewById(R.id.detail_phone);
        headBar = findViewById(R.id.head);
        headImage = findViewById(R.id.head_tv);
        orgBar = findViewById(R.id.detail_org);
        orgText = findViewById(R.id.detail_org_tv);
        jobBar = findViewById(R.id.detail_job);
        jobText = findViewById(R.id.detail_job_tv);
        sexBar = findViewById(R.id.detail_sex);
        nationBar = findViewById(R.id.detail_nation);
        birthdayBar = findViewById(R.id.detail_birthday);
        educationBar = findViewById(R.id.detail_education);
        inStudyBar = findViewById(R.id.detail_study);
        schoolBar = findViewById(R.id.detail_school);
        schoolText = findViewById(R.id.detail_school_tv);
        titleListBar = findViewById(R.id.detail_zhicheng);
        titleRecyclerView = findViewById(R.id.zhicheng_recycler_view);
        subjectListBar = findViewById(R.id.detail_xkly);
        subjectRecyclerView = findViewById(R.id.xkly_recycler_view);
        researchDirectionsBar = findViewById(R.id.detail_yjfx);
        researchDirectionsText = findViewById(R.id.detail_yjfx_tv);
        idCardBar = findViewById(R.id.id_card);
        emailBar = findViewById(R.id.email);
        remarkBar = findViewById(R.id.remark);
        remarkText = findViewById(R.id.remark_tv);
    }

    @Override
    public void initData() {
        // A non-null extra of another type throws ClassCastException here.
        applyDetails = (MeetingApplyDetailsApi.MeetingApplyDetailsBean) getIntent().getSerializableExtra("Info");
        // The head row is hidden when the photo path is null or empty, but the image load below
        // still runs.
        headBar.setVisibility(applyDetails.getHeadPhoto() == null || TextUtils.isEmpty(applyDetails.getHeadPhoto()) ? View.GONE : View.VISIBLE);
        // The URL is the image host prefix followed by the stored path. default_head shows while
        // loading and on failure. Center crop then circle crop produces a round avatar.
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + applyDetails.getHeadPhoto())
                .dontAnimate()
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(headImage);

        // Each scalar row follows the same pattern: it is GONE when the value is null or empty,
        // otherwise VISIBLE. Its text is set either way.
        nameBar.setVisibility(applyDetails.getName() == null || TextUtils.isEmpty(applyDetails.getName()) ? View.GONE : View.VISIBLE);
        nameBar.setRightText(applyDetails.getName());
        phoneBar.setVisibility(applyDetails.getPhone() == null || TextUtils.isEmpty(applyDetails.getPhone()) ? View.GONE : View.VISIBLE);
        phoneBar.setRightText(applyDetails.getPhone());
        orgBar.setVisibility(applyDetails.getOrgName() == null || TextUtils.isEmpty(applyDetails.getOrgName()) ? View.GONE : View.VISIBLE);
        orgText.setText(applyDetails.getOrgName());
        jobBar.setVisibility(applyDetails.getJob() == null || TextUtils.isEmpty(applyDetails.getJob()) ? View.GONE : View.VISIBLE);
        jobText.setText(applyDetails.getJob());
        sexBar.setVisibility(applyDetails.getSex() == null || TextUtils.isEmpty(applyDetails.getSex()) ? View.GONE : View.VISIBLE);
        sexBar.setRightText(applyDetails.getSex());
        nationBar.setVisibility(applyDetails.getNation() == null || TextUtils.isEmpty(applyDetails.getNation()) ? View.GONE : View.VISIBLE);
        nationBar.setRightText(applyDetails.getNation());
        birthdayBar.setVisibility(applyDetails.getBirthdayYear() == null || TextUtils.isEmpty(applyDetails.getBirthdayYear()) ? View.GONE : View.VISIBLE);
        birthdayBar.setRightText(applyDetails.getBirthdayYear());
        educationBar.setVisibility(applyDetails.getEducation() == null || TextUtils.isEmpty(applyDetails.getEducation()) ? View.GONE : View.VISIBLE);
        educationBar.setRightText(applyDetails.getEducation());

        // getInStudy returns a boxed number. String.valueOf of a non-null number is never empty,
        // so only null hides this row.
        inStudyBar.setVisibility(applyDetails.getInStudy() == null || TextUtils.isEmpty(String.valueOf(applyDetails.getInStudy())) ? View.GONE : View.VISIBLE);
        if (applyDetails.getInStudy() != null && !TextUtils.isEmpty(String.valueOf(applyDetails.getInStudy())))
            inStudyBar.setRightText(applyDetails.getInStudy() == 0 ? "否" : "是");
        schoolBar.setVisibility(applyDetails.getSchool() == null || TextUtils.isEmpty(applyDetails.getSchool()) ? View.GONE : View.VISIBLE);
        schoolText.setText(applyDetails.getSchool());
        // A null or empty list hides the row.
        titleListBar.setVisibility(applyDetails.getTitleList() == null || applyDetails.getTitleList().isEmpty() ? View.GONE : View.VISIBLE);
        // Reads back the visibility just set, so the adapter is built only for a non-empty list.
        if (titleListBar.getVisibility() == View.VISIBLE){
            BaseAdapter<MeetingApplyDetailsApi.MeetingApplyDetailsBean.TitleListDTO> mAdapter = new ApplyTitleAdapter(getContext());
            titleRecyclerView.setAdapter(mAdapter);
            // The data is set after the adapter is attached.
            mAdapter.setData(applyDetails.getTitleList());
        }
        // The subject list uses the same rule as the title list: hidden and left without an
        // adapter when null or empty.
        subjectListBar.setVisibility(applyDetails.getSubjectList() == null || applyDetails.getSubjectList().isEmpty() ? View.GONE : View.VISIBLE);
        if (subjectListBar.getVisibility() == View.VISIBLE){
            BaseAdapter<MeetingApplyDetailsApi.MeetingApplyDetailsBean.SubjectListDTO> mAdapter = new ApplySubjectAdapter(getContext());
            subjectRecyclerView.setAdapter(mAdapter);
            mAdapter.setData(applyDetails.getSubjectList());
        }
        researchDirectionsBar.setVisibility(applyDetails.getResearchDirections() == null || TextUtils.isEmpty(applyDetails.getResearchDirections()) ? View.GONE : View.VISIBLE);
        researchDirectionsText.setText(applyDetails.getResearchDirections());
        // The stored id card value is shown as it is, in the SettingBar's right text.
        idCardBar.setVisibility(applyDetails.getIdCard() == null || TextUtils.isEmpty(applyDetails.getIdCard()) ? View.GONE : View.VISIBLE);
        idCardBar.setRightText(applyDetails.getIdCard());
        remarkBar.setVisibility(applyDetails.getRemark() == null || TextUtils.isEmpty(applyDetails.getRemark()) ? View.GONE : View.VISIBLE);
        remarkText.setText(applyDetails.getRemark());
        // Rows are independent, so the email row being filled after the remark row does not
        // matter.
        emailBar.setVisibility(applyDetails.getMailbox() == null || TextUtils.isEmpty(applyDetails.getMailbox()) ? View.GONE : View.VISIBLE);
        emailBar.setRightText(applyDetails.getMailbox());
    }
}
