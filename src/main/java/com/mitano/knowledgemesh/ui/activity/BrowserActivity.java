/*
 * Shows a web page inside the app with a pull-to-refresh wrapper, a status layout and an optional
 * title bar. A static start call clears all cookies and passes the address and display flags as
 * intent extras. initView wires the views and the JavaScript bridge, and initData sets the page
 * clients and loads the address. The page clients share the pageError flag: it is reset when a
 * page starts, set by load errors or error-like titles, and read when loading finishes to choose
 * content or an error view. Long-press text selection looks the word up in a dictionary API, and
 * video fullscreen is shown in a black container added to the decor view.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetDictionariesApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.widget.BrowserView;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.ui.dialog.MessageDialog;

import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

import com.mitano.knowledgemesh.other.JsBridge;
import com.mitano.knowledgemesh.other.MapUtils;
import com.mitano.knowledgemesh.other.PinyinUtils;

public class BrowserActivity extends BaseActivity implements OnRefreshListener, StatusAction {

    /**
     * Intent extra name for the page address; initData reads it back with getString(URL_KEY).
     */
    private static final String URL_KEY = "url";
    /**
     * One shared match-parent params object, used both for the custom view inside the fullscreen
     * container and for the container inside the decor view.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    private TitleBar titleBar;
    private ProgressBar progressBar;
    private BrowserView browserView;
    /**
     * fullscreenContainer, customView and customViewCallback are non-null only while a custom view
     * is shown, and onShowCustomView and onHideCustomView test customView as the guard.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private SmartRefreshLayout refreshLayout;
    /**
     * Reset in onPageStarted, set by onReceivedError or by a title containing "error", and read in
     * onPageFinished to pick the content view or the error view.
     */
    private boolean pageError = false;
    private StatusLayout statusLayout;
    private View noTitleView;

    @CheckNet
    public static void start(Context context, boolean showTitle, boolean showActionMode, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("showActionMode", showActionMode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @CheckNet
    public static void start(Context context, boolean showTitle, boolean showActionMode, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("showTitleText", title);
        intent.putExtra("showActionMode", showActionMode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initStatusBar() {
        // With the title bar hidden, noTitleView is given to the status-bar config as its title
        // view.
        if (!getBoolean("showTitle")) {
            getStatusBarConfig().titleBar(noTitleView).init();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // Views must be found here before initData runs, because initData and the client callbacks
        // use browserView, titleBar and progressBar directly.
        noTitleView = findViewById(R.id.no_title_view);
        titleBar = findViewById(R.id.toolbarView);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        statusLayout = findViewById(R.id.hl_browser_hint);
        browserView = findViewById(R.id.wv_browser_view);
        browserView.setActionMode(getBoolean("showActionMode"));
        browserView.clearCache(true);
        browserView.setLifecycleOwner(this);
        refreshLayout.setOnRefreshListener(this);

        //添加对象
        browserView.addJavascriptInterface(new JsBridge(this, browserView), "android");

        setTitleText("网页加载中...");
        initStatusBar();

        //调整显示级别
        browserView.getSettings().setTextZoom(100);

        bindActionSelectListener();
    }

    @CheckNet
    private void getDictionaries(String selectText) {
        EasyHttp.get(BrowserActivity.this).api(new GetDictionariesApi().setWord(selectText))
                .request(new HttpCallback<HttpData<GetDictionariesApi.GetDictionariesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetDictionariesApi.GetDictionariesBean> data) {
                        // Shows the selected word, its pinyin and the abstract of the first
                        // content entry. The description is an empty string when the content list
                        // is empty.
                        new MessageDialog.Builder(getActivity())
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setTitle(selectText)
                                .setSubTitle(PinyinUtils.getAllPinyin(selectText))
                                .setDesc(data.getData().getContent().isEmpty() ? "" : data.getData().getContent().get(0).getAbstractX())
                                .show();
                    }
                });
    }


    @Override
    protected void initData() {
        // The clients are set before loadUrl so the first page's start and finish callbacks reach
        // them.
        showLoading();
        browserView.setBrowserViewClient(new BrowserViewClient());
        browserView.setBrowserChromeClient(new BrowserChromeClient(browserView));
        browserView.loadUrl(getString(URL_KEY));
        Timber.tag("urlweb").e(browserView.getUrl() + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share or login flows started from this screen
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 键盘事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history and consumes the key. With no history left, it
        // finishes the activity and still falls through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (browserView.canGoBack()) {
                browserView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is stopped in onPageFinished, not here.
        reload();
    }

    @SingleClick
    @JavascriptInterface
    public void triggerCollect(String isCollect) {
        runOnUiThread(() -> evaluateCollectState(isCollect));
    }

    /**
     * 设置收藏状态
     */
    private void evaluateCollectState(String isCollect) {
        // Calls the page function getCollect with a JSON literal; for isCollect "1" the argument
        // holds description "收藏状态", status "0" and body {"value":"1"}. Key order follows the
        // HashMap and may vary.
        HashMap<String, Object> data = new HashMap<>();
        // 转成json对象
        JSONObject bodyJson = new JSONObject(MapUtils.mapOf("value", isCollect));
        data.put("description", "收藏状态");
        data.put("status", "0");
        data.put("body", bodyJson);

        JSONObject messageJson = new JSONObject(data);
        browserView.evaluateJavascript("getCollect(" + messageJson + ")", result -> logJsResult(result));
    }

    private static void logJsResult(String result) {
        Log.i("js返回的数据", "js返回的数据" + result);
    }

    /**
     * BrowserView 长按选中 item 回调监听
     */
    private void bindActionSelectListener() {
        // The title argument is ignored; an empty selection triggers no lookup.
        browserView.setActionSelectListener((title, selectText) -> handleActionSelect(title, selectText));

    }

    private void handleActionSelect(String title, String selectText) {
        if (!TextUtils.isEmpty(selectText)) {
            getDictionaries(selectText);
        }
    }

    public class BrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load hides the progress bar and ends any pull-to-refresh. The error
            // view's retry action reloads the same page.
            progressBar.setVisibility(View.GONE);
            titleBar.setVisibility(getBoolean("showTitle") ? View.VISIBLE : View.GONE);
            refreshLayout.finishRefresh();
            if (!pageError) {
                browserView.setVisibility(View.VISIBLE);
                showComplete();
            } else {
                showError(layout -> retryLoad(layout));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clearing pageError here keeps an earlier failure from marking a later load as
            // failed. The web view stays hidden until onPageFinished decides what to show.
            showLoading();
            titleBar.setVisibility(getBoolean("showTitle") ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            pageError = false;
            browserView.setVisibility(View.GONE);
        }

        private void retryLoad(StatusLayout layout) {
            reload();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only records the failure and shows a toast; the error view appears later, in
            // onPageFinished.
            pageError = true;
            toast("网页出错");

        }
    }


    public class BrowserChromeClient extends BrowserView.BrowserChromeClient {

        public BrowserChromeClient(BrowserView webView) {
            super(webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs 0 to 100 and goes straight to the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title == null) {
                return;
            }
            // Matching is case-insensitive, so a title such as "404 Error" marks the page as
            // failed.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                pageError = true;
            }
            setTitleText(getString("showTitleText") != null ? getString("showTitleText") :title);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Only one custom view at a time: a second request is refused at once through its own
            // callback.
            if (customView != null) {
                // 不支持重复全屏
                callback.onCustomViewHidden();
                return;
            }

            // The sensor orientation lets a fullscreen video rotate with the device until
            // onHideCustomView restores the unspecified orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FullscreenContainer(BrowserActivity.this);
            fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
            decorView.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
            customView = view;
            // Passing false sets FLAG_FULLSCREEN, which hides the status bar while the custom view
            // is shown.
            setWindowFullScreen(false);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            // Undoes onShowCustomView: it clears the fullscreen flag, removes the container and
            // nulls the fields before notifying the callback, so a new fullscreen request is
            // accepted afterwards.
            setWindowFullScreen(true);
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            decorView.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            browserView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

    }

    @CheckNet
    private void reload() {
        // Used by both pull-to-refresh and the error view's retry action.
        browserView.reload();
    }

    private void setTitleText(String text) {
        // Visibility is re-applied on every title change, so the showTitle extra alone decides
        // whether the bar is visible.
        titleBar.setVisibility(getBoolean("showTitle") ? View.VISIBLE : View.GONE);
        titleBar.setTitle(text);
    }


    // true clears the fullscreen flag, false sets it
    private void setWindowFullScreen(boolean clearFullScreen) {
        int fullFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // setFlags(value, mask) changes only the masked bit: a value of 0 clears FLAG_FULLSCREEN
        // and the flag itself sets it, leaving other window flags untouched.
        getWindow().setFlags(clearFullScreen ? 0 : fullFlag, fullFlag);
    }

    /**
     * A black backdrop for fullscreen video; onTouchEvent returns true so touches the video does
     * not handle are consumed instead of reaching the views beneath.
     */
    public static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }

    }
}
