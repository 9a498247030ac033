/*
 * Lets the user build a small grid of images, preloaded from a comma-separated "imageURL" extra,
 * and returns the final list to the caller as one comma-joined string. setupRecyclerView reads the
 * "maxImage" extra, turns each stored path into a LocalMedia whose realPath carries the host image
 * prefix, and sets up the grid adapter. The grid's click listener asks for camera and image
 * permissions before it opens the picture selector. Picked items pass through SelectResultCallback
 * or onSelectFinish into processSelectedMedia, which fills in missing sizes and appends them to
 * the adapter on the UI thread. Tapping the title bar's right button splits the grid into
 * host-prefixed items and new local files, uploads only the new ones, and returns the stripped old
 * paths followed by the server's paths.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.UpdateImageListApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.widget.FullyGridLayoutManager;
import com.hjq.bar.TitleBar;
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

import com.mitano.knowledgemesh.ui.adapter.GridImageAdapter;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.PermissionInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.hjq.permissions.XXPermissions;

import com.hjq.toast.ToastUtils;

/**
 * Implements IBridgePictureBehavior, so selector results sent through the bridge arrive in
 * onSelectFinish as well as through the callback used by openSelector.
 */
public class OfficialWebsiteData extends BaseActivity implements IBridgePictureBehavior {
    private RecyclerView recyclerView;

    private static final String TAG = "PictureSelectorTag";
    /**
     * Backing list handed to GridImageAdapter; prefilled host-prefixed items are added here before
     * the adapter is created.
     */
    private final List<LocalMedia> mediaList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Static, so the nested static GalleryClickListener reads it without going through its owner;
     * every instance shares it, and each setupRecyclerView call overwrites it from the "maxImage"
     * extra.
     */
    private static int maxSelectNum = 3;
    // 未指定语言
    private int language = LanguageConfig.UNKNOWN_LANGUAGE;
    private int mimeType = SelectMimeType.ofImage();

    /**
     * Both are filled in onRightClick and read later by the upload success callback; uploadedPaths
     * holds uploadedMedia's realPaths with the host prefix removed.
     */
    List<LocalMedia> uploadedMedia;
    List<String> uploadedPaths;
    private ImageEngine imageEngine;
    private PictureSelectorStyle selectorStyle;

    List cachedList = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.official_data_activity;
    }


    @Override
    protected void initView() {
        // setupRecyclerView uses this view, so it must be assigned first.
        recyclerView = findViewById(R.id.recycler);
        setupRecyclerView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        //上传选中原始图片
        if (adapter.getData().isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("Flag", false));
            finish();
        } else {
            // Items built in setupRecyclerView from the extra carry the host prefix, while items
            // from the picker carry a local path, so this splits old from new.
            uploadedMedia = adapter.getData().stream().filter(f ->
                            isHostImage(f))
                    .collect(Collectors.toList());
            List<LocalMedia> newMedia = adapter.getData().stream().filter(f ->
                            isNotHostImage(f))
                    .collect(Collectors.toList());
            // stripHostPrefix returns realPath without the host prefix and leaves the adapter's own
            // items as they are, so they keep matching isHostImage.
            uploadedPaths = uploadedMedia.stream().map(f -> stripHostPrefix(f)).collect(Collectors.toList());

            // With nothing new to send, no request is made; for example, a prefilled "a.png,b.png"
            // left untouched returns imageURL "a.png,b.png" at once.
            if (CollectionUtils.isEmpty(newMedia)) {
                setResult(RESULT_OK, new Intent().putExtra("Flag", true).putExtra("imageURL",
                        parseListToImage(uploadedPaths)));
                finish();
            } else {
                uploadImages(newMedia);
            }
        }

    }

    @Override
    public void onSelectFinish(@Nullable PictureCommonFragment.SelectorResult result) {
        // Result codes other than OK and CANCELED fall through and do nothing.
        if (result == null) {
            return;
        }
        int resultCode = result.mResultCode;
        if (resultCode == RESULT_OK) {
            ArrayList<LocalMedia> selectedList = PictureSelector.obtainSelectorList(result.mResultData);
            processSelectedMedia(selectedList);
        } else if (resultCode == RESULT_CANCELED) {
            timber.log.Timber.tag(TAG).i("onSelectFinish PictureSelector Cancel");
        }
    }

    /**
     * 处理选中的媒体文件。更新图片的尺寸并插入到适配器中。
     *
     * @param selectedList 选中的 LocalMedia 列表
     */
    private void processSelectedMedia(ArrayList<LocalMedia> selectedList) {
        for (LocalMedia media : selectedList) {
            // 更新图片尺寸
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageSize.getWidth());
                    media.setHeight(imageSize.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoSize = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoSize.getWidth());
                    media.setHeight(videoSize.getHeight());
                }
            }
            timber.log.Timber.tag(TAG).i("绝对路径:%s", media.getRealPath());

            timber.log.Timber.tag(TAG).i("文件大小: %s", media.getSize());
        }

        // 在主线程插入媒体数据
        runOnUiThread(() -> insertMedia(selectedList));
    }

    // 插入媒体到适配器
    private void insertMedia(ArrayList<LocalMedia> selectedList) {
        // 添加新选中的媒体到适配器
        adapter.getData().addAll(selectedList);

        // 通知适配器数据已变化
        adapter.notifyDataSetChanged();
    }



    private class SelectResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(ArrayList<LocalMedia> selectedList) {
            processSelectedMedia(selectedList);
        }

        @Override
        public void onCancel() {
            timber.log.Timber.tag("PictureSelector").i("PictureSelector Cancel");
        }
    }


    /**
     * onRightClick must run first, because the success callback reads uploadedMedia and uploadedPaths
     * set there.
     */
    private void uploadImages(List<LocalMedia> newMedia) {
        ArrayList<File> files = new ArrayList<>();
        for (LocalMedia media : newMedia) {
            String path;
            // Picks the file that is actually sent: the crop output when the item is cropped but
            // not compressed, the original realPath when it is neither, and the compressed file
            // otherwise.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getRealPath();
            } else {
                path = media.getCompressPath();
            }
            File file = new File(path);
            // Checks whole KiB: 3,000,000 bytes gives 2929, which is over 2048, so the whole batch
            // is dropped with a toast and the screen stays open; files up to 2049 KiB minus one
            // byte pass.
            if ((file.length() / 1024) > 2048) {
                ToastUtils.show("选择文件过大");
                return;
            }
            files.add(file);
        }
        // Only onSucceed is overridden here, so this code sets a result and finishes only when the
        // upload succeeds.
        com.hjq.http.EasyHttp.post(OfficialWebsiteData.this)
                .api(new UpdateImageListApi().setFiles(files))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<List<String>>>(OfficialWebsiteData.this) {

                    @Override
                    public void onSucceed(@NonNull HttpData<List<String>> result) {
                        ArrayList<String> data = new ArrayList<>();
                        // Kept host paths come first, then the server's returned paths; for
                        // example, kept "a.png" plus returned ["c.png"] yields "a.png,c.png".
                        if (!uploadedMedia.isEmpty()) {
                            data.addAll(uploadedPaths);
                        }
                        data.addAll(result.getData());
                        setResult(RESULT_OK, new Intent().putExtra("Flag", true).putExtra("imageURL", parseListToImage(data)));
                        finish();
                    }
                });
    }


    /**
     * Returns false for long-press download and mirrors a delete made in the preview by removing
     * that position from the grid.
     */
    private static class PreviewEventListener implements OnExternalPreviewEventListener {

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
            adapter.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    private void setupRecyclerView() {
        // maxImage sets both the title and how imageURL is parsed: 1 treats the whole string as
        // one path, 3 splits it on commas, and any other value preloads nothing.
        maxSelectNum = getInt("maxImage");
        setTitle(getInt("maxImage") == 1 ? "域名证书" : "其他材料");
        if (getInt("maxImage") == 1 && !StringUtils.isEmpty(getString("imageURL"))) {
            // The host prefix is prepended so these items later match isHostImage and can be
            // stripped back to the stored path on submit.
            mediaList.add(generateHttpAsLocalMedia(ApiConfig.getHostImgUrl() + getString("imageURL")));
        } else if (getInt("maxImage") == 3 && !StringUtils.isEmpty(getString("imageURL"))) {
            String[] split = getString("imageURL").split(",");
            for (String path : split) {
                mediaList.add(generateHttpAsLocalMedia(ApiConfig.getHostImgUrl() + path));
            }
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2,
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Change animations are turned off, so rebinding cells after notifyDataSetChanged skips
        // the change animation.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                DensityUtil.dip2px(this, 12), false));
        adapter = new GridImageAdapter(getContext(), mediaList);
        adapter.setSelectMax(maxSelectNum);
        adapter.setSelectType(true);
        recyclerView.setAdapter(adapter);
        imageEngine = GlideEngine.createGlideEngine();
        selectorStyle = new PictureSelectorStyle();
        // Grid clicks go through GalleryClickListener, whose openSelector reads imageEngine and
        // selectorStyle, so both must be set by this point.
        adapter.setOnItemClickListener(new GalleryClickListener(OfficialWebsiteData.this));
    }

    // 选择结果交给 SelectResultCallback 处理
    private void applyModel(PictureSelectionModel model) {
        model.forResult(new SelectResultCallback());
    }

    // 不参与裁剪的图片类型
    private String[] buildSkipCropTypes() {
        return new String[]{PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};
    }


    public static boolean isHostImage(LocalMedia media) {
        // These three helpers call methods on getRealPath directly, so each item must have a
        // non-null realPath.
        return media.getRealPath().startsWith(ApiConfig.getHostImgUrl());
    }

    public static boolean isNotHostImage(LocalMedia media) {
        return !media.getRealPath().startsWith(ApiConfig.getHostImgUrl());
    }

    public static String stripHostPrefix(LocalMedia media) {
        // Removes exactly the host prefix's length, so host + "a.png" gives "a.png"; callers
        // filter with isHostImage first, so the prefix is known to be there.
        return media.getRealPath().substring(ApiConfig.getHostImgUrl().length());
    }

    public static LocalMedia generateHttpAsLocalMedia(String url) {
        // Path and realPath both hold the full URL, which isHostImage later checks; the MIME type
        // is taken from the URL.
        LocalMedia localMedia = LocalMedia.create();
        localMedia.setRealPath(url);
        localMedia.setPath(url);
        localMedia.setMimeType(MediaUtils.getMimeTypeFromMediaHttpUrl(url));
        return localMedia;
    }

    /**
     * Joins with commas, e.g. ["x","y"] gives "x,y" and an empty list gives "".
     */
    public static <T> String parseListToImage(List<T> list) {
        // Both branches join each element's toString with commas; the stream form runs on Android
        // N and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(Object::toString).collect(Collectors.joining(","));
        }
        return TextUtils.join(",", list);
    }

    static class GalleryClickListener implements GridImageAdapter.OnItemClickListener {
        private final OfficialWebsiteData owner;

        GalleryClickListener(OfficialWebsiteData owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void openPicture() {
            // Camera and media-image permissions are requested together, and openSelector goes on
            // only when all of them are granted.
            XXPermissions.with(owner.getContext())
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                    .interceptor(new PermissionInterceptor(owner.getString(R.string.permission_feed_specification)))
                    .request((permissions, allGranted) -> openSelector(permissions, allGranted));
        }

        private void openSelector(List permissions, boolean allGranted) {
            if (!allGranted) {
                return;
            }
            PictureSelectionModel model = PictureSelector.create(owner.getContext())
                    .openGallery(owner.mimeType)
                    .setSelectorUIStyle(owner.selectorStyle)
                    .setImageEngine(owner.imageEngine)
                    .setLanguage(owner.language)
                    .setSkipCropMimeType(owner.buildSkipCropTypes())
                    .setMaxSelectNum(maxSelectNum - owner.adapter.getData().size())
                    .setCompressEngine(new ImageCompressEngine());
            // applyModel hands SelectResultCallback to forResult, so picks end up in
            // processSelectedMedia.
            owner.applyModel(model);
        }
    }

}
