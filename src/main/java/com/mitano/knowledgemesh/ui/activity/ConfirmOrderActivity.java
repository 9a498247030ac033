/*
 * Shows an order summary parsed from a JSON extra, lets the user fill in address, email, remark,
 * invoice and payment channel, then creates the order on the server and drives payment. The order
 * type string, "1" to "5", decides which rows bindOrderInfo shows, which create request onClick
 * sends and whether an address id goes with it. After either create request succeeds, payBatchId
 * is stored. If the server says payment is due, PullUpPay fetches the channel payload and hands it
 * to PayManager; otherwise the success screen opens. Whenever the activity resumes with payBatchId
 * set, checkPayStatus asks the server for the outcome and opens the success screen or a failure
 * dialog.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ConfirmOrderDataMode;
import com.mitano.knowledgemesh.http.api.CreateBookOrderApi;
import com.mitano.knowledgemesh.http.api.CreateMeetingOrderApi;
import com.mitano.knowledgemesh.http.api.MineAddressApi;
import com.mitano.knowledgemesh.http.api.PayStatusApi;
import com.mitano.knowledgemesh.http.api.PullUpPayApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.DrawableTextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;

import com.hjq.http.body.JsonBody;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.hjq.http.listener.HttpCallback;

import com.mitano.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.LoginEvent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.other.PayManager;

import com.mitano.knowledgemesh.ui.adapter.PayTypeAdapter;

import com.mitano.knowledgemesh.ui.dialog.InputDialog;

import timber.log.Timber;

import com.mitano.knowledgemesh.other.PayResultCallback;

import com.hjq.http.EasyHttp;

/**
 * Implements the adapter child-click listener to track the chosen payment row. It also implements
 * the pay result callback, whose onResult only logs.
 */
public class ConfirmOrderActivity extends BaseActivity
        implements BaseAdapter.OnChildClickListener, PayResultCallback {
    private DrawableTextView noAddressView;
    private RelativeLayout addressInfoLayout;
    private TextView addressNameView;
    private TextView addressDetailView;
    private TextView addressPersonView;
    private ShapeTextView submitButton;
    private SettingBar emailBar;
    private SettingBar remarksBar;
    private SettingBar invoiceBar;

    private TextView orderNameView;
    private ShapeableImageView orderImageView;
    private TextView orderTitleView;
    private TextView orderNumView;
    private TextView orderDescView;
    private TextView orderPayView;
    private TextView orderPriceView;
    private SettingBar peopleNumBar;

    /**
     * Parsed once in bindOrderInfo from the orderInfo extra, and read by nearly every other
     * method, so it must be set before any click handler runs.
     */
    private ConfirmOrderDataMode orderData;
    /**
     * Unit price times selected count, computed in bindOrderInfo; it decides whether the invoice
     * row is shown and is copied into invoiceInfo as invoicePrice.
     */
    private BigDecimal totalPrice;
    private ShapeRelativeLayout orderAddressLayout;
    /**
     * Index of the selected row in the pay type list. 0 is the first entry (alipay name and icon)
     * and 1 the second (wechat); PullUpPay maps it to a channel string and a PayManager code.
     */
    private int payType = 0;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Null until an order is created. Once set, every onResume queries the payment status, and the
     * success and order detail screens receive it as OrderId.
     */
    private String payBatchId;
    /**
     * Id of the address last shown by fillAddress; sent with the book order request only for type
     * "1".
     */
    private String addressId;
    /**
     * Set from the stored user info in requestDataAddress; left unchanged when no user info is
     * stored.
     */
    private String userId;

    /**
     * Invoice parameters returned by the invoice screen under request code 101. Either create
     * request sends them when not null.
     */
    Map<String, Object> invoiceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.book_order_activity;
    }

    @Override
    public void initView() {
        submitButton = findViewById(R.id.pay_submit);
        RecyclerView payTypeListView = findViewById(R.id.mine_set_list);

        noAddressView = findViewById(R.id.no_address);
        addressInfoLayout = findViewById(R.id.address_info);
        emailBar = findViewById(R.id.freight_email);
        remarksBar = findViewById(R.id.freight_remarks);
        invoiceBar = findViewById(R.id.freight_invoice);

        orderNameView = findViewById(R.id.order_name);
        orderImageView = findViewById(R.id.order_img);
        orderTitleView = findViewById(R.id.order_title);
        orderNumView = findViewById(R.id.order_num);
        orderDescView = findViewById(R.id.order_desc);
        orderPayView = findViewById(R.id.order_pay);
        orderPriceView = findViewById(R.id.order_price);
        orderAddressLayout = findViewById(R.id.order_address);
        addressNameView = findViewById(R.id.address_name);
        addressDetailView = findViewById(R.id.address_detail);
        addressPersonView = findViewById(R.id.address_person);
        peopleNumBar = findViewById(R.id.people_num);

        // The order of these two lists defines the payType values: adapter position 0 is the first
        // name and icon, position 1 the second.
        List<Integer> payTypeNames = new LinkedList<>(Arrays.asList(
                R.string.order_type_alipay,
                R.string.order_type_wechat
        ));

        List<Integer> payTypeIcons = new LinkedList<>(Arrays.asList(
                R.drawable.pay_type_alipay,
                R.drawable.pay_type_wechat
        ));

        // Icons go to the constructor and names through setData. A click on a row's pay_type_yes
        // child calls onChildClick with that row's position.
        payTypeAdapter = new PayTypeAdapter(getActivity(), payTypeIcons);
        payTypeAdapter.setOnChildClickListener(R.id.pay_type_yes, this);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeAdapter.setData(payTypeNames);

        // All six views share onClick, which tells them apart by identity.
        setOnClickListener(submitButton, orderAddressLayout, peopleNumBar, emailBar, remarksBar, invoiceBar);
    }

    @Override
    public void initData() {
        // All view state depends on the orderInfo extra, so binding runs once, after initView has
        // looked up the views.
        bindOrderInfo();
    }

    private void bindOrderInfo() {
        // The caller must supply orderInfo as JSON for ConfirmOrderDataMode. skuData is read below
        // for every type, so it must be present.
        String orderInfo = getIntent().getStringExtra("orderInfo");

        orderData = GsonFactory.getSingletonGson()
                .fromJson(orderInfo, ConfirmOrderDataMode.class);//订单支付信息

        // Types are compared with "1".equals(...), so a null or unknown type matches no branch and
        // only the shared name, title and price lines run.
        if ("1".equals(orderData.getType())) {
            // Only type "1" makes the address row visible and fetches addresses; the submit check
            // in onClick still reads noAddressView for every type.
            orderAddressLayout.setVisibility(View.VISIBLE);
            //地址
            requestDataAddress();

            //图片
            ImageLoader.with(getContext())
                    .load(orderData.getSkuData().getPictureUrl())
                    .placeholder(R.drawable.book_error_ic)
                    .error(R.drawable.book_error_ic)
                    .dontAnimate()
                    .into(orderImageView);
            //描述语
            orderDescView.setText(orderData.getSkuData().getSelectedText());
        } else if ("2".equals(orderData.getType())) {
            //图片
            ImageLoader.with(getContext())
                    .load(orderData.getSkuData().getPictureUrl())
                    .placeholder(R.drawable.image_error_ic)
                    .error(R.drawable.image_error_ic)
                    .centerCrop()
                    .dontAnimate()
                    .into(orderImageView);
            //描述语
            orderDescView.setText(orderData.getSkuData().getSelectedText());
        } else if ("3".equals(orderData.getType())) {
            // Type "3" shows the attendee row, whose text comes from meetingMemberList; that list
            // must be non-null here because isEmpty is called on it.
            peopleNumBar.setVisibility(View.VISIBLE);
            remarksBar.setLineVisible(true);
            //图片
            ImageLoader.with(getContext())
                    .load(orderData.getSkuData().getPictureUrl())
                    .placeholder(R.drawable.image_error_ic)
                    .error(R.drawable.image_error_ic)
                    .centerCrop()
                    .dontAnimate()
                    .into(orderImageView);

            //参会人员
            if (!orderData.getMeetingMemberList().isEmpty()) {
                // With several members the label is the first name plus the count, e.g. members A,
                // B and C give "A等3人"; a single member shows just the name.
                String userPerson;
                if (orderData.getMeetingMemberList().size() > 1) {
                    userPerson = orderData.getMeetingMemberList().get(0).getName() + "等" + orderData.getMeetingMemberList().size() + "人";
                } else {
                    userPerson = orderData.getMeetingMemberList().get(0).getName();
                }
                peopleNumBar.setRightText(userPerson);
            }
            //描述语
            orderDescView.setText(orderData.getSkuData().getSelectedText());
        } else if ("4".equals(orderData.getType())) {
            // Type "4" shows the email row, which onClick requires to be filled before submitting,
            // and hides the quantity text.
            emailBar.setVisibility(View.VISIBLE);
            //图片
            ImageLoader.with(getContext())
                    .load(orderData.getSkuData().getPictureUrl())
                    .placeholder(R.drawable.image_error_ic)
                    .error(R.drawable.image_error_ic)
                    .dontAnimate()
                    .into(orderImageView);
            //描述语
            orderDescView.setText("不支持退/换货");
            orderDescView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_unread));

            //不显示数量控件
            orderNumView.setVisibility(View.GONE);
        }else if ("5".equals(orderData.getType())){
                //图片
                orderImageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                // Type "5" always shows the bundled pdf_image drawable instead of the SKU picture,
                // on a transparent background.
                ImageLoader.with(getContext())
                        .load(R.drawable.pdf_image)
                        .placeholder(R.drawable.image_error_ic)
                        .error(R.drawable.image_error_ic)
                        .dontAnimate()
                        .into(orderImageView);
                //描述语
                orderDescView.setText("不支持退/换货");
                orderDescView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_unread));
            }

        //名称
        orderNameView.setText(orderData.getSkuData().getShopsName());
        //标题
        orderTitleView.setText(orderData.getSkuData().getGoodsTitle());
        //总金额
        totalPrice = orderData.getSkuData().getSkuPrice().multiply(new BigDecimal(orderData.getSkuData().getSelectedNum()));
        // 设置单价和总价
        String priceFormat = getString(R.string.htmlPriceUnit);
        // Unit price line. For type "5", htmlPrice gets the price plus "/" and a unit chosen by
        // chargeWay: "1" gives htmlPiece, any other non-empty value gives htmlPage, and an empty
        // value gives neither slash nor unit. Other types use htmlPriceUnit.
        // stripTrailingZeros().toPlainString() drops zeros without exponent form, e.g. 100.00
        // shows as "100", not "1E+2".
        orderPayView.setText(
                HtmlUtils.fromHtml(StringUtils.equals(orderData.getType(),"5")?
                        String.format(getString(R.string.htmlPrice),
                                orderData.getSkuData().getSkuPrice().stripTrailingZeros().toPlainString()
                                        +(StringUtils.isEmpty(orderData.getSkuData().getChargeWay())?"":"/"),
                        StringUtils.isEmpty(orderData.getSkuData().getChargeWay())?"":
                                getString(StringUtils.equals("1",orderData.getSkuData().getChargeWay())?R.string.htmlPiece:R.string.htmlPage)):
                        String.format(priceFormat, orderData.getSkuData().getSkuPrice().stripTrailingZeros().toPlainString())));
        // Total example: 12.50 x 3 = 37.50, shown as "37.5". The invoice row below is shown only
        // when the total is above zero, because BigDecimal.compareTo returns 1 only then.
        orderPriceView.setText(HtmlUtils.fromHtml(String.format(priceFormat, totalPrice.stripTrailingZeros().toPlainString())));
        // The count is shown as "x" plus the number, e.g. "x3"; the view was already hidden for
        // type "4".
        orderNumView.setText("x".concat(String.valueOf(orderData.getSkuData().getSelectedNum())));

        //金额大于0 才能开发票
        invoiceBar.setVisibility(totalPrice.compareTo(BigDecimal.ZERO) == 1? View.VISIBLE:View.GONE);
    }

    /**
     * Result handler for the address picker started in onClick; resultCode is ignored. With no
     * result Intent the address list is fetched again; otherwise the returned AddressInfo is shown
     * directly.
     */
    private void onAddressResult(int resultCode, @Nullable Intent data) {
        if (data == null) {
            // 重新请求地址
            requestDataAddress();
        } else {
            MineAddressApi.MineAddressBean address = (MineAddressApi.MineAddressBean) data.getSerializableExtra("AddressInfo");
            // 回传的地址进行展示：如果为null则显示无地址提示
            noAddressView.setVisibility(address == null ? View.VISIBLE : View.GONE);
            addressInfoLayout.setVisibility(address == null ? View.GONE : View.VISIBLE);
            if (address != null) {
                fillAddress(address);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any branch runs, including the ones that open another
        // screen or a dialog.
        KeyboardUtils.hideKeyboard(this, view);
        if (view == submitButton) {
            // Submission is blocked while the no-address hint is visible, for every order type,
            // not only type "1".
            if (noAddressView.getVisibility() != View.VISIBLE) {
               // Types "1", "2" and "5" go straight to createBookOrder and "3" to
               // createMeetingOrder. Type "4" proceeds only once an email has been entered; any
               // other type does nothing.
               if ("1".equals(orderData.getType())||"2".equals(orderData.getType())){
                   createBookOrder();
               }else if ("3".equals(orderData.getType())){
                   createMeetingOrder();
               }else if ("4".equals(orderData.getType())){
                   if (!TextUtils.isEmpty(emailBar.getRightText())){
                       createBookOrder();
                   }else {
                       toast("请输入邮箱信息");
                   }
               }else if ("5".equals(orderData.getType())) {
                   createBookOrder();
               }

            } else {
                toast("请填写地址信息");
            }
            return;
        }

        if (view == orderAddressLayout) {
            // Flag=true is passed to the address screen. Its result arrives through the lambda
            // callback rather than through onActivityResult.
            Intent intent = new Intent(getContext(), HarvestAddressActivity.class);
            intent.putExtra("Flag", true);
            startActivityForResult(intent, (resultCode, data) -> onAddressResult(resultCode, data));
            return;
        }

        // Tapping the attendee row closes this screen and returns to whichever screen started it.
        if (view == peopleNumBar) {
            finish();
            return;
        }

        // Only the email and remark rows build a dialog. The invoice branch leaves builder null
        // and starts its own screen.
        BaseDialog.BaseDialogBuilder builder = null;
        // The email listener ignores empty input, so that dialog stays open until text is entered;
        // the remark listener accepts anything, including an empty string.
        if (view == emailBar) {
            // 弹出邮箱输入框
            builder = new InputDialog.Builder(getContext())
                    .setEditText(emailBar.getRightText())
                    .setListener(this::confirmEmail);
        } else if (view == remarksBar) {
            // 弹出备注信息
            builder = new InputDialog.Builder(getContext())
                    .setEditText(remarksBar.getRightText())
                    .setListener(this::confirmRemark);
        }else if (view == invoiceBar) {
            // Request code 101 must match the check in onActivityResult. The current invoiceInfo,
            // possibly null, travels as parameterMap with INVOICE_STATUS fixed at 2.
            startActivityForResult(new Intent(ConfirmOrderActivity.this, InvoiceTitleActivity.class)
                            .putExtra("INVOICE_STATUS", 2)
                            .putExtra("parameterMap", (Serializable) invoiceInfo)
                    ,101);
        }
        if (builder != null) {
            builder.show();
        }
    }

    /**
     * 支付结果回调
     *
     * @param resultCode 回调码
     * @param resultInfo 回调信息
     */
    @Override
    public void onResult(String resultCode, String resultInfo) {
        // Only logs here. The real outcome is read from the server by checkPayStatus when this
        // activity resumes.
        Timber.d("全民支付微信的回调onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     *
     * @param recyclerView      RecyclerView对象
     * @param childView         被点击的子View对象
     * @param position          被点击的条目位置
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The adapter marks the tapped row and payType mirrors its position, so a later PullUpPay
        // uses the latest choice.
        payTypeAdapter.setPosition(position);
        payType = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before an order exists nothing is sent. After creation, every return to this screen,
        // such as coming back from the payment flow, queries the status again.
        if (!TextUtils.isEmpty(payBatchId)) {
            // 已创建订单时查询支付状态
            checkPayStatus();
        }
    }

    /**
     * 更新邮箱信息，如果为空，中断操作
     *
     * @param dialog 输入邮箱信息的dialog
     * @param content 邮箱信息
     */
    private void confirmEmail(BaseDialog dialog, String content) {
        if (!TextUtils.isEmpty(content)) {
            emailBar.setRightText(content);
            dialog.dismiss();
        }
    }

    /**
     * 更新备注信息
     *
     * @param dialog 输入备注信息的dialog
     * @param content 备注信息
     */
    private void confirmRemark(BaseDialog dialog, String content) {
        remarksBar.setRightText(content);
        dialog.dismiss();
    }

    /**
     * 创建订单
     */
    @CheckNet
    private void createBookOrder() {
        // The request carries exactly one item, the SKU id and the selected count, wrapped in a
        // fastjson JSONObject.
        Map<String,Object> orderItem = new HashMap<>();
        orderItem.put("id",orderData.getSkuData().getSkuId());
        orderItem.put("num",orderData.getSkuData().getSelectedNum());
        JSONObject orderItemJson = new JSONObject(orderItem);
        // Empty email and remark rows are sent as null, and invoice info only when the invoice
        // screen returned some. The address id is sent only for type "1", the only type that loads
        // addresses.
        EasyHttp.post(this).api(new CreateBookOrderApi()
                .setList(Collections.singletonList(orderItemJson))
                .setOriginProject("information")
                .setEmail(TextUtils.isEmpty(emailBar.getRightText())?null:emailBar.getRightText().toString())
                .setRemark(TextUtils.isEmpty(remarksBar.getRightText())?null:remarksBar.getRightText().toString())
                .setUserInvoiceInfo(invoiceInfo==null?null:new JSONObject(invoiceInfo))
                .setSysUserAddressId("1".equals(orderData.getType())?addressId:null))
                .request(new HttpCallback<HttpData<CreateBookOrderApi.CreateBookOrderBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CreateBookOrderApi.CreateBookOrderBean> result) {
                        // 订单创建成功，直接触发支付功能
                        ConfirmOrderActivity.this.payBatchId = result.getData().getPayBatchid();
                        // LoginEvent(true) is posted as soon as the order exists, before any
                        // payment; goToPaySuccess posts another one.
                        EventBus.getDefault().post(new LoginEvent(true));

                        // A true isPayStatus means payment is still due, so the channel is
                        // launched; false skips payment and opens the success screen directly.
                        if (result.getData().isPayStatus()) {
                            ConfirmOrderActivity.this.PullUpPay(payBatchId, result.getData().getCreateTime());
                        } else {
                            goToPaySuccess();
                        }
                    }
                });
    }

    /**
     * 创建会议订单
     */
    private void createMeetingOrder() {
        // The body is built by hand and serialized with Gson. isExamine is always 0, remark is
        // added only when non-empty, and the audit entry carries the selected count as number.
        Map<String,Object> params = new HashMap<>();
        Map<String,Object> audit = new HashMap<>();
        audit.put("number",orderData.getSkuData().getSelectedNum());
        JSONObject auditJson = new JSONObject(audit);
        params.put("isExamine",0);
        if (!TextUtils.isEmpty(remarksBar.getRightText())){
            params.put("remark",remarksBar.getRightText());
        }
        params.put("meetingId",orderData.getSkuData().getMeetingId());
        // The member list is sent exactly as parsed from the orderInfo extra.
        params.put("meetingMemberList",orderData.getMeetingMemberList());
        params.put("articleMeetingMemberAudit",auditJson);
        // fastjson JSONObject implements Map, so Gson writes the audit and invoice values as
        // nested JSON objects.
        if (invoiceInfo!=null)params.put("userInvoiceInfo",new JSONObject(invoiceInfo));
        String json = new Gson().toJson(params);
        LogUtils.e(json);
        EasyHttp.post(this)
                .api(new CreateMeetingOrderApi())
                .body(new JsonBody(json))
                .request(new HttpCallback<HttpData<CreateMeetingOrderApi.CreateMeetingOrderBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CreateMeetingOrderApi.CreateMeetingOrderBean> result) {
                        // 订单创建成功，直接触发支付功能
                        ConfirmOrderActivity.this.payBatchId = result.getData().getPayBatchid();
                        EventBus.getDefault().post(new LoginEvent(true));

                        // Same success handling as createBookOrder: store the batch id, post
                        // LoginEvent, then either pay or go straight to success.
                        if (result.getData().isPayStatus()) {
                            ConfirmOrderActivity.this.PullUpPay(payBatchId, result.getData().getCreateTime());
                        } else {
                            goToPaySuccess();
                        }
                    }
                });
    }



    @CheckNet
    private void PullUpPay(String batchId, String createTime) {
        // payType 0 sends channel "app_ali" with no merchant app id; any other value sends
        // "app_wx" with the package name as app id. Scene type is fixed to AND_SDK, and createTime
        // is the value returned by order creation.
        EasyHttp.get(this).api(new PullUpPayApi().setMerAppId(payType == 0 ? null : ApiConfig.getPackageName())
                .setPayBatchId(batchId)
                .setPayType(payType == 0 ? "app_ali" : "app_wx")
                .setCreateTime(createTime)
                .setSceneType("AND_SDK")).request(new HttpCallback<HttpData<PullUpPayApi.PullUpPayBean>>(this) {
            @Override
            public void onSucceed(HttpData<PullUpPayApi.PullUpPayBean> result) {
                // errCode is compared to SUCCESS ignoring case. Any other code shows the failure
                // dialog, as does a request failure in onFail.
                if (result.getData().getErrCode().equalsIgnoreCase("SUCCESS")) {
                    if (result.getData().getAppPayRequest() == null) {
                        toast("服务器返回数据格式有问题，缺少“appPayRequest”字段");
                    } else {
                        // appPayRequest is re-serialized with fastjson and passed to PayManager
                        // with 3 for position 0 and 1 for position 1; any other position launches
                        // nothing.
                        if (payType == 0) {
                            PayManager.getInstance(getContext()).pay(3, JSON.toJSONString(result.getData().getAppPayRequest()));
                        } else if (payType == 1) {
                            PayManager.getInstance(getContext()).pay(1, JSON.toJSONString(result.getData().getAppPayRequest()));
                        }
                    }
                } else {
                    showPayFailedDialog();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                showPayFailedDialog();
            }
        });
    }

    /**
     * Used when no payment is needed and when checkPayStatus reports payment. It finishes this
     * screen, so going back does not return to the confirmation.
     */
    private void goToPaySuccess() {
        startActivity(new Intent(getContext(), PaySuccessActivity.class).putExtra("OrderId", payBatchId));
        EventBus.getDefault().post(new LoginEvent(true));
        finish();
    }

    /**
     * Back and outside touches cannot dismiss this dialog. Its only button opens the order details
     * for payBatchId and closes this screen.
     */
    private void showPayFailedDialog() {
        new BaseDialog.BaseDialogBuilder<BaseDialog.BaseDialogBuilder<?>>(getContext())
                .setContentView(R.layout.custom_dialog_pay)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false).setText(R.id.dialog_tv, "交易订单处理失败，请重新发起支付").setText(R.id.btn_dialog_custom_ok, "查看订单").setOnClickListener(R.id.btn_dialog_custom_ok, this::viewOrderDetails).show();
    }

    /**
     * 查看订单
     */
    private void viewOrderDetails(BaseDialog dialog, View view) {
        startActivity(new Intent(getContext(), OrderDetailsActivity.class).putExtra("OrderId", payBatchId));
        dialog.dismiss();
        finish();
    }

    private void checkPayStatus() {
        // The server returns the status as a numeric string, which parseInt needs. Only 2 leads to
        // the success screen; every other value shows the failure dialog.
        EasyHttp.get(this).api(new PayStatusApi().setPayBatchId(payBatchId)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                if (Integer.parseInt(result.getData()) == 2) {
                    goToPaySuccess();
                } else {
                    showPayFailedDialog();
                }
            }
        });
    }

    /**
     * 请求收货地址：第一次进入，或者编辑地址返回进入
     */
    @CheckNet
    private void requestDataAddress() {
        // The user id comes from the stored user info JSON when present; otherwise the request
        // goes out with whatever userId already holds.
        String userInfo = AppConfig.getUserInfo();
        if (null != userInfo && !TextUtils.isEmpty(userInfo)) {
            UserInfoApi.UserInfoContentBean userInfoContentBean = GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class);
            userId = userInfoContentBean.getUser().getId();
        }
        EasyHttp.get(this).api(new MineAddressApi().setUserId(userId)).request(new HttpCallback<HttpListRootData<MineAddressApi.MineAddressBean>>(this) {
            @Override
            public void onSucceed(HttpListRootData<MineAddressApi.MineAddressBean> result) {
                // Only the first returned address is shown and its id kept for the order. An empty
                // list shows the no-address hint, which then blocks submit.
                noAddressView.setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                addressInfoLayout.setVisibility(result.getData().isEmpty() ? View.GONE : View.VISIBLE);
                if (!result.getData().isEmpty()) {
                    fillAddress(result.getData().get(0));
                }
            }
        });
    }

    /**
     * 设置地址信息
     */
    private void fillAddress(MineAddressApi.MineAddressBean address) {
        addressId = address.getId();
        // The phone must have at least seven characters: the first three are kept, the next four
        // masked and the rest appended, e.g. 12345678901 becomes "123****8901".
        addressPersonView.setText(
                address.getConsignee().concat(" ")
                        .concat(address.getPhone().substring(0, 3).concat("****")
                                .concat(address.getPhone().substring(7)))
        );
        addressDetailView.setText(address.getDetailAddress() == null ? "暂无详细地址" : address.getDetailAddress());
        // Province and city are required. District and street are appended with a leading space
        // only when not null, e.g. "P C D" when the street is null.
        addressNameView.setText(
                address.getProvinceName().concat(" ")
                        .concat(address.getCityName())
                        .concat(address.getDistrictName() == null ? "" : " ".concat(address.getDistrictName()))
                        .concat(address.getStreetName() == null ? "" : " ".concat(address.getStreetName()))
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the invoice screen uses request code 101 here; a cancelled result or any other code
        // leaves invoiceInfo unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                // 这里就是发票的信息
                // The returned map is kept and reused to prefill the invoice screen next time; the
                // current total is written into it as invoicePrice.
                invoiceInfo = (Map) data.getSerializableExtra("parameter");
                if (invoiceInfo != null) {
                    invoiceInfo.put("invoicePrice", totalPrice.stripTrailingZeros().toPlainString());

                    // The returned map must contain invoiceHeader, which becomes the invoice row's
                    // text; requireNonNull throws when it is missing.
                    invoiceBar.setRightText(Objects.requireNonNull(invoiceInfo.get("invoiceHeader")).toString());
                }
            }
        }
    }
}
