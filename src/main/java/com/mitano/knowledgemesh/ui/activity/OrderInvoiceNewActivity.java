/*
 * Builds and submits an after-sale request (exchange, return and refund, or refund only) for one
 * order item whose id arrives in the launching intent. initData loads the item detail into
 * detailBean and binds it to the form; for goods type "2" a second request loads the participants,
 * which then sets the quantity range. The user picks a reason, a quantity (and participants for
 * type "2"), edits a refund amount capped at unit price times quantity, writes an emoji-filtered
 * description and attaches up to five images. On submit, checks run against this shared state. Any
 * images are uploaded first, and the returned paths are stored in mediaPaths before the request is
 * sent. A successful request closes this screen and AfterSaleTypeActivity.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mitano.base.AnimAction;
import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.ui.adapter.GridImageAdapter;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseDialog;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleInitDetailApi;
import com.mitano.knowledgemesh.http.api.AfterSaleSubmitApi;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.knowledgemesh.http.api.UpdateImageListApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.knowledgemesh.widget.AmountView;
import com.mitano.knowledgemesh.widget.FullyGridLayoutManager;
import com.mitano.widget.layout.SettingBar;
import com.mitano.widget.view.ClearEditText;
import com.mitano.widget.view.RegexEditText;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;

import com.mitano.knowledgemesh.ui.dialog.ParticipantDialog;
import com.mitano.knowledgemesh.ui.dialog.ReasonDialog;

import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageCompressEngine;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.mitano.knowledgemesh.other.EditTextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.mitano.knowledgemesh.manager.AppManager;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import timber.log.Timber;

import com.hjq.toast.ToastUtils;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.MaxValueFilter;
import com.mitano.knowledgemesh.other.TextCountWatcher;

/**
 * Implementing IBridgePictureBehavior gives PictureSelector a second route, onSelectFinish, to
 * hand back a finished selection besides the listener passed to forResult; both routes end in
 * handleSelectedMedia.
 */
public class OrderInvoiceNewActivity extends BaseActivity implements IBridgePictureBehavior {

    /**
     * Timber tag for the selection result logs in onSelectFinish and handleSelectedMedia.
     */
    private static final String PICTURE_SELECTOR_TAG = "PictureSelectorTag";
    private TextView numText;
    private RegexEditText descEdit;
    private RecyclerView recyclerView;
    private AmountView amountView;  //数量选择
    private SettingBar afterSaleTypeBar;  //售后类型
    private AppCompatButton submitButton;  //提交
    private SettingBar reasonBar;  // 申请原因
    private TextView orderTitle;  // 商品名称
    private TextView orderDetail;  //商品规格型号
    private ShapeableImageView orderImage;  //订单图片
    private LinearLayout refundShow;  //退款显示
    /**
     * Stays null until UploadImagesCallback stores the server's reply; submitAfterSale joins it
     * with commas only when the adapter holds images.
     */
    private List<String> mediaPaths;  //图片上传的集合
    /**
     * Set only by onReasonSelected and sent as the reason field. Submit checks the reason bar's
     * text, not this field.
     */
    private String reasonId;  //申请原因id
    private ClearEditText priceEdit;  // 退款金额
    private GridImageAdapter adapter;  // 图片数据源
    /**
     * The list handed to GridImageAdapter in initRecyclerView; replaceMedia and the preview delete
     * later change the adapter's data.
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();  // 媒体资源
    /**
     * Passed to both the gallery and the preview so the picker's language is left to the library's
     * unknown-language default.
     */
    private int language = LanguageConfig.UNKNOWN_LANGUAGE;
    /**
     * Limits the gallery to images only.
     */
    private int mimeType = SelectMimeType.ofImage();
    private ImageEngine imageEngine;
    private PictureSelectorStyle selectorStyle;
    /**
     * Used both as the adapter's limit and as the gallery's max selection count, so the two agree.
     */
    private static int maxSelectNum = 5;    //图片选取的最大数量

    /**
     * Ids joined by "、", as split in onClick and onPersonSelected. Null until a participant is
     * chosen, and passed back to ParticipantDialog to preselect the current choice.
     */
    private String personIds;  //用户选择的参会人员id ,分割
    /**
     * Participant extra data from the dialog, sent only when the goods type is "2".
     */
    private String exField;
    /**
     * Stays null unless the participant request returns a non-empty list; ParticipantDialog
     * receives whatever is here when opened.
     */
    private List<MeetingApplyDetailsApi.MeetingApplyDetailsBean> meetingApplyList;
    /**
     * Null until the detail request succeeds, so the submit branch of onClick returns without
     * doing anything before then.
     */
    private AfterSaleInitDetailApi.AfterSaleInitDetailBean detailBean;  //详情的之间变量

    private RelativeLayout submitLayout;  //提交布局
    private LinearLayout orderNumShow;  //订单数量
    private TextView goodsTitle;  // 商品标题
    private TextView orderNumTitle;  // 申请数量
    private TextView priceDesc;   //钱数显示
    private LinearLayout personDialogLayout;    // 参会人员布局
    private SettingBar personBar;  // 参会人员

    private String meetingId;

    // InputFilter，用于限制输入的内容
    private InputFilter emojiFilter = new InputFilter() {
        // 匹配模式，用于检测Emoji表情
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // 过滤方法，每当输入字符时都会被调用
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 检查输入的字符是否匹配Emoji表情
            Matcher emojiMatcher = emoji.matcher(source);

            // 如果匹配到Emoji表情，提示并返回空字符串，表示不接受该输入
            if (emojiMatcher.find()) {
                // The whole inserted chunk is rejected when any character in it matches, not just
                // the emoji. For example, pasting "ok" followed by an emoji inserts nothing.
                toast(getString(R.string.feed_no_emoji));
                return "";
            }

            // 如果没有匹配到Emoji表情，返回null，表示不需要过滤
            return null;
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales_new;
    }


    @Override
    public void initView() {
        goodsTitle = findViewById(R.id.goods_title);
        orderNumTitle = findViewById(R.id.order_num_title);
        priceDesc = findViewById(R.id.price_desc);
        personDialogLayout = findViewById(R.id.person_dialog);
        personBar = findViewById(R.id.after_sale_person);
        orderNumShow = findViewById(R.id.order_num_show);
        afterSaleTypeBar = findViewById(R.id.after_sale_type);
        reasonBar = findViewById(R.id.after_sale_dialog);
        orderImage = findViewById(R.id.order_img);  //订单图片
        orderTitle = findViewById(R.id.order_title);  // 订单标题
        orderDetail = findViewById(R.id.order_detail);  // 订单详情
        amountView = findViewById(R.id.amount_view);
        priceEdit = findViewById(R.id.price_edit);
        recyclerView = findViewById(R.id.recycler);
        descEdit = findViewById(R.id.feedback_tv_desc);
        numText = findViewById(R.id.feedback_tv_num);
        // Must run after recyclerView is found above, because it installs the layout manager and
        // the adapter on it.
        initRecyclerView();
        // setFilters replaces any filters from the layout. The 500 limit here matches the
        // counter's 500 on the next line.
        descEdit.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(500)});
        descEdit.addTextChangedListener(new TextCountWatcher(numText, 500));
        refundShow = findViewById(R.id.refund_show);
        submitLayout = findViewById(R.id.submit_rl);
        submitButton = findViewById(R.id.submit); //提交


        // Hides the submit bar while the soft keyboard is up, and shows it again when the keyboard
        // closes.
        getStatusBarConfig().keyboardEnable(true)
                .setOnKeyboardListener((isPopup, keyboardHeight) ->
                        toggleSubmitLayout(isPopup, keyboardHeight)
                )
                .init();
        // All three views share the single onClick, which tells them apart by identity.
        setOnClickListener(submitButton, reasonBar, personBar);
        descEdit.setOnTouchListener((v, event) -> onDescTouch(v, event));

        // The type is read from the intent with default 0. For 0 or any other value none of the
        // branches run, and the labels keep their layout text.
        if (getIntent().getIntExtra("AfterSaleType", 0) == 1) {  //换货
            setTitle("换货");
            goodsTitle.setText("换货商品");
            orderNumTitle.setText("换货数量");
            afterSaleTypeBar.setRightText("换货");
        } else if (getIntent().getIntExtra("AfterSaleType", 0) == 2) {  // 退货退款
            setTitle("退货退款");
            goodsTitle.setText("退货商品");
            orderNumTitle.setText("退货数量");
            afterSaleTypeBar.setRightText("退货退款");
        } else if (getIntent().getIntExtra("AfterSaleType", 0) == 3) {  // 仅退款
            setTitle("仅退款");
            goodsTitle.setText("退款商品");
            orderNumTitle.setText("退货数量");
            afterSaleTypeBar.setRightText("仅退款");
        }
        // Refund-only (3) hides the quantity row. Exchange (1) below hides the refund amount
        // block.
        orderNumShow.setVisibility(getIntent().getIntExtra("AfterSaleType", 0) == 3 ? View.GONE : View.VISIBLE);  //退款数量显示还是隐藏
        refundShow.setVisibility(getIntent().getIntExtra("AfterSaleType", 0) == 1 ? View.GONE : View.VISIBLE);  // 订单详情的 金额显示还是隐藏


    }


    @Override
    public void initData() {
        // Every other request depends on detailBean, so loading starts from the detail request.
        requestAfterSaleDetail();
    }

    /**
     * 详情请求数据
     */
    private void requestAfterSaleDetail() {
        EasyHttp.get(this)
                .api(new AfterSaleInitDetailApi().setOrderGoodsId(getIntent().getStringExtra("orderGoodsId")))
                .request(new HttpCallback<HttpData<AfterSaleInitDetailApi.AfterSaleInitDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AfterSaleInitDetailApi.AfterSaleInitDetailBean> data) {

                        // Stored before binding so that the reason dialog and submit checks can
                        // use the detail as soon as it is shown.
                        detailBean = data.getData();
                        bindDetail(data.getData());

                        // Only goods type "2" has participants, and they are looked up by the
                        // item's pay batch id.
                        if ("2".equals(data.getData().getGoods().getGoodsType())) {
                            requestMeetingApplyDetails(data.getData().getGoods().getPayBatchId());
                        }

                    }
                });
    }

    /**
     * 参会人员请求请求
     */

    private void requestMeetingApplyDetails(String payBatchId) {
        // Only the pay batch id is sent; the user and meeting filters are left null.
        EasyHttp.post(this)
                .api(new MeetingApplyDetailsApi().setCreateUserId(null)
                        .setPayBatchId(payBatchId)
                        .setMeetingId(null))
                .request(new HttpCallback<HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean>>(this) {

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSucceed(HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean> data) {


                        // With an empty list, meetingApplyList stays null and the quantity from
                        // bindDetail is kept.
                        if (!data.getData().isEmpty()) {

                            meetingApplyList = data.getData();
                            // Runs after bindDetail, so the participant count replaces saleNum as
                            // both the quantity limit and the starting quantity.
                            amountView.setMaxValue(data.getData().size());
                            amountView.setCurrentValue(data.getData().size());

                        }

                    }
                });
    }


    /**
     * 详情数据绑定
     */

    private void bindDetail(AfterSaleInitDetailApi.AfterSaleInitDetailBean bean) {


        // Only the first entry of a comma-separated list is shown. For example, "a.jpg,b.jpg"
        // becomes "a.jpg", which is then appended to the image host URL.
        String arrayString = bean.getGoods().getAlbumPics();
        // 检查是否包含逗号
        boolean containsComma = arrayString.contains(",");

        // 如果包含逗号，则按照逗号分割并获取第一个图片URL
        if (containsComma) {
            String firstImageUrl = arrayString.split(",")[0];
            // 使用firstImageUrl进行进一步的处理，例如显示图片
            arrayString = firstImageUrl;
        }
        // Goods type "1" gets the book placeholder and error image; every other type gets the
        // generic image.
        ImageLoader.with(getContext())
                .load(ApiConfig.getHostImgUrl() + (arrayString))
                .error("1".equals(bean.getGoods().getGoodsType()) ? R.drawable.book_error_ic : R.drawable.image_error_ic)
                .placeholder("1".equals(bean.getGoods().getGoodsType()) ? R.drawable.book_error_ic : R.drawable.image_error_ic)
                .dontAnimate()
                .into(orderImage);

        orderTitle.setText(bean.getGoods().getGoodsName()); //标题
        // Spec text rules: with value one "X" and value two "Y" it shows "X Y"; with only "Y" it
        // shows "Y"; with only "X" it shows "X " with a trailing space; with neither it shows an
        // empty string.
        orderDetail.setText(bean.getGoods().getSpecificationsValueOne() == null ? bean.getGoods().getSpecificationsValueTwo() == null ? "" : bean.getGoods().getSpecificationsValueTwo() : bean.getGoods().getSpecificationsValueOne() + " " + (bean.getGoods().getSpecificationsValueTwo() == null ? "" : bean.getGoods().getSpecificationsValueTwo()));  // 商品型号
        personDialogLayout.setVisibility("2".equals(bean.getGoods().getGoodsType()) ? View.VISIBLE : View.GONE);
        priceEdit.setText(bean.getGoods().getSaleAmount().stripTrailingZeros().toPlainString());  //退款金额
        // Quantity starts at the full sold count, which is also its upper limit.
        amountView.setMaxValue(bean.getGoods().getSaleNum());
        amountView.setCurrentValue(bean.getGoods().getSaleNum());
        // The cap is unit price times quantity. For example, 12.50 × 2 = 25.00, which
        // stripTrailingZeros and toPlainString render as "25" rather than "25.00" or "2.5E+1".
        priceDesc.setText(HtmlUtils.fromHtml("最多" + String.format(getString(R.string.htmlPriceUnit), bean.getGoods().getSaleAmount().multiply(BigDecimal.valueOf(amountView.getCurrentValue())).stripTrailingZeros().toPlainString())));

        priceEdit.setText(bean.getGoods().getSaleAmount().multiply(BigDecimal.valueOf(amountView.getCurrentValue())).stripTrailingZeros().toPlainString());  //退款金额设置默认值
        // The typed amount is capped at the same total as a double; setFilters replaces any
        // earlier filter.
        priceEdit.setFilters(new InputFilter[]{new MaxValueFilter(bean.getGoods().getSaleAmount().multiply(BigDecimal.valueOf(amountView.getCurrentValue())).doubleValue())});  // 最大值的过滤

        // Registered after the initial values are set. Later quantity changes recompute the cap
        // and the amount through updateRefundAmount.
        amountView.setOnChangeListener((value) ->
                updateRefundAmount(bean, value));  // 数量修改的监听

        // The amount field is read-only when the order status is 3.
        priceEdit.setEnabled(bean.getOrder().getStatus() != 3);
    }

    /**
     * 数量选择的监听，更新退款金额
     */
    private void updateRefundAmount(AfterSaleInitDetailApi.AfterSaleInitDetailBean bean, int value) {
        // Same formula as bindDetail with the new quantity. For example, unit 9.9 and quantity 3
        // give "29.7".
        priceDesc.setText(HtmlUtils.fromHtml("最多" + String.format(getString(R.string.htmlPriceUnit), bean.getGoods().getSaleAmount().multiply(BigDecimal.valueOf(value)).stripTrailingZeros().toPlainString())));
        // The cap is replaced before the text is set, because TextView runs its input filters on
        // setText too; the new total is checked against the new limit, not the old one.
        priceEdit.setFilters(new InputFilter[]{new MaxValueFilter(bean.getGoods().getSaleAmount().multiply(BigDecimal.valueOf(value)).doubleValue())});  // 最大值的过滤
        priceEdit.setText(bean.getGoods().getSaleAmount().multiply(BigDecimal.valueOf(value)).stripTrailingZeros().toPlainString());  // 设置金额
        // 设置光标位置到文本的最后
        priceEdit.setSelection(priceEdit.getText().length());
    }


    /**
     * 设置提交布局的显示隐藏
     */
    private void toggleSubmitLayout(boolean isPopup, int keyboardHeight) {
        submitLayout.setVisibility(isPopup ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化记录适配器
     */

    private void initRecyclerView() {

        // Four image columns with 8dp spacing between cells.
        int spanCount = 4;  //列数
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are turned off so that updated cells are redrawn in place instead of
        // cross-fading.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                DensityUtil.dip2px(this, 8), false));

        adapter = new GridImageAdapter(getContext(), selectedMedia);
        // The adapter's limit is read back in replaceMedia to detect a full selection.
        adapter.setSelectMax(maxSelectNum);

        recyclerView.setAdapter(adapter);

        // One engine and style object are created here and reused by both the gallery and the
        // preview in PictureItemListener.
        imageEngine = GlideEngine.createGlideEngine();
        selectorStyle = new PictureSelectorStyle();
        adapter.setOnItemClickListener(new PictureItemListener(this));
    }


    /**
     * While the description can scroll, the parent is told not to intercept, so dragging scrolls
     * the text instead of the page. ACTION_UP releases this. Returning false lets the EditText
     * still handle the touch.
     */
    private boolean onDescTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.feedback_tv_desc) {
            if (canVerticalScroll(descEdit)) {   //让文本展示
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * The scroll range is the text layout height minus the visible content height. For example,
     * 600px of text in a 300px view with 20px top and bottom padding gives 600 − 260 = 340, so any
     * scrollY from 0 to 338 (or above 0) returns true. When the text is shorter, the range is
     * negative and the result is false.
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //文字高度 高于view显示区域高度则滚动
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // A range of exactly 0 means the text fits exactly, so there is nothing to scroll.
        if (scrollRange == 0)
            return false;
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }

    /**
     * 返回事件传递集合
     */

    @Override
    public void onSelectFinish(@Nullable PictureCommonFragment.SelectorResult result) {
        // A null result is ignored. A cancel result is only logged and leaves the current images
        // unchanged.
        if (result == null) {
            return;
        }

        if (result.mResultCode == Activity.RESULT_OK) {
            ArrayList<LocalMedia> selectedList = PictureSelector.obtainSelectorList(result.mResultData);
            handleSelectedMedia(selectedList);
        } else if (result.mResultCode == Activity.RESULT_CANCELED) {
            Timber.tag(PICTURE_SELECTOR_TAG).i("onSelectFinish PictureSelector Cancel");
        }

    }

    /**
     * 启动选择器并监听选择结果
     */
    private void setResultListener(PictureSelectionModel model) {
        // forResult opens the gallery; its result reaches handleSelectedMedia through
        // PictureResultListener.
        model.forResult(new PictureResultListener());
    }


    /**
     * 选择结果监听器
     */
    private class PictureResultListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            handleSelectedMedia(result);

        }

        @Override
        public void onCancel() {
            Timber.tag("PictureSelector").i("PictureSelector Cancel");

        }
    }

    /**
     * 用户选择图片
     */

    private void handleSelectedMedia(ArrayList<LocalMedia> result) {

        for (LocalMedia media : result) {
            // Width or height 0 means the size is unknown. Images and videos are measured from the
            // file, and other media types keep 0.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }

            Timber.tag(PICTURE_SELECTOR_TAG).i("绝对路径:%s", media.getRealPath());
            Timber.tag(PICTURE_SELECTOR_TAG).i("文件大小: %s", media.getSize());

        }

        // The adapter update is posted to the main thread whichever thread delivers the result.
        runOnUiThread(() -> replaceMedia(result));
    }

    private void replaceMedia(ArrayList<LocalMedia> result) {
        // The gallery was opened with the current images preselected, so the result is the
        // complete new set and replaces the adapter data. When the result reaches the limit, one
        // extra row is counted as removed. For example, 3 old images and 5 new gives remove 4
        // rows, then insert 5.
        boolean isAddRemove = result.size() == adapter.getSelectMax();
        int oldSize = adapter.getData().size();
        adapter.notifyItemRangeRemoved(0, isAddRemove ? oldSize + 1 : oldSize);
        adapter.getData().clear();
        adapter.getData().addAll(result);
        adapter.notifyItemRangeInserted(0, result.size());
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        // The keyboard is hidden first for every clicked view.
        KeyboardUtils.hideKeyboard(OrderInvoiceNewActivity.this, v);
        if (v == submitButton) {
            if (detailBean == null) {
                return;
            }
            // For goods type "2", participants must be chosen and their count must equal the
            // quantity. For example, "a、b" with quantity 3 is refused.
            if ("2".equals(detailBean.getGoods().getGoodsType())) {
                if (TextUtils.isEmpty(personBar.getLeftText().toString().trim())) {
                    toast("请选择需要退款的参会人");
                    return;
                }
                if (personIds.split("、").length != amountView.getCurrentValue()) {
                    toast("数量必须与参会人选择数量相等");
                    return;
                }
            }
            if (TextUtils.isEmpty(reasonBar.getRightText().toString().trim())) {
                toast("请选择申请原因");
            } else if (priceEdit.getText().toString().trim().isEmpty()) {
                toast("请输入退款金额");
            } else {
                // compareTo gives −1, 0 or 1, so only a positive amount continues. Zero and
                // negative amounts both show the zero-amount toast.
                BigDecimal refundAmount = new BigDecimal(EditTextUtils.getText(priceEdit));
                int decimalComparison = refundAmount.compareTo(BigDecimal.ZERO);

                if (decimalComparison == 1) {
                    // Goods type "1" submits directly, uploading images first when any exist.
                    // Types "2" and "3" first ask for confirmation with different wording. Any
                    // other goods type does nothing.
                    if ("1".equals(detailBean.getGoods().getGoodsType())) {
                        if (!adapter.getData().isEmpty()) {   //有图片时先上传
                            submitFile();
                        } else {
                            submitAfterSale();
                        }
                    } else if ("2".equals(detailBean.getGoods().getGoodsType())) {
                        showRefundConfirmDialog("退款成功后，您报名的会议权益将取消，请确认操作");
                    } else if ("3".equals(detailBean.getGoods().getGoodsType())) {
                        showRefundConfirmDialog("退款成功后，您报名的课程权益将取消，请确认操作");
                    }
                } else {
                    toast("退款金额不能为0元");
                }
            }
        } else if (v == reasonBar) {
            // The dialog opens with the reason currently on the bar selected, and only when the
            // detail has reason options.
            if (detailBean != null && !detailBean.getAfterSalesReasonTypeEnums().isEmpty()) {
                new ReasonDialog.Builder(getContext(), detailBean.getAfterSalesReasonTypeEnums())
                        .setTitle("申请原因")
                        .setSelect(reasonBar.getRightText().toString().trim())
                        .setListener((baseDialog, reason, id) -> onReasonSelected(baseDialog, reason, id))
                        .show();
            } else {
                toast("暂无退款原因");
            }
        } else if (v == personBar) {
            // Opened with whatever participant list and selected ids are held now. The list is
            // null if the participant request has not filled it.
            new ParticipantDialog.Builder(getContext(), meetingApplyList, personIds)
                    .setTitle("选择参会人")
                    .setListener((baseDialog, personName, personId, personExField) ->
                            onPersonSelected(baseDialog, personName, personId, personExField)).show();
        }
    }

    /**
     * 仅退款提示
     */
    private void showRefundConfirmDialog(String content) {
        // OK dismisses the dialog and continues to upload or submit; cancel only dismisses.
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.dialog_tv, content)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (baseDialog, view) ->
                        onRefundConfirm(baseDialog, view))
                .setOnClickListener(R.id.btn_dialog_custom_false, (baseDialog, view) -> baseDialog.dismiss())
                .show();
    }

    /**
     * 提交售后申请
     */
    @CheckNet
    private void submitAfterSale() {
        // 发起请求
        EasyHttp.post(this)
                .api(new AfterSaleSubmitApi()
                        .setType(String.valueOf(getIntent().getIntExtra("AfterSaleType", 0)))  //售后类型 1 换货 2 退货退款 3 仅退款
                        .setReturnCount(String.valueOf(amountView.getCurrentValue()))  //入库数量
                        .setRefundAmount(getInt("AfterSaleType", 0) == 1 ? null : EditTextUtils.getText(priceEdit))  //退款
                        .setReason(reasonId)  // 原因id
                        .setProblemDesc(TextUtils.isEmpty(descEdit.getText().toString().trim()) ? null : descEdit.getText().toString().trim())  // 问题
                        .setOrderGoodsId(getIntent().getStringExtra("orderGoodsId"))
                        .setMediaPaths(adapter.getData().isEmpty() ? null : parseListToStr(mediaPaths))  //附件
                        .setSubOrderId(detailBean.getOrder().getId())  //子订单id
                        .setCreateTimeTemp(detailBean.getOrder().getCreateTime())  //订单创建时间
                        .setExField("2".equals(detailBean.getGoods().getGoodsType()) ? exField : null)

                )
                .request(new SubmitAfterSaleCallback(this, this));
    }

    /**
     * 上传图片
     */
    @CheckNet
    private void submitFile() {
        // Files are collected in adapter order, one per selected image.
        List<File> files = new ArrayList<>();
        for (LocalMedia media : adapter.getData()) {
            String path;
            // A cropped but uncompressed image uses the crop output. A compressed image (cropped
            // or not) uses the compressed file. Any other image uses its real path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCut() || media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getRealPath();
            }

            // 获取文件对象
            File file = new File(path);
            // Integer KB with a 2048 KB limit. 2,097,152 bytes gives 2048 and passes; 2,098,176
            // bytes gives 2049, so the whole upload stops with no request sent.
            long fileSizeKB = file.length() / 1024;
            if (fileSizeKB > 2048) {
                ToastUtils.show("选择文件过大");
                return; // 如果文件过大，直接返回，不继续执行
            }

            // 将文件添加到集合中

            files.add(file);

        }

        // All files go up in one request. On success, the callback stores the returned paths and
        // then calls submitAfterSale.
        EasyHttp.post(this)
                .api(new UpdateImageListApi()
                        .setFiles(files))
                .request(new UploadImagesCallback(this, this));
    }

    /**
     * Joins with commas, for example ["a","b"] becomes "a,b".
     */
    private static <T> String parseListToStr(List<T> list) {
        // Streams need API 24. Older devices use TextUtils.join, which gives the same comma-joined
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(String::valueOf).collect(Collectors.joining(","));
        } else {
            return TextUtils.join(",", list);
        }
    }

    /**
     * 提交请求 弹出提示框 回调调用
     */
    private void onRefundConfirm(BaseDialog baseDialog, View view) {
        // After confirmation, the same upload-then-submit branching runs as for goods type "1" in
        // onClick.
        baseDialog.dismiss();
        if (!adapter.getData().isEmpty()) {   //有图片时先上传
            submitFile();
        } else {
            submitAfterSale();
        }
    }

    /**
     * 参会人员的回调
     */
    private void onPersonSelected(BaseDialog baseDialog, String personName, String personId, String personExField) {
        // The name fills the bar that the submit check reads, and the ids and extra data are kept
        // for the request.
        personBar.setLeftText(personName);
        exField = personExField;
        personIds = personId;
        // Quantity follows the number of selected ids. For example, "a、b" sets 2, which matches
        // the equality check in onClick until the user changes the quantity.
        amountView.setCurrentValue(personId.split("、").length);
    }


    /**
     * 申请原因回调
     */
    private void onReasonSelected(BaseDialog baseDialog, String reason, String reasonId) {
        // The id goes to the request; the text is shown and is what the submit check reads.
        this.reasonId = reasonId;
        reasonBar.setRightText(reason);
    }

    // 跳过裁剪的媒体类型
    private String[] skipCropMimeTypes() {
        // GIF and WebP images are passed through without the crop step.
        return new String[]{
                PictureMimeType.ofGIF(),
                PictureMimeType.ofWEBP()
        };
    }


    /**
     * Static nested class holding the activity explicitly. The raw List reply becomes the media
     * paths for the submit request.
     */
    private static class UploadImagesCallback extends HttpCallback<HttpData<List>> {

        private final OrderInvoiceNewActivity activity;

        public UploadImagesCallback(OrderInvoiceNewActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;

        }

        @Override
        public void onSucceed(HttpData<List> data) {
            // Stored first because submitAfterSale reads mediaPaths when it builds the request.
            activity.mediaPaths = data.getData();

            activity.submitAfterSale();
        }
    }

    //    服务申请
    private static class SubmitAfterSaleCallback extends HttpCallback<HttpData<String>> {

        private final OrderInvoiceNewActivity activity;

        public SubmitAfterSaleCallback(OrderInvoiceNewActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onSucceed(HttpData<String> data) {
            // On success, the type-selection screen is closed through AppManager as well as this
            // one.
            AppManager.getInstance().finishActivity(AfterSaleTypeActivity.class);
            activity.finish();
        }


    }


    private static class PictureItemListener implements GridImageAdapter.OnItemClickListener {

        private final OrderInvoiceNewActivity activity;

        public PictureItemListener(OrderInvoiceNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void openPicture() {
            // Camera and both storage permissions are requested together, and the interceptor
            // shows the permission explanation.
            XXPermissions.with(activity.getContext())
                    .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(new PermissionInterceptor(activity.getString(R.string.permission_user_info)))
                    .request((permissions, allGranted) -> openGallery(permissions, allGranted));
        }

        private void openGallery(List<String> permissions, boolean allGranted) {
            // The gallery opens only when every requested permission is granted; otherwise nothing
            // happens.
            if (!allGranted) {
                return;
            }

            // The current images are passed as preselected data so that the returned list is the
            // complete selection.
            PictureSelectionModel model = PictureSelector.create(activity.getContext())
                    .openGallery(activity.mimeType)
                    .setSelectorUIStyle(activity.selectorStyle)
                    .setImageEngine(activity.imageEngine)
                    .setLanguage(activity.language)
                    .setSkipCropMimeType(activity.skipCropMimeTypes())
                    .setMaxSelectNum(maxSelectNum)
                    .setCompressEngine(new ImageCompressEngine())
                    .setSelectedData(activity.adapter.getData());
            activity.setResultListener(model);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Opens a full-screen preview at the tapped position with deletion shown. Deletions
            // come back through PreviewEventListener.
            PictureSelector.create(activity.getContext())
                    .openPreview()
                    .setImageEngine(activity.imageEngine)
                    .setSelectorUIStyle(activity.selectorStyle)
                    .setLanguage(activity.language)
                    .isPreviewFullScreenMode(true)
                    .setExternalPreviewEventListener(new PreviewEventListener(activity.adapter))
                    .startActivityPreview(position, true, activity.adapter.getData());
        }


    }

    private static class PreviewEventListener implements OnExternalPreviewEventListener {
        private final GridImageAdapter adapter;

        public PreviewEventListener(GridImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPreviewDelete(int position) {
            // Removes the deleted image from the adapter and notifies that single row so the grid
            // matches the preview.
            adapter.remove(position);
            adapter.notifyItemRemoved(position);
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            // Returning false means this listener does not take over long-press handling in the
            // preview.
            return false;
        }
    }


}
