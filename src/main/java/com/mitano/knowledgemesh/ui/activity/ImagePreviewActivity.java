/*
 * Full-screen viewer that pages through a list of DataBean images and shows a 1-based counter as
 * the title plus the current image's title in a text view. start packs the list into a Parcelable
 * intent extra and cuts very large lists down to the chosen image. initData reads the list back
 * and finishes the screen at once if nothing arrived. The ViewPager is backed by an
 * ImagePagerAdapter that wraps ImagePreviewAdapter, and onPageSelected keeps the counter and title
 * text in step with the visible page. Only lists of 2 to 9 images also get a dot indicator.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.model.DataBean;
import com.zhpan.indicator.IndicatorView;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.ui.adapter.ImagePagerAdapter;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.ui.adapter.ImagePreviewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePreviewActivity
        extends BaseActivity
        implements ViewPager.OnPageChangeListener, BaseAdapter.OnItemClickListener {
    private final static String EXTRA_IMAGE_LIST = "imageList";
    private final static String EXTRA_IMAGE_INDEX = "imageIndex";

    /**
     * Opens at the first image.
     */
    public static void start(Context context, List<DataBean> data) {
        start(context, data, 0);
    }

    public static void start(Context context, List<DataBean> data, int imageIndex) {
        // A null or empty list starts nothing.
        if (data == null || data.isEmpty()) {
            return;
        }

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // 图片超过 2000 张时只传递当前这一张
        if (data.size() > 2000) {
            // Here imageIndex must lie inside the list, or get throws. The index itself is still
            // sent unchanged, but a one-item list returns from initData before the index is read.
            data = Collections.singletonList(data.get(imageIndex));
        }
        // The extra needs an ArrayList, so other List types are copied into one.
        if (data instanceof ArrayList) {
            intent.putParcelableArrayListExtra(EXTRA_IMAGE_LIST, (ArrayList<? extends Parcelable>) data);
        } else {
            intent.putParcelableArrayListExtra(EXTRA_IMAGE_LIST, new ArrayList<Parcelable>(data));
        }
        intent.putExtra(EXTRA_IMAGE_INDEX, imageIndex);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private IndicatorView indicatorView;
    @SuppressWarnings("FieldCanBeLocal")
    private ImagePreviewAdapter adapter;
    private TextView indicatorText;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initData() {
        List<DataBean> data = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_LIST);
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }

        adapter = new ImagePreviewAdapter(this);
        adapter.setData(data);
        adapter.setOnItemClickListener(this);
        viewPager.setAdapter(new ImagePagerAdapter(adapter));
        viewPager.addOnPageChangeListener(this);
        // With a single image there is nothing to page, so the indicator, the counter and the
        // start index are all skipped.
        if (data.size() == 1) {
            return;
        }
        // Fewer than 10 images get dots; larger sets rely on the title counter alone.
        if (data.size() < 10) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setupWithViewPager(viewPager);
        } else {
            indicatorView.setVisibility(View.GONE);
            viewPager.addOnPageChangeListener(this);
        }
        int imageIndex = getInt(EXTRA_IMAGE_INDEX);
        // An out-of-range index leaves the pager on the first page. onPageSelected is called by
        // hand because setCurrentItem does not report a page that is already current, such as
        // index 0.
        if (imageIndex < data.size()) {
            viewPager.setCurrentItem(imageIndex);
            onPageSelected(imageIndex);
            setIndicatorTitle(imageIndex + 1 + "/" + adapter.getCount());
            indicatorText.setText(adapter.getItem(imageIndex).getTitle());
        }
    }

    @Override
    protected void initView() {
        // Status-bar font and navigation icons are set light to stand out against the black
        // navigation bar.
        getStatusBarConfig()
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
        viewPager = findViewById(R.id.vp_image_preview_pager);
        indicatorView = findViewById(R.id.ci_image_preview_indicator);
        indicatorText = findViewById(R.id.tv_image_preview_indicator);
    }

    /**
     * {@link ViewPager.OnPageChangeListener}
     */

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based, so position 2 of 5 images shows 3/5.
        setIndicatorTitle(position + 1 + "/" + adapter.getCount());
        indicatorText.setText(adapter.getItem(position).getTitle());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (!isFinishing() && !isDestroyed()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this listener from the pager once the screen is destroyed.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    private void setIndicatorTitle(String title) {
        setTitle(title);
    }
}
