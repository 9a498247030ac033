/*
 * Shows a paged, filterable list of meetings. initData wires the refresh layout and adapter and
 * calls initColumnName; ColumnNameCallback stores columnNameMap, sets the title and calls
 * resetPageAndReload, and requestData posts the query whose MeetingListCallback fills the adapter.
 * Pull-to-refresh repeats that whole chain, while load-more asks for the adapter's next page. The
 * three filter bars open drop-down popups whose selections are written into the filter fields and
 * reload page 1. The public fields are the state shared with both callbacks, which read and write
 * them directly.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ColumnNameApi;
import com.mitano.knowledgemesh.http.api.MeetingListApi;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.widget.view.DrawableTextView;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Map;
import java.util.Objects;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.knowledgemesh.ui.adapter.MeetingAdapter;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseAdapter.OnItemClickListener;
import com.mitano.base.BasePopupWindow;

import com.mitano.knowledgemesh.other.SpacingItemDecoration;

import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.ui.popup.SiteSelectPopup;
import com.mitano.knowledgemesh.ui.popup.TimeSelectPopup;
import com.mitano.knowledgemesh.ui.popup.TypeSelectPopup;

import com.mitano.knowledgemesh.other.UrlUtils;

/**
 * @description: 会议查询
 */
public class MeetingListActivity
        extends BaseActivity
        implements OnRefreshListener, OnLoadMoreListener, StatusAction, OnItemClickListener {

    /**
     * Public so ColumnNameCallback and MeetingListCallback can stop the refresh indicators and
     * replace or append adapter data.
     */
    public SmartRefreshLayout refreshLayout;
    public StatusLayout statusLayout;
    public RecyclerView recyclerView;
    public MeetingAdapter adapter;

    /**
     * Set by MeetingListCallback after each refreshed page; true hides the list and turns
     * load-more off.
     */
    public boolean isListEmpty;

    /**
     * Supplies the status layout that the StatusAction calls made by MeetingListCallback,
     * showComplete and showLayout, work on.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public LinearLayout selectTopLayout;

    public LinearLayout typeBgLayout;
    public DrawableTextView typeNameView;

    public LinearLayout timeBgLayout;
    public DrawableTextView timeNameView;

    public LinearLayout siteBgLayout;
    public DrawableTextView siteNameView;

    /**
     * Dimming view shown while any filter popup is open.
     */
    public View maskLayer;

    /**
     * Column type to the first column bean of that type; null until ColumnNameCallback succeeds,
     * which requestData checks before each list request.
     */
    public Map<Integer, ColumnNameApi.ColumnNameBean> columnNameMap;

    public String defaultCode = "0";

    /**
     * The filter state below is handed back to the popups to preselect the current choice and read
     * by requestData; an index of -1 means nothing chosen yet.
     */
    public int typeIndex = -1;
    public String typeName;
    public String beginTime;
    public String beginTimeFilter;
    public String endTime;
    public String provinceCode;
    public String cityCode;
    public int timeIndex = -1;
    public boolean isOpenOnly = false;

    @Override
    public int getLayoutId() {
        return R.layout.meeting_list_activity;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        // Placeholder title, replaced by the type-9 column name once ColumnNameCallback succeeds.
        setTitle(R.string.home_meeting);

        selectTopLayout = findViewById(R.id.select_top);

        typeBgLayout = findViewById(R.id.type_bg);
        typeNameView = findViewById(R.id.type_name);

        timeBgLayout = findViewById(R.id.time_bg);
        timeNameView = findViewById(R.id.time_name);

        siteBgLayout = findViewById(R.id.site_bg);
        siteNameView = findViewById(R.id.site_name);

        maskLayer = findViewById(R.id.mask_layer);

        // All three filter bars route to onClick.
        setOnClickListener(typeBgLayout, timeBgLayout, siteBgLayout);
    }

    @Override
    public void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter = new MeetingAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // 12 dp of spacing between meeting cards.
        recyclerView.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12), false));

        // The first page is not requested here: columnNameMap has to be filled first, and the
        // column-name callback then loads page 1.
        initColumnName();
    }

    /**
     * Builds the popup for the tapped filter bar, seeded with the current selection, and drops it
     * down below the bar row; a view other than the three bars leaves builder null and shows
     * nothing.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Hides any open soft keyboard before a popup opens.
        KeyboardUtils.hideKeyboard(this, view);

        BasePopupWindow.Builder<?> builder = null;
        if (view == typeBgLayout) {
            builder = new TypeSelectPopup.Builder(getContext())
                    .setSelectItem(typeIndex, isOpenOnly)
                    .addOnShowListener(this::onTypePopupShow)
                    .addOnDismissListener(this::onTypePopupDismiss)
                    .setListener(this::onTypeSelected);
        } else if (view == timeBgLayout) {
            builder = new TimeSelectPopup.Builder(getContext())
                    .setSelectItem(timeIndex, beginTimeFilter, endTime)
                    .addOnShowListener(this::onTimePopupShow)
                    .addOnDismissListener(this::onTimePopupDismiss)
                    .setListener(this::onTimeSelected);
        } else if (view == siteBgLayout) {
            builder = new SiteSelectPopup.Builder(getContext())
                    .setSelectItem(provinceCode, cityCode)
                    .addOnShowListener(this::onSitePopupShow)
                    .addOnDismissListener(this::onSitePopupDismiss)
                    .setListener(this::onSiteSelected);
        }

        if (builder != null) {
            builder.showAsDropDown(selectTopLayout);
        }
    }

    /**
     * While the type popup is open its label shows an up arrow in the confirm colour and the mask
     * dims the list; the dismiss listener restores the down arrow and the normal colour.
     */
    private void onTypePopupShow(BasePopupWindow parent) {
        typeNameView.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
        typeNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));

        showMaskLayer();
    }

    private void onTypePopupDismiss(BasePopupWindow parent) {
        typeNameView.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
        typeNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));

        dismissMaskLayer();
    }

    /**
     * position becomes typeIndex and isOpen the open-only flag, both read by the next requestData;
     * the list reloads from page 1 and scrolls to the top.
     */
    private void onTypeSelected(BasePopupWindow parent, int position, String name, boolean isOpen) {
        typeIndex = position;
        typeName = name;
        isOpenOnly = isOpen;

        resetPageAndReload();
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Same arrow, colour and mask handling as the type popup, for the time bar.
     */
    private void onTimePopupShow(BasePopupWindow parent) {
        timeNameView.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
        timeNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));

        showMaskLayer();
    }

    private void onTimePopupDismiss(BasePopupWindow parent) {
        timeNameView.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
        timeNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));

        dismissMaskLayer();
    }

    /**
     * The popup's name, value and valueFilter are stored as beginTime, beginTimeFilter and
     * endTime; the last two go back into setSelectItem, and requestData chooses among all three.
     */
    private void onTimeSelected(BasePopupWindow parent, int position, String name, String value, String valueFilter) {
        timeIndex = position;
        beginTimeFilter = value;
        beginTime = name;
        endTime = valueFilter;

        resetPageAndReload();
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Same arrow, colour and mask handling as the type popup, for the site bar.
     */
    private void onSitePopupShow(BasePopupWindow parent) {
        siteNameView.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
        siteNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));

        showMaskLayer();
    }

    private void onSitePopupDismiss(BasePopupWindow parent) {
        siteNameView.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
        siteNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));

        dismissMaskLayer();
    }

    /**
     * Only the province and city codes are stored; they pass into requestData unchanged.
     */
    private void onSiteSelected(BasePopupWindow parent, String provinceCode, String cityCode, String areaCode) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;

        resetPageAndReload();
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * 刷新加载
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refreshing reloads the column names rather than the list, so the title and channel id
        // are fetched again; ColumnNameCallback then loads page 1, or stops the spinner if the
        // name request fails.
        initColumnName();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Sends the adapter's page number, which MeetingListCallback advanced after the last
        // success.
        requestData(false);
    }

    /**
     * 条目点击监听
     *
     * @param recyclerView 控件对象
     * @param itemView     item 视图
     * @param position     索引位置
     */
    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Builds the detail page address from the tapped item after whatever UrlUtils.append puts
        // into builder: for an item with id 42, goodsId 7 and open 1 the query reads
        // meetingDetails?id=42&goodsId=7&open=1&out=android&type=8.
        StringBuilder builder = new StringBuilder();
        UrlUtils.append(builder, "meetingDetails?id=");
        builder.append(adapter.getItem(position).getId())
                .append("&goodsId=")
                .append(adapter.getItem(position).getGoodsId())
                .append("&open=")
                .append(adapter.getItem(position).getOpen())
                .append("&out=android")
                .append("&type=8");
        BrowserActivity.start(getActivity(), false, true, builder.toString());
    }

    @CheckNet
    public final void initColumnName() {
        // Asks for the column names with a GET; the activity is both the target the callback
        // updates and its OnHttpListener.
        EasyHttp.get(MeetingListActivity.this)
                .api(new ColumnNameApi())
                .request(new ColumnNameCallback(MeetingListActivity.this, MeetingListActivity.this));
    }

    /**
     * The success callback sets the page number to 2 when page 1 arrives, the page the next
     * load-more asks for. A failed reload leaves it as it was.
     */
    public final void resetPageAndReload() {
        requestData(true);
    }

    @CheckNet
    public final void requestData(boolean isRefresh) {
        // Until the column names arrive, this asks for them again instead; their callback then
        // loads page 1 with the current filters. Once loaded, columnNameMap must hold key 9, or
        // this throws before any request is made.
        // A refresh always asks for page "1" whatever the adapter holds, while load-more sends the
        // adapter's page number. typeIndex -1 leaves the meeting type null, 0 sends "1" and any
        // other index sends "2". Open is either "1" or null. Begin time prefers beginTimeFilter
        // over beginTime. End time falls back to beginTime, so both bounds can get the same value.
        // Page size 20 must match the 20 in MeetingListCallback that decides the last page.
        if (columnNameMap == null) {
            // Stops the load-more footer in case this call came from onLoadMore, since no list
            // callback will run to stop it.
            refreshLayout.finishLoadMore();
            initColumnName();
            return;
        }
        // BeginDateTime is the current time as TimeUtils.getNowString formats it, sent on every
        // request.
        EasyHttp.post(this)
                .api(new MeetingListApi()
                        .setChannelId1(columnNameMap.get(9).getId())
                        .setPageNo(
                                isRefresh
                                        ? "1"
                                        : String.valueOf(adapter.getPageNumber()))
                        .setMeetingType(
                                typeIndex == -1
                                        ? null
                                        :(typeIndex == 0
                                        ? "1"
                                        : "2"))
                        .setOpen(isOpenOnly ? "1" : null)
                        .setBeginDateTime(TimeUtils.getNowString())
                        .setProvinceCode(provinceCode)
                        .setMeetingBeginTime(!Objects.isNull(beginTimeFilter) ? beginTimeFilter : beginTime)
                        .setMeetingEndTime(Objects.isNull(endTime) ? beginTime : endTime)
                        .setCityCode(cityCode)
                        .setPageSize("20"))
                .request(new MeetingListCallback(this, this, isRefresh));
    }

    /**
     * Returns early when already visible, so opening a popup while the mask shows does not replay
     * the fade-in; the navigation bar is dimmed to half opacity along with it.
     */
    public void showMaskLayer() {
        if (maskLayer.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        maskLayer.startAnimation(animation);
        maskLayer.setVisibility(View.VISIBLE);
        getStatusBarConfig()
                .navigationBarAlpha(0.5f)
                .init();
    }

    /**
     * Mirror of showMaskLayer: a no-op when already gone, otherwise fades the mask out and sets
     * the navigation bar alpha back to 0.
     */
    public void dismissMaskLayer() {
        if (maskLayer.getVisibility() == View.GONE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        maskLayer.startAnimation(animation);
        maskLayer.setVisibility(View.GONE);
        getStatusBarConfig()
                .navigationBarAlpha(0)
                .init();
    }

}
