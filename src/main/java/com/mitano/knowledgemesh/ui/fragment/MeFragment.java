/*
 * Shows the signed-in user's name and phone, read from the stored user info, and three order
 * counts. The fragment is on the default EventBus from onCreate to onDestroy, so login events
 * reach it whenever it exists, even without a view. onResume redraws the user from storage each
 * time, and initData fetches the counts. A refresh login event either redraws the stored state or
 * refetches the user, stores it as JSON, then redraws it and fetches the counts again.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseFragment;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.api.UserOrderCountApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.LoginEvent;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The me tab: the stored user and the order counts.
 */
public final class MeFragment extends BaseFragment<HomeActivity> {

    private TextView nameView;
    private TextView phoneView;
    private TextView waitPayView;
    private TextView waitSendView;
    private TextView waitReceiveView;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, not with the view, lets events arrive before initView or after
        // the view is gone, which is why onLoginEvent checks getView before drawing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so the bus stops delivering events to a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_me_fragment;
    }

    @Override
    protected void initView() {
        nameView = findViewById(R.id.tv_me_name);
        phoneView = findViewById(R.id.tv_me_phone);
        waitPayView = findViewById(R.id.tv_me_wait_pay);
        waitSendView = findViewById(R.id.tv_me_wait_send);
        waitReceiveView = findViewById(R.id.tv_me_wait_receive);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new UserOrderCountApi())
                .request(new HttpCallback<HttpData<UserOrderCountApi.UserOrderCountBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserOrderCountApi.UserOrderCountBean> data) {
                        UserOrderCountApi.UserOrderCountBean orders = data.getData();
                        // The wait-pay count sits inside a nested primary order object that may be
                        // missing. A missing object and a null count both show 0.
                        waitPayView.setText(getString(R.string.me_order_wait_pay, orders.getPrimaryOrder() == null
                                ? 0 : count(orders.getPrimaryOrder().getWaitPayCount())));
                        // These two counts are top-level, so only a null value needs handling,
                        // through count.
                        waitSendView.setText(getString(R.string.me_order_wait_send, count(orders.getWaitSendCount())));
                        waitReceiveView.setText(getString(R.string.me_order_wait_receive, count(orders.getWaitReceiveCount())));
                    }
                });
    }

    /**
     * The user's state changed: signed in, the user is fetched again and stored for the screens
     * that read it, then shown with the order counts; signed out, the signed-out state shows.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Only refresh events act; any other event leaves the tab unchanged.
        if (!event.isRefresh()) {
            return;
        }
        // When signed out, the stored user is drawn as it is: showUser shows the not-logged-in
        // text only when the stored info is null or empty.
        if (!AppConfig.getIsLogin()) {
            if (getView() != null) {
                showUser();
            }
            return;
        }
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.UserInfoContentBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfoContentBean> data) {
                        // The content is stored before drawing because showUser reads the user
                        // back from AppConfig, not from this reply. It is stored even without a
                        // view, so other screens reading AppConfig get the new user.
                        AppConfig.setUserInfo(GsonUtils.toJson(data.getContent()));
                        if (getView() != null) {
                            showUser();
                            // The counts are requested again after the new user is drawn, so they
                            // are fetched for the signed-in user.
                            initData();
                        }
                    }
                });
    }

    /**
     * The stored user is read again on every resume, so a sign-in or sign-out made elsewhere
     * shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        String userInfo = AppConfig.getUserInfo();
        // Null and empty both count as signed out. The phone is cleared so an earlier user's
        // number does not stay on screen.
        if (userInfo == null || TextUtils.isEmpty(userInfo)) {
            nameView.setText(R.string.me_not_login);
            phoneView.setText(null);
            return;
        }
        // The stored JSON is parsed back into the same bean type that onLoginEvent wrote it from.
        UserInfoApi.UserInfoContentBean.UserBean user = GsonUtils.getGson()
                .fromJson(userInfo, UserInfoApi.UserInfoContentBean.class).getUser();
        nameView.setText(user.getRealname());
        phoneView.setText(user.getPhone());
    }

    /** A count the server left out is shown as 0. */
    private static int count(Integer value) {
        // The null check comes first because unboxing a null Integer throws NullPointerException.
        return value == null ? 0 : value;
    }
}
