/*
 * Shows one sub-order's details and lets the user act on it, with the available actions chosen by
 * the order's numeric status. Loading starts in initData and again in onResume. Both call
 * requestData, which stores the order in orderDetail and hasApplyInvoice, fills the goods list,
 * then calls bindOrderDetail. bindOrderDetail picks the visible panels and button captions and may
 * start a payment countdown, a logistics request or an attendee request. onClick dispatches on the
 * same status codes, so a caption set in bindOrderDetail and the action taken in onClick must stay
 * in step. Cancel, confirm-receipt, payment and timer expiry call setResult(RESULT_OK) or reload
 * the page through loadOrderIdFromIntent.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.LogisticsDetailsApi;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.knowledgemesh.http.api.MineOrderDetailApi;
import com.mitano.knowledgemesh.http.api.MineOrderDetailSonApi;
import com.mitano.knowledgemesh.http.api.OrderCancelApi;
import com.mitano.knowledgemesh.http.api.OrderCancelSonApi;
import com.mitano.knowledgemesh.http.api.PullUpPayApi;
import com.mitano.knowledgemesh.http.api.ReceiptConfirmApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.DrawableTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.ui.adapter.GoodsAdapter;
import com.mitano.knowledgemesh.ui.adapter.PersonAdapter;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.ui.dialog.ListDialog;

import java.math.BigDecimal;
import java.text.ParseException;

import com.mitano.knowledgemesh.other.PayManager;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.DateUtils;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.SpaceItemDecoration;

/**
 * 描述：订单详情 子页面
 */
public class OrderDetailsSonActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
    /**
     * Outer content container; bindOrderDetail makes it visible as its last step, after every
     * other view has been filled.
     */
    private RelativeLayout rlShow;
    /**
     * Expanded delivery panel with its own address and latest tracking line; only the status 4
     * branch for goods type "1" shows it.
     */
    private ShapeLinearLayout logisticsShow;
    /**
     * Clickable entry into the full logistics screen; onClick lets it through only when
     * logisticsCount is above zero.
     */
    private DrawableTextView logisticsDetails;
    private TextView statusText;
    private TextView infoText;
    private TextView addressText;
    private TextView addressDesc;

    /**
     * 订单状态
     */
    private DrawableTextView orderStatus;

    /**
     * 支付倒计时
     */
    private TextView orderClock;

    /**
     * 收货地址
     */
    private ShapeRelativeLayout orderAddress;

    private RelativeLayout addressInfo;

    /**
     * 收货地址
     */
    private TextView addressName;

    /**
     * 详细地址
     */
    private TextView addressDetail;

    /**
     * 收件人
     */
    private TextView addressPerson;

    /**
     * 应付款
     */
    private SettingBar priceBar;

    /**
     * 运费
     */
    private SettingBar freightBar;

    /**
     * 订单编号
     */
    private SettingBar numberBar;

    /**
     * 下单时间
     */
    private SettingBar timeBar;

    /**
     * 取消订单
     */
    private ShapeTextView cancelButton;

    /**
     * 提交订单
     */
    private ShapeTextView submitButton;

    /**
     * 发票邮箱
     */
    private SettingBar emailBar;

    /**
     * 订单备注栏
     */
    private SettingBar remarkBar;

    /**
     * 备注信息
     */
    private TextView remarkText;

    /**
     * 物流信息栏
     */
    private ShapeRelativeLayout logisticsLayout;

    /**
     * 物流状态
     */
    private DrawableTextView logisticsStatus;

    /**
     * 物流信息
     */
    private TextView logisticsNum;

    /**
     * 支付成功布局
     */
    private LinearLayout paySuccessLayout;

    /**
     * 支付时间栏
     */
    private SettingBar payTimeBar;

    /**
     * 支付方式栏
     */
    private SettingBar payTypeBar;

    /**
     * 参会人信息布局
     */
    private ShapeLinearLayout personLayout;

    /**
     * 参会人信息列表
     */
    private RecyclerView personList;

    /**
     * 参会人适配器
     */
    private PersonAdapter personAdapter;

    /**
     * 订单名称
     */
    private TextView orderName;

    /**
     * 商品适配器
     */
    private GoodsAdapter goodsAdapter;

    /**
     * 底部按钮栏
     */
    private RelativeLayout bottomShow;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 订单详情
     */
    private MineOrderDetailSonApi.MineOrderDetailBean orderDetail;

    /**
     * 物流信息记录数
     */
    private int logisticsCount = 0;

    /**
     * 是否已申请发票
     */
    private boolean hasApplyInvoice;
    /**
     * Countdown for an unpaid order. At most one instance is kept: bindOrderDetail cancels the old
     * one before starting another, and onDestroy cancels it so no tick writes to views or reloads
     * after the page is gone.
     */
    private CloseCountdownTimer closeTimer;

    /**
     * Layout inflated by BaseActivity before initView looks up the views below.
     */
    @Override
    public int getLayoutId() {
        return R.layout.order_details_son_activity;
    }

    /**
     * Binds every view and adapter once. Later reloads only change text and visibility on these
     * same instances, so a view hidden by one bind stays hidden unless a later branch sets it
     * again.
     */
    @Override
    public void initView() {
        rlShow = findViewById(R.id.rl_show);
        logisticsShow = findViewById(R.id.logistics_show);
        statusText = findViewById(R.id.tv_status);
        logisticsDetails = findViewById(R.id.logistics_details);
        infoText = findViewById(R.id.tv_info);
        addressText = findViewById(R.id.tv_address);
        addressDesc = findViewById(R.id.tv_address_desc);
        orderStatus = findViewById(R.id.order_status);
        orderClock = findViewById(R.id.order_clock);
        orderAddress = findViewById(R.id.order_address);
        addressInfo = findViewById(R.id.address_info);
        addressName = findViewById(R.id.address_name);
        addressDetail = findViewById(R.id.address_detail);
        addressPerson = findViewById(R.id.address_person);
        priceBar = findViewById(R.id.order_price);
        freightBar = findViewById(R.id.order_freight);
        numberBar = findViewById(R.id.order_number);
        timeBar = findViewById(R.id.order_time);
        cancelButton = findViewById(R.id.order_details_cancel);
        submitButton = findViewById(R.id.order_details_submit);
        emailBar = findViewById(R.id.order_email);
        remarkBar = findViewById(R.id.detail_remark);
        remarkText = findViewById(R.id.detail_remark_tv);
        //物流信息
        logisticsLayout = findViewById(R.id.logistics);
        logisticsStatus = findViewById(R.id.logistics_status);
        logisticsNum = findViewById(R.id.logistics_num);
        //支付成功
        paySuccessLayout = findViewById(R.id.pay_success);
        payTimeBar = findViewById(R.id.order_pay_time);
        payTypeBar = findViewById(R.id.order_pay_type);
        //参会人
        personLayout = findViewById(R.id.person);
        personList = findViewById(R.id.person_list);
        //设置适配器
        personAdapter = new PersonAdapter(getContext());
        // Item clicks on attendee rows come back to onItemClick, which checks the RecyclerView id
        // to tell this list apart.
        personAdapter.setOnItemClickListener(this);
        personList.setAdapter(personAdapter);

        //订单信息
        orderName = findViewById(R.id.order_name);

        RecyclerView recyclerView = findViewById(R.id.recycler_list_goods);
        //适配器
        goodsAdapter = new GoodsAdapter(getContext());
        // Only the child view with id order_details_cancel inside a goods row is routed to
        // onChildClick. That id matches the activity's own cancel button, but row clicks never
        // reach onClick.
        goodsAdapter.setOnChildClickListener(R.id.order_details_cancel, this);
        recyclerView.setAdapter(goodsAdapter);
        // Adds spacing between goods rows; SpaceItemDecoration is given 1 as its spacing value.
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        //设置点击监听
        setOnClickListener(cancelButton, submitButton, logisticsDetails);
        // Bottom bar holding both buttons; bindOrderDetail hides it whenever both buttons end up
        // GONE.
        bottomShow = findViewById(R.id.bottom_show);
    }

    /**
     * After-sales entry for one goods row. If the row already has an after-sales order, its detail
     * screen opens. Otherwise a new request is allowed only while isCheckAfterSalesTime is true. A
     * false value shows an information dialog and opens nothing.
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (childView.getId() == R.id.order_details_cancel) {
            Intent intent;
            //售后订单单独点售后按钮直接查看售后状态
            if (goodsAdapter.getItem(position).getAfterSalesOrderId() != null) {
                // The existing after-sales id is passed under the key "AfterSaleID" so the detail
                // screen can load that record.
                intent = new Intent(getContext(), AfterSalesServiceDetailsActivity.class);
                intent.putExtra("AfterSaleID", goodsAdapter.getItem(position).getAfterSalesOrderId());
            } else {
                //申请售后
                if (!goodsAdapter.getItem(position).isCheckAfterSalesTime()) {
                    // Plain one-button dialog; its OK button only dismisses it, and the method
                    // returns so no Intent is started.
                    new BaseDialog.BaseDialogBuilder<>(getContext())
                            .setContentView(R.layout.custom_dialog)
                            .setAnimStyle(AnimAction.DIALOG_ANIM)
                            .setText(R.id.dialog_tv, "抱歉，订单已超过售后申请失效\n如有疑问请联系平台：010-55501234")
                            .setText(R.id.btn_dialog_custom_ok, "确认")
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> dialog.dismiss())
                            .show();
                    return;
                }
                // A new request is keyed by the goods row id under "orderGoodsId", not by the
                // order id.
                intent = new Intent(getContext(), AfterSaleTypeActivity.class);
                intent.putExtra("orderGoodsId", goodsAdapter.getItem(position).getId());
            }
            startActivity(intent);
        }
    }

    /**
     * Handles the two bottom buttons and the logistics entry. The path depends on
     * orderDetail.getStatus(), so orderDetail must already be set by a successful requestData.
     * Branches that open a screen assign intent and fall through to the single startActivity at
     * the end. Every other branch returns early.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Closes any open soft keyboard before a dialog or new screen appears.
        KeyboardUtils.hideKeyboard(this, view);
        Intent intent;
        // The cancel button's meaning changes with status: 1 cancels by pay batch id, 3/4/5 handle
        // invoices, and 2/6/7 delete by the sub-order id.
        if (view == cancelButton) {
            // Status 1 passes the pay batch id with isDelete false, so cancelOrder sends the POST
            // cancel request and then reloads.
            if (orderDetail.getStatus() == 1) {
                //待付款用户操作是取消订单
                showCancelDialog(orderDetail.getPayBatchId(), false);
                return;
            } else if (orderDetail.getStatus() == 3 || orderDetail.getStatus() == 4 || orderDetail.getStatus() == 5) {
                //待发货、待收货、已完成用户操作是开票
                if (hasApplyInvoice) {
                    // The invoice was applied for but the order carries no invoice id. A toast is
                    // shown and no screen opens.
                    if (orderDetail.getOrderInvoiceId() == null) {
                        toast("暂无查到发票");
                        return;
                    }
                    intent = new Intent(this, LookInvoiceActivity.class);
                    intent.putExtra("ORDER_NUM", numberBar.getRightText());
                    intent.putExtra("INVOICE_ID", orderDetail.getOrderInvoiceId());


                } else {
                    // compareTo(...) == 1 means strictly greater than zero. An amount of exactly 0
                    // or below shows the "cannot invoice" dialog instead of the title screen.
                    if (orderDetail.getApplyInvoicePrice().compareTo(BigDecimal.ZERO) == 1) {
                        intent = new Intent(this, InvoiceTitleActivity.class);
                        intent.putExtra("INVOICE_STATUS", 3);
                        intent.putExtra("ORDER_NUM", numberBar.getRightText());
                    } else {
                        new BaseDialog.BaseDialogBuilder<>(getContext())
                                .setContentView(R.layout.custom_dialog)
                                .setAnimStyle(AnimAction.DIALOG_ANIM)
                                .setText(R.id.dialog_tv, "订单可开票金额为0，无法申请发票！")
                                .setText(R.id.btn_dialog_custom_ok, "确认")
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view1) -> dialog.dismiss())
                                .show();

                        return;
                    }
                }
                // Shared extras for both invoice screens. stripTrailingZeros().toPlainString()
                // turns 12.50 into "12.5" and 100.00 into "100", not "1E+2".
                intent.putExtra("ORDER_PRICE", orderDetail.getApplyInvoicePrice().stripTrailingZeros().toPlainString());
                intent.putExtra("ORDER_TIME", orderDetail.getCreateTime());
            } else if (orderDetail.getStatus() == 2 || orderDetail.getStatus() == 6 || orderDetail.getStatus() == 7) {
                //交易完成或关闭用户操作是删除订单
                showCancelDialog(orderDetail.getId(), true);
                return;
            } else {
                return;
            }
        } else if (view == submitButton) {
            // The submit button's meaning also follows status. Status 3 does nothing, 4 confirms
            // receipt, 5 opens logistics (first goods row of type "1" only), and 1 opens the
            // payment chooser. Status 5 with any other goods type falls into the final else and
            // returns.
            if (orderDetail.getStatus() == 3) {
                //待发货用户操作没有
                return;
            } else if (orderDetail.getStatus() == 4) {
                //待收货用户操作确定收货
                showReceiptDialog();
                return;
            } else if (orderDetail.getStatus() == 5 && "1".equals(orderDetail.getGoodsList().get(0).getGoodsType())) {
                //订单完成
                if (logisticsCount == 0) {
                    toast("暂无该物流信息");
                    return;
                }
                // The logistics screen gets the company name, the sub-order id and the tracking
                // number. The logisticsDetails branch below sends the same three extras.
                intent = new Intent(this, LogisticsInfoActivity.class);
                intent.putExtra("LOGISTICS_COMPANY", orderDetail.getLogisticsName());
                intent.putExtra("LOGISTICS_ID", orderDetail.getId());
                intent.putExtra("LOGISTICS_NUM", orderDetail.getLogisticsNum());
            } else if (orderDetail.getStatus() == 1) {
                //待支付
                new ListDialog.ListDialogBuilder(getContext())
                        .setTitle(HtmlUtils.fromHtml(
                                String.format(getString(R.string.htmlPriceUnit), orderDetail.getTotalAmount().stripTrailingZeros().toPlainString())))
                        .setListener((dialog, position) -> onPayTypeSelected(dialog, position))
                        .show();
                return;
            } else {
                return;
            }
        } else if (view == logisticsDetails) {
            // logisticsCount is filled only by loadLogisticsDetail. Before that response arrives,
            // or when the tracking list is empty, it stays 0 and the toast is shown.
            if (logisticsCount == 0) {
                toast("暂无该物流信息");
                return;
            }
            intent = new Intent(this, LogisticsInfoActivity.class);
            intent.putExtra("LOGISTICS_COMPANY", orderDetail.getLogisticsName());
            intent.putExtra("LOGISTICS_ID", orderDetail.getId());
            intent.putExtra("LOGISTICS_NUM", orderDetail.getLogisticsNum());
        } else {
            return;
        }
        startActivity(intent);
    }


    /**
     * Kicks off the first load; onResume issues the same request again whenever orderId is set.
     */
    @Override
    public void initData() {
        loadOrderIdFromIntent();
    }

    /**
     * 从 Intent 中获取 orderId 并加载订单信息
     */
    private void loadOrderIdFromIntent() {
        // The order id arrives as the "OrderId" Intent extra. It is re-read on each reload, so
        // cancel, receipt and timer callbacks reload the same order.
        orderId = getIntent().getStringExtra("OrderId");
        // Without the extra nothing is requested, orderDetail stays null and the page remains
        // unfilled.
        if (orderId != null) {
            requestData(orderId);
        }
    }

    /**
     * 根据订单状态设置页面
     */
    private void bindOrderDetail(MineOrderDetailSonApi.MineOrderDetailBean data) {
        //判斷商品類型,確定是否請求參會人客口,如果是 “2”證明是會議類型
        if ("2".equals(data.getGoodsList().get(0).getGoodsType())) loadMeetingApplyDetails(data.getPayBatchId());
        //先判斷是否有地址？
        if (data.getUserAddress() != null) {
            // Masks the middle of the phone number: "13812345678" becomes "138" + "****" + "5678".
            // A number shorter than 7 characters makes substring(7) throw.
            orderAddress.setVisibility(View.VISIBLE);
            addressPerson.setText(data.getUserAddress().getConsignee().concat(" ").concat(data.getUserAddress().getPhone().substring(0, 3))
                    .concat("****").concat(data.getUserAddress().getPhone().substring(7)));
            addressDetail.setText(data.getUserAddress().getDetailAddress() == null ? "暂无详细地址" : data.getUserAddress().getDetailAddress());
            // Province and city are always joined with a space. District and street are appended
            // with a leading space only when non-null, so a missing district leaves no double
            // space.
            addressName.setText(data.getUserAddress().getProvinceName().concat(" ").concat(data.getUserAddress().getCityName())
                    .concat(data.getUserAddress().getDistrictName() == null ? "" : " ".concat(data.getUserAddress().getDistrictName()))
                    .concat(data.getUserAddress().getStreetName() == null ? "" : " ".concat(data.getUserAddress().getStreetName())));
        } else {
            orderAddress.setVisibility(View.GONE);
        }
        // Exactly one branch below runs per known status. An unknown code skips them all and only
        // the shared fields after the chain are filled.
        if (data.getStatus() == 1) {
            //1: 待付款,2: 交易完成,3: 待发货,4: 待收货,5: 已完成,6/7: 交易关闭
            logisticsLayout.setVisibility(View.GONE);
            bottomShow.setVisibility(View.VISIBLE);
            paySuccessLayout.setVisibility(View.GONE);
            orderStatus.setText("待付款");
            orderClock.setVisibility(View.VISIBLE);
            // getExpireTime is parsed as remaining milliseconds, not a clock time. A value that is
            // not a plain long makes Long.parseLong throw.
            if (data.getExpireTime() != null) {
                // Each reload replaces the earlier timer, so only one writes the clock.
                if (closeTimer != null) {
                    closeTimer.cancel();
                }
                // Two extra seconds are added and ticks come every second. For expireTime "60000"
                // the timer runs 62000 ms, and onFinish reloads the order once that has elapsed.
                closeTimer = new CloseCountdownTimer(Long.parseLong(data.getExpireTime()) + 2000L, 1000);
                closeTimer.start();
            }
            cancelButton.setText("取消订单");
            submitButton.setText("立即付款");
            orderStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status), null, null, null);

        } else if (data.getStatus() == 2) {
            logisticsLayout.setVisibility(View.GONE);
            //金额大于0时才显示支付信息
            if (data.getTotalAmount().compareTo(BigDecimal.ZERO) == 1) {
                paySuccessLayout.setVisibility(View.VISIBLE);
                payTimeBar.setRightText(data.getPayTime());
                payTypeBar.setRightText(data.getPayWaySupplierName());
            } else paySuccessLayout.setVisibility(View.GONE);

            bottomShow.setVisibility(View.VISIBLE);
            orderStatus.setText("交易完成");
            orderClock.setVisibility(View.GONE);
            cancelButton.setText("删除订单");
            submitButton.setVisibility(View.GONE);

            orderStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status), null, null, null);

        } else if (data.getStatus() == 3) {
            logisticsLayout.setVisibility(View.GONE);
            bottomShow.setVisibility(View.VISIBLE);
            // The payment time and method are shown only for a positive amount. The same check is
            // repeated in statuses 2, 4 and 5.
            if (data.getTotalAmount().compareTo(BigDecimal.ZERO) == 1) {
                paySuccessLayout.setVisibility(View.VISIBLE);
                payTimeBar.setRightText(data.getPayTime());
                payTypeBar.setRightText(data.getPayWaySupplierName());
            } else paySuccessLayout.setVisibility(View.GONE);
            orderStatus.setText("待发货");
            orderClock.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            // 金额大于0时才显示发票按钮
            cancelButton.setVisibility(data.getTotalAmount().compareTo(BigDecimal.ZERO) == 1 ? View.VISIBLE : View.GONE);
            // The caption follows hasApplyInvoice, which requestData sets before calling this
            // method. onClick reads the same flag to choose between viewing and applying.
            cancelButton.setText(hasApplyInvoice ? "查看发票" : "申请开票");
            // The submit button was just set to GONE, so this caption is not visible in status 3.
            submitButton.setText("申请开票");
            orderStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status), null, null, null);

        } else if (data.getStatus() == 4) {
            // Only goods type "1" of the first row gets the delivery panel. This branch also
            // assumes getUserAddress() is non-null, since it is dereferenced without the check
            // used above.
            if ("1".equals(data.getGoodsList().get(0).getGoodsType())) {
                // orderDetail must already hold this order, because loadLogisticsDetail reads
                // orderDetail.getId(). requestData assigns it before calling this method.
                loadLogisticsDetail();
                logisticsShow.setVisibility(View.VISIBLE);
                orderAddress.setVisibility(View.GONE);
                // Unlike the address card, these parts are concatenated with no separators; a null
                // district, street or detail contributes an empty string.
                addressText.setText(data.getUserAddress().getProvinceName().concat(data.getUserAddress().getCityName()).concat(data.getUserAddress().getDistrictName() == null ? "" : data.getUserAddress().getDistrictName())
                        .concat(data.getUserAddress().getStreetName() == null ? "" : data.getUserAddress().getStreetName()).concat(data.getUserAddress().getDetailAddress() == null ? "" : data.getUserAddress().getDetailAddress()));
                addressDesc.setText(data.getUserAddress().getConsignee().concat(" ").concat(data.getUserAddress().getPhone().substring(0, 3))
                        .concat("****").concat(data.getUserAddress().getPhone().substring(7)));
                logisticsLayout.setVisibility(View.GONE);
                logisticsStatus.setText("待收货");
                logisticsStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status), null, null, null);
                // Shown as "name:number". A null logistics name or number would throw here,
                // whereas the status 5 branch guards a null number.
                logisticsNum.setText(data.getLogisticsName().concat(":").concat(data.getLogisticsNum()));
            }
            bottomShow.setVisibility(View.VISIBLE);
            if (data.getTotalAmount().compareTo(BigDecimal.ZERO) == 1) {
                paySuccessLayout.setVisibility(View.VISIBLE);
                payTimeBar.setRightText(data.getPayTime());
                payTypeBar.setRightText(data.getPayWaySupplierName());
            } else paySuccessLayout.setVisibility(View.GONE);

            orderStatus.setText("待收货");
            orderClock.setVisibility(View.GONE);
            // 金额大于0时才显示发票按钮
            cancelButton.setVisibility(data.getTotalAmount().compareTo(BigDecimal.ZERO) == 1 ? View.VISIBLE : View.GONE);
            cancelButton.setText(hasApplyInvoice ? "查看发票" : "申请开票");
            submitButton.setText("确认收货");
            orderStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status), null, null, null);

        } else if (data.getStatus() == 5) {
            if ("1".equals(data.getGoodsList().get(0).getGoodsType())) {
                // The status 5 path fetches tracking too, but shows the compact logisticsLayout
                // row instead of the expanded logisticsShow panel.
                loadLogisticsDetail();
                logisticsShow.setVisibility(View.GONE);
                logisticsLayout.setVisibility(View.VISIBLE);
                logisticsStatus.setText("已完成");
                logisticsStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status), null, null, null);
                logisticsNum.setText(data.getLogisticsName().concat(":").concat(data.getLogisticsNum() != null ? data.getLogisticsNum() : ""));
            }
            bottomShow.setVisibility(View.VISIBLE);

            if (data.getTotalAmount().compareTo(BigDecimal.ZERO) == 1) {
                paySuccessLayout.setVisibility(View.VISIBLE);
                payTimeBar.setRightText(data.getPayTime());
                payTypeBar.setRightText(data.getPayWaySupplierName());
            } else paySuccessLayout.setVisibility(View.GONE);

            orderStatus.setText("已完成");
            orderClock.setVisibility(View.GONE);
            // 金额大于0时才显示发票按钮
            cancelButton.setVisibility(data.getTotalAmount().compareTo(BigDecimal.ZERO) == 1 ? View.VISIBLE : View.GONE);
            cancelButton.setText(hasApplyInvoice ? "查看发票" : "申请开票");
            // "View logistics" appears only for goods type "1". The outline style set next applies
            // to the button in every case, even when hidden.
            submitButton.setVisibility("1".equals(data.getGoodsList().get(0).getGoodsType()) ? View.VISIBLE : View.GONE);
            submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
            submitButton.getShapeDrawableBuilder().setSolidColor(Color.WHITE).setStrokeColor(Color.LTGRAY).intoBackground();
            submitButton.setText("查看物流");
            orderStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status), null, null, null);

        } else if (data.getStatus() == 6 || data.getStatus() == 7) {
            bottomShow.setVisibility(View.VISIBLE);
            paySuccessLayout.setVisibility(View.GONE);
            orderStatus.setText("交易关闭");
            orderClock.setVisibility(View.GONE);
            cancelButton.setText("删除订单");
            submitButton.setVisibility(View.GONE);
            orderStatus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.order_status_cancel), null, null, null);
        }
        // Runs after the branch so a status that hid both buttons, such as 3 with a zero amount,
        // also removes the empty bottom bar.
        if (cancelButton.getVisibility() == View.GONE && submitButton.getVisibility() == View.GONE)
            bottomShow.setVisibility(View.GONE);

        // Statuses 2 to 5 are paid, so the label reads "实付款"; statuses 1, 6 and 7 read "应付款".
        priceBar.setLeftText(data.getStatus() == 2 || data.getStatus() == 3 || data.getStatus() == 4 || data.getStatus() == 5 ? "实付款" : "应付款");
        // htmlPriceUnit is a format string with one %s slot; the amount is inserted in stripped
        // plain form before being parsed as HTML.
        priceBar.setRightText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit), data.getTotalAmount().stripTrailingZeros().toPlainString())));
        //运费固定显示为0
        freightBar.setRightText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit), "0")));
        numberBar.setRightText(data.getId());
        timeBar.setRightText(data.getCreateTime());
        // TextUtils.isEmpty already covers null, so the bar shows only for a non-empty remark; the
        // text is set in either case.
        remarkBar.setVisibility(data.getPrimaryOrder().getRemark() != null && !TextUtils.isEmpty(data.getPrimaryOrder().getRemark()) ? View.VISIBLE : View.GONE);
        remarkText.setText(data.getPrimaryOrder().getRemark());
        emailBar.setVisibility(data.getPrimaryOrder().getEmail() != null && !TextUtils.isEmpty(data.getPrimaryOrder().getEmail()) ? View.VISIBLE : View.GONE);
        emailBar.setRightText(data.getPrimaryOrder().getEmail());
        // Revealed only after every field is bound, so a partly filled page is not shown while the
        // first load is in flight.
        rlShow.setVisibility(View.VISIBLE);

    }

    /**
     * 取消订单弹窗
     */
    private void showCancelDialog(String payBatchId, boolean isDelete) {
        // Confirmation dialog for both cancel and delete. Its text becomes "是否取消此订单" or "是否删除此订单".
        // Despite its name, the payBatchId parameter holds the sub-order id when isDelete is true.
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.dialog_tv, "是否".concat(isDelete ? "删除" : "取消").concat("此订单"))
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> onCancelOrderConfirm(payBatchId, isDelete, dialog, view))
                .setOnClickListener(R.id.btn_dialog_custom_false, (dialog, view) -> dialog.dismiss())
                .show();
    }

    /**
     * 取消订单请求
     */
    private void cancelOrder(String payBatchId, boolean isDelete) {
        // The result is set before the request is sent, so the caller sees RESULT_OK even if the
        // request later fails.
        setResult(RESULT_OK);
        // A delete is a GET keyed by sub-order id and closes the page on success. A cancel is a
        // POST by pay batch id with status false and reloads the page on success.
        if (isDelete) {
            //删除 已完成 订单
            EasyHttp.get(this)
                    //删除订单  子 ID
                    .api(new OrderCancelSonApi().setOrderId(payBatchId))
                    .request(new HttpCallback<HttpData<MineOrderDetailApi.MineOrderDetailBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<MineOrderDetailApi.MineOrderDetailBean> data) {
                            finish();
                        }
                    });
        } else {
            //取消 待付款 订单
            EasyHttp.post(this)
                    //取消订单  支付批次 ID
                    .api(new OrderCancelApi().setStatus(false).setPayBatchId(payBatchId))
                    .request(new HttpCallback<HttpData<MineOrderDetailApi.MineOrderDetailBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<MineOrderDetailApi.MineOrderDetailBean> data) {
                            // Reloads instead of finishing, because a cancelled order stays
                            // viewable with its new status.
                            loadOrderIdFromIntent();
                        }
                    });
        }
    }

    /**
     * Sends the request, then dismisses the dialog; the request's outcome arrives later in
     * cancelOrder's callbacks.
     */
    private void onCancelOrderConfirm(String payBatchId, boolean isDelete, BaseDialog dialog, View view) {
        cancelOrder(payBatchId, isDelete);
        dialog.dismiss();
    }

    /**
     * 请求订单详情
     */

    @CheckNet
    private void requestData(String orderId) {
        // Fetches the sub-order by id and feeds the single bind path. This runs on first load, on
        // each resume and after cancel, receipt or timer expiry.
        EasyHttp.get(this)
                //获取子订单详情
                .api(new MineOrderDetailSonApi().setId(orderId))
                .request(new HttpCallback<HttpData<MineOrderDetailSonApi.MineOrderDetailBean>>(this) {
                    // The order of steps matters. hasApplyInvoice and orderDetail must be set
                    // before bindOrderDetail, which reads the first for button captions and the
                    // second through loadLogisticsDetail.
                    @Override
                    public void onSucceed(HttpData<MineOrderDetailSonApi.MineOrderDetailBean> data) {
                        //设置申请发票按钮是否显示
                        hasApplyInvoice = data.getContent().isHasApplyInvoice();
                        // Goods rows are replaced on every load; the pay status is passed to the
                        // adapter separately right after.
                        goodsAdapter.setData(data.getData().getGoodsList());
                        //记录订单信息
                        orderDetail = data.getData();
                        //设置适配器status状态
                        goodsAdapter.setPayStatus(data.getData().getStatus());
                        // All view state for the page is derived here from the freshly loaded
                        // order.
                        bindOrderDetail(data.getData());

                    }
                });
    }

    /**
     * Confirmation dialog for status 4; only its OK button sends the receipt request.
     */
    private void showReceiptDialog() {
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.dialog_tv, "是否对此订单确认收货！")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> onReceiptConfirmed(dialog, view))
                .setOnClickListener(R.id.btn_dialog_custom_false, (dialog, view) -> dialog.dismiss())
                .show();
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // Confirms receipt using orderId from the Intent, not orderDetail, then marks the result
        // and reloads so the page moves on to its next status.
        EasyHttp.get(this)
                .api(new ReceiptConfirmApi().setId(orderId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        setResult(RESULT_OK);
                        loadOrderIdFromIntent();

                    }
                });
    }

    /**
     * Starts the request and dismisses the dialog without waiting for the response.
     */
    private void onReceiptConfirmed(BaseDialog dialog, View view) {
        confirmReceipt();
        dialog.dismiss();
    }

    /**
     * 选择支付方式后发起支付
     */
    private void onPayTypeSelected(BaseDialog dialog, Integer payChannel) {
        // The selected row position from ListDialog is used directly as payChannel.
        dialog.dismiss();
        //跳转支付
        pullUpPay(orderDetail.getPayBatchId(), payChannel, orderDetail.getCreateTime());
    }

    /**
     * Requests payment parameters for the pay batch. Channel 0 sends pay type "app_ali" with a
     * null merchant app id. Any other channel sends "app_wx" plus the app package name from
     * ApiConfig. The returned appPayRequest is serialized with fastjson and handed to PayManager.
     */
    @CheckNet
    private void pullUpPay(String payBatchId, Integer payChannel, String createTime) {
        //跳转支付
        EasyHttp.get(this)
                .api(new PullUpPayApi()
                        .setMerAppId(payChannel == 0 ? null : ApiConfig.getPackageName())
                        .setPayBatchId(payBatchId)
                        .setPayType(payChannel == 0 ? "app_ali" : "app_wx")
                        .setCreateTime(createTime)
                        .setSceneType("AND_SDK")
                )
                .request(new HttpCallback<HttpData<PullUpPayApi.PullUpPayBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PullUpPayApi.PullUpPayBean> data) {
                        // The error code is compared without regard to case; anything else shows
                        // the server's error message as a toast.
                        if (data.getData().getErrCode().equalsIgnoreCase("SUCCESS")) {
                            // Without appPayRequest there is nothing to hand to PayManager, so the
                            // method stops after a toast.
                            if (data.getData().getAppPayRequest() == null) {
                                toast("服务器返回数据格式有问题，缺少“appPayRequest”字段");
                                return;
                            }
                            // Channel 0 maps to PayManager code 3 and channel 1 to code 1. Any
                            // other position calls neither, yet still sets RESULT_OK below.
                            if (payChannel == 0)
                                PayManager.getInstance(getContext()).pay(3, JSON.toJSONString(data.getData().getAppPayRequest()));
                            else if (payChannel == 1)
                                PayManager.getInstance(getContext()).pay(1, JSON.toJSONString(data.getData().getAppPayRequest()));
                            // The result is set once the payment is handed off, before any payment
                            // outcome is known.
                            setResult(RESULT_OK);
                        } else {
                            toast(data.getData().getErrMsg());
                        }
                    }
                });
    }


    /**
     * 请求物流信息
     */
    private void loadLogisticsDetail() {

        //获取该订单的物流信息
        EasyHttp.post(this)
                .api(new LogisticsDetailsApi().setSubOrderId(orderDetail.getId()))
                .request(new HttpCallback<HttpData<LogisticsDetailsApi.LogisticsDetailsBean>>(this) {
                    // Fills the tracking summary from the first record of
                    // getLastResult().getData(). Index 0 is treated as the latest entry.
                    // logisticsCount changes only when that list is non-null, so in the other
                    // branches it keeps its previous value.
                    @Override
                    public void onSucceed(HttpData<LogisticsDetailsApi.LogisticsDetailsBean> data) {

                        if (data.getData().getExpressRecord() != null) {
                            if (data.getData().getExpressRecord().getCallbackJson().getLastResult().getData() != null) {
                                // This count gates both logistics entry points in onClick; an
                                // empty list leaves it at 0.
                                logisticsCount = data.getData().getExpressRecord().getCallbackJson().getLastResult().getData().size();
                                if (logisticsCount != 0) {
                                    // A null status text falls back to the placeholder "物流状态",
                                    // while the context line is set as returned.
                                    statusText.setText(data.getData().getExpressRecord().getCallbackJson().getLastResult().getData().get(0).getStatus() == null ? "物流状态" : data.getData().getExpressRecord().getCallbackJson().getLastResult().getData().get(0).getStatus());
                                    infoText.setText(data.getData().getExpressRecord().getCallbackJson().getLastResult().getData().get(0).getContext());
                                } else {
                                    statusText.setText("暂无信息");
                                    infoText.setText("暂无物流信息");
                                }
                            } else {
                                statusText.setText("暂无信息");
                                infoText.setText("暂无物流信息");
                            }
                        } else {
                            statusText.setText("暂无信息");
                            infoText.setText("暂无物流信息");
                        }
                    }
                });
    }

    /**
     * 请求参会人信息
     */
    private void loadMeetingApplyDetails(String payBatchId) {


        //获取参会人信息
        EasyHttp.post(this)
                .api(new MeetingApplyDetailsApi().setCreateUserId(null).setPayBatchId(payBatchId).setMeetingId(null))
                .request(new HttpCallback<HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean>>(this) {
                    // The attendee section shows only when the server returns at least one entry.
                    // When the list is empty the adapter is not updated, so old rows may remain
                    // but stay hidden with the layout.
                    @Override
                    public void onSucceed(HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean> data) {

                        //设置参会人栏是否显示
                        personLayout.setVisibility(data.getData().isEmpty() ? View.GONE : View.VISIBLE);
                        //设置参会人信息
                        if (!data.getData().isEmpty()) personAdapter.setData(data.getData());
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Only the attendee list registered this listener; the id check keeps other lists from
        // opening the person screen.
        if (recyclerView.getId() == R.id.person_list) {
            //点击参会人列表
            Intent intent = new Intent(getContext(), PersonInfoActivity.class);
            // The whole adapter item is passed under the key "Info" for the person screen to read.
            intent.putExtra("Info", personAdapter.getItem(position));
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page returns to the foreground, so changes made on invoice,
        // payment or after-sales screens show up.
        if (!TextUtils.isEmpty(orderId)) {
            requestData(orderId);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks and the onFinish reload once the activity is gone; nulling the field also
        // lets bindOrderDetail skip cancel.
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
    }

    /**
     * 倒计时类
     */
    public class CloseCountdownTimer extends CountDownTimer {

        /**
         * millisInFuture is the remaining payment time plus two seconds; countDownInterval is 1000
         * ms, giving one onTick per second.
         */
        public CloseCountdownTimer(long millisInFuture, long countDownInterval) {
            //总时长,计时的时间间隔

            super(millisInFuture, countDownInterval);
        }

        //将剩余毫秒数格式化为天时分秒
        public String getGapTime(long times) throws ParseException   {
            // Converts milliseconds to whole seconds by integer division, dropping the remainder.
            // The zero check only skips a division that would yield 0 anyway.
            if (times != 0) {
                times = times / 1000;
            }
            long day, hours, minutes, seconds;
            // Example: 90061000 ms is 90061 s, which gives 1 day, 1 hour, 1 minute and 1 second,
            // returned as "1天1时1分1秒".
            day = times / (60 * 60 * 24);
            hours = (times / 3600) % 24;
            minutes = (times / 60) % 60;
            seconds = times % 60;
            String gapDataStr = day + "天" + hours + "时" + minutes + "分" + seconds + "秒";
            String hoursString = hours + "时" + minutes + "分" + seconds + "秒";
            // At one day or more the plain day string is returned. Below that, "1时2分5秒" for 3725 s
            // goes through DateUtils with "HH时mm分ss秒" as both input and output pattern.
            if (0 < day) {
                return gapDataStr;
            } else {
                // Any ParseException raised by DateUtils propagates to onTick, which catches it
                // and leaves the clock text unchanged for that tick.
                return DateUtils.getFormatStrByPatternAndDate(hoursString, "HH时mm分ss秒", "HH时mm分ss秒");
            }

        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When time runs out the order is reloaded, so the page shows whatever status the
            // server now reports.
            loadOrderIdFromIntent();
        }
        @Override
        public void onTick(long times) {//计时过程显示

            // Writes "剩余…关闭" around the formatted remaining time on each tick; a formatting
            // failure only skips that one update.
            try {
                //在填充到UI上
                orderClock.setText("剩余".concat(getGapTime(times)).concat("关闭"));
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    }

}
