package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static com.mitano.knowledgemesh.ui.AccountTest.awaitToast;
import static com.mitano.knowledgemesh.ui.AccountTest.click;
import static com.mitano.knowledgemesh.ui.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.ui.activity.AboutActivity;
import com.mitano.knowledgemesh.ui.activity.AccountSafeActivity;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;
import com.mitano.knowledgemesh.ui.activity.FeedbackActivity;
import com.mitano.knowledgemesh.ui.activity.HarvestAddressActivity;
import com.mitano.knowledgemesh.ui.activity.InvoiceTitleActivity;
import com.mitano.knowledgemesh.ui.activity.SettingActivity;
import com.mitano.knowledgemesh.ui.adapter.GridImageAdapter;
import com.mitano.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** The settings screen: its version check, logout, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    /** A picked picture over a real file, as the picture selector hands it back. */
    private static LocalMedia picture(String name) throws IOException {
        // Each picture gets its own temporary directory so its file name stays as given; the
        // file's content is simply its name's bytes.
        File file = new File(Files.createTempDirectory("feedback").toFile(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        media.setWidth(100);
        media.setHeight(100);
        return media;
    }

    @Test
    public void feedbackIsSentWithTextAndPictures() throws IOException {
        signIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.feedback_title, "Crash");
        type(feedback, R.id.feedback_tv_desc, "The app closes when I open a paper.");
        type(feedback, R.id.feedback_phone_ev, "13700000000");
        assertEquals("35/200", ((TextView) feedback.findViewById(R.id.feedback_tv_num)).getText().toString());

        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(picture("one.png"), picture("two.png")));
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        // Hands the selection to the screen as the picture selector's result would, with RESULT_OK
        // and the selection list in the intent.
        feedback.onSelectFinish(new PictureCommonFragment.SelectorResult(Activity.RESULT_OK, data));
        // Idling lets the posted grid update run, so the adapter holds both pictures before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = feedback.findViewById(R.id.recycler);
        assertEquals(2, ((GridImageAdapter) grid.getAdapter()).getData().size());
        click(feedback, R.id.feedback_submit);

        await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feed_submit_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = Backend.get().store.list("feedbacks");
        // Exactly one feedback is stored, holding the typed fields, the signed-in user 1001, and
        // one attachment per picture in the order they were picked.
        assertEquals(1, stored.size());
        JsonObject sent = stored.get(0);
        assertEquals("Crash", sent.get("title").getAsString());
        assertEquals("The app closes when I open a paper.", sent.get("content").getAsString());
        assertEquals("13700000000", sent.get("phoneNumber").getAsString());
        assertEquals("1001", sent.get("userId").getAsString());
        JsonArray attachments = sent.getAsJsonArray("attachmentList");
        assertEquals(2, attachments.size());
        assertTrue(attachments.get(0).getAsJsonObject().get("fileUri").getAsString().endsWith("one.png"));
        assertTrue(attachments.get(1).getAsJsonObject().get("fileUri").getAsString().endsWith("two.png"));
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submit stays disabled while either the title or the description is empty.
        assertFalse(feedback.findViewById(R.id.feedback_submit).isEnabled());
        type(feedback, R.id.feedback_title, "Crash");
        assertFalse(feedback.findViewById(R.id.feedback_submit).isEnabled());

        // Blank spaces are enough to enable the button, but the content check refuses them on
        // submit, and nothing reaches the store.
        type(feedback, R.id.feedback_tv_desc, "   ");
        assertTrue(feedback.findViewById(R.id.feedback_submit).isEnabled());
        click(feedback, R.id.feedback_submit);
        awaitToast("请填写反馈内容");
        assertFalse(feedback.isFinishing());
        assertTrue(Backend.get().store.list("feedbacks").isEmpty());
    }

    @Test
    public void aBadContactPhoneIsRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.feedback_title, "Crash");
        type(feedback, R.id.feedback_tv_desc, "It closes.");
        // Five digits is not a valid phone, so the submit is refused with the phone error text.
        type(feedback, R.id.feedback_phone_ev, "12345");
        click(feedback, R.id.feedback_submit);
        assertEquals(feedback.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicy() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(ApiConfig.getVersionName(), ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        click(about, R.id.about_policy);
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The policy link opens the browser on the H5 host with mPAgreement appended.
        assertEquals(ApiConfig.getHostH5Url() + "mPAgreement", browser.getStringExtra("url"));
    }

    @Test
    public void theMenuOpensItsScreens() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("关于" + setting.getString(R.string.app_name),
                ((SettingBar) setting.findViewById(R.id.setting_about)).getLeftText().toString());
        // bars and screens are paired by index; getNextStartedActivity removes each intent it
        // returns, so every pass sees only the screen its own click started.
        int[] bars = {R.id.account_safe, R.id.harvest_address, R.id.invoice_title, R.id.feed_title, R.id.setting_about};
        Class<?>[] screens = {AccountSafeActivity.class, HarvestAddressActivity.class, InvoiceTitleActivity.class,
                FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < bars.length; i++) {
            click(setting, bars[i]);
            Intent started = shadowOf(setting).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (bars[i] == R.id.invoice_title) {
                // The default 0 makes a missing INVOICE_STATUS extra fail, since the menu must
                // pass 1.
                assertEquals(1, started.getIntExtra("INVOICE_STATUS", 0));
            }
        }
    }

    @Test
    public void settingsCheckTheVersion() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(ApiConfig.getVersionName(), ((SettingBar) setting.findViewById(R.id.setting_version)).getRightText().toString());
        // versionBean is filled by the version request; clicking before it arrives would test
        // nothing.
        await(() -> setting.versionBean != null);
        click(setting, R.id.setting_version);
        assertEquals("您已经是最新版本", ShadowToast.getTextOfLatestToast());

        // Editing the stored version object changes what the server answers, so a newly built
        // screen fetches a version that asks for an upgrade and shows 9.9.9 in its dialog.
        JsonObject version = Backend.get().store.obj("version");
        version.addProperty("upgrade", true);
        version.addProperty("versionNumber", "9.9.9");
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> again.versionBean != null);
        click(again, R.id.setting_version);
        assertEquals("9.9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name)).getText().toString());
    }

    @Test
    public void logoutEndsTheSession() throws IOException {
        signIn();
        // The token is kept so that it can be sent again after logout.
        String token = AppConfig.getToken();
        // Set beforehand so the check below shows that logout keeps this flag false.
        AppConfig.saveFirstShowMark(false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.logout_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();

        await(setting::isFinishing);
        assertFalse(AppConfig.getIsLogin());
        assertTrue(TextUtils.isEmpty(AppConfig.getUserInfo()));
        assertNull(EasyConfig.getInstance().getHeaders().get("token"));
        assertFalse(AppConfig.isFirstApp());
        assertFalse(AppConfig.isFirstShowMark());
        // Posting with the old token directly gets a please-sign-in answer, which shows the server
        // ended the session and not just the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.get().url() + "zw-user/user/nf/isDestroy").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("token", token);
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("请先登录"));
        }
    }
}
