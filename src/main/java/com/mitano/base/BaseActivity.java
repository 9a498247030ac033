/*
 * Gives every screen one setup path: onCreate hands off to checkLauncher, which sets the layout,
 * finds the first TitleBar inside it, routes the title bar's taps back to this activity, applies
 * the status bar configuration, and only then calls initView and initData. The activity also keeps
 * state that its methods share: a main-thread Handler for posted work, one reusable waiting
 * dialog, and a map from request codes to result callbacks that startActivityForResult fills and
 * onActivityResult drains. HTTP failures on requests that use the screen as listener become
 * toasts.
 */
package com.mitano.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.Random;

/**
 * Base of every screen: lays out getLayoutId(), then calls initView() and initData(); joins the
 * layout's TitleBar, the status bar, click and HTTP listeners, intent-extra getters and
 * activity results delivered to a callback.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, OnTitleBarListener, OnHttpListener<Object> {

    /** Receives the result of an activity started with startActivityForResult(.., callback). */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps a request code to its callback; an entry lives from startActivityForResult until its
     * result arrives.
     */
    private final SparseArray<OnActivityCallback> activityCallbacks = new SparseArray<>();
    private ImmersionBar immersionBar;
    private TitleBar titleBar;
    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLauncher();
    }

    /**
     * Sets the screen up. A subclass that must not start (a second launcher start) returns
     * before calling super.
     */
    protected void checkLauncher() {
        // A layout id of zero or less means no content view and no title bar or status bar setup,
        // but initView and initData still run.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // The search needs the inflated content, so it must follow setContentView.
            titleBar = findTitleBar(getContentView());
            if (titleBar != null) {
                titleBar.setOnTitleBarListener(this);
            }
            if (isStatusBarEnabled()) {
                // The status bar is configured before the title bar is padded for it; with status
                // bar handling off, the title bar keeps its layout padding.
                getStatusBarConfig().init();
                if (titleBar != null && isTitleBarEnabled()) {
                    ImmersionBar.setTitleBar(this, titleBar);
                }
            }
        }
        // Both hooks run after the view tree exists, so findViewById works in initView; initData
        // always follows initView.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {}

    /** Whether the layout's title bar is padded below the status bar. */
    protected boolean isTitleBarEnabled() {
        return true;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    /** The status bar configuration of this screen, created once by createImmersionBar(). */
    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Created lazily on first use, so an override of createImmersionBar is applied once and
        // later calls reuse the same configuration.
        if (immersionBar == null) {
            immersionBar = createImmersionBar();
        }
        return immersionBar;
    }

    @NonNull
    protected ImmersionBar createImmersionBar() {
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Depth-first search in child order: a TitleBar nested in an earlier child wins over one later
     * in the tree; the result is null when there is none or when the group is null.
     */
    private static TitleBar findTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                // Only ViewGroups are searched further; plain views were already checked by the
                // instanceof test above.
                TitleBar found = findTitleBar((ViewGroup) view);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Nullable
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the window title and the layout's TitleBar, if one was found.
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int id) {
        // Routed through the CharSequence overload so the TitleBar is updated too.
        setTitle(getString(id));
    }

    public void setRightTitle(CharSequence title) {
        if (titleBar != null) {
            titleBar.setRightText(title);
        }
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The left title bar button behaves like the system back button.
        onBackPressed();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {}

    @Override
    public void onClick(View view) {}

    /**
     * Each view gets this activity as listener, so clicks arrive in onClick, which does nothing
     * unless a subclass overrides it.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    /** A waiting dialog shown while something runs; hideDialog closes it. */
    public void showDialog() {
        // A dialog cannot be shown over a finishing or destroyed activity, so the call is ignored
        // then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            // Not cancelable, so the back button does not close it; only hideDialog, which
            // onDestroy also calls, does.
            waitDialog.setCancelable(false);
        }
        // Repeated calls keep a single visible dialog instead of stacking shows.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Nullable
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        Bundle bundle = getBundle();
        // Without intent extras the default is returned; with extras, a missing key also yields
        // the default.
        return bundle == null ? defaultValue : bundle.getInt(name, defaultValue);
    }

    public boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getBoolean(name, defaultValue);
    }

    public String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        // The cast is unchecked, so a stored value of another type fails only where the caller
        // uses the result as S.
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), callback);
    }

    /** Starts the activity with a fresh request code and hands its result to the callback. */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode;
        do {
            // Math.pow(2, 16) is 65536, so codes fall in 0..65535; the loop draws again while a
            // code still waits for its result, so if 1234 is pending, a second draw of 1234 is
            // rejected.
            requestCode = new Random().nextInt((int) Math.pow(2, 16));
        } while (activityCallbacks.get(requestCode) != null);
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = activityCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before the callback runs, so each callback fires at most once and its code
            // is free for reuse even if the callback starts another activity.
            activityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        // Codes not registered here, such as those from the plain startActivityForResult(Intent,
        // int), get the normal handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Requests passed with this screen as listener report a failure as a toast. */
    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // The toast shows whatever message text the exception carries.
        toast(e.getMessage());
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message, so nothing posted runs after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The dialog is dismissed before super.onDestroy so it does not outlive its window.
        hideDialog();
        super.onDestroy();
    }
}
