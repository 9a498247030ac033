/*
 * Drives the organisation authentication form under Robolectric against the in-process backend,
 * starting from a signed-in user. Each item is filled by tapping its bar, opening the editor that
 * the tap started on a parcelled copy of its intent, saving that editor and handing its result
 * back to the form. The tests check three things: that a full submission lands in the server's
 * stored record and auth state, that a stored record loads in edit mode and is saved again, and
 * that an empty form is refused before any request. The helpers are static and package-visible.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static com.mitano.knowledgemesh.ui.OrgTest.authState;
import static com.mitano.knowledgemesh.ui.OrgTest.barText;
import static com.mitano.knowledgemesh.ui.OrgTest.open;
import static com.mitano.knowledgemesh.ui.OrgTest.pick;
import static com.mitano.knowledgemesh.ui.OrgTest.picture;
import static com.mitano.knowledgemesh.ui.OrgTest.save;
import static com.mitano.knowledgemesh.ui.OrgTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.AuthOrgBasicInfoActivity;
import com.mitano.knowledgemesh.ui.activity.AuthStatusActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import server.Backend;

/** The organisation authentication form, on the seeded user 1001. */
@RunWith(RobolectricTestRunner.class)
public class OrgAuthTest {

    /** Taps the form's bar and opens the editor it starts. */
    static <A extends BaseActivity> A startEditor(Activity form, int barId, Class<A> editor) {
        // The form's click handler must start the editor before openStarted reads the recorded
        // start, so the click comes first.
        form.findViewById(barId).performClick();
        return openStarted(form, editor);
    }

    /**
     * Opens the editor the form started, on a copy of its intent as a real start makes (the
     * editor's extras are not the form's objects).
     */
    static <A extends BaseActivity> A openStarted(Activity form, Class<A> editor) {
        // getNextStartedActivity pops the oldest recorded start, so each call consumes one. Calls
        // must match the order of the taps, and a start that is left unread will be returned to a
        // later caller.
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back rebuilds every extra from bytes. The
        // editor therefore works on fresh objects, as it would after a real start, and cannot
        // change objects the form still holds.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return open(editor, copy);
    }

    /** Hands the finished editor's result back to the form. */
    static void returnTo(Activity form, BaseActivity editor) {
        // The editor only finishes after a successful save, so this catches a save that was
        // refused, which would otherwise feed an unset result to the form.
        assertTrue(editor.isFinishing());
        // Delivers the editor's result code and data to the form's onActivityResult. The editor's
        // own intent identifies the request that started it.
        shadowOf(form).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The user's organisation authentication on the server. */
    private static JsonObject orgAuth() {
        // Index 0 is the user's record because each test submits or seeds exactly one. If none
        // exists, this throws.
        return Backend.get().store.list("orgAuths").get(0);
    }

    /**
     * Every text item uses the same editor class, and its input is org_name_et whichever bar
     * opened it. The bar id only decides which item the editor shows.
     */
    private static void type(Activity form, int barId, String value) {
        AuthOrgBasicInfoActivity editor = startEditor(form, barId, AuthOrgBasicInfoActivity.class);
        ((EditText) editor.findViewById(R.id.org_name_et)).setText(value);
        save(editor);
        returnTo(form, editor);
    }

    @Test
    public void anOrgAuthenticationIsSubmittedAndUnderReview() throws IOException {
        signIn();
        // The test goes through the choice screen so that the form is opened by the intent that
        // the go_auth_three tap really starts.
        AuthenticationActivity choice = open(AuthenticationActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class));
        choice.findViewById(R.id.go_auth_three).performClick();
        AuthenticationOrgActivity form = open(AuthenticationOrgActivity.class, shadowOf(choice).getNextStartedActivity());
        assertEquals("机构认证", form.getTitle().toString());

        type(form, R.id.auth_org_title, "东方知识研究院");
        type(form, R.id.auth_org_num, "91110000MA01ABCD1X");
        type(form, R.id.admin_name, "张三");
        type(form, R.id.idnum_name, "11010519491231002X");
        // The ID card item takes two pictures in one editor. Both uploads finish asynchronously,
        // so the test waits for both URL fields, which it reads by reflection, before it saves.
        AuthOrgBasicInfoActivity cards = startEditor(form, R.id.card_photo_name, AuthOrgBasicInfoActivity.class);
        pick(cards, R.id.card_positive, picture("front.png"));
        pick(cards, R.id.card_negative, picture("back.png"));
        await(() -> ReflectionHelpers.getField(cards, "cardNegativeUrl") != null && ReflectionHelpers.getField(cards, "cardPositiveUrl") != null);
        save(cards);
        returnTo(form, cards);
        // The licence item uses the same editor in its single-photo mode, so the test waits for
        // photoUrl the same way.
        AuthOrgBasicInfoActivity licence = startEditor(form, R.id.business_license_name, AuthOrgBasicInfoActivity.class);
        pick(licence, R.id.photo, picture("licence.png"));
        await(() -> ReflectionHelpers.getField(licence, "photoUrl") != null);
        save(licence);
        returnTo(form, licence);
        // The logo is picked on the form itself, not through an editor, and form.logoUrl is set
        // once its upload returns.
        pick(form, R.id.auth_org_head, picture("emblem.png"));
        await(() -> form.logoUrl != null);
        assertEquals("91110000MA01ABCD1X", barText(form, R.id.auth_org_num));
        // Photo items show a fixed marker on their bar instead of the uploaded path.
        assertEquals("已上传", barText(form, R.id.card_photo_name));

        // The form finishes only after the server accepts the submission, so finishing is the
        // signal to read the store.
        form.findViewById(R.id.auth_submit).performClick();
        await(form::isFinishing);
        JsonObject submitted = orgAuth().getAsJsonObject("jsonDataObj");
        assertEquals("东方知识研究院", submitted.get("orgName").getAsString());
        assertEquals("11010519491231002X", submitted.get("idNumber").getAsString());
        assertTrue(submitted.get("identityCardFront").getAsString().matches("upload/\\d+-front\\.png"));
        assertTrue(submitted.get("businessLicense").getAsString().matches("upload/\\d+-licence\\.png"));
        assertTrue(submitted.get("logo").getAsString().matches("upload/\\d+-emblem\\.png"));
        assertEquals(4, authState("1001").get("type").getAsInt());
        assertEquals(0, authState("1001").get("status").getAsInt());

        // The status screen is the only start still unread, because each editor start was popped
        // as it was opened.
        AuthStatusActivity status = open(AuthStatusActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("提交成功，等待审核结果", text(status, R.id.status_title));
    }

    @Test
    public void theOrgBasicInfoIsEditedAndSaved() {
        signIn();
        // Seeds a stored record for user 1001 with a full jsonDataObj, so that the form opened
        // with FlagType false has data to load and prefill.
        JsonObject rejected = JsonParser.parseString("{\"userId\":\"1001\",\"type\":4,\"status\":2,\"cause\":\"执照不清晰\","
                + "\"jsonData\":\"{}\",\"jsonDataObj\":{\"orgName\":\"东方知识研究院\",\"logo\":\"upload/org-logo.png\","
                + "\"businessLicense\":\"upload/licence.png\",\"socialUnifiedCode\":\"91110000MA01ABCD1X\",\"adminUserName\":\"张三\","
                + "\"idNumber\":\"11010519491231002X\",\"identityCardFront\":\"upload/front.png\",\"idNumberBack\":\"upload/back.png\"}}")
                .getAsJsonObject();
        Backend.get().store.add("orgAuths", rejected);
        AuthenticationOrgActivity form = open(AuthenticationOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationOrgActivity.class).putExtra("FlagType", false));
        assertEquals("基本信息", form.getTitle().toString());
        // The load is asynchronous, so the test waits until the name bar shows the seeded value
        // before editing.
        await(() -> barText(form, R.id.auth_org_title).equals("东方知识研究院"));

        type(form, R.id.auth_org_num, "91110000MA01ABCD2Y");
        // In edit mode the change is saved through the title bar, not auth_submit.
        save(form);
        await(() -> "信息修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = orgAuth().getAsJsonObject("jsonDataObj");
        assertEquals("91110000MA01ABCD2Y", saved.get("socialUnifiedCode").getAsString());
        // Fields that were not edited keep their seeded values, which shows that the save sends
        // back the loaded data along with the change.
        assertEquals("upload/front.png", saved.get("identityCardFront").getAsString());
    }

    @Test
    public void aMissingItemIsRefused() {
        signIn();
        AuthenticationOrgActivity form = open(AuthenticationOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationOrgActivity.class));
        // The organisation name is the first check, so an empty form is refused there and no
        // request reaches the store.
        form.findViewById(R.id.auth_submit).performClick();
        assertEquals("机构名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.get().store.list("orgAuths").isEmpty());
    }
}
