/*
 * Binds meeting beans by handing their fields to the static bindMeeting, which other code can call
 * with any meeting_item view. bindMeeting loads the cover through ImageLoader with a default
 * drawable and renders the title as HTML. It formats both times to days through day, then builds
 * the place text.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingListApi;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.DateUtils;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.ImageLoader;

import java.text.ParseException;

/**
 * The meeting list: cover, title, begin and end day, and place.
 */
public final class MeetingAdapter extends BaseAdapter<MeetingListApi.MeetingListBean> {

    public MeetingAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.meeting_item) {

            @Override
            public void onBindView(int position) {
                MeetingListApi.MeetingListBean item = getItem(position);
                bindMeeting(itemView, item.getCover(), item.getTitle(), item.getBeginTime(), item.getEndTime(),
                        item.getProvince(), item.getCity());
            }
        };
    }

    /**
     * Shows one meeting in a meeting_item view: its cover, title, days ("2030.03.05 至 2030.03.07")
     * and place ("province-city", or 线上会议 without a province).
     */
    public static void bindMeeting(View itemView, String cover, String title, String beginTime, String endTime,
                                   String province, String city) {
        // Every view is looked up from itemView on each call, so the method holds no state and
        // works on any inflated meeting_item.
        Context context = itemView.getContext();
        ImageView coverView = itemView.findViewById(R.id.iv_meeting_cover);
        // The cover path is appended to the image host. The same default drawable shows while
        // loading and on failure, and dontAnimate skips the transition when rows are rebound.
        ImageLoader.with(context)
                .load(ApiConfig.getHostImgUrl() + cover)
                .placeholder(R.drawable.meeting_default)
                .error(R.drawable.meeting_default)
                .dontAnimate()
                .into(coverView);
        ((TextView) itemView.findViewById(R.id.tv_meeting_title)).setText(HtmlUtils.fromHtml(title));
        ((TextView) itemView.findViewById(R.id.tv_meeting_time)).setText(
                context.getString(R.string.meeting_time_range, day(beginTime), day(endTime)));
        ((TextView) itemView.findViewById(R.id.tv_meeting_site)).setText(TextUtils.isEmpty(province)
                ? context.getString(R.string.meeting_online) : province.concat("-").concat(city));
    }

    /**
     * Turns a server time into a day by reparsing it with DateUtils. An empty or null time gives
     * "", and a time that fails to parse is shown unchanged, so the range text never fails to
     * build.
     */
    private static String day(String time) {
        try {
            return TextUtils.isEmpty(time) ? "" : DateUtils.getFormatStrByPatternAndDate(time, "yyyy.MM.dd");
        } catch (ParseException e) {
            return time;
        }
    }
}
