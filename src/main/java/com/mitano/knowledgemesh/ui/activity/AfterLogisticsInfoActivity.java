package com.mitano.knowledgemesh.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.KeyboardUtils;

import com.blankj.utilcode.util.ClipboardUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterLogisticsDetailsApi;
import com.mitano.knowledgemesh.http.api.AfterSaleDetailApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.shape.layout.ShapeLinearLayout;

import com.mitano.knowledgemesh.ui.adapter.LogisticsAdapter;

import com.mitano.base.BaseActivity;

import com.hjq.http.listener.HttpCallback;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import com.hjq.toast.ToastUtils;

/**
 * Shows the courier details of an after-sale order. The "LogisticsType" extra chooses which
 * shipment is shown: 1 uses the seller receipt address, and 2 (the default when the extra is
 * absent) uses the buyer delivery address.
 */
public class AfterLogisticsInfoActivity extends BaseActivity {
    /**
     * 物流单号
     */
    private TextView logisticsNumView;
    private TextView logisticsNumCopyView;

    /**
     * 物流列表
     */
    private LogisticsAdapter logisticsAdapter;

    /**
     * 物流单号
     */
    private String expressNumber;

    /**
     * 列表数据个数
     */
    private int dataCount = 0;



    @Override
    public int getLayoutId() {
        return R.layout.layout_logistics_info;
    }

    @Override
    public void initData() {
        requestLogisticsInfo();
    }

    @Override
    public void initView() {

        // Only LogisticsType 1 gets the return title. Any other value, including a missing extra,
        // gets the exchange title.
        setTitle(getInt("LogisticsType", 2) == 1 ? "退货详情" : "换货详情");
        logisticsNumView = findViewById(R.id.logistics_num);
        logisticsNumCopyView = findViewById(R.id.logistics_num_copy);
        ShapeLinearLayout expressShowView = findViewById(R.id.express_show);
        TextView shopName = findViewById(R.id.shop_name);
        TextView shopPhone = findViewById(R.id.shop_phone);
        TextView shopAddress = findViewById(R.id.shop_address_detail_desc);
        RecyclerView logisticsRecyclerView = findViewById(R.id.rv_logistics);

        logisticsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        logisticsRecyclerView.setFocusable(false);
        // The list is not focusable and does not nested-scroll, so scrolling goes to the
        // surrounding layout instead of the list.
        logisticsRecyclerView.setNestedScrollingEnabled(false);
        logisticsRecyclerView.setHasFixedSize(true);

        //物流适配器
        logisticsAdapter = new LogisticsAdapter(getContext());
        logisticsRecyclerView.setAdapter(logisticsAdapter);

        if (getInt("LogisticsType", 2) == 1) {
            // The "AddressInfo" extra must be a SellerReceiptBean when the type is 1, or the cast
            // throws. A missing extra hides the address card.
            AfterSaleDetailApi.AfterSaleDetailBean.SellerReceiptBean addressInfo = (AfterSaleDetailApi.AfterSaleDetailBean.SellerReceiptBean)getSerializable("AddressInfo");
            if (addressInfo == null) {
                expressShowView.setVisibility(View.GONE);
            } else {
                expressShowView.setVisibility(View.VISIBLE);
                shopName.setText("收件人：".concat(addressInfo.getConsignee()));
                shopPhone.setText(addressInfo.getPhone());
                // Address parts are joined with single spaces in this order: province, city,
                // district, street, detail.
                shopAddress.setText(addressInfo.getProvinceName().concat(" ").concat(addressInfo.getCityName()).concat(" ")
                        .concat(addressInfo.getDistrictName()).concat(" ")
                        .concat(addressInfo.getStreetName()).concat(" ")
                        .concat(addressInfo.getDetailAddress()));
            }
        } else if (getInt("LogisticsType", 2) == 2) {
            // Type 2 expects a BuyerDeliveryBean. For any other type the card keeps its layout
            // visibility and texts.
            AfterSaleDetailApi.AfterSaleDetailBean.BuyerDeliveryBean addressInfo = (AfterSaleDetailApi.AfterSaleDetailBean.BuyerDeliveryBean)getSerializable("AddressInfo");
            if (addressInfo == null) {
                expressShowView.setVisibility(View.GONE);
            } else {
                expressShowView.setVisibility(View.VISIBLE);
                shopName.setText("收件人：".concat(addressInfo.getConsignee()));
                shopPhone.setText(addressInfo.getPhone());
                shopAddress.setText(addressInfo.getProvinceName().concat(" ").concat(addressInfo.getCityName()).concat(" ")
                        .concat(addressInfo.getDistrictName()).concat(" ")
                        .concat(addressInfo.getStreetName()).concat(" ")
                        .concat(addressInfo.getDetailAddress()));
            }
        }



        setOnClickListener(logisticsNumCopyView);



    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click before the view is checked.
        KeyboardUtils.hideKeyboard(this, view);
        if (view == logisticsNumCopyView) {
            // expressNumber stays null until a response with a matching record has arrived.
            ClipboardUtils.copyText(expressNumber);
            ToastUtils.show(R.string.share_platform_copy_hint);
        }
    }

    /**
     * 请求物流信息
     */
    private void requestLogisticsInfo() {
        EasyHttp.get(this)
                .api(new AfterLogisticsDetailsApi()
                        .setAfterSalesOrderId(getString("afterSalesOrderId")))
                .request(new HttpCallback<HttpData<List<AfterSaleDetailApi.AfterSaleDetailBean.AfterSaleExpressDtoListBean>>>(this) {
                    /**
                     * 判断物流类型
                     */
                    private boolean isSameExpressType(AfterSaleDetailApi.AfterSaleDetailBean.AfterSaleExpressDtoListBean bean){

                        // Objects.equals makes a null express type count as no match instead of
                        // throwing.
                        return Objects.equals(bean.getExpressType(), AfterLogisticsInfoActivity.this.getInt("LogisticsType",2));
                    }

                    // Streams need API 24, which is why onSucceed is limited to that level.
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSucceed(HttpData<List<AfterSaleDetailApi.AfterSaleDetailBean.AfterSaleExpressDtoListBean>> data) {
                        // An empty list, or one without a record of this LogisticsType, only
                        // shows a toast and leaves the number and the trace list blank.
                        dataCount = data.getData().size();
                        if(dataCount == 0) {
                            AfterLogisticsInfoActivity.this.toast("暂无物流信息");
                            return;
                        }
                        // Takes the index of the first record whose type equals LogisticsType. For
                        // example, records of types [1, 2] with type 2 give index 1.
                        Optional<Integer> matchIndex = data.getData().stream().filter(item->isSameExpressType(item)).map(data.getData()::indexOf).findFirst();
                        if (!matchIndex.isPresent()) {
                            AfterLogisticsInfoActivity.this.toast("暂无物流信息");
                            return;
                        }
                                expressNumber = data.getData().get(matchIndex.get()).getDto().getExpressRecord().getNumber();
                                // The label reads company name, a full-width colon, then the
                                // number.
                                logisticsNumView.setText(data.getData().get(matchIndex.get()).getDto().getCompanyName().concat("：").concat(expressNumber));
                                //物流信息
                                logisticsAdapter.setData(data.getData().get(matchIndex.get()).getDto().getExpressRecord().getCallbackJson().getLastResult().getData());
                    }

                });
    }
}
