/*
 * Lists the signed-in user's delivery addresses and opens the detail screen to add or edit one.
 * initData wires the adapter and calls reload, which resets the page number and calls requestData.
 * requestData reads the user id from stored JSON and sends the list request, and
 * AddressListCallback then fills the adapter and sets empty. When the screen is opened with a true
 * Flag extra, tapping a row returns that row as the result instead. Any detail screen that ends
 * with RESULT_OK triggers a reload.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineAddressApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.knowledgemesh.ui.adapter.AddressAdapter;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.SpaceItemDecoration;

import com.hjq.http.EasyHttp;

import com.mitano.base.BaseAdapter;

import com.mitano.base.KeyboardUtils;

/**
 * 收货地址列表
 */
public class HarvestAddressActivity extends BaseActivity
        implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener, StatusAction {

    public StatusLayout statusLayout;
    public RecyclerView recyclerView;
    public ShapeTextView addButton;

    public AddressAdapter adapter;

    /**
     * Kept between requests. If no user info is stored, the previous value is sent, which is null
     * before the first successful parse.
     */
    public String userId;

    // 是否为空布局
    public boolean empty;

    @Override
    public int getLayoutId() {
        return R.layout.harvest_address_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        addButton = findViewById(R.id.add_address);
        setOnClickListener(addButton);
    }

    @Override
    public void initData() {
        adapter = new AddressAdapter(getContext());
        adapter.setOnItemClickListener(this);
        // Only taps on the address_edit view inside a row reach onChildClick, and taps elsewhere
        // on the row go to onItemClick.
        adapter.setOnChildClickListener(R.id.address_edit, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        reload();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 请求列表
     */
    @CheckNet
    public final void requestData() {
        // 获取用户id
        String userInfo = AppConfig.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo)) {
            // Parses the stored JSON into UserInfoContentBean and takes the id from its nested
            // user object.
            UserInfoApi.UserInfoContentBean userInfoBean = GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class);
            userId = userInfoBean.getUser().getId();
        }
        // The activity is passed twice: as the host whose fields the callback writes, and as the
        // listener for the other request events.
        EasyHttp.get(this)
                .api(new MineAddressApi().setUserId(userId))
                .request(new AddressListCallback(this, this));
    }

    /**
     * 加载最新
     */
    public final void reload() {
        // 第一页
        adapter.setPageNumber(1);
        requestData();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // 隐藏软键盘
        KeyboardUtils.hideKeyboard(this, view);
        if (view == addButton) {
            // 添加地址
            // 判断地址条目数量
            if (adapter.getCount() == 10) {
                toast("最多可设置10条地址信息");
                return;
            }
            Intent intent = new Intent(getContext(), AddressDetailActivity.class);
            // Flag true with no Info extra is the add case, while the edit path sends false plus
            // the tapped item.
            intent.putExtra("Flag", true);
            // The result lambda reloads only on RESULT_OK, so a cancelled add leaves the list as
            // it was.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    reload();
                }
            });
        }
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     * 地址列表条目点击
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The Flag extra on this activity's own intent selects picker mode. Without it the default
        // is false, and row taps do nothing.
        if (getIntent().getBooleanExtra("Flag", false)) {
            Intent intent = new Intent();
            intent.putExtra("AddressInfo", adapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     * 跳转编辑地址页
     */
    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        Intent intent = new Intent(getContext(), AddressDetailActivity.class);
        intent.putExtra("Flag", false);
        intent.putExtra("Info", adapter.getItem(position));
        startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                reload();
            }
        });
    }
}
