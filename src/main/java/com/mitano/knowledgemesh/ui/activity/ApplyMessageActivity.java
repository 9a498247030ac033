/*
 * Shows one meeting the user applied for and lists the apply details fetched for it. The meeting
 * bean arrives serialized in the intent under "Info". initView reads it before bindViews fills the
 * header, so that order must stay. requestApply sends the user and meeting ids, and
 * ApplyDetailsCallback writes the result back through getAdapter and getRecyclerView. Tapping the
 * header opens the meeting page in BrowserActivity, and a row's pay button opens the orders
 * screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.KeyboardUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.knowledgemesh.http.api.MeetingMineApplyApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeRelativeLayout;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.DateUtils;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.SpacingItemDecoration;

import java.text.ParseException;

import com.mitano.knowledgemesh.other.UrlUtils;

import com.mitano.knowledgemesh.ui.adapter.MeetingApplyAdapter;

import com.hjq.http.EasyHttp;

import com.mitano.base.BaseAdapter;

public class ApplyMessageActivity extends BaseActivity implements BaseAdapter.OnChildClickListener {
    public ShapeableImageView coverImage;
    public TextView nameView;
    public TextView typeView;
    public TextView timeView;
    public ShapeRelativeLayout detailsLayout;
    public RecyclerView recyclerView;
    public MeetingApplyAdapter adapter;

    /**
     * Set once in initView from the intent extra. Header binding, the details link and the request
     * all read it.
     */
    public MeetingMineApplyApi.MeetingMineApplyBean meetingInfo;
    /**
     * Stays null when no user info is stored, and the request is still sent with it.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.apply_message_activity;
    }

    @Override
    public void initView() {
        meetingInfo = (MeetingMineApplyApi.MeetingMineApplyBean) getIntent().getSerializableExtra("Info");

        coverImage = findViewById(R.id.my_course_img);
        nameView = findViewById(R.id.my_course_name);
        typeView = findViewById(R.id.meeting_type);
        timeView = findViewById(R.id.meeting_time);
        detailsLayout = findViewById(R.id.meeting_details);
        recyclerView = findViewById(R.id.recycler_list);

        bindViews();
        initAdapter();
        setOnClickListener(detailsLayout);
    }

    @Override
    public void initData() {
        requestApply();
    }

    private void initAdapter() {
        adapter = new MeetingApplyAdapter(getActivity());
        // Only the go_pay child view is routed to onChildClick; other clicks inside a row are not
        // handled here.
        adapter.setOnChildClickListener(R.id.go_pay,this);
        recyclerView.setAdapter(adapter);
        // Spaces rows by 12 dp, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(ConvertUtils.dp2px(12), true));
    }

    public final void bindViews() {
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + meetingInfo.getCover())
                .placeholder(R.drawable.meeting_default)
                .error(R.drawable.meeting_default)
                .dontAnimate()
                .into(coverImage);
        nameView.setText(HtmlUtils.fromHtml(meetingInfo.getTitle()));
        // Offline meetings show province and city joined by a dash, so province A and city B give
        // "A-B". A missing province falls back to the fixed online-meeting label.
        if (!TextUtils.isEmpty(meetingInfo.getProvince())) {
            typeView.setText(meetingInfo.getProvince().concat("-").concat(meetingInfo.getCity()));
        } else {
            typeView.setText("线上会议");
        }
        // An empty begin time clears the text. A time that fails to parse is only logged, so the
        // view keeps whatever text it already had.
        try {
            timeView.setText(TextUtils.isEmpty(meetingInfo.getBeginTime()) ? "" : DateUtils.getFormatStrByPatternAndDate(meetingInfo.getBeginTime(), "yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this,view);
        if (view==detailsLayout){ //会议详情
            StringBuilder builder = new StringBuilder();
            // The query is appended after whatever UrlUtils.append put in the builder, in the
            // order id, goodsId, open, then fixed out and type values. For example, id 5, goodsId
            // 7 and open 1 end in meetingDetails?id=5&goodsId=7&open=1&out=android&type=8.
            UrlUtils.append(builder, "meetingDetails?id=");
            BrowserActivity.start(getActivity(), false, true, builder.append(meetingInfo.getId())
                    .append("&goodsId=").append(meetingInfo.getGoodsId()).append("&open=").append(meetingInfo.getOpen()).append("&out=android&type=8").toString());
        }

    }

    @Override
    public void onChildClick(@NonNull RecyclerView recyclerView, @NonNull View childView, int position) {
        if (childView.getId()==R.id.go_pay){ //去支付
            // Every go_pay tap opens the same orders screen with Flag 1, whichever row position
            // was tapped.
            startActivity(new Intent(getContext(), MineOrderActivity.class).putExtra("Flag",1));
        }
    }

    @CheckNet
    public final void requestApply(){
        String userInfo = AppConfig.getUserInfo();
        // The stored user info is parsed from JSON into UserInfoContentBean, and only its user id
        // is kept.
        if (userInfo!=null && !TextUtils.isEmpty(userInfo)){
            UserInfoApi.UserInfoContentBean userInfoContentBean = GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class);
            userId = userInfoContentBean.getUser().getId();
        }
        // No pay batch id is given, only the creator and meeting ids. The activity goes to the
        // callback both as the screen it updates and as the OnHttpListener it wraps.
        EasyHttp.post(this).api(new MeetingApplyDetailsApi().setCreateUserId(userId).setPayBatchId(null).setMeetingId(meetingInfo.getId())).request(new ApplyDetailsCallback(ApplyMessageActivity.this,this));
    }

    /**
     * Used by ApplyDetailsCallback to replace the list data after a successful request.
     */
    public MeetingApplyAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
