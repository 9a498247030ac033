/*
 * Shows one after-sales case to the buyer and lets them act on it. initData calls loadDetail,
 * which fetches the case by the intent's "AfterSaleID" and stores it in afterSaleDetail;
 * bindDetail then fills every view and shows or hides each action button from the case's status
 * and intervention status. Most actions (express submit, the confirm-dialog operations, platform
 * intervention) end by calling loadDetail again, so the screen is always rebuilt from fresh server
 * state instead of being patched locally. When the process descriptor carries a redis key,
 * startCountdown fetches the remaining seconds and ServiceCountdownTimer rewrites the top
 * description once per second until destroyed or replaced.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleDetailApi;
import com.mitano.knowledgemesh.http.api.AfterSubmitCheckApi;
import com.mitano.knowledgemesh.http.api.CancelSubmitApi;
import com.mitano.knowledgemesh.http.api.ExpressSubmitApi;
import com.mitano.knowledgemesh.http.api.RequestAfterTimeApi;
import com.mitano.knowledgemesh.http.model.DataBean;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.widget.FullyGridLayoutManager;
import com.mitano.widget.layout.SettingBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.DateUtils;
import com.mitano.knowledgemesh.other.HtmlUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.mitano.knowledgemesh.ui.adapter.PictureAdapter;

import com.mitano.knowledgemesh.ui.dialog.AfterExpressSubmitDialog;
import com.mitano.knowledgemesh.ui.dialog.PlatformInterventionDialog;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.other.ImageLoader;
import com.hjq.http.EasyHttp;

/**
 * Registers itself as the item listener of the evidence-image grid so that a tapped picture opens
 * the preview at that index.
 */
public class AfterSalesServiceDetailsActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    public NestedScrollView nestedScrollView;
    public LinearLayout expressShowLayout;
    public ShapeTextView expressInfoButton;
    public TextView shopName, shopPhone, shopAddress;
    public ShapeableImageView orderImage;
    public TextView orderTitle;
    public TextView orderDetail;
    public TextView orderNum;
    public SettingBar orderNumberBar, orderTimeBar, orderTypeBar, returnCountBar, meetingPersonBar;
    public SettingBar refundPriceBar;
    public SettingBar reasonBar, reasonDetailBar;
    public RecyclerView imageRecycler;
    public ShapeTextView againAfterButton, closeAfterButton, platformButton;
    public ShapeTextView openButton, againReceiptButton, againDelayedButton;
    public PictureAdapter imageAdapter;
    /**
     * Built by bindDetail only when the case has media paths, and read by onItemClick, so it holds
     * whatever the last bind produced.
     */
    public List<DataBean> previewImages;
    public RelativeLayout bottomLayout;
    public TextView reasonDetail;
    public SettingBar progressBar;
    public ShapeLinearLayout afterSaleInfoLayout;
    public SettingBar exchangeInfo, returnInfo;
    public TextView topTitle, topDesc;
    /**
     * Taken from the buyer descriptor on each bind and sent with every cancelSubmit request; it is
     * null when the descriptor has no key, and startCountdown compares against it to drop outdated
     * replies.
     */
    public String redisKey;
    /**
     * At most one timer is kept; every path that replaces or clears it cancels the old one first,
     * so two timers never write topDesc at once.
     */
    public ServiceCountdownTimer countDownTimer;

    /**
     * Parsed in bindDetail and read by ServiceCountdownTimer.onTick, which uses the buyer
     * descriptor's desc as its format string.
     */
    public AfterSaleDetailApi.ProcessDtoBean processDto;
    /**
     * Null until the first successful load; the click handlers dereference it, so those buttons
     * assume a load has already succeeded.
     */
    public AfterSaleDetailApi.AfterSaleDetailBean afterSaleDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales_details;
    }

    @Override
    public void initView() {
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        expressShowLayout = findViewById(R.id.express_show);
        expressInfoButton = findViewById(R.id.express_info);
        shopName = findViewById(R.id.shop_name);
        shopPhone = findViewById(R.id.shop_phone);
        shopAddress = findViewById(R.id.shop_address_detail_desc);
        orderImage = findViewById(R.id.order_img);
        orderTitle = findViewById(R.id.order_title);
        orderDetail = findViewById(R.id.order_detail);
        orderNum = findViewById(R.id.order_num);
        orderNumberBar = findViewById(R.id.after_order_num);
        orderTimeBar = findViewById(R.id.after_order_time);
        orderTypeBar = findViewById(R.id.after_order_type);
        returnCountBar = findViewById(R.id.after_order_number);
        meetingPersonBar = findViewById(R.id.after_order_person);
        refundPriceBar = findViewById(R.id.after_order_price);
        reasonBar = findViewById(R.id.after_order_reson);
        reasonDetail = findViewById(R.id.after_order_reson_detail);
        bottomLayout = findViewById(R.id.bottom);
        afterSaleInfoLayout = findViewById(R.id.after_sale_info);
        exchangeInfo = findViewById(R.id.exchange_info);
        topTitle = findViewById(R.id.after_top_title);
        topDesc = findViewById(R.id.after_top_desc);
        reasonDetailBar = findViewById(R.id.after_order_reson_detail_show);
        imageRecycler = findViewById(R.id.recycler);
        // Four columns, vertical and not reversed, matching the span count given to the spacing
        // decoration below.
        GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(gridLayoutManager);
        // Turning off change animations stops the default cross-fade when an image item is
        // updated; the cast is guarded because the animator can be null.
        SimpleItemAnimator animator = (SimpleItemAnimator) imageRecycler.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // Adds 8dp spacing between cells in the four-column grid; the false argument leaves out
        // spacing on the outer edges.
        imageRecycler.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        imageAdapter = new PictureAdapter(getContext());
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setAdapter(imageAdapter);
        againAfterButton = findViewById(R.id.again_after);
        closeAfterButton = findViewById(R.id.close_after);
        platformButton = findViewById(R.id.platform_intervention);
        openButton = findViewById(R.id.open_button);
        againReceiptButton = findViewById(R.id.again_receipt);
        againDelayedButton = findViewById(R.id.again_delayed);
        progressBar = findViewById(R.id.after_progress);
        returnInfo = findViewById(R.id.return_info);
        // Every action view goes to onClick, which tells them apart by identity.
        setOnClickListener(expressInfoButton, openButton, exchangeInfo, againAfterButton, closeAfterButton, platformButton, progressBar, againReceiptButton, againDelayedButton, returnInfo);
    }

    /**
     * Starts the first detail load; every later load is started by an action callback.
     */
    @Override
    public void initData() {
        //请求售后详情
        loadDetail();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any branch, so a dialog or new screen never opens over it.
        KeyboardUtils.hideKeyboard(this, view);
        if (view == expressInfoButton) {
            // The dialog returns the company and waybill number through onExpressConfirmed, which
            // submits them.
            new AfterExpressSubmitDialog.Builder(getContext()).setListener(this::onExpressConfirmed).show();
        } else if (view == openButton) {
            // Confirm-dialog types map to server operations: 1 revoke, 2 close, 3 confirm receipt,
            // 4 extend receipt time; all four are sent through cancelSubmit.
            showConfirmDialog(1, "确认撤销本次申请吗？\n如果问题未解决您可以再次发起售后");
        } else if (view == exchangeInfo) {
            // Exchange logistics use LogisticsType 2 together with the buyer's delivery address;
            // the return branch below uses type 1 and the seller's receiving address.
            startActivity(new Intent(this, AfterLogisticsInfoActivity.class).putExtra("LogisticsType", 2).putExtra("afterSalesOrderId", afterSaleDetail.getAfterSalesOrder().getId()).putExtra("AddressInfo", afterSaleDetail.getBuyerDelivery()));
        } else if (view == returnInfo) {
            startActivity(new Intent(this, AfterLogisticsInfoActivity.class).putExtra("LogisticsType", 1).putExtra("afterSalesOrderId", afterSaleDetail.getAfterSalesOrder().getId()).putExtra("AddressInfo", afterSaleDetail.getSellerReceipt()));
        } else if (view == againAfterButton) {
            checkSubmitAndNavigate();
        } else if (view == closeAfterButton) {
            showConfirmDialog(2, "确认关闭该售后申请吗？");
        } else if (view == platformButton) {
            // An intervene status of 2 means an intervention is already pending, so a toast is
            // shown and no second dialog opens.
            if (2 == afterSaleDetail.getAfterSalesOrder().getInterveneStatus()) {
                toast("已申请平台介入，平台正在处理中");
                return;
            }
            new PlatformInterventionDialog.Builder(getContext())
                    .setAfterSalesOrderId(afterSaleDetail.getAfterSalesOrder().getId())
                    .setListener(this::onRefreshConfirmed)
                    .show();
        } else if (view == progressBar) {
            Intent intent = new Intent(this, AfterSalesProgressActivity.class);
            // The progress list is turned into a JSON string with fastjson so it can travel as a
            // plain string extra.
            intent.putExtra("afterSalesProgress", JSON.toJSONString(afterSaleDetail.getAfterSalesProgress()));
            startActivity(intent);
        } else if (view == againDelayedButton) {
            showConfirmDialog(4, "确认延长7天收货时间？\n（仅可延长一次）？");
        } else if (view == againReceiptButton) {
            showConfirmDialog(3, "确认收到货了吗？");
        }

    }

    /**
     * 平台介入弹框回调，刷新详情
     */
    private void onRefreshConfirmed(BaseDialog dialog) {
        // Called after the platform-intervention dialog is confirmed; reloading picks up the new
        // intervene status, which hides this button and the close button.
        loadDetail();
    }

    /**
     * 快递信息弹框回调
     */
    private void onExpressConfirmed(BaseDialog dialog, String expressCompany, String waybillNumber) {
        // The dialog is closed before the request starts, so it does not stay open while the
        // network call runs.
        dialog.dismiss();
        submitExpressInfo(expressCompany, waybillNumber);
    }

    /**
     * 提交售后快递
     *
     * @param expressCompany 快递公司
     * @param waybillNumber  运单号
     */
    public final void submitExpressInfo(String expressCompany, String waybillNumber) {
        // Posts the courier data for the current case; only a successful reply triggers a reload,
        // so after a failure the screen keeps its old state.
        EasyHttp.post(this).api(new ExpressSubmitApi().setAfterSalesOrderId(afterSaleDetail.getAfterSalesOrder().getId())
                .setExpressCompany(expressCompany)
                .setWaybillNumber(waybillNumber)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                loadDetail();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops further onTick calls, which would otherwise keep writing to
        // topDesc after the activity is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 操作确认弹框，确认后提交对应操作
     */
    public final void showConfirmDialog(int type, String tips) {
        // Generic yes/no dialog; the type decides what a confirm does, and cancel only dismisses.
        new BaseDialog.BaseDialogBuilder<>(getContext()).setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM).setText(R.id.dialog_tv, tips)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    dialog.dismiss();
                    // Only types 1 to 4 reach the server. Types 5 and 6 come from
                    // checkSubmitAndNavigate as plain notices, so confirming them just closes the
                    // dialog.
                    if (type == 1 || type == 2 || type == 3 || type == 4) {
                        cancelSubmit(type);
                    }
                })
                .setOnClickListener(R.id.btn_dialog_custom_false, (dialog, view) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * 提交撤销、关闭、收货或延长收货等操作
     */
    public final void cancelSubmit(int type) {
        // Sends the operation type, the current redisKey (which may be null) and the case id. Both
        // failure and success reload, so the buttons always match what the server now holds.
        EasyHttp.post(this).api(new CancelSubmitApi().setType(type).setRedisKey(redisKey).setAfterSalesOrderId(afterSaleDetail.getAfterSalesOrder().getId())).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onFail(Exception e) {
                // super keeps the callback's default failure handling before the reload.
                super.onFail(e);
                loadDetail();
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                loadDetail();
            }
        });
    }

    /**
     * 提交前检查并跳转到售后类型页面
     */
    public final void checkSubmitAndNavigate() {
        // Asks the server whether a new application is allowed for this goods line and sub-order
        // before leaving the screen.
        EasyHttp.post(this)
                .api(new AfterSubmitCheckApi().setOrderGoodsId(afterSaleDetail.getGoods().getId())
                        .setSubOrderId(afterSaleDetail.getAfterSalesOrder().getSubOrderId()))
                .request(new HttpCallback<HttpData<AfterSubmitCheckApi.AfterSubmitCheckBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AfterSubmitCheckApi.AfterSubmitCheckBean> data) {
                        // The result is read from the content code, not the HTTP status. Codes
                        // other than the four handled here fall through with no feedback.
                        if ("200".equals(data.getContent().getCode())) {
                            // 校验通过，跳转到售后类型页面
                            Intent intent = new Intent(getContext(), AfterSaleTypeActivity.class);
                            intent.putExtra("orderGoodsId", afterSaleDetail.getGoods().getId());
                            startActivity(intent);
                            // Closing this screen means going back from the type page does not
                            // return to this now-outdated case.
                            finish();
                        } else if ("10401004".equals(data.getContent().getCode())) {
                            // 申请次数达到上限
                            showConfirmDialog(6, "售后申请次数已达上限，无法申请售后如有疑问请联系平台：010-12345678");
                        } else if ("10401003".equals(data.getContent().getCode())) {
                            // 售后失效订单
                            showConfirmDialog(5, "抱歉，订单已超过售后申请失效\n如有疑问请联系平台：010-12345678");
                        } else if ("10401005".equals(data.getContent().getCode())) {
                            // An application is already in progress, so only a toast is shown and
                            // the screen stays as it is.
                            toast("存在进行中的售后，请勿重复提交!");
                        }
                    }
                });
    }

    /**
     * 将售后详情数据绑定到页面
     */
    public final void bindDetail() {
        // currentInfos is a JSON string. fastjson parses it and writes it back out, keeping null
        // map values and formatting dates with its default date format, and Gson then reads that
        // text into ProcessDtoBean.
        String redisDetail = JSON.toJSONString(JSON.parseObject(afterSaleDetail.getProcessDto().getCurrentInfos()),
                SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteDateUseDateFormat);
        processDto = GsonFactory.getSingletonGson().fromJson(redisDetail, AfterSaleDetailApi.ProcessDtoBean.class);
        // If parsing yields null, the header keeps its previous text and the timer state is left
        // as it was.
        if (processDto != null) {
            topTitle.setText(processDto.getDescriptor().getBuyer().getName());
            // With a key the description is driven by the countdown. Without one, the old timer is
            // cancelled and the static desc is shown, and clearing redisKey also makes any pending
            // startCountdown reply be dropped.
            if (processDto.getDescriptor().getBuyer().getRedisKey() != null) {
                redisKey = processDto.getDescriptor().getBuyer().getRedisKey();
                startCountdown(redisKey);
            } else {
                redisKey = null;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                topDesc.setText(processDto.getDescriptor().getBuyer().getDesc());
            }
        }

        // Status 7 is the only state that shows the express-entry button and the seller's
        // receiving address.
        expressInfoButton.setVisibility(afterSaleDetail.getAfterSalesOrder().getStatus() == 7 ? View.VISIBLE : View.GONE);
        if (afterSaleDetail.getSellerReceipt() != null && afterSaleDetail.getAfterSalesOrder().getStatus() == 7) {
            expressShowLayout.setVisibility(View.VISIBLE);
            shopName.setText("收件人".concat("：").concat(afterSaleDetail.getSellerReceipt().getConsignee()));
            shopPhone.setText(afterSaleDetail.getSellerReceipt().getPhone());
            // Builds the address as province, city, district, street and detail, separated by
            // single spaces.
            shopAddress.setText(afterSaleDetail.getSellerReceipt().getProvinceName().concat(" ").concat(afterSaleDetail.getSellerReceipt().getCityName()).concat(" ").concat(afterSaleDetail.getSellerReceipt().getDistrictName()).concat(" ").concat(afterSaleDetail.getSellerReceipt().getStreetName()).concat(" ").concat(afterSaleDetail.getSellerReceipt().getDetailAddress()));
        } else {
            expressShowLayout.setVisibility(View.GONE);
        }
        // One express record shows only the matching entry (expressType 1 for return, 2 for
        // exchange), and two records show both. Any other size leaves both entries as they were.
        if (afterSaleDetail.getAfterSaleExpressDtoList() != null && !afterSaleDetail.getAfterSaleExpressDtoList().isEmpty()) {
            afterSaleInfoLayout.setVisibility(View.VISIBLE);
            if (afterSaleDetail.getAfterSaleExpressDtoList().size() == 1) {
                if (1 == afterSaleDetail.getAfterSaleExpressDtoList().get(0).getExpressType()) {
                    returnInfo.setVisibility(View.VISIBLE);
                    exchangeInfo.setVisibility(View.GONE);
                } else if (2 == afterSaleDetail.getAfterSaleExpressDtoList().get(0).getExpressType()) {
                    exchangeInfo.setVisibility(View.VISIBLE);
                    returnInfo.setVisibility(View.GONE);
                }
            } else if (afterSaleDetail.getAfterSaleExpressDtoList().size() == 2) {
                exchangeInfo.setVisibility(View.VISIBLE);
                returnInfo.setVisibility(View.VISIBLE);
            }
        } else {
            afterSaleInfoLayout.setVisibility(View.GONE);
        }
        String albumPics;
        // albumPics may list several images separated by commas; only the first is loaded. For
        // example "a.jpg,b.jpg" gives "a.jpg".
        if (afterSaleDetail.getGoods().getAlbumPics().contains(",")) {
            albumPics = afterSaleDetail.getGoods().getAlbumPics().split(",")[0];
        } else {
            albumPics = afterSaleDetail.getGoods().getAlbumPics();
        }
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + albumPics)
                .error("1".equals(afterSaleDetail.getGoods().getGoodsType()) ? R.drawable.book_error_ic : R.drawable.image_error_ic)
                .placeholder("1".equals(afterSaleDetail.getGoods().getGoodsType()) ? R.drawable.book_error_ic : R.drawable.image_error_ic)
                .dontAnimate().into(orderImage);
        orderTitle.setText(afterSaleDetail.getGoods().getGoodsName());
        // Joins the two specification values with a space. When only the second exists it stands
        // alone; when only the first exists the result is that value plus a trailing space, for
        // example "Red ".
        orderDetail.setText(afterSaleDetail.getGoods().getSpecificationsValueOne() == null ? afterSaleDetail.getGoods().getSpecificationsValueTwo() == null ? "" : afterSaleDetail.getGoods().getSpecificationsValueTwo() : afterSaleDetail.getGoods().getSpecificationsValueOne().concat(" ").concat(afterSaleDetail.getGoods().getSpecificationsValueTwo() == null ? "" : afterSaleDetail.getGoods().getSpecificationsValueTwo()));
        orderNum.setText("数量：".concat(String.valueOf(afterSaleDetail.getGoods().getSaleNum())));
        orderNumberBar.setRightText(afterSaleDetail.getAfterSalesOrder().getOrderNumber());
        orderTimeBar.setRightText(afterSaleDetail.getAfterSalesOrder().getCreateTime());
        // Type 1 is exchange and type 2 is return-and-refund, and each relabels the count row.
        // Type 3 is refund-only and hides the count row.
        if (afterSaleDetail.getAfterSalesOrder().getType() == 1) {
            orderTypeBar.setRightText("换货");
            returnCountBar.setLeftText("换货数量");
        } else if (afterSaleDetail.getAfterSalesOrder().getType() == 2) {
            orderTypeBar.setRightText("退货退款");
            returnCountBar.setLeftText("退货数量");
        } else if (afterSaleDetail.getAfterSalesOrder().getType() == 3) {
            orderTypeBar.setRightText("仅退款");
            returnCountBar.setVisibility(View.GONE);
        }
        refundPriceBar.setVisibility(afterSaleDetail.getAfterSalesOrder().getRefundAmount() == null ? View.GONE : View.VISIBLE);
        returnCountBar.setRightText(String.valueOf(afterSaleDetail.getAfterSalesOrder().getReturnCount()));
        // The meeting-member row is shown only for goods type "2", but its text is set in every
        // case.
        meetingPersonBar.setVisibility("2".equals(afterSaleDetail.getGoods().getGoodsType()) ? View.VISIBLE : View.GONE);
        meetingPersonBar.setRightText(afterSaleDetail.getAfterSalesOrder().getMeetingMemberNames());
        // The plain amount string is placed into the htmlPriceUnit resource, and the result is
        // rendered as HTML.
        refundPriceBar.setRightText(refundPriceBar.getVisibility() == View.VISIBLE ? HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit), afterSaleDetail.getAfterSalesOrder().getRefundAmount().toPlainString())) : "");
        reasonBar.setRightText(afterSaleDetail.getAfterSalesOrder().getReasonValue());
        reasonDetailBar.setVisibility(afterSaleDetail.getAfterSalesOrder().getProblemDesc() == null ? View.GONE : View.VISIBLE);
        reasonDetail.setText(afterSaleDetail.getAfterSalesOrder().getProblemDesc());
        // Media paths are comma-separated relative paths. Each is prefixed with the image host and
        // wrapped as a DataBean for the grid and the preview screen.
        if (!TextUtils.isEmpty(afterSaleDetail.getAfterSalesOrder().getMediaPaths()) && afterSaleDetail.getAfterSalesOrder().getMediaPaths() != null) {
            previewImages = new ArrayList<>();
            // The list is filled only on API 24 and above, where Arrays.stream is available. On
            // older devices the adapter receives an empty list and the grid shows nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<String> mediaPaths = Arrays.stream(afterSaleDetail.getAfterSalesOrder().getMediaPaths().split(",")).collect(Collectors.toList());
                for (String path : mediaPaths) {
                    previewImages.add(new DataBean(ApiConfig.getHostImgUrl() + path, "", 1));
                }
            }
            imageAdapter.setData(previewImages);
        } else {
            // Hides the whole grid when there is no media, leaving previewImages unchanged.
            imageRecycler.setVisibility(View.GONE);
        }

        // Revoke is shown for statuses 0, 6, 7, 9 and 10, or whenever an intervention is pending.
        // Re-apply below is shown for statuses 2 and 5.
        openButton.setVisibility(afterSaleDetail.getAfterSalesOrder().getStatus() == 0 || afterSaleDetail.getAfterSalesOrder().getStatus() == 6 || afterSaleDetail.getAfterSalesOrder().getStatus() == 7 || afterSaleDetail.getAfterSalesOrder().getStatus() == 9 || afterSaleDetail.getAfterSalesOrder().getStatus() == 10 || 2 == afterSaleDetail.getAfterSalesOrder().getInterveneStatus() ? View.VISIBLE : View.GONE);
        againAfterButton.setVisibility(afterSaleDetail.getAfterSalesOrder().getStatus() == 2 || afterSaleDetail.getAfterSalesOrder().getStatus() == 5 ? View.VISIBLE : View.GONE);
        // Platform intervention and close share one rule: status 1, 8 or 11, and no pending
        // intervention.
        platformButton.setVisibility((afterSaleDetail.getAfterSalesOrder().getStatus() == 1 || afterSaleDetail.getAfterSalesOrder().getStatus() == 8 || afterSaleDetail.getAfterSalesOrder().getStatus() == 11) && 2 != afterSaleDetail.getAfterSalesOrder().getInterveneStatus() ? View.VISIBLE : View.GONE);
        closeAfterButton.setVisibility((afterSaleDetail.getAfterSalesOrder().getStatus() == 1 || afterSaleDetail.getAfterSalesOrder().getStatus() == 8 || afterSaleDetail.getAfterSalesOrder().getStatus() == 11) && 2 != afterSaleDetail.getAfterSalesOrder().getInterveneStatus() ? View.VISIBLE : View.GONE);
        // Confirm-receipt and extend-receipt-time are shown only at status 10.
        againReceiptButton.setVisibility(afterSaleDetail.getAfterSalesOrder().getStatus() == 10 ? View.VISIBLE : View.GONE);
        againDelayedButton.setVisibility(afterSaleDetail.getAfterSalesOrder().getStatus() == 10 ? View.VISIBLE : View.GONE);
        // The bottom action bar is hidden for statuses 3, 4 and 12 and shown for all others.
        bottomLayout.setVisibility(afterSaleDetail.getAfterSalesOrder().getStatus() == 3 || afterSaleDetail.getAfterSalesOrder().getStatus() == 4 || afterSaleDetail.getAfterSalesOrder().getStatus() == 12 ? View.GONE : View.VISIBLE);
        // The scroll view is made visible here, at the end of binding, so partly filled views are
        // never shown.
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载售后详情
     */
    public final void loadDetail() {
        // The case id comes from the launching intent's "AfterSaleID" extra each time, so every
        // reload fetches the same case.
        EasyHttp.get(this)
                .api(new AfterSaleDetailApi().setId(
                        getIntent().getStringExtra("AfterSaleID")
                ))
                .request(new HttpCallback<HttpData<AfterSaleDetailApi.AfterSaleDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AfterSaleDetailApi.AfterSaleDetailBean> data) {
                        // An empty data payload is ignored, leaving the previous afterSaleDetail
                        // and views in place.
                        if (data.getData() != null) {
                            afterSaleDetail = data.getData();
                            bindDetail();
                        }
                    }
                });
    }

    /**
     * 根据 redisKey 获取剩余时间并开始倒计时
     */
    public final void startCountdown(String redisKey){
        // The key is sent with the case id, and the reply data is the remaining time in seconds as
        // a string.
        EasyHttp.get(this).api(new RequestAfterTimeApi().setAfterSalesOrderId(afterSaleDetail.getAfterSalesOrder().getId()).setRedisKey(redisKey))
            .request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> data) {
                    // A reply for a key that a later reload replaced or cleared is dropped.
                    if (!TextUtils.equals(redisKey, AfterSalesServiceDetailsActivity.this.redisKey)) {
                        return;
                    }
                    // Any running timer is stopped before it is replaced, so only the newest
                    // countdown updates the header.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Seconds are turned into milliseconds, and 15000 ms are added. For example
                    // "3600" gives 3,615,000 ms, so the first tick shows about 1 hour 0 minutes 15
                    // seconds. Ticks come every 1000 ms.
                    countDownTimer = new ServiceCountdownTimer(Long.parseLong(data.getData()) * 1000 + 15000, 1000);
                    countDownTimer.start();
                }
            });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position indexes into previewImages, which is the same list handed to the adapter.
        ImagePreviewActivity.start(getActivity(), previewImages, position);
    }

    /**
     * A non-static inner class, so each tick reads the activity's current processDto and writes to
     * its topDesc.
     */
    public class ServiceCountdownTimer extends CountDownTimer {

        public ServiceCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // The formatted remaining time is placed into the after_start string. That result
                // is then inserted into the descriptor's desc format string, and the whole text is
                // rendered as HTML.
                String countdownText = String.format(getResources().getString(R.string.after_start), getGapTime(millisUntilFinished));
                topDesc.setText(HtmlUtils.fromHtml(String.format(processDto.getDescriptor().getBuyer().getDesc(), countdownText)));
            } catch (ParseException e) {
                // Only the ParseException that getGapTime declares is caught here.
                e.printStackTrace();
            }
        }

        /**
         * Nothing happens at zero, so the header keeps the text of the last tick until the next
         * reload.
         */
        @Override
        public void onFinish() {

        }

        /**
         * Splits a millisecond duration into days, hours, minutes and seconds. For example
         * 90,061,000 ms is 90,061 s, which gives "1天1时1分1秒". When the day count is zero, the day
         * part is dropped and the rest is passed through DateUtils, using pattern HH时mm分ss秒 as
         * both input and output.
         */
        public String getGapTime(long ms) throws ParseException {
            if (ms != 0) {
                ms = ms / 1000;
            }
            long day = ms / (24 * 60 * 60);
            long hour = (ms / (60 * 60) - day * 24);
            long minute = ((ms / 60) - day * 24 * 60 - hour * 60);
            long second = (ms - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
            String desStr = day + "天" + hour + "时" + minute + "分" + second + "秒";
            if (0 < day) {
                return desStr;
            } else {
                return DateUtils.getFormatStrByPatternAndDate(hour + "时" + minute + "分" + second + "秒", "HH时mm分ss秒", "HH时mm分ss秒");
            }
        }
    }
}
