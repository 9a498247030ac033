/*
 * Splash screen that waits one second, then opens the guide on first run or the home screen
 * otherwise, and finishes itself. It hides the system bars and ignores the back key. It also
 * closes at once when launched from the launcher on top of an existing task.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.mitano.knowledgemesh.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.AppConfig;

public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void checkLauncher() {
        // 如果当前不是 task 根 Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            // This catches a launcher relaunch of a task that already exists, such as tapping the
            // icon while the app is in the background. Finishing leaves the existing task as it
            // was, and returning skips super.checkLauncher.
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction())) {

                finish();
                return;
            }
        }
        super.checkLauncher();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        postDelayed(this::goNext, 1000);
    }

    private void goNext() {
        if (AppConfig.isFirstApp()) {
            startActivity(GuideActivity.class);
        }else{
            HomeActivity.start(getContext());
        }
        // Finishing the splash keeps it off the back stack under the next screen.
        finish();
    }

    @Override
    @NonNull
    public ImmersionBar createImmersionBar() {
        return super.createImmersionBar().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void onBackPressed() {
        // 不予许使用返回键
    }

    @Deprecated
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
