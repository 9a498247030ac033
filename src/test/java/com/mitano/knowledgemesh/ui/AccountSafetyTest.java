package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static com.mitano.knowledgemesh.ui.AccountTest.PHONE;
import static com.mitano.knowledgemesh.ui.AccountTest.awaitToast;
import static com.mitano.knowledgemesh.ui.AccountTest.click;
import static com.mitano.knowledgemesh.ui.AccountTest.next;
import static com.mitano.knowledgemesh.ui.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.ui.activity.AccountCloseStateActivity;
import com.mitano.knowledgemesh.ui.activity.AccountSafeActivity;
import com.mitano.knowledgemesh.ui.activity.CloseAccountActivity;
import com.mitano.knowledgemesh.ui.activity.EditPhoneActivity;
import com.mitano.knowledgemesh.ui.activity.EditPhoneCodeActivity;
import com.mitano.knowledgemesh.ui.activity.EditPhonePwdActivity;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.activity.SafetyCodeActivity;
import com.mitano.knowledgemesh.ui.activity.SetPassWordActivity;
import com.mitano.knowledgemesh.ui.activity.SetPassWordOneActivity;
import com.mitano.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Account safety: phone change, password setting, and closing the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

    /**
     * Must differ from PHONE, or the same-phone check would refuse it.
     */
    private static final String NEW_PHONE = "13900000001";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountSafetyShowsTheMaskedPhoneAndOpensClosing() {
        signIn();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The bar shows the phone with its middle four digits masked: the first three and the last
        // four stay visible.
        assertEquals("138****0000", ((SettingBar) safe.findViewById(R.id.account_phone)).getRightText().toString());
        assertEquals(View.GONE, safe.findViewById(R.id.account_password).getVisibility());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.account_logout).getVisibility());

        click(safe, R.id.account_logout);
        assertEquals(CloseAccountActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePhoneIsChangedThroughCodeAndPasswordAndTheAppGoesOnWithTheNewOne() {
        JsonObject user = signIn();
        AppConfig.saveFirstApp(false);
        // Marks the first-launch flow as done, so HomeActivity opens as it would for a returning
        // user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RecyclerView) home.findViewById(R.id.rv_home_navigation)).getChildAt(3).performClick();
        // Clicking the fourth navigation item, at index 3, opens the me tab, whose phone text is
        // filled from a request; waiting for it ensures the tab has loaded before the phone
        // changes.
        await(() -> PHONE.equals(text(home, R.id.tv_me_phone)));
        // The controller is kept so this screen can be paused now and resumed after the change,
        // which makes it re-read the stored phone.
        ActivityController<AccountSafeActivity> safeScreen = Robolectric.buildActivity(AccountSafeActivity.class).setup();
        AccountSafeActivity safe = safeScreen.get();
        click(safe, R.id.account_phone);
        safeScreen.pause();

        EditPhoneActivity phone = next(safe, EditPhoneActivity.class);
        type(phone, R.id.new_phone, NEW_PHONE);
        click(phone, R.id.edit_phone);

        EditPhoneCodeActivity code = next(phone, EditPhoneCodeActivity.class);
        // The code screen masks the new number the same way, 13900000001 becoming 139****0001.
        assertEquals("已发送验证码至139****0001", text(code, R.id.phone_code_phone));
        // The code is sent by an HTTP request, so lastCode stays null until the server has
        // received it.
        await(() -> Backend.lastCode(NEW_PHONE) != null);
        type(code, R.id.phone_code, Backend.lastCode(NEW_PHONE));
        click(code, R.id.edit_phone);
        // Checking the code is a request too; the next screen opens only after a correct answer.
        await(() -> shadowOf(code).peekNextStartedActivity() != null);

        EditPhonePwdActivity password = next(code, EditPhonePwdActivity.class);
        type(password, R.id.new_password, "Change123");
        click(password, R.id.edit_phone);

        await(() -> shadowOf(password).peekNextStartedActivity() != null);
        // After the password step the app returns to account safety, and the stored record now
        // holds the new phone under both phone and account, together with the new password.
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NEW_PHONE, user.get("phone").getAsString());
        assertEquals(NEW_PHONE, user.get("account").getAsString());
        assertEquals("Change123", user.get("password").getAsString());

        // The me tab fetched and stored the new user, so the screens that read it use the new phone.
        await(() -> NEW_PHONE.equals(text(home, R.id.tv_me_phone)));
        safeScreen.resume();
        // Once the screen resumes, its phone bar shows the new number, masked.
        assertEquals("139****0001", ((SettingBar) safe.findViewById(R.id.account_phone)).getRightText().toString());
        click(safe, R.id.account_edit_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
        SetPassWordActivity set = next(safe, SetPassWordActivity.class);
        // The get-code button turns disabled once the code request has gone out, so lastCode below
        // already holds the code sent to the new number.
        await(() -> !set.findViewById(R.id.Login_get_code).isEnabled());
        type(set, R.id.set_password_code, Backend.lastCode(NEW_PHONE));
        type(set, R.id.set_new_password, "Reset456");
        click(set, R.id.login_submit);
        await(set::isFinishing);
        assertEquals("Reset456", user.get("password").getAsString());
    }

    @Test
    public void theSamePhoneIsRefused() {
        signIn();
        EditPhoneActivity phone = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        type(phone, R.id.new_phone, PHONE);
        click(phone, R.id.edit_phone);
        assertEquals("新手机号与原手机号一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The same-phone check runs before any request, so the toast is shown at once and nothing
        // is started.
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void aNewPasswordIsSetWithTheSmsCode() {
        JsonObject user = signIn();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        click(safe, R.id.account_edit_password);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the masked phone the code will go to; OK starts the password
        // screen.
        assertEquals("将给手机138****0000发送验证码", ((TextView) confirm.findViewById(R.id.dialog_tv)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_custom_ok).performClick();

        SetPassWordActivity set = next(safe, SetPassWordActivity.class);
        await(() -> Backend.lastCode(PHONE) != null);
        type(set, R.id.set_password_code, Backend.lastCode(PHONE));
        type(set, R.id.set_new_password, "Reset456");
        click(set, R.id.login_submit);

        await(set::isFinishing);
        // The screen finishes with RESULT_OK only after the server has accepted the code and the
        // new password.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("Reset456", user.get("password").getAsString());
    }

    @Test
    public void aShortPasswordIsRefused() {
        signIn();
        // With this extra the screen requests a code as soon as it opens, which is why lastCode
        // can be awaited without any click.
        Intent intent = new Intent().putExtra("isSetPassword", 2);
        SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, intent).setup().get();
        await(() -> Backend.lastCode(PHONE) != null);
        type(set, R.id.set_password_code, Backend.lastCode(PHONE));
        // Three characters is below the six-character minimum, so the submit is refused locally
        // and the screen stays open.
        type(set, R.id.set_new_password, "abc");
        click(set, R.id.login_submit);
        assertEquals("请输入6-16位字母数字密码", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void theTwoNewPasswordsMustMatch() {
        SetPassWordOneActivity set = Robolectric.buildActivity(SetPassWordOneActivity.class).setup().get();
        // Submit stays disabled until both fields have text; once both are filled it is enabled
        // even when they differ, and the mismatch is only caught on click.
        assertFalse(set.findViewById(R.id.login_submit).isEnabled());
        type(set, R.id.set_new_password, "Abc12345");
        type(set, R.id.set_new_password_one, "Abc12346");
        assertTrue(set.findViewById(R.id.login_submit).isEnabled());
        click(set, R.id.login_submit);
        assertEquals(set.getString(R.string.common_password_input_unlike), ShadowToast.getTextOfLatestToast());

        type(set, R.id.set_new_password_one, "Abc12345");
        click(set, R.id.login_submit);
        // Matching passwords get past the mismatch check, and the toast then holds the text
        // asserted here.
        assertEquals("提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountIsClosedAfterTheAgreementAndACode() {
        JsonObject user = signIn();
        // agreed is static, so it is reset here so that a tick left by an earlier test cannot
        // carry over.
        CloseAccountActivity.agreed = false;
        CloseAccountActivity close = Robolectric.buildActivity(CloseAccountActivity.class).setup().get();
        // Without the agreement ticked the click is refused with a toast and no screen is started.
        click(close, R.id.close_account);
        assertEquals("请认真阅读注销协议并勾选", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(close).getNextStartedActivity());
        click(close, R.id.is_select);
        click(close, R.id.close_account);

        SafetyCodeActivity safety = next(close, SafetyCodeActivity.class);
        assertEquals("已发送验证码至138****0000", text(safety, R.id.phone_code_phone));
        await(() -> Backend.lastCode(PHONE) != null);
        type(safety, R.id.phone_code, Backend.lastCode(PHONE));
        click(safety, R.id.edit_phone);

        // The result dialog appears only after the server has closed the account, at which point
        // the record is flagged destroyed, the login state is cleared and the token header is
        // removed.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(user.get("destroyed").getAsBoolean());
        assertFalse(AppConfig.getIsLogin());
        assertNull(EasyConfig.getInstance().getHeaders().get("token"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
        // Confirming the dialog sends the user to HomeActivity and finishes the code screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
        assertTrue(safety.isFinishing());
    }

    @Test
    public void anAccountThatCannotCloseShowsWhy() {
        JsonObject user = signIn();
        // A destroyCause on the stored record makes the server refuse the closing and send that
        // text back.
        user.addProperty("destroyCause", "您还有未完成的订单");
        SafetyCodeActivity safety = Robolectric.buildActivity(SafetyCodeActivity.class).setup().get();
        await(() -> Backend.lastCode(PHONE) != null);
        type(safety, R.id.phone_code, Backend.lastCode(PHONE));
        click(safety, R.id.edit_phone);
        await(() -> shadowOf(safety).peekNextStartedActivity() != null);

        AccountCloseStateActivity state = next(safety, AccountCloseStateActivity.class);
        assertEquals("您还有未完成的订单", text(state, R.id.cause));
        // The refused closing leaves the record without the destroyed flag and the user still
        // signed in.
        assertFalse(user.has("destroyed"));
        assertTrue(AppConfig.getIsLogin());
        // The back button on the state screen returns to account safety and finishes the state
        // screen.
        click(state, R.id.account_close_false);
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
        assertTrue(state.isFinishing());
    }

    @Test
    public void aWrongClosingCodeIsRefused() {
        signIn();
        SafetyCodeActivity safety = Robolectric.buildActivity(SafetyCodeActivity.class).setup().get();
        await(() -> Backend.lastCode(PHONE) != null);
        // Always types a code that differs from the one sent: if the sent code is 000000, 111111
        // is typed, otherwise 000000.
        type(safety, R.id.phone_code, Backend.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        click(safety, R.id.edit_phone);
        // The refusal comes back from the server, so the toast has to be awaited, and the login
        // state stays as it was.
        awaitToast("验证码错误");
        assertTrue(AppConfig.getIsLogin());
    }
}
