/*
 * Runs the app's four-page home screen: a ViewPager of fragments kept in step with a bottom
 * navigation list, plus the startup flow around it. On creation it picks the page named in the
 * launching Intent and records any deep-link query. On a first launch the user must accept the
 * first-launch and privacy dialogs before SDKs start, and declining the privacy dialog kills the
 * process. After that, E checks the network and requests the app version, and VersionCheckCallback
 * then calls B, which does the same for the app popup, so both dialogs come from one chained
 * sequence.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.base.FragmentAdapter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.aop.CheckNetAspect;
import com.mitano.knowledgemesh.http.api.AppActivityApi;
import com.mitano.knowledgemesh.http.api.AppVersionApi;
import com.mitano.knowledgemesh.manager.DialogManager;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import com.mitano.knowledgemesh.ui.dialog.DialogClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitano.knowledgemesh.aop.CheckNet;

import org.aspectj.runtime.reflect.Factory;

import com.mitano.base.BaseActivity;
import com.mitano.base.BaseFragment;

import com.mitano.knowledgemesh.manager.AppManager;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.ClickUtil;
import com.mitano.knowledgemesh.other.DeviceUtils;

import java.lang.annotation.Annotation;

import com.hjq.toast.ToastUtils;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.ui.adapter.NavigationAdapter;

import com.mitano.knowledgemesh.ui.dialog.ActivityDialog;
import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;
import com.mitano.knowledgemesh.ui.dialog.FirstLaunchDialog;
import com.mitano.knowledgemesh.ui.dialog.UpdateDialog;

import com.mitano.knowledgemesh.ui.fragment.FoundFragment;
import com.mitano.knowledgemesh.ui.fragment.IndexFragment;
import com.mitano.knowledgemesh.ui.fragment.MeFragment;
import com.mitano.knowledgemesh.ui.fragment.MessageFragment;

import com.mitano.knowledgemesh.other.SdkInitializer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity
        implements NavigationAdapter.OnNavigationListener {
    /**
     * Saved-state key for the current ViewPager position, written in onSaveInstanceState and read
     * back in onRestoreInstanceState.
     */
    public static final String KEY_FRAGMENT_INDEX = "fragmentIndex";
    /**
     * Intent extra holding the target fragment's Class, which is Serializable; onNewIntent maps it
     * to a page index through fragmentAdapter.
     */
    public static final String KEY_FRAGMENT_CLASS = "fragmentClass";

    static {
        // Runs once at class load, so versionJoinPoint and activityJoinPoint exist before any
        // instance calls E or B; those fields are declared later without initializers, so the
        // values set here are kept.
        createJoinPoints();
    }

    public ViewPager viewPager;
    public RecyclerView navigationList;

    public NavigationAdapter navigationAdapter;
    public FragmentAdapter<BaseFragment<?>> fragmentAdapter;

    /**
     * Query strings taken from the launch Uri and from the clipboard Uri; each handler resets its
     * field to null before reading, so a value from an earlier call does not carry over.
     */
    public String schemeQuery, clipboardQuery;

    /**
     * Latest dialogs built by showVersionDialog and showActivityDialog; each call replaces the
     * reference.
     */
    public BaseDialog versionDialog, activityDialog;

    public boolean enabled = true;

    /**
     * 启动首页
     */
    public static void start(Context context) {
        // Opens on IndexFragment, the first page added in initData.
        start(context, IndexFragment.class);
    }

    /**
     * 跳转到指定的 Fragment
     */
    public static void start(Context context, Class<? extends BaseFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        navigationList = findViewById(R.id.rv_home_navigation);

        // Navigation entries are added in the same order as the fragments in initData, so position
        // n in this list matches page n in the ViewPager; add any new tab to both lists at the
        // same position.
        navigationAdapter = new NavigationAdapter(this);
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_index),
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_found),
                ContextCompat.getDrawable(this, R.drawable.home_scholar_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_message),
                ContextCompat.getDrawable(this, R.drawable.home_periodical_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_me),
                ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        navigationAdapter.setOnNavigationListener(this);
        navigationList.setAdapter(navigationAdapter);
    }

    @Override
    public void initData() {
        fragmentAdapter = new FragmentAdapter<>(this);
        fragmentAdapter.addFragment(IndexFragment.newInstance());
        fragmentAdapter.addFragment(FoundFragment.newInstance());
        fragmentAdapter.addFragment(MessageFragment.newInstance());
        fragmentAdapter.addFragment(MeFragment.newInstance());
        viewPager.setAdapter(fragmentAdapter);

        // Reuses onNewIntent for the launch Intent, so the first start and later deliveries share
        // page selection and deep-link handling; it needs fragmentAdapter, so it must come after
        // the adapter is set.
        onNewIntent(getIntent());

        // 首次启动时请先同意隐私政策
        showFirstLaunchDialog();
    }

    /**
     * 显示首次启动对话框
     */
    public final void showFirstLaunchDialog() {

        // 判断当前是否是第一次启动 app
        if (AppConfig.isFirstApp()) {
            // The dialog ignores back and outside taps, so the user must confirm or cancel; cancel
            // leads to the privacy dialog, whose confirm comes back here, and this repeats until
            // the user accepts or quits.
            new FirstLaunchDialog.Builder(this)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .setClick(new DialogClickListener() {
                        @Override
                        public void onConfirmClick(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull Dialog dialog, @androidx.annotation.Nullable Object extra) {
                            // The flag is cleared before the SDK setup, the version request and
                            // the posted clipboard check, and handleClipboardUrl tests it again
                            // before opening anything.
                            AppConfig.saveFirstApp(false);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            SdkInitializer.init(getApplication(), ApiConfig.isLogEnable());
                            // The header is added to the global EasyConfig before E, so the
                            // version request can carry it. The scheme link is then opened
                            // directly, because handleSchemeUrl skipped its delayed open while
                            // this was still a first launch.
                            EasyConfig.getInstance()
                                    .addHeader("mobileFlag", DeviceUtils.getUniqueID(getContext()));
                            // 已经同意隐私政策，请求应用版本更新
                            E();

                            // 延迟检查剪贴板中的跳转链接
                            postDelayed(this::checkClipboardUrl, 1000);

                            // 处理外部跳转
                            openSchemeUrl();
                        }

                        // Runs one second after consent and parses the clipboard only when it
                        // holds text.
                        private void checkClipboardUrl() {
                            if (!TextUtils.isEmpty(ClipboardUtils.getText())) {
                                handleClipboardUrl();
                            }
                        }

                        // Declining does not exit here: it dismisses this dialog and shows the
                        // privacy dialog, which is the step that can quit the app.
                        @Override
                        public void onCancelClick(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull Dialog dialog) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // 弹出隐私政策对话框
                            showPrivacyDialog();
                        }
                    }).create().show();
        } else {
            // 已经同意隐私政策，请求应用版本更新
            E();
        }
    }

    /**
     * 显示隐私政策对话框
     */
    public final void showPrivacyDialog() {
        // Both buttons force a decision: cancel quits through exitApp, and confirm reopens
        // showFirstLaunchDialog, which still sees a first launch because the flag was never saved.
        new ConfirmDialog.ConfirmDialogBuilder(getContext())
                .setTitle(getString(R.string.privacy_policy_title))
                .setMessage(getString(R.string.privacy_dialog_content))
                .setConfirm(getString(R.string.common_confirm_look))
                .setCancel(getString(R.string.common_cancel_quit))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setListener(new ConfirmDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        exitApp();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // 重新弹出首次启动对话框
                        showFirstLaunchDialog();
                    }
                }).show();
    }

    /**
     * 处理外部跳转链接
     */
    public final void handleSchemeUrl() {
        // Only the query part of the launch Uri is kept; openSchemeUrl URL-decodes that whole
        // query and uses it as the page address.
        Uri uri = getIntent().getData();
        schemeQuery = null;
        if (uri != null) {
            schemeQuery = uri.getQuery();
        }
        // On a first launch the open is left to the consent handler in showFirstLaunchDialog;
        // otherwise it runs 800 ms later.
        if (!AppConfig.isFirstApp()) {
            postDelayed(HomeActivity.this::openSchemeUrl, 800);
        }
    }

    /**
     * 处理从剪贴板取得的外部跳转链接
     */
    public final void handleClipboardUrl() {
        // The whole clipboard text is parsed as a Uri and only its query is kept, as with the
        // launch Uri; text with no query leaves clipboardQuery null, so nothing opens.
        Uri uri = Uri.parse(String.valueOf(ClipboardUtils.getText()));
        clipboardQuery = null;
        if (uri != null) {
            clipboardQuery = uri.getQuery();
        }
        // Uses the same first-launch gate and 800 ms delay as handleSchemeUrl.
        if (!AppConfig.isFirstApp()) {
            postDelayed(HomeActivity.this::openClipboardUrl, 800);
        }
    }

    /**
     * 打开外部跳转链接
     */
    private void openSchemeUrl() {
        // Only the app's own H5 pages open, as the browser gives its pages the JsBridge.
        if (schemeQuery != null && !TextUtils.isEmpty(schemeQuery)
                && EncodeUtils.urlDecode(schemeQuery).startsWith(ApiConfig.getHostH5Url())) {
            LogUtils.e("schemeUrlM", EncodeUtils.urlDecode(schemeQuery));
            // The decoded query string itself is passed as the page address; for example, a query
            // that decodes to the H5 host followed by a page path opens that page, and one with
            // any other prefix is ignored.
            BrowserActivity.start(getContext(), false,
                    true, EncodeUtils.urlDecode(schemeQuery));
        }
    }

    /**
     * 打开从剪贴板取得的外部跳转链接
     */
    private void openClipboardUrl() {
        if (clipboardQuery != null && !TextUtils.isEmpty(clipboardQuery)) {
            LogUtils.e("schemeUrlM", EncodeUtils.urlDecode(clipboardQuery));
            // This is stricter than openSchemeUrl: the decoded text must also contain out=android,
            // so a host link copied without that marker is not opened, and the clipboard is
            // overwritten only after a page opens.
            if (EncodeUtils.urlDecode(clipboardQuery).contains("out=android")
                    && EncodeUtils.urlDecode(clipboardQuery).startsWith(ApiConfig.getHostH5Url())) {
                BrowserActivity.start(getContext(), false,
                        true, EncodeUtils.urlDecode(clipboardQuery));
                ClipboardUtils.copyText(null);
            }
        }
    }

    /**
     * 退出程序
     */
    private void exitApp() {
        // The order matters: the kill is reported to MobclickAgent and every activity is finished
        // before killProcess, because nothing after that call runs.
        MobclickAgent.onKillProcess(getContext());
        AppManager.getInstance().finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 请求应用版本更新
     */
    @CheckNet
    public final void E() {
        try {
            // Builds a join point from the static part made in createJoinPoints and hands it, with
            // the CheckNetAspect instance and the cached CheckNet annotation, to
            // checkNetworkForGetVersion, which decides whether getVersion runs.
            JoinPoint joinPoint = Factory.makeJP(versionJoinPoint, this, this);
            CheckNetAspect aspectInstance = CheckNetAspect.aspectOf();
            ProceedingJoinPoint thisJoinPoint = (ProceedingJoinPoint) joinPoint;
            checkNetworkForGetVersion(this, joinPoint, aspectInstance, thisJoinPoint, (CheckNet) getVersionAnnotation());
        } catch (Throwable throwable) {
            // Any Throwable, including a NoSuchMethodException from getVersionAnnotation, passes
            // through rethrow unchanged without needing a throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Called from VersionCheckCallback only when the response reports an upgrade; the dialog is
     * built from the version fields and handed to DialogManager rather than shown directly.
     */
    public final void showVersionDialog(AppVersionApi.AppVersionBean data) {
        versionDialog = new UpdateDialog.Builder(this)
                .setVersionName(data.getVersionNumber())
                .setForceUpdate(data.getForce())
                .setUpdateLog(data.getContent())
                .setDownloadUrl(data.getUpgradePath())
                .create();
        DialogManager.getInstance(this).addShow(versionDialog);
    }

    /**
     * 请求app弹层
     */
    @CheckNet
    public final void B() {
        try {
            // Follows the same steps as E, but with activityJoinPoint and
            // checkNetworkForGetAPPActivity; it is reached from VersionCheckCallback after the
            // version response, on success or failure.
            JoinPoint joinPoint = Factory.makeJP(activityJoinPoint, this, this);
            CheckNetAspect aspectInstance = CheckNetAspect.aspectOf();
            ProceedingJoinPoint thisJoinPoint = (ProceedingJoinPoint) joinPoint;
            checkNetworkForGetAPPActivity(this, joinPoint, aspectInstance, thisJoinPoint, (CheckNet) getActivityAnnotation());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void showActivityDialog(AppActivityApi.AppActivityBean.ListDTO data) {
        // The image address is the server image host with the item's picImg appended, so picImg is
        // read as a path under that host.
        activityDialog = new ActivityDialog.Builder(HomeActivity.this)
                .setActivityPath(ApiConfig.getHostImgUrl() + data.getPicImg())
                .setActivityTitle(data.getReName())
                .setActivityContent(data.getFieldTwo())
                .setActivityDetailsURL(data.getFieldThree())
                .create();
        DialogManager.getInstance(HomeActivity.this)
                .addShow(activityDialog);
    }

    public final void switchFragment(int fragmentIndex) {
        // -1 returns early, and any other value outside 0 to 3 falls through the switch, so the
        // page stays unchanged. Unlike a tap, this also moves the navigation highlight, since the
        // change comes from code.
        if (fragmentIndex == -1) {
            return;
        }
        switch (fragmentIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                viewPager.setCurrentItem(fragmentIndex);
                navigationAdapter.setSelectedPosition(fragmentIndex);
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(int position) {
        // A position outside the four pages returns false and leaves the ViewPager where it was.
        if (position != 0 && position != 1 && position != 2 && position != 3) {
            return false;
        }
        viewPager.setCurrentItem(position);
        return true;
    }

    @NonNull
    @Override
    public ImmersionBar createImmersionBar() {
        // Keeps the base immersion settings and only sets the navigation bar to white.
        return super.createImmersionBar()
                .navigationBarColor(R.color.white);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment class extra is mapped to a page index. handleSchemeUrl then reads
        // getIntent() rather than the intent parameter.
        switchFragment(fragmentAdapter.getFragmentIndex(getSerializable(KEY_FRAGMENT_CLASS)));

        // 处理外部跳转
        handleSchemeUrl();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FRAGMENT_INDEX, viewPager.getCurrentItem());
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, which selects the first page.
        switchFragment(savedInstanceState.getInt(KEY_FRAGMENT_INDEX));
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint; when ClickUtil.isOnDoubleClick reports true,
        // the task moves to the back and the process is killed 300 ms later.
        if (!ClickUtil.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        moveTaskToBack(false);

        postDelayed(HomeActivity.this::exitApp, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Page 2 is selected only for request 1001 with RESULT_OK; any 1001 result, a cancelled
        // one included, then syncs the navigation highlight with the ViewPager.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            viewPager.setCurrentItem(2);
        }
        if (requestCode == 1001) {
            navigationAdapter.setSelectedPosition(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both adapters and the navigation listener, so the views and the adapter stop
        // referencing this activity once it is destroyed.
        viewPager.setAdapter(null);
        navigationList.setAdapter(null);
        navigationAdapter.setOnNavigationListener(null);
    }

    /**
     * 创建版本更新和 app 弹层请求的连接点
     */
    public static void createJoinPoints() {
        // Each static part records a method-execution signature that names getVersion or
        // getAPPActivity on this class; the names are plain strings, so renaming those methods
        // does not update them.
        Factory factory = new Factory("HomeActivity.java", HomeActivity.class);
        versionJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "2",
                        "getVersion",
                        "com.mitano.knowledgemesh.ui.activity.HomeActivity",
                        "",
                        "",
                        "",
                        "void"
                ),
                187);
        activityJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "2",
                        "getAPPActivity",
                        "com.mitano.knowledgemesh.ui.activity.HomeActivity",
                        "",
                        "",
                        "",
                        "void"
                ),
                210);
    }

    public static JoinPoint.StaticPart versionJoinPoint;

    public static final void getVersion(HomeActivity target, JoinPoint joinPoint) {
        EasyHttp.get(target).api(new AppVersionApi())
                .request(new VersionCheckCallback(target, target));
    }

    /**
     * 有网络或无法判断网络状态时才请求版本更新
     */
    public static final void checkNetworkForGetVersion(HomeActivity target, JoinPoint joinPoint, CheckNetAspect aspectInstance, ProceedingJoinPoint thisJoinPoint, CheckNet aspectAnnotation) {
        // ok starts as true and turns false only when both the Application and a
        // ConnectivityManager are found and the active network is missing or not connected, so a
        // missing Application or manager lets the request go ahead. When it is false, only a toast
        // shows, and the popup request is not made on this path either, because B runs from
        // VersionCheckCallback.
        boolean ok = true;
        Application application = AppManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ok = false;
                }
            }
        }
        if (ok) {
            getVersion(target, thisJoinPoint);
        } else {
            ToastUtils.show(R.string.common_network_hint);
        }
    }

    /**
     * Caches the CheckNet annotation of E; getVersionAnnotation fills it on first use.
     */
    public static Annotation versionAnnotation;

    private static Annotation getVersionAnnotation() throws NoSuchMethodException {
        // The method is found by the name E through reflection, so renaming E makes
        // getDeclaredMethod throw NoSuchMethodException, which E then rethrows.
        if (versionAnnotation == null) {
            versionAnnotation = HomeActivity.class
                    .getDeclaredMethod("E")
                    .getAnnotation(CheckNet.class);
        }
        return versionAnnotation;
    }

    public static JoinPoint.StaticPart activityJoinPoint;

    public static final void getAPPActivity(HomeActivity target, JoinPoint joinPoint) {
        // The response goes to ActivityListCallback, which shows only the first list item.
        EasyHttp.get(target).api(new AppActivityApi())
                .request(new ActivityListCallback(target, target));
    }

    /**
     * 有网络或无法判断网络状态时才请求 app 弹层
     */
    public static final void checkNetworkForGetAPPActivity(HomeActivity target, JoinPoint joinPoint, CheckNetAspect aspectInstance, ProceedingJoinPoint thisJoinPoint, CheckNet aspectAnnotation) {
        // Applies the same rules as checkNetworkForGetVersion; because it runs after the version
        // response, connectivity is checked a second time at that point.
        boolean ok = true;
        Application application = AppManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ok = false;
                }
            }
        }
        if (ok) {
            getAPPActivity(target, thisJoinPoint);
        } else {
            ToastUtils.show(R.string.common_network_hint);
        }
    }

    public static Annotation activityAnnotation;

    private static Annotation getActivityAnnotation() throws NoSuchMethodException {
        // Does the same cached reflective lookup as getVersionAnnotation, keyed on the method name
        // B.
        if (activityAnnotation == null) {
            activityAnnotation = HomeActivity.class
                    .getDeclaredMethod("B")
                    .getAnnotation(CheckNet.class);
        }
        return activityAnnotation;
    }

    // 重新抛出异常而无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged; T
        // is inferred as RuntimeException at E and B, and writing throw rethrow(...) there lets
        // the statement end the method.
        throw (T) thrown;
    }
}
