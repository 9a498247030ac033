/*
 * Shows a paged grid of encyclopedia entries with pull-to-refresh, load-more and two dropdown
 * filters, and routes the title bar's right button into a login or authentication flow. Page
 * requests go out through requestData, each carrying a BaikeListCallback, and category choices
 * arrive through PerClassificationCallback. Both callbacks write into this activity's public
 * fields, so those fields are shared state rather than private view references. levelOneCode and
 * sortKey hold the current filters and are read on every request, while the adapter holds the page
 * counter. The views and adapter created in initView must exist before any response returns,
 * because the callbacks use them without null checks.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthTypeApi;
import com.mitano.knowledgemesh.http.api.HomeBaiKeApi;
import com.mitano.knowledgemesh.http.api.PerClassificationLeftApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.widget.view.DrawableTextView;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.mitano.knowledgemesh.action.StatusAction;
import com.mitano.knowledgemesh.action.TitleBarUtils;
import com.mitano.knowledgemesh.ui.adapter.BaikeOnLineAdapter;
import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;
import com.mitano.base.BasePopupWindow;
import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.other.AppConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.mitano.knowledgemesh.ui.popup.ListPopup;
import com.mitano.knowledgemesh.ui.popup.PopupData;
import com.mitano.knowledgemesh.other.UrlUtils;

public class BaikeOnLineActivity extends BaseActivity
        implements BaseAdapter.OnItemClickListener,
                   OnRefreshListener,
                   OnLoadMoreListener,
                   StatusAction {

    /**
     * Public so that BaikeListCallback can finish refresh or load-more and switch load-more and
     * no-more-data on or off.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StatusLayout statusLayout;
    public View maskLayer;
    public BaikeOnLineAdapter adapter;
    /**
     * "0" is the "全部" entry that PerClassificationCallback puts first in categoryItems. requestData
     * sends no category filter for it.
     */
    public String levelOneCode = "0";
    /**
     * Id of the selected entry in topItems. "0" matches the first entry, "综合", and the value is
     * sent as the sort key on every request.
     */
    public String sortKey = "0";
    /**
     * Read from the stored user info in initView and appended to the browser URL when the account
     * has type-1 authentication. It stays null when no user info is stored.
     */
    public String subId;
    /**
     * Written by BaikeListCallback after each refresh. It is true when the first page came back
     * with no items.
     */
    public boolean isEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.baike_online_activity;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Returns early when already hidden so the fade-out does not replay. It resets the navigation
     * bar alpha that showMaskLayer set to 0.5.
     */
    public void dismissMaskLayer() {
        if (maskLayer.getVisibility() == View.GONE) {
            return;
        }
        maskLayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
        maskLayer.setVisibility(View.GONE);
        getStatusBarConfig().navigationBarAlpha(0F).init();
    }


    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        maskLayer = findViewById(R.id.mask_layer);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter = new BaikeOnLineAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Spacing for three columns, 12 dp apart, outer edges included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(12), true));
        String userInfo = AppConfig.getUserInfo();
        // The TextUtils check also covers null, so when no user info is saved subId stays null.
        if (userInfo != null && !TextUtils.isEmpty(userInfo)) {
            UserInfoApi.UserInfoContentBean userInfoBean = GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class);
            subId = userInfoBean.getSubId();
        }
        // The title comes only from the locally stored login and authentication values.
        // requestAuthType asks the server later, on a tap.
        updateRightTitle();
        // Finds the dropdown anchors and builds the fixed sort options, so topItems is non-null
        // once initView returns.
        init();
    }


    @Override
    @CheckNet
    public void initData() {
        // Categories load asynchronously. Until PerClassificationCallback succeeds, categoryItems
        // stays null and the category dropdown only shows a toast.
        EasyHttp.get(this)
                .api(new PerClassificationLeftApi())
                .request(new PerClassificationCallback(this, this));
        // Runs without waiting for the category request, so the first page always loads with
        // levelOneCode "0", that is, unfiltered.
        refreshData();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Shared title-bar handling runs first. The branch below then either checks authentication
        // on the server or sends a logged-out user to log in, logging an analytics event in that
        // case.
        TitleBarUtils.onRightClick(this, titleBar);
        if (AppConfig.getIsLogin()) {
            // 请求认证状态
            requestAuthType();
        } else {
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("detail_type", "开通百科号");
            eventParams.put("detail_desc", "未登录");
            MobclickAgent.onEventObject(getContext(), "baike_online", eventParams);
            startActivity(LoginActivity.class);
        }
    }

    /**
     * S: 布局相关
     */
    public LinearLayout topSelectLayout;
    public LinearLayout bankBgLayout;
    public LinearLayout topBgLayout;
    public List<PopupData.Item> categoryItems;
    public List<PopupData.Item> topItems;

    public DrawableTextView allBankNameView;
    public DrawableTextView topBankNameView;

    private void init() {
        topSelectLayout = findViewById(R.id.select_top);
        bankBgLayout = findViewById(R.id.bank_bg);
        topBgLayout = findViewById(R.id.top_bg);
        allBankNameView = findViewById(R.id.all_bank_name);
        topBankNameView = findViewById(R.id.top_bank_name);
        setOnClickListener(bankBgLayout, topBgLayout);
        // These ids become sortKey. The first id is "0" so that it matches sortKey's initial value
        // and is highlighted when the dropdown first opens.
        topItems = new ArrayList<>();
        topItems.add(new PopupData.Item("0", "综合"));
        topItems.add(new PopupData.Item("1", "文章总量"));
        topItems.add(new PopupData.Item("2", "创刊时间"));
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this, view);
        if (view == bankBgLayout) {
            if (categoryItems == null) {
                toast("数据正在处理中...");
                return;
            }
            // setSelectItem marks the entry whose id equals levelOneCode. Both popups open below
            // topSelectLayout, and their show and dismiss listeners drive the arrow, the text
            // color and the mask.
            new ListPopup.Builder(getContext())
                    .setList(categoryItems).setSelectItem(levelOneCode)
                    .addOnShowListener(this::onBankDropdownShow)
                    .addOnDismissListener(this::onBankDropdownDismiss)
                    .setListener((ListPopup.OnListener<PopupData.Item>) this::onBankItemSelected)
                    .showAsDropDown(topSelectLayout);
        } else if (view == topBgLayout) {
            // topItems is built in init, so this guard trips only if onClick arrives before
            // initView has run.
            if (topItems == null) {
                toast("数据正在处理中...");
                return;
            }
            new ListPopup.Builder(getContext())
                    .setList(topItems).setSelectItem(sortKey)
                    .addOnShowListener(this::onTopBankDropdownShow)
                    .addOnDismissListener(this::onTopBankDropdownDismiss)
                    .setListener((ListPopup.OnListener<PopupData.Item>) this::onTopBankItemSelected)
                    .showAsDropDown(topSelectLayout);
        }
    }


    /**
     * Flips the arrow up, highlights the label and dims the list behind the popup.
     * onBankDropdownDismiss undoes all three.
     */
    private void onBankDropdownShow(BasePopupWindow popupWindow) {
        allBankNameView.setCompoundDrawablesRelative(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
        allBankNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
        showMaskLayer();
    }

    private void onBankDropdownDismiss(BasePopupWindow popupWindow) {
        allBankNameView.setCompoundDrawablesRelative(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
        allBankNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
        dismissMaskLayer();
    }

    /**
     * Choosing "全部" (id "0") drops the category filter on the next request. The list reloads from
     * page 1 and scrolls back to the top.
     */
    private void onBankItemSelected(BasePopupWindow basePopupWindow, int position, PopupData.Item item) {
        levelOneCode = item.id;
        allBankNameView.setText(item.name);
        // 刷新数据
        refreshData();
        recyclerView.smoothScrollToPosition(0);
    }

    private void onTopBankDropdownShow(BasePopupWindow popupWindow) {
        topBankNameView.setCompoundDrawablesRelative(null, null, AppCompatResources.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
        topBankNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
        showMaskLayer();
    }

    private void onTopBankDropdownDismiss(BasePopupWindow popupWindow) {
        topBankNameView.setCompoundDrawablesRelative(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
        topBankNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
        dismissMaskLayer();
    }

    /**
     * A new sortKey takes effect only through the refresh below, which replaces the loaded items
     * rather than re-sorting them.
     */
    private void onTopBankItemSelected(BasePopupWindow basePopupWindow, int position, PopupData.Item item) {
        sortKey = item.id;
        topBankNameView.setText(item.name);
        // 刷新数据
        refreshData();
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * E: 布局相关
     */
    @Override
    @SingleClick
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The URL is the prefix built by UrlUtils followed by the tapped item's id. For example,
        // an id of 42 makes the URL end in "&id=42".
        Activity activity = this.getActivity();
        StringBuilder urlBuilder = new StringBuilder();
        UrlUtils.append(urlBuilder, "appusesbaike?&out=android&item=1&app=android&id=");
        urlBuilder.append(adapter.getItem(position).getId());
        BrowserActivity.start(activity, false, true, urlBuilder.toString());
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1 with the current filters.
        refreshData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number comes from the adapter, which BaikeListCallback advanced after the
        // previous page.
        requestData(false);
    }

    // 请求认证状态
    public AuthTypeApi.AuthTypeDTO authData;

    /**
     * Asks the server for the account's authentication record and picks the next screen from it.
     * Without a record the user goes to AuthenticationActivity. A status other than 1, while the
     * stored authentication value is 1, opens AuthStatusActivity with the record. Otherwise type 2
     * or 4 shows the already-certified dialog, and type 1 renames the title button and opens the
     * user's own page. Any other type does nothing.
     */
    public final void requestAuthType() {
        EasyHttp.get(this)
                .api(new AuthTypeApi())
                .request(new HttpCallback<HttpData<AuthTypeApi.AuthTypeDTO>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuthTypeApi.AuthTypeDTO> data) {
                        authData = data.getContent();
                        if (!authData.isHasData()) {
                            // 无认证数据
                            HashMap<String, Object> eventParams = new HashMap<>();
                            eventParams.put("detail_type", "开通百科号");
                            eventParams.put("detail_desc", "未认证");
                            MobclickAgent.onEventObject(getContext(), "baike_online", eventParams);
                            startActivity(AuthenticationActivity.class);
                        } else if (authData.getStatus() != 1 && AppConfig.getUserAuthentication() == 1) {
                            HashMap<String, Object> eventParams = new HashMap<>();
                            eventParams.put("detail_type", "开通百科号");
                            eventParams.put("detail_desc", "未认证");
                            MobclickAgent.onEventObject(getContext(), "baike_online", eventParams);
                            Intent intent = new Intent(getContext(), AuthStatusActivity.class);
                            intent.putExtra("AuthData", authData);
                            intent.putExtra("AuthType", 2);
                            startActivity(intent);
                        } else {
                            if (authData.getType() == 2) {
                                // 已认证百家/机构号
                                showCertifiedDialog();
                                HashMap<String, Object> eventParams = new HashMap<>();
                                eventParams.put("detail_type", "开通百科号");
                                eventParams.put("detail_desc", "已认证百家/机构号");
                                MobclickAgent.onEventObject(getContext(), "baike_online", eventParams);
                            } else if (authData.getType() == 1) {
                                // 已认证百科号
                                setRightTitle("我的百科号");
                                HashMap<String, Object> eventParams = new HashMap<>();
                                eventParams.put("detail_type", "我的百科号");
                                eventParams.put("detail_desc", "我的百科号");
                                MobclickAgent.onEventObject(getContext(), "baike_online", eventParams);
                                Activity activity = getActivity();
                                StringBuilder urlBuilder = new StringBuilder();
                                UrlUtils.append(urlBuilder, "appusesbaike?&out=android&item=1&app=android&id=");
                                // Appends subId after "id=", the same URL pattern onItemClick
                                // uses, but with the user's own id.
                                BrowserActivity.start(activity, false, true, urlBuilder.append(subId).toString());
                            } else if (authData.getType() == 4) {
                                // 已认证百家/机构号
                                HashMap<String, Object> eventParams = new HashMap<>();
                                eventParams.put("detail_type", "开通百科号");
                                eventParams.put("detail_desc", "已认证百家/机构号");
                                MobclickAgent.onEventObject(getContext(), "baike_online", eventParams);
                                showCertifiedDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Only shows a message. It closes on back, on an outside tap or on its OK button, and takes no
     * other action.
     */
    public final void showCertifiedDialog() {
        new BaseDialog.BaseDialogBuilder<>(this.getContext())
                .setContentView(R.layout.custom_dialog)
                .setAnimStyle(AnimAction.DIALOG_ANIM) // 动画样式
                .setCancelable(true) // 是否可以被取消
                .setCanceledOnTouchOutside(true) // 能否取消的点外部关闭
                .setText(R.id.dialog_tv, "已开通百家/机构号，如需开通百科号，请更换账号后重试!")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> dialog.dismiss())
                .show();
    }

    /**
     * Maps the stored authentication value to the button text: 1, 2 and 5 give "开通百科号", and 4
     * gives "我的百科号". Any other value while logged in leaves the current title unchanged.
     */
    public final void updateRightTitle() {
        // 更新百科按钮的名称
        if (AppConfig.getIsLogin()) {
            if (AppConfig.getUserAuthentication() == 1 || AppConfig.getUserAuthentication() == 2) {
                setRightTitle("开通百科号");
            } else if (AppConfig.getUserAuthentication() == 4) {
                setRightTitle("我的百科号");
            } else if (AppConfig.getUserAuthentication() == 5) {
                setRightTitle("开通百科号");
            }
        } else {
            setRightTitle("开通百科号");
        }
    }

    // 从第一页重新加载
    public final void refreshData() {
        // BaikeListCallback sets page 2 for the next load-more when page 1 arrives.
        requestData(true);
    }

    @CheckNet
    public final void requestData(boolean isRefresh) {
        // Each request gets its own BaikeListCallback carrying isRefresh, so the response knows
        // whether to replace or append. For example, a refresh with sortKey "1" and levelOneCode
        // "0" asks for page 1 of 21 items, sorted by option 1, with no category list.
        EasyHttp.post(this)
                .api(new HomeBaiKeApi()
                        .setPageNo(isRefresh ? "1" : String.valueOf(adapter.getPageNumber()))
                        .setPageSize("21")
                        .setSortKey(sortKey)
                        .setLevelOneCodes("0".equals(levelOneCode) ? null : Collections.singletonList(levelOneCode)))
                .request(new BaikeListCallback(this, this, isRefresh));

    }

    /**
     * Returns early when already visible so opening a second popup does not restart the fade-in.
     * It dims the navigation bar to half alpha while the mask shows.
     */
    public void showMaskLayer() {
        if (maskLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        maskLayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
        maskLayer.setVisibility(View.VISIBLE);
        getStatusBarConfig().navigationBarAlpha(0.5F).init();
    }
}
