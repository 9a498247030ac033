/*
 * Starts MainActivity through its lifecycle, takes the Flutter engine's binary messenger and sends
 * method calls to the shell's named channels as Dart code would. Each call waits for its reply
 * before the test checks it. Side effects are checked through Robolectric shadows and through the
 * static last-request and last-share getters of the pay and share libraries. The tests also cover
 * unknown methods and the return link from payment.
 */
package com.mitano.knowledgemesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.umeng.socialize.ShareAction;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The Flutter shell's method channels, called as the Dart side calls them on the engine that
 * MainActivity configures.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterShellTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BinaryMessenger messenger;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the engine and
        // its channels exist before any call is sent.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    @Test
    public void payOnEitherChannelRepliesUnpaidWithTheBillingMessage() {
        // Each row holds the channel, the method and the pay channel code the request must carry.
        // The order number is built from that code, giving NO-05 and NO-03.
        String[][] channels = {
                {"com.cnknowledge/wechat", "payWithWeChat", "05"},
                {"com.cnknowledge/alipay", "payWithAliPay", "03"}};
        for (String[] channel : channels) {
            Map<?, ?> reply = (Map<?, ?>) call(channel[0], channel[1],
                    args("payData", "{\"orderNo\":\"NO-" + channel[2] + "\"}", "orderId", "NO-" + channel[2])).getValue();
            assertEquals("NO-" + channel[2], reply.get("orderId"));
            // A reply counts as unpaid here when its code is not "0000" and success is false. The
            // order id comes back as it was sent.
            assertFalse("0000".equals(reply.get("code")));
            assertEquals(false, reply.get("success"));
            assertEquals("支付未完成", reply.get("message"));
            UnifyPayRequest request = UnifyPayPlugin.getInstance(activity).getLastRequest();
            // The plugin's last request must carry the row's channel code and the pay data string
            // unchanged.
            assertEquals(channel[2], request.payChannel);
            assertEquals("{\"orderNo\":\"NO-" + channel[2] + "\"}", request.payData);
        }
    }

    @Test
    public void installChannelOpensTheSettingsAndAnswersCanInstall() {
        // openInstallSetting replies with null and starts the settings screen for this package,
        // which is addressed by a package: URI built from the app id.
        assertNull(call("com.cnknowledge/install", "openInstallSetting", null).getValue());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.mitano.knowledgemesh", settings.getDataString());

        // canInstall is read from the package manager on each call. It is false by default under
        // Robolectric and true once the shadow allows package installs.
        assertEquals(false, call("com.cnknowledge/install", "canInstall", null).getValue());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, call("com.cnknowledge/install", "canInstall", null).getValue());
    }

    @Test
    public void shareGoesToThePlatformItsMethodNames() {
        // init must finish first. The replies to the share calls are not checked, only the share
        // each call leaves behind.
        assertTrue(call("com.cnknowledge/umShare", "init", null).isDone());
        // The last row names no platform, yet its share must end on the same platform as
        // shareWithWechat.
        String[][] shares = {
                {"shareWithWechat", "WEIXIN"}, {"shareWithWechatMoments", "WEIXIN_CIRCLE"},
                {"qq", "QQ"}, {"qzone", "QZONE"}, {"weibo", "SINA"}, {"shareWithNobody", "WEIXIN"}};
        for (String[] share : shares) {
            call("com.cnknowledge/umShare", share[0], args("title", "Paper " + share[0],
                    "webUrl", "https://example.org/" + share[0], "desc", "A paper", "thumbImg", "https://example.org/t.png"));
            ShareAction last = ShareAction.getLastShare();
            assertEquals(share[1], last.getPlatform().name());
            assertEquals("Paper " + share[0], last.getMedia().getTitle());
            assertEquals("https://example.org/" + share[0], last.getMedia().getUrl());
        }
    }

    @Test
    public void saveFileToDownloadsCopiesTheFileOrReports404() throws Exception {
        byte[] pdf = "%PDF-1.4 paper".getBytes(StandardCharsets.UTF_8);
        File source = new File(activity.getCacheDir(), "paper.pdf");
        Files.write(source.toPath(), pdf);
        // The copy's bytes are caught on their way into the first Downloads row.
        Uri entry = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // Row id 1 assumes the save is the first insert into Downloads in this fresh resolver.
        shadowOf(activity.getContentResolver()).registerOutputStream(entry, copy);

        // No MIME type is passed (the value is null), yet the row checked below must hold
        // application/pdf.
        Map<?, ?> reply = (Map<?, ?>) call("com.cnknowledge/fileSaver", "saveFileToDownloads",
                args("sourcePath", source.getPath(), "fileName", "paper.pdf", "mimeType", null)).getValue();
        assertEquals(200, reply.get("code"));
        // On success, the reply's data holds the new Downloads entry's URI as filePath, and the
        // bytes written to that entry must match the source.
        assertEquals(entry.toString(), ((Map<?, ?>) reply.get("data")).get("filePath"));
        assertArrayEquals(pdf, copy.toByteArray());
        try (Cursor row = activity.getContentResolver().query(entry, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("paper.pdf", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals("application/pdf", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        }

        reply = (Map<?, ?>) call("com.cnknowledge/fileSaver", "saveFileToDownloads",
                args("sourcePath", new File(activity.getCacheDir(), "gone.pdf").getPath(), "fileName", "gone.pdf")).getValue();
        // A source path that does not exist is answered with a reply map whose code is 404.
        assertEquals(404, reply.get("code"));
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        // Each of these four channels must answer an unknown method as not implemented.
        for (String channel : new String[] {"wechat", "alipay", "install", "fileSaver"}) {
            assertTrue(call("com.cnknowledge/" + channel, "refund", null).isNotImplemented());
        }
    }

    @Test
    public void alipayReturnLinkReachesOnNewIntent() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cnknowledgealipay://pay?resultCode=9000"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // The link must resolve to MainActivity, so the manifest has to accept this scheme from a
        // browsable intent.
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller.newIntent(link);
        // After newIntent the activity's intent must be the link, and a log line under the
        // scheme's tag must end with the link's query.
        assertEquals(link, activity.getIntent());
        assertTrue(ShadowLog.getLogsForTag("AlipayScheme").stream().anyMatch(log -> log.msg.endsWith("resultCode=9000")));
    }

    private BinaryMessenger.Reply call(String channel, String method, Map<String, Object> arguments) {
        BinaryMessenger.Reply reply = messenger.send(channel, method, arguments);
        // Replies may complete after send returns, so this waits until the reply is done before a
        // test reads its value or its not-implemented state.
        TestSupport.await(reply::isDone);
        return reply;
    }

    private static Map<String, Object> args(Object... namesAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come as name, value pairs. An odd count throws when the last name is read, and
        // a non-String name fails the cast. Null values are kept, as with mimeType.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}
