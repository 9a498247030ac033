/*
 * Shared helpers and tests for the organisation's one-item editor and its info page, run under
 * Robolectric against the in-process backend. Screens are built through their whole start-up
 * lifecycle. Pictures are temporary files handed straight to the result listener that the screen
 * registers with the picture selector, so the picker's own UI never runs. Server state is read
 * back from the backend's store. The tests cover the editor's text and photo round trips and its
 * validation, editing and saving the info page with an uploaded cover, refusing to rename an
 * authenticated organisation, a save with nothing changed, and closing after a failed load.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.AuthBasicInfoActivity;
import com.mitano.knowledgemesh.ui.activity.AuthOrgBasicInfoActivity;
import com.mitano.knowledgemesh.ui.activity.OrgInfoActivity;
import com.mitano.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** The organisation's one-item editor and its info page, on the seeded user 1001. */
@RunWith(RobolectricTestRunner.class)
public class OrgTest {

    /**
     * setup() runs create, start, resume and makes the window visible, so the views exist and the
     * screen's start-up requests have begun before the screen is returned.
     */
    static <A extends BaseActivity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The Flag extra selects which item the editor shows. The tests pass values such as 1, 2 and 5
     * for different items.
     */
    static Intent editor(Class<? extends Activity> screen, int flag) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Flag", flag);
    }

    static String barText(Activity screen, int id) {
        // A SettingBar shows its value as right-hand text, and this helper reads that text.
        return ((SettingBar) screen.findViewById(id)).getRightText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The user's authentication state on the server, or null. */
    static JsonObject authState(String userId) {
        // Takes the first status whose userId matches, or returns null when the user has none. One
        // test relies on that null to show that nothing was saved.
        for (JsonObject state : Backend.get().store.list("authStatuses")) {
            if (state.get("userId").getAsString().equals(userId)) {
                return state;
            }
        }
        return null;
    }

    static void save(BaseActivity screen) {
        // BaseActivity screens put their save action on the title bar's right view, so a tap there
        // saves.
        screen.getTitleBar().getRightView().performClick();
    }

    /** A picked picture over a real file, as the picture selector hands it back. */
    static LocalMedia picture(String name) throws IOException {
        // Each call makes a new temporary directory, so repeated names such as front.png never
        // collide. The file holds the name's UTF-8 bytes.
        File file = new File(Files.createTempDirectory("org").toFile(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        // Both the real path and the path point at the temporary file, whichever one the screen
        // reads for upload.
        media.setRealPath(file.getPath());
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        media.setWidth(100);
        media.setHeight(100);
        return media;
    }

    /** Grants the picker's permissions, taps the view and hands the picture to the screen's own result listener. */
    static void pick(Activity screen, int id, LocalMedia media) {
        // The permissions are granted first so that the screen's permission check passes and it
        // goes on to open the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker ignores a launch within 600 ms of the last one on its clock.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        // Opening the picker stores the screen's result listener in the SelectorProviders
        // singleton that the next line reads.
        screen.findViewById(id).performClick();
        // The listener takes an ArrayList, so the immutable List.of is copied into a mutable one.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        // Runs the work the listener posted to the main looper. The upload itself still finishes
        // later, which is why callers await the URL.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCreditCodeIsEditedAndReturned() {
        AuthOrgBasicInfoActivity editor = open(AuthOrgBasicInfoActivity.class,
                editor(AuthOrgBasicInfoActivity.class, 2).putExtra("Name", "91110000MA01ABCD1X"));
        EditText field = editor.findViewById(R.id.org_name_et);
        assertEquals("社会统一代码", editor.getTitle().toString());
        assertEquals("91110000MA01ABCD1X", field.getText().toString());

        field.setText("91110000MA01ABCD2Y");
        save(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("91110000MA01ABCD2Y", shadowOf(editor).getResultIntent().getStringExtra("Name"));
    }

    @Test
    public void idCardPhotosAreUploadedAndReturned() throws IOException {
        // Flag 5 opens the two-photo ID card mode.
        AuthOrgBasicInfoActivity editor = open(AuthOrgBasicInfoActivity.class, editor(AuthOrgBasicInfoActivity.class, 5));
        pick(editor, R.id.card_positive, picture("front.png"));
        await(() -> ReflectionHelpers.getField(editor, "cardPositiveUrl") != null);
        // With only the front uploaded, the save is refused with a toast and the editor stays
        // open.
        save(editor);
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());

        pick(editor, R.id.card_negative, picture("back.png"));
        await(() -> ReflectionHelpers.getField(editor, "cardNegativeUrl") != null);
        save(editor);
        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        assertTrue(result.getStringExtra("CardPositive").matches("upload/\\d+-front\\.png"));
        assertTrue(result.getStringExtra("CardNegative").matches("upload/\\d+-back\\.png"));
    }

    @Test
    public void anEmptyOrgNameIsRefused() {
        AuthOrgBasicInfoActivity editor = open(AuthOrgBasicInfoActivity.class, editor(AuthOrgBasicInfoActivity.class, 1));
        // An empty name is refused on save, and the editor does not finish.
        save(editor);
        assertEquals("机构名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theOrgInfoPageIsEditedAndSaved() throws IOException {
        signIn();
        // The page loads the signed-in user's organisation info from the server after it opens, so
        // the test waits for the name bar.
        OrgInfoActivity screen = open(OrgInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrgInfoActivity.class));
        await(() -> barText(screen, R.id.org_name).equals("东方知识研究院"));
        assertEquals("从事学术出版与知识服务研究。", barText(screen, R.id.org_info));

        screen.findViewById(R.id.org_info).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Tapping the info bar starts the outline editor with Flag 13. The test opens that started
        // intent and returns the result against the same intent.
        assertEquals(13, started.getIntExtra("Flag", 0));
        AuthBasicInfoActivity outline = open(AuthBasicInfoActivity.class, started);
        EditText field = outline.findViewById(R.id.remark_et);
        assertEquals("从事学术出版与知识服务研究。", field.getText().toString());
        field.setText("从事学术出版、期刊评价与知识服务研究。");
        save(outline);
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(outline).getResultIntent());
        pick(screen, R.id.org_head, picture("emblem.png"));
        // The new cover path lands in screen.orgInfo once the upload returns, so the save below
        // waits for it.
        await(() -> screen.orgInfo.getCoverImg().endsWith("emblem.png"));

        save(screen);
        // The save is asynchronous, and its success toast marks the point where the store is
        // updated.
        await(() -> "修改信息成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject info = Backend.get().store.list("orgInfos").get(0);
        assertEquals("从事学术出版、期刊评价与知识服务研究。", info.get("outline").getAsString());
        assertTrue(info.get("coverImg").getAsString(), info.get("coverImg").getAsString().matches("upload/\\d+-emblem\\.png"));
        JsonObject state = authState("1001");
        assertEquals(9, state.get("type").getAsInt());
        assertEquals(0, state.get("status").getAsInt());
        assertEquals("从事学术出版、期刊评价与知识服务研究。", barText(screen, R.id.org_info));
    }

    @Test
    public void aNamedOrgKeepsItsNameAndAnUnchangedPageIsNotSaved() {
        signIn();
        OrgInfoActivity screen = open(OrgInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrgInfoActivity.class));
        await(() -> barText(screen, R.id.org_name).equals("东方知识研究院"));

        // An organisation that already has a name refuses the tap with a toast and starts no
        // editor.
        screen.findViewById(R.id.org_name).performClick();
        assertEquals("已认证机构无法修改名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With nothing changed, the save stops at a toast and sends nothing, so no auth status is
        // created for the user.
        save(screen);
        assertEquals("暂无修改任何信息!", ShadowToast.getTextOfLatestToast());
        assertNull(authState("1001"));
    }

    @Test
    public void anOrgInfoPageWhoseDataFailedToLoadStillCloses() {
        signIn();
        // Pointing EasyConfig's base URL at an unknown path makes the page's load fail, and the
        // failure shows a toast.
        EasyConfig.getInstance().setServer(Backend.get().url() + "missing/");
        OrgInfoActivity screen = open(OrgInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrgInfoActivity.class));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Tapping an item and saving with no loaded data must leave the screen able to finish on
        // back.
        screen.findViewById(R.id.org_info).performClick();
        save(screen);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
