/*
 * Shows an onboarding pager with a dot indicator that follows the ViewPager2, and reveals a finish
 * button only once the user settles on the last page. pageListener is created with the instance,
 * registered in initData after the adapter exists and unregistered in onDestroy. It reads
 * viewPager and adapter, so initView and initData must run first. Tapping the finish button opens
 * HomeActivity and closes this screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.mitano.knowledgemesh.R;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeButton;
import com.zhpan.indicator.IndicatorView;

import com.mitano.knowledgemesh.ui.adapter.GuidePagerAdapter;

import org.jetbrains.annotations.NotNull;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    public IndicatorView indicatorView;

    public ShapeButton completeButton;

    public ViewPager2 viewPager;

    public GuidePagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_guide_pager);
        indicatorView = findViewById(R.id.indicator_view);
        completeButton = findViewById(R.id.btn_guide_complete);
        setOnClickListener(completeButton);
    }

    @Override
    public void initData() {
        adapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(pageListener);
        // The slider size is given as two widths and one height, and setupWithViewPager binds the
        // indicator to the pager so it tracks scrolling.
        indicatorView.setSliderWidth(getResources().getDimension(R.dimen.dp_6),
                        getResources().getDimension(R.dimen.dp_20))
                .setSliderHeight(getResources().getDimension(R.dimen.dp_6))
                .setSliderGap(getResources().getDimension(R.dimen.dp_8))
                .setupWithViewPager(viewPager);
    }

    @Override
    @NotNull
    public ImmersionBar createImmersionBar() {
        return super.createImmersionBar()
                .navigationBarColor("#DFEDFF");
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == completeButton) {
            HomeActivity.start(getContext());
            // Finishing removes the guide from the back stack, so pressing back from home does not
            // return here.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.unregisterOnPageChangeCallback(pageListener);
    }

    /**
     * ViewPager 页面改变监听
     */
    public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Visibility is decided only once scrolling settles. With 3 pages, count minus 1 is 2,
            // so only item 2 shows the button and hides the indicator.
            if (state != ViewPager2.SCROLL_STATE_IDLE) {
                return;
            }
            boolean isLastPosition = viewPager.getCurrentItem() == adapter.getCount() - 1;
            completeButton.setVisibility(isLastPosition ? View.VISIBLE : View.INVISIBLE);
            indicatorView.setVisibility(isLastPosition ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While the current item is still the last page, any nonzero pixel offset means the
            // user is dragging away from it. The indicator then returns and the button hides at
            // once, before the idle state decides again.
            if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
                if (positionOffsetPixels > 0) {
                    indicatorView.setVisibility(View.VISIBLE);
                    completeButton.setVisibility(View.INVISIBLE);
                    completeButton.clearAnimation();
                }
            }
        }
    };
}
