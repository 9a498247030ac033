/*
 * Drives the login screens under Robolectric and checks the result both on screen and in the
 * shared AppConfig and Backend state. The cases are: a password login gated by the slide check and
 * the agreement, a refused wrong password, a malformed phone, a login by SMS code, a refused wrong
 * code, and a password reset by code. The helpers stand in for a user: slide drags the slider with
 * raw touch events, type and click act on views by id, next checks and launches the screen just
 * started, and awaitToast polls for a message that arrives after a server reply. Each successful
 * flow ends in assertSignedIn.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyConfig;
import com.litao.slider.NiftySlider;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.ui.activity.EditPhoneActivity;
import com.mitano.knowledgemesh.ui.activity.EditPhoneCodeActivity;
import com.mitano.knowledgemesh.ui.activity.EditPhonePwdActivity;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.activity.LoginActivity;
import com.mitano.knowledgemesh.ui.activity.LoginCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.blankj.utilcode.util.GsonUtils;

import server.Backend;

/** Signing in by password and by SMS code, and recovering a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * assertSignedIn expects the stored account to equal this number and its user id to be 1001,
     * so both must describe the same account in the Backend.
     */
    static final String PHONE = "13800000000";

    /** Drags the slider's thumb from the start to the end of the track, as a finger would. */
    static void slide(NiftySlider slider) {
        // Runs posted main-looper work first, so the slider's width and height are final before
        // the touch points are computed from them; on a view not yet laid out both are 0 and the
        // drag would not move.
        shadowOf(Looper.getMainLooper()).idle();
        float y = slider.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down at x=2, just inside the track, then move and up at the full width, 10 and 20 ms
        // after the down time; on a 600 px wide slider the thumb goes from 2 to 600.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 2, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The activity the screen started last, started for real. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start gets null and fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps its extras, and setup takes the screen through
        // create, start and resume, so its start-up requests run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void awaitToast(String text) {
        // A plain assert would read the toast before the server reply has produced it, so this
        // polls until the latest toast matches.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What a login leaves: the session, its token header and the stored user. */
    private static void assertSignedIn() {
        assertTrue(AppConfig.getIsLogin());
        assertNotNull(AppConfig.getToken());
        // Besides being stored, the token must be set as the "token" header of the HTTP config, so
        // later requests carry it.
        assertEquals(AppConfig.getToken(), EasyConfig.getInstance().getHeaders().get("token"));
        UserInfoApi.UserInfoContentBean info = GsonUtils.fromJson(AppConfig.getUserInfo(), UserInfoApi.UserInfoContentBean.class);
        assertEquals(PHONE, info.getAccount());
        assertEquals("1001", info.getUser().getId());
        assertEquals(1, AppConfig.getUserAuthentication());
    }

    @Test
    public void passwordLoginNeedsTheSlideAndTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password_code, "Test1234");
        click(login, R.id.login);
        // Without the slide, pressing login only shows the slide tip and opens no dialog.
        assertEquals(View.VISIBLE, login.findViewById(R.id.seekbar_tip).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        slide(login.slider);
        // A delta of 0 demands that the drag left the thumb exactly at the slider's maximum.
        assertEquals(login.slider.getValueTo(), login.slider.getValue(), 0);
        click(login, R.id.login);
        // The agreement box was never ticked, so login opens a consent dialog, and confirming it
        // lets the login go on.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.btn_dialog_custom_ok).performClick();

        // The screen finishes only after the server reply, so the test polls instead of asserting
        // at once.
        await(login::isFinishing);
        assertSignedIn();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheSlideStartsAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password_code, "Wrong1234");
        // Ticking the agreement first means login goes straight to the request, with no consent
        // dialog.
        click(login, R.id.is_select);
        slide(login.slider);
        click(login, R.id.login);

        awaitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        // After the refusal the thumb is back at the slider's start value, so the user has to
        // slide again.
        assertEquals(login.slider.getValueFrom(), login.slider.getValue(), 0);
        assertFalse(AppConfig.getIsLogin());
    }

    @Test
    public void aBadPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "1380000");
        click(login, R.id.login);
        // The toast is read right after the click, with no await, so the seven-digit number is
        // rejected on the click itself.
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeLoginSignsInWithTheSentCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.code_login);
        // In code mode login stays disabled until a phone number is typed.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.login_phone, PHONE);
        assertTrue(login.findViewById(R.id.login).isEnabled());
        click(login, R.id.is_select);
        slide(login.slider);
        click(login, R.id.login);

        // The code screen asks for a code when it starts, so the test polls until the Backend has
        // recorded one for this phone.
        LoginCodeActivity code = next(login, LoginCodeActivity.class);
        await(() -> Backend.lastCode(PHONE) != null);
        // Waiting for the send hint as well ensures the send request has completed before the code
        // is typed.
        awaitToast(code.getString(R.string.common_code_send_hint));
        type(code, R.id.login_sms_code, Backend.lastCode(PHONE));
        click(code, R.id.login);

        await(code::isFinishing);
        assertSignedIn();
    }

    @Test
    public void aWrongCodeIsRefused() {
        Intent intent = new Intent().putExtra("Phone", PHONE);
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
        await(() -> Backend.lastCode(PHONE) != null);
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(code, R.id.login_sms_code, Backend.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        click(code, R.id.login);

        awaitToast("验证码错误");
        assertFalse(code.isFinishing());
        assertFalse(AppConfig.getIsLogin());
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The title bar's right view starts the forgotten-password flow.
        login.getTitleBar().getRightView().performClick();

        EditPhoneActivity phone = next(login, EditPhoneActivity.class);
        type(phone, R.id.new_phone, PHONE);
        click(phone, R.id.edit_phone);
        // The phone step has the same slide gate as the login.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.seekbar_tip).getVisibility());
        slide(phone.slider);
        click(phone, R.id.edit_phone);

        EditPhoneCodeActivity code = next(phone, EditPhoneCodeActivity.class);
        await(() -> Backend.lastCode(PHONE) != null);
        type(code, R.id.phone_code, Backend.lastCode(PHONE));
        click(code, R.id.edit_phone);
        // The code screen starts the password screen only after the server accepts the code;
        // peeking does not remove the intent, so next can still read it.
        await(() -> shadowOf(code).peekNextStartedActivity() != null);

        EditPhonePwdActivity password = next(code, EditPhonePwdActivity.class);
        type(password, R.id.new_password, "NewPass99");
        click(password, R.id.edit_phone);

        await(password::isFinishing);
        // The new password is read straight from the Backend's user record, not from the app.
        assertEquals("NewPass99", Backend.get().store.find("users", "1001").get("password").getAsString());
        assertSignedIn();
        // Once it finishes, the password screen has started HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
    }
}
