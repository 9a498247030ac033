/*
 * Splits fragment setup into view setup and data loading: onViewCreated runs initView each time a
 * view is made, and the first onResume after that runs initData. Because the loaded flag is reset
 * with each new view, a fragment whose view is rebuilt loads its data again. HTTP failures on
 * requests using the fragment as listener become toasts.
 */
package com.mitano.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

/**
 * Base of the screens' fragments: inflates getLayoutId(), calls initView() once the view exists
 * and initData() on the first resume, so a fragment in a lazy pager loads when it is shown.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements View.OnClickListener, OnHttpListener<Object> {

    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reset here, not in onCreate, so a view rebuilt after the back stack or a pager has
        // dropped it triggers initData again.
        loaded = false;
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This guard keeps later resumes, such as returning from another screen, from loading
        // again.
        if (!loaded) {
            loaded = true;
            initData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Unchecked cast: the host activity must be an A, or the caller fails when using the
        // result.
        return (A) getActivity();
    }

    public <V extends View> V findViewById(int id) {
        // requireView throws before onCreateView has returned a view and after the view is
        // destroyed.
        return requireView().findViewById(id);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {}

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
