/*
 * Shows one order's details, fetched by the id passed in the launching intent, and lets the user
 * pay for, cancel or delete that order. loadOrderDetail requests the detail, stores it in
 * orderDetail and hands it to showOrderDetail. showOrderDetail fills the views, starts a countdown
 * for unpaid orders and, when the first goods item has type "2", also fetches the attendee list.
 * Button clicks read orderDetail's payStatus to choose between cancel, delete, invoice and
 * payment; payment goes through a list dialog and then pullUpPay, which passes the server's
 * payment request to PayManager. The order is reloaded on resume, after a cancel and when the
 * countdown ends, and the timer is cancelled in onDestroy.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.knowledgemesh.http.api.MineOrderDetailApi;
import com.mitano.knowledgemesh.http.api.OrderCancelApi;
import com.mitano.knowledgemesh.http.api.PullUpPayApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.DrawableTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.base.AnimAction;

import com.mitano.knowledgemesh.ui.adapter.OrderGoodsAdapter;
import com.mitano.knowledgemesh.ui.adapter.PersonAdapter;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.ui.dialog.ListDialog;

import com.hjq.http.listener.HttpCallback;

import java.math.BigDecimal;
import java.text.ParseException;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.ui.activity.DialogItemClickListener;

import com.mitano.knowledgemesh.other.PayManager;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.SpacingItemDecoration;
import com.mitano.knowledgemesh.other.DateUtils;

import com.hjq.http.EasyHttp;

/**
 * Registered as the item click listener of the person list only; the goods adapter gets no
 * listener here.
 */
public class OrderDetailsActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    private RelativeLayout showLayout,bottomLayout;
    private DrawableTextView orderStatusText;
    private TextView countdownText;
    private ShapeRelativeLayout addressLayout;
    private RelativeLayout addressInfoLayout;
    private TextView addressNameText;
    private TextView addressDetailText;
    private TextView addressPersonText;
    private SettingBar priceBar,freightBar,orderNumberBar,orderTimeBar,emailBar,remarkBar;
    private TextView remarkText;
    private LinearLayout paySuccessLayout;
    private SettingBar payTimeBar,payTypeBar;
    private RecyclerView goodsList,personList;
    private ShapeTextView cancelButton,submitButton;

    private OrderGoodsAdapter goodsAdapter;
    private PersonAdapter personAdapter;
    private ShapeLinearLayout personLayout;

    /**
     * Read from the "OrderId" extra and sent as the pay batch id; while it is null, neither
     * initData nor onResume loads anything.
     */
    private String orderId;
    /**
     * Holds the most recent successful detail response; onClick and pullUpPayAfterDismiss read it,
     * so they depend on a load having completed first.
     */
    private MineOrderDetailApi.MineOrderDetailBean orderDetail;

    /**
     * At most one timer is kept: showOrderDetail cancels the previous one before creating another,
     * and onDestroy cancels the last one.
     */
    private GapCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.order_details_activity;
    }

    @Override
    protected void initView() {
        showLayout = findViewById(R.id.rl_show);

        orderStatusText = findViewById(R.id.order_status);
        countdownText = findViewById(R.id.order_clock);
        addressLayout = findViewById(R.id.order_address);
        addressInfoLayout = findViewById(R.id.address_info);
        addressNameText = findViewById(R.id.address_name);
        addressDetailText = findViewById(R.id.address_detail);
        addressPersonText = findViewById(R.id.address_person);
        goodsList = findViewById(R.id.recycler_list);
        priceBar = findViewById(R.id.order_price);
        freightBar = findViewById(R.id.order_freight);
        orderNumberBar = findViewById(R.id.order_number);
        orderTimeBar = findViewById(R.id.order_time);
        cancelButton = findViewById(R.id.order_details_cancel);
        submitButton = findViewById(R.id.order_details_submit);
        emailBar = findViewById(R.id.order_email);
        remarkBar = findViewById(R.id.detail_remark);
        remarkText = findViewById(R.id.detail_remark_tv);

        goodsAdapter = new OrderGoodsAdapter(getContext());
        goodsList.setAdapter(goodsAdapter);
        // Spacing of 12 dp between goods items, converted to pixels for the decoration.
        goodsList.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12.0F), true));
        paySuccessLayout = findViewById(R.id.pay_success);
        payTimeBar = findViewById(R.id.order_pay_time);
        payTypeBar = findViewById(R.id.order_pay_type);

        personLayout = findViewById(R.id.person);
        personList = findViewById(R.id.person_list);
        personAdapter = new PersonAdapter(getContext());
        // Person item taps are routed to onItemClick, which opens the person info screen.
        personAdapter.setOnItemClickListener(this);
        personList.setAdapter(personAdapter);

        // Both buttons go to onClick, which decides what to do from the current payStatus.
        setOnClickListener(cancelButton,submitButton);
        bottomLayout = findViewById(R.id.bottom_show);
    }

    @Override
    protected void initData() {
        loadOrderFromIntent();
    }

    private void loadOrderFromIntent() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("OrderId");
        if(orderId != null){
            loadOrderDetail(orderId);
        }
    }

    /**
     * Sets the goods list and pay status on the adapter before showOrderDetail fills the rest of
     * the screen; orderDetail is replaced on every successful load, including the reloads from
     * onResume, the countdown and a cancel.
     */
    @CheckNet
    private void loadOrderDetail(String payBatchId){
        EasyHttp.get(this)
                .api(new MineOrderDetailApi().setPayBatchId(payBatchId))
                .request(new HttpCallback<HttpData<MineOrderDetailApi.MineOrderDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<MineOrderDetailApi.MineOrderDetailBean> result) {
                        goodsAdapter.setData(result.getData().getOrderList());
                        orderDetail = result.getData();
                        goodsAdapter.setPayStatus(result.getData().getPayStatus());
                        showOrderDetail(result.getData());
                    }
                });

    }

    /**
     * Creator and meeting id are sent as null, so the query is narrowed only by the pay batch id.
     */
    private void loadMeetingApplyDetails(String payBatchId) {
        EasyHttp.post(this)
                .api(new MeetingApplyDetailsApi().setCreateUserId(null).setPayBatchId(payBatchId).setMeetingId(null))
                .request(new HttpCallback<HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean> result) {
                        // The attendee section is hidden when the list is empty and filled only
                        // when it has entries.
                        personLayout.setVisibility(result.getData().isEmpty()?View.GONE:View.VISIBLE);
                        if(!result.getData().isEmpty()){
                            personAdapter.setData(result.getData());
                        }
                    }
                });
    }


    private void showOrderDetail(MineOrderDetailApi.MineOrderDetailBean data) {
        // A countdown runs only for payStatus 1 or 3 when an expiry is present; expireTime is
        // parsed as a count of milliseconds and used as the timer length.
        if(data.getExpireTime() != null && (data.getPayStatus() == 1 || data.getPayStatus() == 3)){
            // Cancelling the old timer first keeps a reload from leaving two timers writing to
            // countdownText.
            if(countDownTimer != null){
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Example: expireTime "60000" gives a 62000 ms timer ticking every 1000 ms, so
            // onFinish fires about two seconds after the expiry.
            countDownTimer = new GapCountDownTimer(Long.parseLong(data.getExpireTime())+ 2000L, 1000);
            countDownTimer.start();
        }

        // Only the first goods item of the first order decides whether attendee details are
        // fetched.
        if("2".equals(data.getOrderList().get(0).getGoodsList().get(0).getGoodsType())){
            loadMeetingApplyDetails(data.getPayBatchId());
        }
        if(data.getUserAddress()!=null){
            addressLayout.setVisibility(View.VISIBLE);
            // The phone keeps its first three and its characters from index 7 on: "12345678901"
            // becomes "123****8901"; a null phone leaves only the consignee and a space.
            addressPersonText.setText(data.getUserAddress().getConsignee().concat(" ").concat(data.getUserAddress().getPhone() == null ? "" : data.getUserAddress().getPhone().substring(0, 3).concat("****").concat(data.getUserAddress().getPhone().substring(7))));
            addressDetailText.setText(data.getUserAddress().getDetailAddress() == null ? "暂无详细地址" : data.getUserAddress().getDetailAddress());
            // Province and city are joined by a space; district and street are each appended with
            // a leading space only when non-null, so province "P", city "C", no district and
            // street "S" give "P C S".
            addressNameText.setText(data.getUserAddress().getProvinceName().concat(" ").concat(data.getUserAddress().getCityName()).concat(data.getUserAddress().getDistrictName()==null?"":" ".concat(data.getUserAddress().getDistrictName())).concat(data.getUserAddress().getStreetName()==null?"":" ".concat(data.getUserAddress().getStreetName())));
        }else{
            addressLayout.setVisibility(View.GONE);
        }

        // Statuses 1/3 show the unpaid state, 2/5 the completed state and 4/6 the closed state;
        // any other value leaves the header and buttons as they were.
        if(data.getPayStatus() == 1 || data.getPayStatus() == 3){
            paySuccessLayout.setVisibility(View.GONE);
            orderStatusText.setText("待付款");
            countdownText.setVisibility(View.VISIBLE);
            cancelButton.setText("取消订单");
            submitButton.setText("立即付款");
            orderStatusText.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status),null,null,null);
        }else if(data.getPayStatus() == 2 || data.getPayStatus() == 5){
            // compareTo returning 1 means the total is above zero, so payment time and method are
            // shown only for orders that cost something.
            if (data.getTotalAmount().compareTo(BigDecimal.ZERO) ==1){
                paySuccessLayout.setVisibility(View.VISIBLE);
                payTimeBar.setRightText(data.getPayTime());
                payTypeBar.setRightText(data.getPayWaySupplierName());
            }else{
                paySuccessLayout.setVisibility(View.GONE);
            }
            orderStatusText.setText("交易完成");
            countdownText.setVisibility(View.GONE);
            cancelButton.setText("申请开票");
            cancelButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            orderStatusText.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status),null,null,null);
        }else if(data.getPayStatus() == 4||data.getPayStatus() == 6){
            paySuccessLayout.setVisibility(View.GONE);
            orderStatusText.setText("交易关闭");
            countdownText.setVisibility(View.GONE);
            cancelButton.setText("删除订单");
            submitButton.setVisibility(View.GONE);
            orderStatusText.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status_cancel),null,null,null);
        }
        // In the completed branch both buttons are gone, so the whole bottom bar is hidden too.
        if(cancelButton.getVisibility() == View.GONE && submitButton.getVisibility() == View.GONE){
            bottomLayout.setVisibility(View.GONE);
        }

        // The price label reads "实付款" for 2/5, "待支付" for 1/3 and "应付款" for every other status.
        priceBar.setLeftText(data.getPayStatus() ==2 || data.getPayStatus() ==5?"实付款":(data.getPayStatus() ==1 || data.getPayStatus() ==3?"待支付":"应付款"));
        // The first order's pay amount is trimmed: 12.50 becomes "12.5" and 100.00 becomes "100",
        // because toPlainString avoids the "1E+2" form.
        priceBar.setRightText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit), data.getOrderList().get(0).getPayAmount().stripTrailingZeros().toPlainString())));
        // Freight is always shown as 0.
        freightBar.setRightText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit), "0")));
        orderNumberBar.setRightText(data.getOrderList().get(0).getId());
        orderTimeBar.setRightText(data.getCreateTime());
        // The remark and email rows are hidden when their value is null or empty.
        remarkBar.setVisibility(data.getRemark()==null||TextUtils.isEmpty(data.getRemark())?View.GONE:View.VISIBLE);
        remarkText.setText(data.getRemark());
        emailBar.setVisibility(data.getEmail()==null||TextUtils.isEmpty(data.getEmail()) ?View.GONE:View.VISIBLE);
        emailBar.setRightText(data.getEmail());
        // The content container is made visible only after every field above has been set.
        showLayout.setVisibility(View.VISIBLE);

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        hideKeyboard(v);
        // The branches follow the same payStatus groups as showOrderDetail, so the action matches
        // the button text set there.
        if(v == cancelButton){
            if(orderDetail.getPayStatus() == 1 || orderDetail.getPayStatus() == 3){
                showCancelConfirmDialog(orderDetail.getPayBatchId(),false);
            }else if(orderDetail.getPayStatus() == 4||orderDetail.getPayStatus() == 6){
                showCancelConfirmDialog(orderDetail.getPayBatchId(),true);
            }else if(orderDetail.getPayStatus() == 2 || orderDetail.getPayStatus() == 5){
                // Opens the invoice title screen with status 3 and the order number, trimmed
                // amount and creation time taken from the first order.
                Intent intent = new Intent(this,InvoiceTitleActivity.class);
                intent.putExtra("INVOICE_STATUS",3);
                intent.putExtra("ORDER_NUM",orderNumberBar.getRightText());
                intent.putExtra("ORDER_PRICE",orderDetail.getOrderList().get(0).getPayAmount().stripTrailingZeros().toPlainString());
                intent.putExtra("ORDER_TIME",orderDetail.getOrderList().get(0).getCreateTime());
                startActivity(intent);
            }
        }else if(v==submitButton){
            // The payment dialog appears only for unpaid statuses, with the formatted amount as
            // its title.
            if(orderDetail.getPayStatus() == 1 || orderDetail.getPayStatus() == 3){
                new ListDialog.ListDialogBuilder(getContext())
                        .setTitle(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit), orderDetail.getOrderList().get(0).getPayAmount().stripTrailingZeros().toPlainString())))
                        .setListener(new DialogItemClickListener(this))
                        .show();
            }
        }
    }

    /**
     * payChannel 0 requests "app_ali" without a merchant app id; any other value requests "app_wx"
     * and sends the app package name.
     */
    @CheckNet
    private void pullUpPay(String payBatchId,Integer payChannel,String createTime) throws NoSuchMethodException {
        EasyHttp.get(this)
                .api(new PullUpPayApi().setMerAppId(payChannel==0?null:ApiConfig.getPackageName()).setPayBatchId(payBatchId).setPayType(payChannel==0?"app_ali":"app_wx").setCreateTime(createTime).setSceneType("AND_SDK"))
                .request(new HttpCallback<HttpData<PullUpPayApi.PullUpPayBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PullUpPayApi.PullUpPayBean> result) {
                        // errCode is compared to "SUCCESS" ignoring case; otherwise the server's
                        // errMsg is shown as a toast.
                        if(result.getData().getErrCode().equalsIgnoreCase("SUCCESS")){
                            if(result.getData().getAppPayRequest()==null){
                                OrderDetailsActivity.this.toast("服务器返回数据格式有问题，缺少“appPayRequest”字段");
                            }else {
                                // PayManager is called only for channels 0 and 1, with the
                                // appPayRequest serialized to JSON by fastjson.
                                if (payChannel == 0) {
                                    PayManager.getInstance(getContext()).pay(3, JSON.toJSONString(result.getData().getAppPayRequest()));
                                }else if (payChannel == 1) {
                                    PayManager.getInstance(getContext()).pay(1, JSON.toJSONString(result.getData().getAppPayRequest()));
                                }
                                // RESULT_OK is set once the payment has been handed to PayManager,
                                // so the calling screen knows the order may have changed.
                                OrderDetailsActivity.this.setResult(RESULT_OK);
                            }
                        }else{
                            OrderDetailsActivity.this.toast(result.getData().getErrMsg());
                        }

                    }
                });
    }

    /**
     * Package-private so other classes in this package can trigger payment; it closes the dialog
     * first and then pays with the stored orderDetail's batch id and creation time.
     */
    void pullUpPayAfterDismiss(BaseDialog dialog,Integer payChannel) throws NoSuchMethodException {
        dialog.dismiss();
        pullUpPay(orderDetail.getPayBatchId(),payChannel,orderDetail.getCreateTime());
    }

    private void cancelOrder(String payBatchId, boolean isDelete){
        // The OK result is set before the request is sent, so it does not depend on the request's
        // outcome.
        setResult(RESULT_OK);
        // Deleting closes the screen on success, while cancelling reloads the order in place so it
        // shows its new status.
        if(isDelete){
            EasyHttp.get(this)
                    .api(new OrderCancelApi().setStatus(true).setPayBatchId(payBatchId))
                    .request(new HttpCallback<HttpData<MineOrderDetailApi.MineOrderDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<MineOrderDetailApi.MineOrderDetailBean> result) {
                            finish();
                        }
                    });
        }else{
            EasyHttp.post(this)
                    .api(new OrderCancelApi().setStatus(false).setPayBatchId(payBatchId))
                    .request(new HttpCallback<HttpData<MineOrderDetailApi.MineOrderDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<MineOrderDetailApi.MineOrderDetailBean> result) {
                            loadOrderFromIntent();
                        }
                    });
        }
    }

    /**
     * isDelete true means delete and false means cancel, which is the same meaning used in
     * cancelOrder.
     */
    private void showCancelConfirmDialog(String payBatchId,boolean isDelete){
        // The prompt text is built from isDelete; confirming runs cancelOrder and then dismisses,
        // and the other button only dismisses.
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.dialog_tv,"是否".concat(isDelete?"删除":"取消").concat("此订单"))
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    cancelOrder(payBatchId,isDelete);
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.btn_dialog_custom_false, (dialog, view) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The id check keeps this handler to the person list, even though it receives clicks from
        // any RecyclerView it is registered on.
        if(recyclerView.getId() == R.id.person_list){
            Intent intent = new Intent(getContext(),PersonInfoActivity.class);
            intent.putExtra("Info",personAdapter.getItem(position));
            startActivity(intent);
        }

    }

    /**
     * Ticks once per interval and updates the countdown text with the remaining time; when it
     * finishes, it reloads the order so the screen shows the status after expiry.
     */
    private class GapCountDownTimer extends CountDownTimer{

        public GapCountDownTimer(long millisInFuture,long interval){
            super(millisInFuture,interval);
        }

        /**
         * Splits milliseconds into days, hours, minutes and seconds: 90061000 ms is 90061 s,
         * giving 1 day, 1 hour, 1 minute and 1 second, so "1天1时1分1秒".
         */
        public String getGapTime(long ms) throws ParseException {

            // 把毫秒转换为秒
            long remainTime = ms != 0 ? ms / 1000 : 0;
            // 计算目前天数
            long day = remainTime / (60 * 60 * 24);
            // 计算目前小时数
            long hour = (remainTime - day * (60 * 60 * 24)) / (60 * 60);
            // 计算目前分数
            long minute = ((remainTime - day * (60 * 60 * 24)) - hour * (60 * 60)) / 60;
            // 计算目前秒数
            long second = (remainTime - day * (60 * 60 * 24)) - hour * (60 * 60) - minute * 60;

            String gapTime = String.format("%s天%s时%s分%s秒", day, hour, minute, second);

            // With at least one day the raw string is returned; otherwise, for example 3725000 ms
            // giving "1时2分5秒", the text is passed through DateUtils, which uses the same pattern
            // to parse and to format.
            if (0 < day) {
                return gapTime;
            } else {
                String time = String.format("%s时%s分%s秒", hour, minute, second);

                // A ParseException from DateUtils propagates to onTick, which catches it and skips
                // that tick's update.
                return DateUtils.getFormatStrByPatternAndDate(time, "HH时mm分ss秒", "HH时mm分ss秒");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                countdownText.setText("剩余".concat(getGapTime(millisUntilFinished)).concat("关闭"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Reloading after expiry lets the server's new status replace the unpaid view and its
            // countdown.
            loadOrderFromIntent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status after returning from the payment or
        // invoice screens.
        if(orderId!=null){
            loadOrderDetail(orderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing into views after the activity is destroyed.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
