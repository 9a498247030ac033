/*
 * Connects a Flutter UI to native Android features through five method channels registered when
 * the engine is configured: payment, install-permission checks, social sharing and saving files to
 * Downloads. Each channel handler checks the method name, then either replies through its
 * MethodChannel.Result or calls notImplemented. Payment replies come later from a UnifyPayPlugin
 * listener. File saving runs on a background thread and posts its reply back to the UI thread.
 * Sharing depends on the init call having configured UMConfigure and PlatformConfig first, and
 * onActivityResult passes activity results on to UMShareAPI.
 */
package com.mitano.knowledgemesh;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel name strings must match those used on the Dart side. The file saver channel name is
 * written inline rather than held in a constant.
 */
public class MainActivity extends FlutterActivity {
    private static final String ALIPAY_CHANNEL = "com.cnknowledge/alipay";
    private static final String INSTALL_CHANNEL = "com.cnknowledge/install";
    private static final String UM_SHARE_CHANNEL = "com.cnknowledge/umShare";
    private static final String WECHAT_CHANNEL = "com.cnknowledge/wechat";

    /**
     * Registers one handler per channel after the superclass has set up the engine. Each anonymous
     * handler forwards to a private method of this activity, so all of them use the activity as
     * their Context.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger binaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        new MethodChannel(binaryMessenger, WECHAT_CHANNEL).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                MainActivity.this.handleWeChatCall(methodCall, result);
            }
        });
        new MethodChannel(binaryMessenger, ALIPAY_CHANNEL).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                MainActivity.this.handleAliPayCall(methodCall, result);
            }
        });
        new MethodChannel(binaryMessenger, INSTALL_CHANNEL).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                MainActivity.this.handleInstallCall(methodCall, result);
            }
        });
        new MethodChannel(binaryMessenger, UM_SHARE_CHANNEL).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                MainActivity.this.handleUmShareCall(methodCall, result);
            }
        });
        new MethodChannel(binaryMessenger, "com.cnknowledge/fileSaver").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                MainActivity.this.handleFileSaverCall(methodCall, result);
            }
        });
    }

    /**
     * Only payWithWeChat is handled. MethodCall.argument returns null for a missing key, so an
     * absent payData or orderId is passed on as null.
     */
    private void handleWeChatCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("payWithWeChat")) {
            payWithWeChat(methodCall.argument("payData"), methodCall.argument("orderId"), result);
        } else {
            result.notImplemented();
        }
    }

    private void handleAliPayCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("payWithAliPay")) {
            payWithAliPay(methodCall.argument("payData"), methodCall.argument("orderId"), result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Maps the method name to a choice code first and then acts on it. A code of -1 means an
     * unknown name, which falls through to notImplemented.
     */
    private void handleInstallCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        int choice = -1;
        if (method.equals("openInstallSetting")) {
            choice = 0;
        } else if (method.equals("canInstall")) {
            choice = 1;
        }
        if (choice == 0) {
            // The per-app unknown-sources settings screen is opened only on API 26 and above. On
            // older releases nothing opens, but the call still replies null so the Dart future
            // completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            result.success(null);
            return;
        }
        if (choice == 1) {
            // canRequestPackageInstalls needs API 26. Below that level the method reports true
            // without asking the package manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result.success(Boolean.valueOf(getPackageManager().canRequestPackageInstalls()));
                return;
            } else {
                result.success(true);
                return;
            }
        }
        result.notImplemented();
    }

    /**
     * Only init sets up the SDK keys, so it must run before any share request. It replies right
     * away.
     */
    private void handleUmShareCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("init")) {
            initUmShare();
            result.success(null);
            return;
        }
        // Every other method name reads the same four arguments and builds a web link card from
        // them.
        String title = methodCall.argument("title");
        String webUrl = methodCall.argument("webUrl");
        String desc = methodCall.argument("desc");
        String thumbImg = methodCall.argument("thumbImg");
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setThumb(new UMImage(this, thumbImg));
        web.setDescription(desc);
        // WEIXIN is the default target. Both shareWithWechat (choice 2) and any unknown method
        // name keep it; for example, method "foo" leaves choice at -1 and shares to WEIXIN.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        String method = methodCall.method;
        int choice = -1;
        switch (method) {
            case "weibo":
                choice = 4;
                break;
            case "qq":
                choice = 1;
                break;
            case "shareWithWechat":
                choice = 2;
                break;
            case "shareWithWechatMoments":
                choice = 3;
                break;
            case "qzone":
                choice = 0;
                break;
        }
        // The QZONE and QQ targets first set the Tencent permission flag to granted before the
        // share starts.
        if (choice == 0) {
            Tencent.setIsPermissionGranted(true);
            media = SHARE_MEDIA.QZONE;
        } else if (choice == 1) {
            Tencent.setIsPermissionGranted(true);
            media = SHARE_MEDIA.QQ;
        } else if (choice != 2) {
            if (choice == 3) {
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (choice == 4) {
                media = SHARE_MEDIA.SINA;
            }
        }
        // The share runs without waiting for its outcome. The listener only logs errors, and
        // Flutter gets null right after share is called, before the outcome is known.
        new ShareAction(this).withMedia(web).setPlatform(media).setCallback(new UMShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA sharedMedia) {
            }

            @Override
            public void onResult(SHARE_MEDIA sharedMedia) {
            }

            @Override
            public void onStart(SHARE_MEDIA sharedMedia) {
            }

            @Override
            public void onError(SHARE_MEDIA sharedMedia, Throwable throwable) {
                Log.e("onError", "分享失败", throwable);
            }
        }).share();
        result.success(null);
    }

    private void handleFileSaverCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("saveFileToDownloads")) {
            saveFileToDownloads(methodCall.argument("sourcePath"), methodCall.argument("fileName"), methodCall.argument("mimeType"), result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Runs the copy on a new plain Thread so file I/O stays off the UI thread. The reply is sent
     * later by writeFileToDownloads.
     */
    private void saveFileToDownloads(final String sourcePath, final String fileName, final String mimeType, final MethodChannel.Result result) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                MainActivity.this.writeFileToDownloads(sourcePath, fileName, mimeType, result);
            }
        }).start();
    }

    /**
     * Always answers with result.success carrying a map. The code is 404 for a missing source, 200
     * with data.filePath on success, or 500 with the exception message, so Dart must check the
     * code instead of expecting an error. Every reply is posted with runOnUiThread because channel
     * results are sent from the main thread.
     */
    private void writeFileToDownloads(String sourcePath, String fileName, String mimeType, final MethodChannel.Result result) {
        File file = new File(sourcePath);
        final Map map = new HashMap();
        if (!file.exists()) {
            map.put("code", 404);
            map.put("message", "文件不存在");
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    result.success(map);
                }
            });
            return;
        }
        String absolutePath;
        try {
            // Android 10+ writes through MediaStore; older versions write to the public Downloads directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", fileName);
                // The fallback to application/pdf applies only in this branch. The pre-Q branch
                // ignores mimeType.
                if (mimeType == null) {
                    mimeType = "application/pdf";
                }
                contentValues.put("mime_type", mimeType);
                contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
                // A null Uri from insert is turned into an IOException so it ends in the 500
                // reply.
                Uri uri = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    throw new IOException("创建MediaStore条目失败");
                }
                // Both streams close when the try block ends, even if copying fails. On this path
                // the returned filePath is the content URI string, not a file system path.
                try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
                     FileInputStream fileInputStream = new FileInputStream(file)) {
                    copyFile(fileInputStream, outputStream);
                    absolutePath = uri.toString();
                }
            } else {
                // Writes straight into the public Downloads folder. FileOutputStream overwrites
                // any existing file of the same name.
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs();
                }
                File targetFile = new File(downloadsDir, fileName);
                try (FileInputStream fileInputStream = new FileInputStream(file);
                     FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                    copyFile(fileInputStream, fileOutputStream);
                    // Asks the media scanner to index the new file once copying has finished.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(targetFile)));
                    absolutePath = targetFile.getAbsolutePath();
                }
            }
            map.put("code", 200);
            map.put("message", "成功");
            HashMap data = new HashMap();
            data.put("filePath", absolutePath);
            map.put("data", data);
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    result.success(map);
                }
            });
        } catch (Exception e) {
            map.put("code", 500);
            map.put("message", e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    result.success(map);
                }
            });
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1. For example, a 2500-byte file is written as
     * 1024, 1024 and 452 bytes. Nothing is flushed or closed here; the callers' try-with-resources
     * blocks close the streams.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * Sends payData through UnifyPayPlugin with channel code 03 and answers the Dart call only
     * when the listener fires, so the Dart future stays pending until then. The listener is set
     * before the request is sent.
     */
    private void payWithAliPay(String payData, final String orderId, final MethodChannel.Result result) {
        UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
        UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(this);
        unifyPayRequest.payData = payData;
        unifyPayRequest.payChannel = "03";
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                Log.i("payWithAliPay result", resultInfo);
                HashMap map = new HashMap();
                map.put("orderId", orderId);
                map.put("code", resultCode);
                // Only resultCode 0000 counts as success. For example, code 1000 gives success
                // false and the fixed failure text, unless resultInfo supplies its own message.
                boolean success = "0000".equals(resultCode);
                map.put("success", Boolean.valueOf(success));
                String message = success ? "支付成功" : "支付失败";
                // A non-empty resultMsg in the resultInfo JSON replaces the default text. JSON
                // that cannot be parsed is logged, and the default text is kept.
                if (resultInfo != null && !resultInfo.isEmpty()) {
                    try {
                        String resultMsg = new JSONObject(resultInfo).optString("resultMsg");
                        if (!resultMsg.isEmpty()) {
                            message = resultMsg;
                        }
                    } catch (JSONException e) {
                        Log.w("payWithAlipay", "Failed to parse resultInfo: " + resultInfo, e);
                    }
                }
                map.put("message", message);
                // Errors from replying are logged rather than thrown, so they do not escape into
                // the plugin's callback.
                try {
                    result.success(map);
                } catch (Exception e) {
                    Log.e("payWithAlipay", "Failed to send result to Flutter", e);
                }
            }
        });
        unifyPayPlugin.sendPayRequest(unifyPayRequest);
    }

    /**
     * Follows the same flow as payWithAliPay but uses channel code 05. The reply map has the same
     * keys (orderId, code, success and message), so Dart can parse both results the same way.
     */
    private void payWithWeChat(String payData, final String orderId, final MethodChannel.Result result) {
        UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
        UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(this);
        unifyPayRequest.payChannel = "05";
        unifyPayRequest.payData = payData;
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                Log.i("payWithWeChat result", resultInfo);
                HashMap map = new HashMap();
                map.put("orderId", orderId);
                map.put("code", resultCode);
                boolean success = "0000".equals(resultCode);
                map.put("success", Boolean.valueOf(success));
                String message = success ? "支付成功" : "支付失败";
                if (resultInfo != null && !resultInfo.isEmpty()) {
                    try {
                        String resultMsg = new JSONObject(resultInfo).optString("resultMsg");
                        if (!resultMsg.isEmpty()) {
                            message = resultMsg;
                        }
                    } catch (JSONException e) {
                        Log.w("payWithWeChat", "Failed to parse resultInfo: " + resultInfo, e);
                    }
                }
                map.put("message", message);
                try {
                    result.success(map);
                } catch (Exception e) {
                    Log.e("payWithWeChat", "Failed to send result to Flutter", e);
                }
            }
        });
        unifyPayPlugin.sendPayRequest(unifyPayRequest);
    }

    /**
     * Acts only on a URI whose scheme is cnknowledgealipay, and then only logs the resultCode.
     * Nothing is sent to Flutter from here.
     */
    private void parseAlipayScheme(Intent intent) {
        Uri data = intent.getData();
        Log.d("AlipayScheme", "收到回调数据: " + data);
        if (data != null && "cnknowledgealipay".equals(data.getScheme())) {
            String resultCode = data.getQueryParameter("resultCode");
            data.getQueryParameter("resultInfo");
            Log.d("AlipayScheme", "收到回调数据: resultCode=" + resultCode);
        }
    }

    /**
     * Turns on SDK logging and registers the platform keys that ShareAction uses. It is called
     * only from the init channel method.
     */
    private void initUmShare() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseAlipayScheme(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }
}
