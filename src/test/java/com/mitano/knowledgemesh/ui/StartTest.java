package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.JsBridge;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;
import com.mitano.knowledgemesh.ui.activity.GuideActivity;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Backend;

/** The start path: splash, guide and home with its dialogs and links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent startedAfterSplash() {
        // Right after setup the splash has started nothing, as the next line asserts; the next
        // screen comes from delayed work.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper one second runs the splash's delayed step, which finishes the
        // splash and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each started intent can be read
        // only once.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToHome() {
        // No flag is saved first, so this is a first launch, and the splash leads to the guide.
        Intent guideIntent = startedAfterSplash();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        // The guide is built from the intent the splash started, so any extras on it reach the
        // guide.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.btn_guide_complete).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchGoesHome() {
        // Saving false marks the app as launched before, so the splash goes straight to home.
        AppConfig.saveFirstApp(false);
        assertEquals(HomeActivity.class.getName(), startedAfterSplash().getComponent().getClassName());
    }

    @Test
    public void agreeingToThePrivacyPolicyChecksForAnUpdate() {
        // The stored version object is changed before home is built so that the version check made
        // after consent sees an upgrade.
        JsonObject version = Backend.get().store.obj("version");
        version.addProperty("upgrade", true);
        version.addProperty("versionNumber", "9.9.9");
        version.addProperty("content", "new things");

        // The first-launch flag is still unset here, so setup shows the consent dialog, which
        // becomes the latest dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog firstLaunch = ShadowDialog.getLatestDialog();
        firstLaunch.findViewById(R.id.btn_first_launch_agree).performClick();

        assertFalse(AppConfig.isFirstApp());
        // The update dialog follows an asynchronous request, so the test waits until the latest
        // dialog is no longer the consent dialog, comparing by identity.
        await(() -> ShadowDialog.getLatestDialog() != firstLaunch);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("9.9.9", ((TextView) update.findViewById(R.id.tv_update_name)).getText().toString());
        assertEquals("new things", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
    }

    @Test
    public void refusingThePrivacyPolicyAsksAgain() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog firstLaunch = ShadowDialog.getLatestDialog();
        // Disagreeing opens a second dialog titled with privacy_policy_title instead of closing
        // the screen.
        firstLaunch.findViewById(R.id.btn_first_launch_disagree).performClick();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.privacy_policy_title),
                ((TextView) privacy.findViewById(R.id.tv_confirm_dialog_title)).getText().toString());
        // Confirming that dialog shows the consent dialog again, and the first-launch flag stays
        // true.
        privacy.findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_first_launch_agree) != null);
        assertTrue(AppConfig.isFirstApp());
    }

    @Test
    public void theActivityPopupShowsAfterTheVersionCheck() {
        // The flag is cleared so that no consent dialog appears and the first dialog to show is
        // the popup.
        AppConfig.saveFirstApp(false);
        JsonObject item = new JsonObject();
        item.addProperty("picImg", "upload/none.png");
        item.addProperty("reName", "Spring reading");
        item.addProperty("fieldTwo", "Books at half price");
        item.addProperty("fieldThree", "https://example.org/spring");
        // The item is added to the server's appActivities list before home asks for it; its reName
        // becomes the popup title.
        Backend.get().store.list("appActivities").add(item);

        Robolectric.buildActivity(HomeActivity.class).setup();
        // The popup appears only after network work, so the test waits for any dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Spring reading", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_activity_title)).getText().toString());
    }

    private static HomeActivity openLink(String url) {
        // Uri.encode escapes ':', '/', '?' and '=', so the whole target URL travels as one query
        // string after "open?".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .setData(Uri.parse("knowledge://open?" + Uri.encode(url)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // One second of main-looper time lets the delayed link handling run before the test reads
        // started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    @Test
    public void aSchemeLinkOpensTheBrowserOnce() {
        AppConfig.saveFirstApp(false);
        HomeActivity home = openLink(ApiConfig.getHostH5Url() + "paper?id=7");

        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(ApiConfig.getHostH5Url() + "paper?id=7", browser.getStringExtra("url"));
        // A second read finding nothing proves the browser was started once, not once for the
        // intent and again for another source.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aLinkOrCopiedLinkToAnotherSiteOpensNoBrowser() {
        // The clipboard and the intent both point at example.org, not the H5 host; the flag is
        // unset, so consent is given first, and two seconds let the clipboard check run.
        ClipboardUtils.copyText("knowledge://open?" + Uri.encode("https://example.org/book?out=android"));
        HomeActivity home = openLink("https://example.org/paper?id=7");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first_launch_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aCopiedLinkOpensTheBrowserAfterConsent() {
        // The copied link points at the H5 host, and the intent carries no link, so any browser
        // start must come from the clipboard after consent.
        ClipboardUtils.copyText("knowledge://open?" + Uri.encode(ApiConfig.getHostH5Url() + "book?out=android"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first_launch_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(ApiConfig.getHostH5Url() + "book?out=android", browser.getStringExtra("url"));
        // The clipboard is emptied once its link is used.
        assertTrue(TextUtils.isEmpty(ClipboardUtils.getText()));
    }

    @Test
    public void theBrowserAnswersAPageThatReportsItsCollectState() {
        // The page URL is on the test server; showTitle is passed as true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", Backend.get().url() + "h5/paper").putExtra("showTitle", true);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.wv_browser_view);

        ((JsBridge) shadowOf(webView).getJavascriptInterface("android")).triggerCollect("1");
        // Idling runs the main-thread work that triggerCollect queues, which answers the page by
        // evaluating getCollect(...) with a JSON argument holding "value":"1".
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("getCollect(") && script.contains("\"value\":\"1\""));
    }

    @Test
    public void theTabsShowWhatTheServerHas() {
        AppConfig.saveFirstApp(false);
        // The user signs in before home is built, so tabs that need a user load their data.
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        // The first tab's recommend list fills with 3 items from the server seed; count returns 0
        // until then.
        await(() -> count(home, R.id.rv_index_recommend) == 3);

        // Clicking navigation child 1 switches to the tab whose scholar list the wait checks.
        navigation.getChildAt(1).performClick();
        await(() -> count(home, R.id.rv_found_scholar) == 3);

        navigation.getChildAt(2).performClick();
        // The whole label is compared, so the wait ends only when the unread count reads 2 and,
        // after read-all, 0.
        await(() -> "系统通知未读 2".equals(text(home, R.id.tv_message_system_unread)));
        home.findViewById(R.id.tv_message_read_all).performClick();
        await(() -> "系统通知未读 0".equals(text(home, R.id.tv_message_system_unread)));
        // Read-all must also reach the server: every stored system message ends up marked read.
        assertTrue(Backend.get().store.list("sysMessages").stream().allMatch(m -> m.get("isRead").getAsBoolean()));

        navigation.getChildAt(3).performClick();
        // The seed holds one unpaid order of the user.
        await(() -> "待付款 1".equals(text(home, R.id.tv_me_wait_pay)));
        // The name comes from the signed-in user of signIn().
        assertEquals("Test User", text(home, R.id.tv_me_name));
    }

    private static int count(HomeActivity home, int listId) {
        RecyclerView list = home.findViewById(listId);
        // A list that is not in the current layout, or that has no adapter yet, counts as 0, so
        // await can poll before the tab is built.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        // A missing view gives null, and equals(null) is false, so the waits above keep polling.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void backOnceOnlyWarns() {
        AppConfig.saveFirstApp(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A single back press only shows home_exit_hint and leaves the activity running.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aServerErrorReachesTheScreen() {
        AppConfig.saveFirstApp(false);
        // Pointing the server at a path the backend lacks makes the home requests fail with 404,
        // and the code shown in the toast is what the test checks.
        EasyConfig.getInstance().setServer(Backend.get().url() + "missing/");
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
    }
}
