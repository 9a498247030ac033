/*
 * Robolectric tests for the authentication flow against the in-process Backend: the chooser
 * screen, the scholar form with its AuthBasicInfoActivity sub-editors, and AuthStatusActivity for
 * each kind of result. Scholar tests sign in as a given user, fill each part of the form through
 * an editor that is opened, saved and returned from, then submit and read the stored scholar
 * profile and auth state. Status tests build the screen's input bean from JSON with the app's Gson
 * and put it in the intent under a key such as AuthData, Partner or EquityInfo. They then check
 * texts, visibilities and the activity each button starts. The token header is removed after every
 * test.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static com.mitano.knowledgemesh.ui.OrgAuthTest.openStarted;
import static com.mitano.knowledgemesh.ui.OrgAuthTest.returnTo;
import static com.mitano.knowledgemesh.ui.OrgTest.authState;
import static com.mitano.knowledgemesh.ui.OrgTest.barText;
import static com.mitano.knowledgemesh.ui.OrgTest.open;
import static com.mitano.knowledgemesh.ui.OrgTest.pick;
import static com.mitano.knowledgemesh.ui.OrgTest.picture;
import static com.mitano.knowledgemesh.ui.OrgTest.save;
import static com.mitano.knowledgemesh.ui.OrgTest.text;
import static com.mitano.knowledgemesh.ui.ScholarTest.clickDialogRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthScholarApi;
import com.mitano.knowledgemesh.http.api.AuthTypeApi;
import com.mitano.knowledgemesh.http.api.IsPartnerApi.IsPartnerBean.BusinessListBean;
import com.mitano.knowledgemesh.http.api.IsPartnerApi.IsPartnerBean.ReviewBean;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.ui.activity.ApplyEquityActivity;
import com.mitano.knowledgemesh.ui.activity.AuthBasicInfoActivity;
import com.mitano.knowledgemesh.ui.activity.AuthStatusActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationOrgActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationScholarActivity;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.activity.PartnerEnterActivity;
import com.mitano.widget.view.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.Serializable;

import server.Backend;

/** Choosing an authentication, the scholar authentication form, and the review status screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthCycleTest {

    /** The user's scholar profile on the server. */
    private static JsonObject profile(String userId) {
        // Returns the first scholarProfiles record whose userId matches. Optional.get throws
        // NoSuchElementException when the user has no profile, which fails the test.
        return Backend.get().store.list("scholarProfiles").stream()
                .filter(p -> p.get("userId").getAsString().equals(userId)).findFirst().get();
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Parses with the same singleton Gson the app uses, so the status screens receive beans built
     * by the app's own field mapping.
     */
    private static <T> T bean(String json, Class<T> type) {
        return GsonFactory.getSingletonGson().fromJson(json, type);
    }

    /**
     * Puts one Serializable extra under the given key. Each key shows a different kind of status:
     * Partner for a partner review, EquityInfo for an equity.
     */
    private static AuthStatusActivity status(String extra, Serializable value) {
        return open(AuthStatusActivity.class, intent(AuthStatusActivity.class).putExtra(extra, value));
    }

    /** The status of an authentication, as the authentication forms open it. */
    private static AuthStatusActivity authStatus(String json) {
        // An authentication status needs both the AuthData bean and an AuthType extra of 0.
        return open(AuthStatusActivity.class, intent(AuthStatusActivity.class)
                .putExtra("AuthData", bean(json, AuthTypeApi.AuthTypeDTO.class)).putExtra("AuthType", 0));
    }

    /**
     * The professional title list fills asynchronously, and the row editors used below expect it
     * to be populated, so the form is returned only once it has a row.
     */
    private static AuthenticationScholarActivity scholarForm(Intent intent) {
        AuthenticationScholarActivity form = open(AuthenticationScholarActivity.class, intent);
        RecyclerView titles = form.findViewById(R.id.auth_zc_recyclerview);
        await(() -> titles.getAdapter().getItemCount() > 0);
        return form;
    }

    /** Taps the row of the form's list and opens the editor it starts. */
    private static AuthBasicInfoActivity editRow(Activity form, int listId) {
        // The list is measured at 1080 px wide with an unspecified height, so every row gets laid
        // out. Without layout, findViewHolderForAdapterPosition(0) returns null and the click
        // would throw. Only row 0 is ever opened.
        RecyclerView list = form.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return openStarted(form, AuthBasicInfoActivity.class);
    }

    /**
     * Clicks the bar, types the value into the editor that the bar starts, saves it, and comes
     * back to the form, which must then show the new value.
     */
    private static void typeInEditor(Activity form, int barId, int fieldId, String value) {
        form.findViewById(barId).performClick();
        AuthBasicInfoActivity editor = openStarted(form, AuthBasicInfoActivity.class);
        ((EditText) editor.findViewById(fieldId)).setText(value);
        save(editor);
        returnTo(form, editor);
    }

    /**
     * EasyConfig holds the token for every later request, so clearing it keeps a signed-in user
     * out of the next test.
     */
    @After
    public void signOut() {
        EasyConfig.getInstance().removeHeader("token");
    }

    @Test
    public void eachChoiceOpensItsAuthenticationForm() {
        AuthenticationActivity choice = open(AuthenticationActivity.class, intent(AuthenticationActivity.class));
        // getNextStartedActivity removes the intent it returns, so each check sees the intent from
        // the click just before it. The journal and org forms get FlagType true; the scholar
        // form's extras are not checked.
        choice.findViewById(R.id.go_auth).performClick();
        assertEquals(AuthenticationScholarActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        choice.findViewById(R.id.go_auth_two).performClick();
        Intent journal = shadowOf(choice).getNextStartedActivity();
        assertEquals(AuthenticationJournalActivity.class.getName(), journal.getComponent().getClassName());
        assertTrue(journal.getBooleanExtra("FlagType", false));
        choice.findViewById(R.id.go_auth_three).performClick();
        Intent org = shadowOf(choice).getNextStartedActivity();
        assertEquals(AuthenticationOrgActivity.class.getName(), org.getComponent().getClassName());
        assertTrue(org.getBooleanExtra("FlagType", false));
    }

    @Test
    public void aScholarProfileIsSubmittedAndPending() throws IOException {
        // User 1001 starts with no scholar profile, which
        // theScholarFormRefusesAnEmptyOrUnchangedProfile confirms through a null auth state.
        signIn("1001");
        AuthenticationActivity choice = open(AuthenticationActivity.class, intent(AuthenticationActivity.class));
        choice.findViewById(R.id.go_auth).performClick();
        AuthenticationScholarActivity form = scholarForm(shadowOf(choice).getNextStartedActivity());

        typeInEditor(form, R.id.auth_scholar_name, R.id.name_et, "王芳");
        typeInEditor(form, R.id.auth_study, R.id.study_et, "材料物理");
        // The title editor takes a level from a dialog, 副高级, plus a free-text title, 副教授. These
        // are stored as levelOneName and levelTwo.
        AuthBasicInfoActivity title = editRow(form, R.id.auth_zc_recyclerview);
        title.findViewById(R.id.auth_zc_name).performClick();
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_list_dialog_list, "副高级");
        ((EditText) title.findViewById(R.id.auth_zc_et)).setText("副教授");
        save(title);
        returnTo(form, title);
        // The subject editor picks in two steps, first 理学 and then 物理学. Only the code of the
        // second level is stored, 102, not its name.
        AuthBasicInfoActivity subject = editRow(form, R.id.domain_recyclerview);
        subject.findViewById(R.id.auth_domain_name).performClick();
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_subject_picker_one, "理学");
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_subject_picker_two, "物理学");
        save(subject);
        returnTo(form, subject);
        AuthBasicInfoActivity unit = editRow(form, R.id.org_recyclerview);
        ((EditText) unit.findViewById(R.id.org_title_et)).setText("清华大学");
        ((SwitchButton) unit.findViewById(R.id.sb_setting_switch_single)).setChecked(true);
        save(unit);
        returnTo(form, unit);
        pick(form, R.id.auth_scholar_head, picture("head.png"));
        // userInfo is a private field read by reflection. The same object is polled until the head
        // photo upload fills in its headPhoto.
        AuthScholarApi.UserInfoBean info = ReflectionHelpers.getField(form, "userInfo");
        await(() -> info.getHeadPhoto() != null);
        assertEquals("王芳", barText(form, R.id.auth_scholar_name));

        // A successful submit finishes both the form and the chooser that opened it. It also
        // starts the status screen, which is opened below from the recorded intent.
        form.findViewById(R.id.auth_submit).performClick();
        await(form::isFinishing);
        assertTrue(choice.isFinishing());
        JsonObject profile = profile("1001");
        JsonObject user = profile.getAsJsonObject("userInfo");
        assertEquals("王芳", user.get("realname").getAsString());
        assertEquals("材料物理", user.get("researchDirection").getAsString());
        // The uploaded head photo is stored as upload/, then digits, then -head.png.
        assertTrue(user.get("headPhoto").getAsString().matches("upload/\\d+-head\\.png"));
        JsonObject firstTitle = profile.getAsJsonArray("titles").get(0).getAsJsonObject();
        assertEquals("副高级", firstTitle.get("levelOneName").getAsString());
        assertEquals("副教授", firstTitle.get("levelTwo").getAsString());
        assertEquals("102", profile.getAsJsonArray("subjects").get(0).getAsJsonObject().get("levelTwo").getAsString());
        assertEquals("清华大学", profile.getAsJsonArray("scholarPresentUnits").get(0).getAsJsonObject().get("unitName").getAsString());
        // The auth state records type 2 with status 0, shown below as a pending scholar
        // authentication.
        assertEquals(2, authState("1001").get("type").getAsInt());
        assertEquals(0, authState("1001").get("status").getAsInt());

        AuthStatusActivity status = open(AuthStatusActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("学者认证", status.getTitle().toString());
        assertEquals("提交成功，等待审核结果", text(status, R.id.status_title));
        // While a review is pending, only the go-home button shows and the apply-again button
        // stays hidden.
        assertEquals(View.VISIBLE, status.findViewById(R.id.go_home).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.again_auth).getVisibility());
        status.findViewById(R.id.go_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScholarFormRefusesAnEmptyOrUnchangedProfile() {
        signIn("1001");
        AuthenticationScholarActivity empty = scholarForm(intent(AuthenticationScholarActivity.class));
        // With nothing filled in, the head photo is checked first, and no auth state is created.
        empty.findViewById(R.id.auth_submit).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        assertNull(authState("1001"));

        // User 7001 already has a profile named 李明. Submitting it unchanged is refused and the
        // form stays open.
        signIn("7001");
        AuthenticationScholarActivity saved = scholarForm(intent(AuthenticationScholarActivity.class));
        await(() -> barText(saved, R.id.auth_scholar_name).equals("李明"));
        saved.findViewById(R.id.auth_submit).performClick();
        assertEquals("基本信息无修改", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.isFinishing());
    }

    @Test
    public void aRefusedSubmitLetsTheScholarTryAgain() {
        signIn("7001");
        AuthenticationScholarActivity form = scholarForm(intent(AuthenticationScholarActivity.class));
        await(() -> barText(form, R.id.auth_scholar_name).equals("李明"));
        typeInEditor(form, R.id.auth_study, R.id.study_et, "数论");
        // An invalid token makes the server refuse the submit. The button is disabled while the
        // request runs and enabled again after the sign-in toast, and the stored research
        // direction keeps its old value 代数几何.
        EasyConfig.getInstance().addHeader("token", "expired");

        View submit = form.findViewById(R.id.auth_submit);
        submit.performClick();
        assertFalse(submit.isEnabled());
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isEnabled());
        assertFalse(form.isFinishing());
        assertEquals("代数几何", profile("7001").getAsJsonObject("userInfo").get("researchDirection").getAsString());
    }

    @Test
    public void aRejectedAuthenticationShowsItsCauseAndIsAppliedForAgain() {
        // Type 1 with status 2 is a rejected journal authentication. Its cause is shown, go-home
        // is hidden, and applying again starts the chooser and closes this screen.
        AuthStatusActivity rejected = authStatus("{\"type\":1,\"status\":2,\"cause\":\"刊号不符\"}");
        assertEquals("期刊认证", rejected.getTitle().toString());
        assertEquals("审核未通过", text(rejected, R.id.status_title));
        assertEquals("刊号不符", text(rejected, R.id.fail_cause));
        assertEquals(View.GONE, rejected.findViewById(R.id.go_home).getVisibility());
        rejected.findViewById(R.id.again_auth).performClick();
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(rejected).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rejected.isFinishing());

        // Type 8 is titled 学者信息 and offers 重新编辑. With no cause, the fail text falls back to 暂无原因
        // after the 未通过： prefix.
        AuthStatusActivity info = authStatus("{\"type\":8,\"status\":2}");
        assertEquals("学者信息", info.getTitle().toString());
        assertEquals("重新编辑", text(info, R.id.again_auth));
        assertEquals("未通过：暂无原因", text(info, R.id.fail_cause));
    }

    @Test
    public void aRejectedPartnerApplicationIsEditedAgain() {
        // The saved authentication value 4 comes back as the Flag extra of the re-application
        // intent. An auditStatus of "3" shows as a failed partner review with its audit opinion as
        // the cause.
        AppConfig.saveUserAuthentication(4);
        AuthStatusActivity rejected = status("Partner", bean("{\"auditStatus\":\"3\",\"auditOpinion\":\"营业执照已过期\"}", ReviewBean.class));
        assertEquals("知识合伙人入驻", rejected.getTitle().toString());
        assertEquals("审核失败", text(rejected, R.id.status_title));
        assertEquals("营业执照已过期", text(rejected, R.id.fail_cause));
        assertEquals("重新申请", text(rejected, R.id.again_auth));
        rejected.findViewById(R.id.again_auth).performClick();
        Intent again = shadowOf(rejected).getNextStartedActivity();
        assertEquals(PartnerEnterActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(4, again.getIntExtra("Flag", 0));
        assertTrue(rejected.isFinishing());
    }

    @Test
    public void anEquityShowsItsOpenedRejectedAndClosedStates() {
        // statusCode "2" is an opened equity. The tip names the equity, the settlement line joins
        // the node with the credit period in days ("月结 30天"), and the payee shows 100%. Split
        // merchants are joined with a blank line between them, each with its ratio. The promotion
        // row is asserted hidden even though a promotion merchant is given.
        AuthStatusActivity opened = status("EquityInfo", bean("{\"name\":\"图书发行\",\"statusCode\":\"2\",\"auditTime\":\"2024-05-01\","
                + "\"divideAccountNode\":\"月结\",\"creditPeriod\":30,\"payee\":{\"merchantName\":\"Test Press\"},"
                + "\"accountSplit\":[{\"merchantName\":\"A\",\"ratio\":\"30\"},{\"merchantName\":\"B\",\"ratio\":\"70\"}],"
                + "\"promotion\":{\"merchantName\":\"C\"}}", BusinessListBean.class));
        assertEquals("图书发行", opened.getTitle().toString());
        assertEquals("开通成功", text(opened, R.id.status_title));
        assertEquals("开通成功，已为您开启知识合伙人图书发行相关权益", text(opened, R.id.status_tip));
        assertEquals("开通时间：", text(opened, R.id.shop_num_title));
        assertEquals("2024-05-01", text(opened, R.id.shop_num));
        assertEquals("月结 30天", text(opened, R.id.shop_name));
        assertEquals("Test Press\n(比例100%)", text(opened, R.id.shop_payee));
        assertEquals("A\n(比例30%)\n\nB\n(比例70%)", text(opened, R.id.shop_sub));
        assertEquals(View.GONE, opened.findViewById(R.id.shop_promotion).getVisibility());

        // statusCode "3" is a rejected equity. Its reason is shown, and applying again passes the
        // same bean, by name, to ApplyEquityActivity.
        BusinessListBean refused = bean("{\"name\":\"课程发行\",\"statusCode\":\"3\",\"reason\":\"许可证不清晰\"}", BusinessListBean.class);
        AuthStatusActivity rejected = status("EquityInfo", refused);
        assertEquals("许可证不清晰", text(rejected, R.id.fail_cause));
        assertEquals("抱歉，您申请的课程发行权益未通过平台审核，请依据审核意见修改后再次提交", text(rejected, R.id.status_tip));
        rejected.findViewById(R.id.again_auth).performClick();
        Intent again = shadowOf(rejected).getNextStartedActivity();
        assertEquals(ApplyEquityActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("课程发行", ((BusinessListBean) again.getSerializableExtra("businessBean")).getName());

        // statusCode "4" is a closed equity. Its title names the equity and the go-home button
        // shows.
        AuthStatusActivity closed = status("EquityInfo", bean("{\"name\":\"官网建设\",\"statusCode\":\"4\"}", BusinessListBean.class));
        assertEquals("您的官网建设权益已关闭", text(closed, R.id.status_title));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.go_home).getVisibility());
    }
}
