/*
 * Collects a feedback title, description, optional phone number and up to five picked images, then
 * posts them to the server. Tapping submit checks the phone format; if images are attached they
 * are uploaded first, and UploadImagesCallback turns the returned URIs into attachment maps before
 * calling submit, otherwise submit runs at once. Image picking goes through a permission request,
 * then the gallery, whose result is routed through processMedia into the adapter's list.
 * attachmentList is shared state between the upload callback and submit, so it is cleared before
 * each upload. SubmitCallback shows a success toast and closes the screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.FeedBackApi;
import com.mitano.knowledgemesh.http.api.UpdateImageListApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.widget.FullyGridLayoutManager;
import com.mitano.widget.view.ClearEditText;
import com.mitano.widget.view.RegexEditText;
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

import androidx.annotation.NonNull;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.ui.adapter.GridImageAdapter;
import com.mitano.knowledgemesh.other.EditTextUtils;
import com.mitano.base.KeyboardUtils;
import com.mitano.knowledgemesh.manager.FormValidator;
import com.mitano.knowledgemesh.other.PermissionInterceptor;
import com.mitano.knowledgemesh.other.InputLengthFilter;
import com.mitano.knowledgemesh.other.RegexUtils;
import com.mitano.knowledgemesh.other.TextCountWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity
        implements IBridgePictureBehavior {

    /**
     * Caps both the grid adapter and the gallery picker, so the picker cannot return more items
     * than the grid accepts.
     */
    public static final int MAX_SELECT_NUM = 5;
    public static final String TAG = "PictureSelectorTag";

    private AppCompatButton submitButton;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private RegexEditText phoneEditText;
    private ClearEditText titleEditText;
    private RegexEditText descEditText;
    private TextView numTextView;
    private GridImageAdapter adapter;
    /**
     * Backing list handed to the adapter; later code reads and replaces it through
     * adapter.getData().
     */
    private final List<LocalMedia> selectedList = new ArrayList<>();
    private int language = LanguageConfig.UNKNOWN_LANGUAGE;
    private int selectMimeType = SelectMimeType.ofImage();
    private ImageEngine imageEngine;
    private PictureSelectorStyle selectorStyle;
    /**
     * Holds one map per uploaded file URI; filled only by UploadImagesCallback and sent by submit
     * only when the adapter has images.
     */
    private List attachmentList = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void initView() {
        submitButton = findViewById(R.id.feedback_submit);
        scrollView = findViewById(R.id.nested_scroll_view);
        phoneEditText = findViewById(R.id.feedback_phone_ev);
        recyclerView = findViewById(R.id.recycler);
        descEditText = findViewById(R.id.feedback_tv_desc);
        numTextView = findViewById(R.id.feedback_tv_num);
        titleEditText = findViewById(R.id.feedback_title);
        // 添加键盘顶起布局
        FormValidator.with(this)
                .addView(new FormValidator.Field(false, descEditText))
                .addView(new FormValidator.Field(false, titleEditText))
                .setMain(submitButton)
                .build();
        initAdapter();
        // The keyboard listener hides the submit button while the soft keyboard is shown and
        // restores it when the keyboard closes.
        getStatusBarConfig()
                .keyboardEnable(true)
                .setOnKeyboardListener(this::setSubmitVisible)
                .init();
        // 设置输入框最大长度
        InputLengthFilter titleInputLengthFilter = new InputLengthFilter(50, "主题");
        // The emoji filter runs before the 200-character limit, and the counter below uses the
        // same 200 so the displayed count matches the cap.
        descEditText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(200)});
        descEditText.addTextChangedListener(new TextCountWatcher(numTextView, 200));
        titleEditText.setFilters(new InputFilter[]{titleInputLengthFilter});
        setOnClickListener(submitButton);
        // Lets the description box scroll its own text inside the outer scroll view; see
        // handleDescTouch.
        descEditText.setOnTouchListener((v, event) -> handleDescTouch(v, event));
    }

    @Override
    public void initData() {
    }

    // 屏蔽输入框特殊表情
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // When the inserted text contains any character from the pattern's ranges, the whole
        // insertion is replaced by an empty string and a toast is shown; returning null keeps the
        // input unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (emojiPattern.matcher(source).find()) {
                toast(getString(R.string.feed_no_emoji));
                return "";
            }
            return null;
        }
    };

    @SingleClick
    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this, view);

        // An empty phone field is allowed and skips the format check; a non-empty one must pass
        // RegexUtils.isPhoneRegex or the submit stops here.
        if (view == submitButton) {
            String phone = phoneEditText.getText()
                    .toString()
                    .trim();
            if (!TextUtils.isEmpty(phone)) {
                if (!RegexUtils.isPhoneRegex(phone)) {
                    toast(getString(R.string.common_phone_input_error));
                    return;
                }
            }
            // With images attached, the upload must finish first because submit needs the server's
            // file URIs; clearing attachmentList stops URIs from an earlier attempt being sent
            // twice.
            if (!adapter.getData()
                    .isEmpty()) {
                attachmentList.clear();
                submitFile();
            } else {
                submit();
            }
        }
    }

    /**
     * While the description can scroll, the parent is told not to intercept touches so a drag
     * scrolls the text instead of the page. ACTION_UP hands control back to the parent. Returning
     * false lets the EditText still handle the event itself.
     */
    private boolean handleDescTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.feedback_tv_desc) {
            if (canVerticalScroll(descEditText)) {
                v.getParent()
                        .requestDisallowInterceptTouchEvent(true);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent()
                    .requestDisallowInterceptTouchEvent(false);
        }

        return false;
    }

    // 软键盘弹出时隐藏提交按钮
    private void setSubmitVisible(boolean visible, int height) {
        submitButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Static with an explicit activity reference; on success it shows a toast and finishes the
     * activity.
     */
    private final static class SubmitCallback
            extends HttpCallback<HttpData<String>> {

        private final FeedbackActivity feedbackActivity;

        public SubmitCallback(FeedbackActivity activity, OnHttpListener callback) {
            super(callback);
            feedbackActivity = activity;
        }

        @Override
        public void onSucceed(HttpData<String> result) {
            feedbackActivity.toast(feedbackActivity.getString(R.string.feed_submit_success));
            feedbackActivity.finish();
        }
    }

    private final static class UploadImagesCallback
            extends HttpCallback<HttpData<List>> {

        private final FeedbackActivity feedbackActivity;

        public UploadImagesCallback(FeedbackActivity activity, OnHttpListener callback) {
            super(callback);
            feedbackActivity = activity;
        }

        /**
         * Each element of the returned list is cast to String and stored under the key "fileUri"
         * in its own map, then submit sends the form together with these attachments.
         */
        @Override
        public void onSucceed(HttpData<List> result) {
            List fileUris = result.getData();
            for (Object fileUri : fileUris) {
                Map attachment = new IdentityHashMap();
                attachment.put(new String("fileUri"), (String) fileUri);
                feedbackActivity.attachmentList.add(attachment);
            }
            feedbackActivity.submit();
        }
    }

    private static class PreviewEventListener
            implements OnExternalPreviewEventListener {

        private final GridImageAdapter adapter;

        public PreviewEventListener(GridImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            return false;
        }

        @Override
        public void onPreviewDelete(int position) {
            // Keeps the grid in step with deletions made from the full-screen preview.
            adapter.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding.
     * Example: layout 600, view 300 with padding 20 and 20 gives extent 260 and difference 340; at
     * scrollY 0 the check 0 < 339 is true. When the content fits exactly the difference is 0 and
     * the method returns false; when it is shorter the difference is negative and both checks fail
     * at scrollY 0.
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout()
                .getHeight();
        //控件实际显示的高度
        int scrollExtent = editText
                .getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void initAdapter() {
        // Four columns here match the four-column spacing decoration below.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations avoids the item flashing when it is redrawn.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        adapter = new GridImageAdapter(getContext(), selectedList);
        adapter.setSelectMax(MAX_SELECT_NUM);
        recyclerView.setAdapter(adapter);
        imageEngine = GlideEngine.createGlideEngine();
        selectorStyle = new PictureSelectorStyle();
        // The listener holds the activity so its static class can reach the engine, style,
        // language and adapter.
        adapter.setOnItemClickListener(new AdapterListener(this));
    }

    private void startSelection(PictureSelectionModel model) {
        // Results delivered this way arrive in SelectResultListener and go through processMedia,
        // the same path used by onSelectFinish.
        model.forResult(new SelectResultListener());
    }

    private class SelectResultListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            processMedia(result);
        }

        @Override
        public void onCancel() {
            timber.log.Timber.tag("PictureSelector")
                    .i("PictureSelector Cancel");
        }
    }

    private static class AdapterListener implements GridImageAdapter.OnItemClickListener {

        private final FeedbackActivity activity;

        public AdapterListener(FeedbackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View v, int position) {
            // Previews the current selection starting at the tapped position; deletions there come
            // back through PreviewEventListener.
            PictureSelector.create(activity)
                    .openPreview()
                    .setImageEngine(activity.imageEngine)
                    .setSelectorUIStyle(activity.selectorStyle)
                    .setLanguage(activity.language)
                    .isPreviewFullScreenMode(true)
                    .setExternalPreviewEventListener(new PreviewEventListener(activity.adapter))
                    .startActivityPreview(position, true, activity.adapter.getData());
        }

        @Override
        public void openPicture() {
            // Requests camera and storage permissions; the interceptor receives the explanatory
            // string shown for this request.
            com.hjq.permissions.XXPermissions.with(activity.getContext())
                    .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .interceptor(new PermissionInterceptor(activity.getString(R.string.permission_feed_specification)))
                    .request((permissions, allGranted) -> openPictureSelector(permissions, allGranted));
        }

        private void openPictureSelector(List<String> permissions, boolean allGranted) {
            // If any permission is refused the gallery never opens.
            if (!allGranted) {
                return;
            }
            // Passing the adapter's data as selected data lets the picker start with the current
            // choices, and its result replaces the whole list.
            PictureSelectionModel model = PictureSelector.create(activity.getContext())
                    .openGallery(activity.selectMimeType)
                    .setSelectorUIStyle(activity.selectorStyle)
                    .setImageEngine(activity.imageEngine)
                    .setLanguage(activity.language)
                    .setSkipCropMimeType(activity.getSkipCropMimeTypes())
                    .setMaxSelectNum(MAX_SELECT_NUM)
                    .setCompressEngine(new ImageCompressEngine())
                    .setSelectedData(activity.adapter.getData());
            activity.startSelection(model);
        }
    }

    private String[] getSkipCropMimeTypes() {
        // GIF and WEBP files are passed as the MIME types for which cropping is skipped.
        return new String[]{PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};
    }

    @Override
    public void onSelectFinish(@NonNull PictureCommonFragment.SelectorResult result) {
        if (result == null) {
            return;
        }
        // Only RESULT_OK yields media; a cancel is only logged and any other code is ignored.
        if (result.mResultCode == RESULT_OK) {
            processMedia(PictureSelector.obtainSelectorList(result.mResultData));
        } else if (result.mResultCode == RESULT_CANCELED) {
            timber.log.Timber.tag(TAG)
                    .i("onSelectFinish PictureSelector Cancel");
        }
    }

    /**
     * Fills in a missing width or height by reading the file, choosing image or video sizing from
     * the MIME type; other types keep their zero size. The adapter update is posted to the UI
     * thread because it touches the RecyclerView.
     */
    private void processMedia(ArrayList<LocalMedia> list) {
        for (LocalMedia media : list) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getContext(),
                            media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getContext(),
                            media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            timber.log.Timber.tag(TAG)
                    .i("绝对路径:%s", media.getRealPath());
            timber.log.Timber.tag(TAG)
                    .i("文件大小: %s", media.getSize());
        }
        runOnUiThread(() -> replaceSelectedMedia(list));
    }

    private void replaceSelectedMedia(ArrayList<LocalMedia> list) {
        // When the new list reaches the maximum, one extra position beyond the old data count is
        // announced as removed. Example: max 5, 3 old items, 5 new ones: remove 4 positions, then
        // insert 5.
        boolean selectedMaxAndShowAdd = list.size() == adapter.getSelectMax();
        int previousCount = adapter.getData()
                .size();
        // The removal is announced before the data is cleared so the adapter still reports the old
        // range.
        adapter.notifyItemRangeRemoved(0, selectedMaxAndShowAdd ? previousCount + 1 : previousCount);
        adapter.getData()
                .clear();
        adapter.getData()
                .addAll(list);
        adapter.notifyItemRangeInserted(0, list.size());
    }

    /**
     * 上传文件
     */
    @CheckNet
    private void submitFile() {
        ArrayList<File> files = new ArrayList<>();
        List<LocalMedia> localMediaList = adapter.getData();
        for (LocalMedia localMedia : localMediaList) {
            String path;
            // Picks the file to upload: the cropped path when cropped but not compressed, the
            // original path when neither, and the compressed path whenever compression happened.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getCutPath();
            } else if (!localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getRealPath();
            } else {
                path = localMedia.getCompressPath();
            }
            File localFile = new File(path);
            long length = localFile.length();
            long maxSize = 2048L;
            // The size is compared in whole kilobytes after integer division, so 2,098,175 bytes
            // gives 2048 and passes while 2,098,176 gives 2049 and stops the whole upload with a
            // toast.
            if (length / 1024 > maxSize) {
                com.hjq.toast.ToastUtils.show("选择文件过大");
                return;
            }
            files.add(new File(path));
        }

        // Only reached when every file passed the size check; the result goes to
        // UploadImagesCallback.
        com.hjq.http.EasyHttp.post(this)
                .api(new UpdateImageListApi().setFiles(files))
                .request(new UploadImagesCallback(this, this));
    }

    /**
     * 提交反馈
     */
    @CheckNet
    private void submit() {
        String title = EditTextUtils.getText(titleEditText);
        String content = descEditText.getText()
                .toString()
                .trim();

        String phoneNumber = phoneEditText.getText()
                .toString()
                .trim();

        List<LocalMedia> localMediaList = adapter.getData();

        com.hjq.http.EasyHttp.post(this)
                .api(new FeedBackApi()
                        .setAttachmentList(localMediaList.isEmpty() ? null : attachmentList)
                        .setContent(content)
                        .setTitle(title)
                        .setPhoneNumber(TextUtils.isEmpty(phoneNumber) ? null : phoneNumber)
                )
                .request(new SubmitCallback(this, this));
    }
}
