/*
 * Shows delivery tracking for one sub-order. initView reads the company, tracking number and
 * sub-order id from the intent, shows "company：number" with a copy action, and sets up an empty
 * list. initData then posts LogisticsDetailsApi with the sub-order id. The tracking entries
 * returned fill the list, and the status of entry 0 becomes the screen title.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.KeyboardUtils;

import com.blankj.utilcode.util.ClipboardUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.LogisticsDetailsApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;

import com.mitano.base.BaseActivity;

import com.hjq.toast.ToastUtils;

import com.mitano.knowledgemesh.ui.adapter.LogisticsAdapter;

import com.hjq.http.EasyHttp;

public class LogisticsInfoActivity extends BaseActivity {
    public String company;
    public String logisticsNum;
    public String logisticsId;
    public ImageView logoImage;
    public TextView numberText;
    public TextView copyNumberView;
    public RecyclerView logisticsList;
    public LogisticsAdapter adapter;
    /**
     * Holds the entry count from the latest response; it stays 0 until a response arrives.
     */
    public int itemCount = 0;
    @Override
    public int getLayoutId() {
        return R.layout.layout_logistics_info;
    }

    @Override
    public void initView() {
        company = getIntent().getStringExtra("LOGISTICS_COMPANY");
        logisticsNum = getIntent().getStringExtra("LOGISTICS_NUM");
        logisticsId = getIntent().getStringExtra("LOGISTICS_ID");
        logoImage = findViewById(R.id.logistics_img);
        numberText = findViewById(R.id.logistics_num);
        copyNumberView = findViewById(R.id.logistics_num_copy);
        logisticsList = findViewById(R.id.rv_logistics);
        // Nested scrolling is turned off and focus removed so the list scrolls along with its
        // parent instead of on its own.
        logisticsList.setLayoutManager(new LinearLayoutManager(this));
        logisticsList.setFocusable(false);
        logisticsList.setNestedScrollingEnabled(false);
        logisticsList.setHasFixedSize(true);
        adapter = new LogisticsAdapter(getContext());
        logisticsList.setAdapter(adapter);
        // Uses a full-width colon, so company "SF" and number "123" show as "SF：123".
        numberText.setText(company.concat("：").concat(logisticsNum));
        setOnClickListener(copyNumberView);
    }

    @Override
    public void initData() {
        requestLogisticsInfo();
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this, v);
        if (v == copyNumberView) {
            // Copies the raw tracking number only, without the company prefix.
            ClipboardUtils.copyText(logisticsNum);
            ToastUtils.show(R.string.share_platform_copy_hint);
        }
    }

    /**
     * 获取物流信息
     */
    public void requestLogisticsInfo() {
        EasyHttp.post(LogisticsInfoActivity.this)
                .api(new LogisticsDetailsApi()
                        .setSubOrderId(logisticsId))
                .request(new HttpCallback<HttpData<LogisticsDetailsApi.LogisticsDetailsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LogisticsDetailsApi.LogisticsDetailsBean> data) {
                        // The count is the size of the data list under expressRecord →
                        // callbackJson → lastResult.
                        itemCount = data.getData().getExpressRecord().getCallbackJson().getLastResult().getData().size();
                        // With no entries, the user gets a toast and the adapter and title are
                        // left unchanged.
                        if (itemCount ==0){
                            toast("暂无物流信息");
                        } else {
                            // The status text of entry 0 is used as the page title.
                            setTitle(data.getData().getExpressRecord().getCallbackJson().getLastResult().getData().get(0).getStatus());
                            adapter.setData(data.getData().getExpressRecord().getCallbackJson().getLastResult().getData());
                        }

                    }
                });
    }
}
