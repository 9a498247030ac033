/*
 * Shows a tabbed list of thesis columns with a classification filter and a header that shows the
 * total count for the current column and filter. initData sends two requests at once: one fills
 * the filter popup entries, the other builds one ThesisFragment page per column of type 2. Both
 * the selected page and the chosen filter live in fields, and any change to either calls
 * requestData again, whose callback rewrites only the count text. Opening and closing the filter
 * popup toggles a mask layer and the navigation bar alpha through a matched pair of methods.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ColumnNameApi;
import com.mitano.knowledgemesh.http.api.HomeThesisApi;
import com.mitano.knowledgemesh.http.api.SortPopwindowTwoApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.widget.layout.NestedViewPager;
import com.mitano.widget.view.DrawableTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.layout.ShapeLinearLayout;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BasePopupWindow;
import com.mitano.base.FragmentAdapter;

import com.mitano.knowledgemesh.other.ClassifyEvent;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.ui.fragment.ThesisFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import com.mitano.knowledgemesh.ui.popup.PopupData;
import com.mitano.knowledgemesh.ui.popup.ListPopup;

import com.mitano.base.KeyboardUtils;

public class ThesisListActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private TextView thesisNumView;
    private NestedViewPager viewPager;
    /**
     * Id of the column on the selected tab. It is null until setupColumnTabs runs, then follows
     * page changes and is sent as the channel in every count request.
     */
    private String channelId;
    /**
     * Id of the chosen classification. The default "0" matches the first popup entry built in
     * SortCallback, and requestData turns "0" into a null filter.
     */
    private String classifyNumber = "0";
    private FragmentAdapter<ThesisFragment> tabAdapter;
    private List<String> tabTitles;
    /**
     * Filter popup entries. onClick treats null as "not loaded yet", and it stays null until
     * SortCallback succeeds.
     */
    private List<PopupData.Item> classifyItems;

    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    //遮罩层
    private View maskLayer;
    private RelativeLayout selectTopLayout;
    private ShapeLinearLayout selectBgLayout;
    private DrawableTextView classifyText;


    @Override
    public int getLayoutId() {
        return R.layout.thesis_list_activity;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        thesisNumView = findViewById(R.id.thesis_num);
        viewPager = findViewById(R.id.vp_pager);
        maskLayer = findViewById(R.id.mask_layer);
        selectTopLayout = findViewById(R.id.select_top);
        selectBgLayout = findViewById(R.id.select_bg);
        classifyText = findViewById(R.id.all_bank);
        setOnClickListener(selectBgLayout);
    }

    @Override
    @CheckNet
    protected void initData() {
        // Both requests go out back to back without waiting on each other, so the popup list and
        // the tabs may be ready in either order.
        EasyHttp.get(this)
                .api(new SortPopwindowTwoApi())
                .request(new SortCallback(this, this));

        EasyHttp.get(this)
                .api(new ColumnNameApi())
                .request(new ColumnCallback(this, this));
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this, view);
        if (view == selectBgLayout) {
            // Until the sort request succeeds there is nothing to list, so a toast is shown and no
            // popup opens.
            if (classifyItems == null) {
                toast("\u6570\u636e\u6b63\u5728\u5904\u7406\u4e2d...");
                return;
            }

            // The current id is passed so the popup can mark the active entry. The show and
            // dismiss listeners flip the arrow, text colour and mask, so their effects always come
            // in pairs.
            new ListPopup.Builder(this)
                    .setList(classifyItems)
                    .setSelectItem(classifyNumber)
                    .addOnShowListener(popup -> onPopupShow(popup))
                    .addOnDismissListener(popup -> onPopupDismiss(popup))
                    .setListener(((popup, position, item) ->
                            onClassifySelected(popup, position, item)))
                    .showAsDropDown(selectTopLayout);
        }
    }

    private void onPopupShow(BasePopupWindow popup) {
        classifyText.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
        classifyText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
        showMaskLayer();
    }

    private void onPopupDismiss(BasePopupWindow popup) {
        classifyText.setCompoundDrawablesRelative(null, null,
                ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
        classifyText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
        dismissMaskLayer();
    }

    private void onClassifySelected(BasePopupWindow popup, int position, PopupData.Item item) {
        // The id is stored before the request and the event, so both carry the new value.
        classifyNumber = item.id;
        classifyText.setText(item.name);
        requestData(channelId, classifyNumber);

        // The event is sent on the default EventBus, since the request above only refreshes the
        // header total.
        EventBus.getDefault().post(new ClassifyEvent(classifyNumber));
    }

    public void dismissMaskLayer() {
        // This guard, like the one in showMaskLayer, makes repeated calls harmless, so the fade
        // animation never replays on a layer that is already hidden.
        if (maskLayer.getVisibility() == View.GONE) return;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        maskLayer.startAnimation(animation);
        maskLayer.setVisibility(View.GONE);
        // Resets the navigation bar alpha to 0, undoing the 0.5 that showMaskLayer set.
        getStatusBarConfig().navigationBarAlpha(0.0f).init();
    }

    public void showMaskLayer() {
        if (maskLayer.getVisibility() == View.VISIBLE) return;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        maskLayer.startAnimation(animation);
        maskLayer.setVisibility(View.VISIBLE);
        getStatusBarConfig().navigationBarAlpha(0.5f).init();
    }

    /**
     * 根据频道和条件筛选请求论文列表
     */
    @CheckNet
    private void requestData(String channelId, String classifyNumber) {
        // Only the total of the response is read, so a fixed first page of 20 is enough. A filter
        // of "0" is sent as null, while "3" is sent as "3".
        EasyHttp.post(this)
                .api(new HomeThesisApi()
                        .setChannelId1(channelId + "")
                        .setPageNo("1")
                        .setPageSize("20")
                        .setProjectId("1")
                        .setClassification(null)
                        .setClassifyNumber("0".equals(classifyNumber) ? null : classifyNumber)) //条件筛选
                .request(new ThesisCountCallback(this, this));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public Map<Integer, List<ColumnNameApi.ColumnNameBean>> groupList(List<ColumnNameApi.ColumnNameBean> columnNameBeans) {
        // 使用流API，将列表按 type 字段分组
        return columnNameBeans.stream()
                .collect(Collectors.groupingBy(ColumnNameApi.ColumnNameBean::getType));
    }

    private class ColumnCallback extends HttpCallback<HttpListRootData<ColumnNameApi.ColumnNameBean>> {

        public ColumnCallback(ThesisListActivity activity, OnHttpListener callbackOwner) {
            super(callbackOwner);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void onSucceed(HttpListRootData<ColumnNameApi.ColumnNameBean> data) {
            // Only the type 2 group becomes tabs. If no bean has type 2, get returns null and
            // requireNonNull throws a NullPointerException before any tab is built.
            setupColumnTabs(Objects.requireNonNull(groupList(data.getData()).get(2)));

        }
    }

    private class SortCallback extends HttpCallback<HttpListData<SortPopwindowTwoApi.SortPopwindowTwoBean>> {

        public SortCallback(ThesisListActivity activity, OnHttpListener callbackOwner) {
            super(callbackOwner);
        }

        @Override
        public void onSucceed(HttpListData<SortPopwindowTwoApi.SortPopwindowTwoBean> data) {
            // The list is rebuilt on each success. Its first entry uses id "0", which requestData
            // reads as "no filter".
            classifyItems = new ArrayList<>();
            // 第一条数据默认位0
            classifyItems.add(new PopupData.Item("0", "\u5168\u90e8"));
            // Adds each first-level class in server order. For example, class numbers 3 and 7 give
            // entries with ids "0", "3" and "7".
            for (int i = 0; i < data.getContent().getClassOneList().size(); i++) {
                classifyItems.add(new PopupData.Item(String.valueOf(data.getContent().getClassOneList().get(i).getClassifyNumber()),
                        data.getContent().getClassOneList().get(i).getClassifyName()));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setupColumnTabs(List<ColumnNameApi.ColumnNameBean> columnNameBeans) {
        tabAdapter = new FragmentAdapter<>(this);
        // Lazy mode on the adapter, as its name suggests, defers work for pages that are not
        // shown.
        tabAdapter.setLazyMode(true);
        // Titles are taken in the same order as the fragments below, so tab i, page i and
        // columnNameBeans.get(i) all refer to the same column.
        tabTitles = new LinkedList<>(columnNameBeans.stream().map(ColumnNameApi.ColumnNameBean::getColumnName).collect(Collectors.toList()));
        for (ColumnNameApi.ColumnNameBean columnNameBean : columnNameBeans) {
            // Integer.parseInt throws a NumberFormatException if a column id is not numeric.
            tabAdapter.addFragment(ThesisFragment.newInstance(Integer.parseInt(columnNameBean.getId())));
        }

        viewPager.setAdapter(tabAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[0]));
        viewPager.setCurrentItem(0);

        // Every tab gets the same padding. The selected tab, which is 0 after setCurrentItem(0),
        // gets the thesis_true background and the rest get thesis_flase.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(6), SizeUtils.dp2px(12), SizeUtils.dp2px(6));
            tabLayout.getTitleView(i).setBackground(ContextCompat.getDrawable(getContext(), i == tabLayout.getCurrentTab() ?
                    R.drawable.thesis_true : R.drawable.thesis_flase));
        }

        // The first count request is sent here, once a column is known.
        channelId = columnNameBeans.get(tabLayout.getCurrentTab()).getId();
        requestData(channelId, classifyNumber);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position can index columnNameBeans directly because there is one page per
                // bean, in the same order.
                channelId = columnNameBeans.get(position).getId();
                // Background switching is repeated here because selecting a page does not restyle
                // the title views by itself.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTitleView(i).setBackground(ContextCompat.getDrawable(getContext(), i == position ?
                            R.drawable.thesis_true : R.drawable.thesis_flase));
                }
                requestData(channelId, classifyNumber);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //*********************************活动启动传递参数*********************************//

    public static void start(Context context, Class<?> fragmentClazz) {
        // The fragment class goes into the intent extras under EXTRA_FRAGMENT_CLASS.
        Intent intent = new Intent(context, ThesisListActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClazz);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private class ThesisCountCallback extends HttpCallback<HttpListData<HomeThesisApi.HomeThesisBean>> {

        public ThesisCountCallback(ThesisListActivity activity, OnHttpListener callbackOwner) {
            super(callbackOwner);
        }

        @Override
        public void onSucceed(HttpListData<HomeThesisApi.HomeThesisBean> data) {
            // The header text is a fixed prefix, then the total as the server returns it, then a
            // fixed suffix. The rest of the response is not used here.
            thesisNumView.setText("\u5171".concat(data.getData().getTotal()).concat("\u6761"));
        }
    }

}
