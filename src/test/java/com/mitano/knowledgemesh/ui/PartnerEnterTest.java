/*
 * Drives the knowledge partner application and the website equity form under Robolectric against
 * the in-process backend. The picked pictures double as OCR input: scan writes JSON into the file,
 * the backend reads fields from the uploaded file, and the screen copies them into its form. The
 * partner tests follow a new application through its SMS code and agreement, check the order of
 * its refusals, and reload a stored review, edit it and resend it through the back-press dialog.
 * The website tests send a certificate picked in a separate screen and check the field and address
 * rules, with and without a domain. Two shorter tests cover closing after a failed load and a
 * licence that lacks address data.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.ui.PartnerTest.signIn;
import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.ui.PartnerTest.click;
import static com.mitano.knowledgemesh.ui.PartnerTest.pick;
import static com.mitano.knowledgemesh.ui.PartnerTest.picture;
import static com.mitano.knowledgemesh.ui.PartnerTest.text;
import static com.mitano.knowledgemesh.ui.ScholarTest.clickDialogRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.IsPartnerApi.IsPartnerBean.BusinessListBean;
import com.mitano.knowledgemesh.http.api.IsPartnerApi.IsPartnerBean.ReviewBean;
import com.mitano.knowledgemesh.ui.activity.AuthStatusActivity;
import com.mitano.knowledgemesh.ui.activity.OfficialWebsite;
import com.mitano.knowledgemesh.ui.activity.OfficialWebsiteData;
import com.mitano.knowledgemesh.ui.activity.PartnerEnterActivity;
import com.mitano.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/**
 * The knowledge partner application (a new one with OCR, SMS code and agreement, and an earlier one
 * edited again) and the website equity application.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerEnterTest {

    /**
     * The OCR answer for the licence. Its obj gives the company, credit code and street detail,
     * and the province, city and area lists each hold one region. The screen joins the three names
     * with spaces on the region bar, and the submission carries the area code 110108 as
     * districtCode.
     */
    private static final String LICENCE = "{\"obj\":{\"companyName\":\"东方知识出版社\",\"creditCode\":\"91110000MA01ABCD1X\","
            + "\"detail\":\"中关村大街1号\",\"addrMap\":{\"detail\":\"中关村大街1号\"}},"
            + "\"province\":[{\"name\":\"北京市\",\"code\":\"110000\",\"status\":1}],"
            + "\"city\":[{\"name\":\"北京市\",\"code\":\"110100\",\"status\":1}],"
            + "\"area\":[{\"name\":\"海淀区\",\"code\":\"110108\",\"status\":1}]}";

    /** A picked picture whose file holds what the server's OCR reads from it. */
    private static LocalMedia scan(String name, String fields) throws IOException {
        // This works like PartnerTest.picture, except that the file holds the given OCR JSON
        // instead of its name.
        File file = new File(Files.createTempDirectory("partner").toFile(), name);
        Files.write(file.toPath(), fields.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        media.setWidth(100);
        media.setHeight(100);
        return media;
    }

    /**
     * The screen builds submitBean during its asynchronous start-up load. Waiting for it keeps
     * later taps from racing that load.
     */
    private static PartnerEnterActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerEnterActivity.class).putExtra("Flag", flag);
        PartnerEnterActivity screen = Robolectric.buildActivity(PartnerEnterActivity.class, intent).setup().get();
        await(() -> screen.submitBean != null);
        return screen;
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Uploads the licence and both ID sides (their OCR fills the form) and types the contact. */
    private static void fill(PartnerEnterActivity screen) throws IOException {
        // Each pick waits for its URL before the next, so that only one OCR answer fills the form
        // at a time.
        pick(screen, R.id.business_photo, scan("licence.png", LICENCE));
        await(() -> screen.businessLicenseUrl != null);
        // The picture read for name and ID number goes on id_card_reverse and sets idCardFrontUrl,
        // while the one read for the valid period goes on id_card_front and sets idCardBackUrl.
        pick(screen, R.id.id_card_reverse, scan("front.png", "{\"obj\":{\"name\":\"张三\",\"idNumber\":\"11010519491231002X\"}}"));
        await(() -> screen.idCardFrontUrl != null);
        pick(screen, R.id.id_card_front, scan("back.png", "{\"obj\":{\"validPeriod\":\"2015.06.01-2035.06.01\"}}"));
        await(() -> screen.idCardBackUrl != null);
        type(screen, R.id.person_name, "李四");
        type(screen, R.id.person_phone, "13900000009");
    }

    @Test
    public void aPartnerApplicationIsSubmittedAndPending() throws IOException {
        signIn();
        PartnerEnterActivity screen = open(4);
        // Flag 4 opens the form with one partner type shown on its bar. Flag 2, in a later test,
        // shows another.
        assertEquals("期刊", ((SettingBar) screen.findViewById(R.id.partner_type)).getRightText().toString());
        fill(screen);
        assertEquals("东方知识出版社", text(screen, R.id.business_name));
        assertEquals("北京市 北京市 海淀区", ((SettingBar) screen.findViewById(R.id.manage_name)).getRightText().toString());
        assertEquals("中关村大街1号", text(screen, R.id.supplement_site));
        assertEquals("11010519491231002X", text(screen, R.id.legal_id_card));
        // The period from the back-side OCR is shown as read, with dots. On submission its end
        // date becomes 2035-06-01.
        assertEquals("2015.06.01-2035.06.01", ((SettingBar) screen.findViewById(R.id.card_date)).getRightText().toString());

        // The code button is disabled only once a code has been sent, so the wait ensures that
        // Backend.lastCode has one for this phone.
        click(screen, R.id.Login_get_code);
        await(() -> !screen.findViewById(R.id.Login_get_code).isEnabled());
        type(screen, R.id.person_code, Backend.lastCode("13900000009"));
        // is_select is the agreement tick, which must be set before submission passes.
        click(screen, R.id.is_select);
        click(screen, R.id.auth_submit);
        await(screen::isFinishing);

        JsonObject review = Backend.get().store.list("partnerReviews").get(0);
        assertEquals("1001", review.get("userId").getAsString());
        assertEquals("1", review.get("auditStatus").getAsString());
        assertEquals("91110000MA01ABCD1X", review.get("socialUnifiedCode").getAsString());
        // districtCode comes from the area entry of the licence OCR, not from the province or
        // city.
        assertEquals("110108", review.get("districtCode").getAsString());
        assertEquals("张三", review.get("lpName").getAsString());
        assertEquals("2035-06-01", review.get("validityPeriod").getAsString());
        assertTrue(review.get("businessLicense").getAsString().matches("upload/\\d+-licence\\.png"));
        assertTrue(review.get("lpidCardBack").getAsString().matches("upload/\\d+-back\\.png"));
        assertEquals("13900000009", review.get("responsiblePhone").getAsString());

        Intent started = shadowOf(screen).getNextStartedActivity();
        // The status screen is started with the stored review as a Serializable Partner extra, and
        // its audit status decides the text shown.
        assertEquals("1", ((ReviewBean) started.getSerializableExtra("Partner")).getAuditStatus());
        AuthStatusActivity status = Robolectric.buildActivity(AuthStatusActivity.class, started).setup().get();
        assertEquals("提交成功，等待平台审核", text(status, R.id.status_title));
        assertEquals("预计1-3个工作日完成,审核结果将通过短信通知您", text(status, R.id.status_tip));
    }

    @Test
    public void aMissingItemOrAWrongCodeIsRefused() throws IOException {
        signIn();
        PartnerEnterActivity screen = open(4);
        // With nothing filled in, the licence is the first item checked. The code button checks
        // the phone before sending.
        click(screen, R.id.auth_submit);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.Login_get_code);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        fill(screen);
        // A 5-digit code fails the local check. The 6-digit one passes, so the agreement check
        // comes next.
        type(screen, R.id.person_code, "12345");
        click(screen, R.id.auth_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.person_code, "123456");
        click(screen, R.id.auth_submit);
        assertEquals("请阅读并同意《示例平台知识合伙人入驻协议》", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.is_select);
        // After the agreement is ticked, the server rejects the unsent code with the same text as
        // the local check. Resetting the toasts lets the wait see only this new one.
        ShadowToast.reset();
        click(screen, R.id.auth_submit);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(Backend.get().store.list("partnerReviews").isEmpty());
    }

    @Test
    public void aRejectedApplicationIsRefilledAndSentAgain() {
        signIn();
        // Seeds a stored review for user 1001 with an audit opinion and ID card data, so that
        // opening with Flag 2 loads it into reviewBean.
        Backend.get().store.add("partnerReviews", JsonParser.parseString("{\"userId\":\"1001\",\"auditStatus\":\"3\","
                + "\"auditOpinion\":\"身份证已过期\",\"lpidCardFront\":\"upload/front.png\",\"lpidCardBack\":\"upload/back.png\","
                + "\"lpName\":\"张三\",\"lpidCardNum\":\"11010519491231002X\",\"validityPeriodBegin\":\"2005-06-01\","
                + "\"validityPeriod\":\"2025-06-01\",\"longTerm\":false}").getAsJsonObject());
        PartnerEnterActivity screen = open(2);
        await(() -> screen.reviewBean != null);
        assertEquals("学者", ((SettingBar) screen.findViewById(R.id.partner_type)).getRightText().toString());
        assertEquals("张三", text(screen, R.id.legal_name));
        // The stored dates 2005-06-01 and 2025-06-01 are shown joined as 2005.06.01-2025.06.01.
        assertEquals("2005.06.01-2025.06.01", ((SettingBar) screen.findViewById(R.id.card_date)).getRightText().toString());

        // With nothing edited, back closes at once without asking.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        PartnerEnterActivity edited = open(2);
        await(() -> edited.reviewBean != null);
        type(edited, R.id.legal_name, "张三丰");
        click(edited, R.id.is_select);
        // With edits, back asks whether to resend instead of closing, and confirming sends the
        // edited review.
        edited.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否重新提交本次修改信息！", ((TextView) ask.findViewById(R.id.dialog_tv)).getText().toString());
        ask.findViewById(R.id.btn_dialog_custom_ok).performClick();
        await(edited::isFinishing);

        // The stored review is updated in place. The untouched back-side path is kept, the audit
        // status returns to 1 and the opinion is removed.
        JsonObject review = Backend.get().store.list("partnerReviews").get(0);
        assertEquals("张三丰", review.get("lpName").getAsString());
        assertEquals("upload/back.png", review.get("lpidCardBack").getAsString());
        assertEquals("1", review.get("auditStatus").getAsString());
        assertNull(review.get("auditOpinion"));
        assertEquals(AuthStatusActivity.class.getName(), shadowOf(edited).getNextStartedActivity().getComponent().getClassName());
    }

    private static OfficialWebsite website() {
        // The equity is built with the app's own Gson and passed as the businessBean extra. Its
        // statusCode before applying is -1.
        BusinessListBean equity = GsonFactory.getSingletonGson().fromJson(
                "{\"name\":\"官网建设\",\"bid\":\"3\",\"roleId\":\"3\",\"statusCode\":\"-1\"}", BusinessListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficialWebsite.class).putExtra("businessBean", equity);
        return Robolectric.buildActivity(OfficialWebsite.class, intent).setup().get();
    }

    private static String bar(Activity screen, int id) {
        return ((SettingBar) screen.findViewById(id)).getRightText().toString();
    }

    /** Runs the main looper for a second, for a request whose answer changes nothing. */
    private static void settle() {
        // Uses the wall clock because await keeps running the main looper while it polls, so the
        // request's answer is handled within the second.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aWebsiteApplicationIsSubmittedWithItsCertificate() throws IOException {
        signIn();
        OfficialWebsite form = website();
        // The site name is prefilled, and the domain choice starts at yes.
        assertEquals("Test Press", text(form, R.id.website_name));
        assertEquals("是", bar(form, R.id.is_domain_name));
        type(form, R.id.site_address, "www.testpress.example");
        type(form, R.id.internet_content_num, "京ICP备12345678号");

        click(form, R.id.domain_certificate);
        Intent started = shadowOf(form).getNextStartedActivity();
        // The certificate bar starts a picture screen that allows one image.
        assertEquals(1, started.getIntExtra("maxImage", 0));
        OfficialWebsiteData pictures = Robolectric.buildActivity(OfficialWebsiteData.class, started).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(picture("certificate.png", 64)));
        // Feeds the selection into onSelectFinish the way the picker would, with RESULT_OK and the
        // list under PictureConfig.EXTRA_RESULT_SELECTION, so the picker UI never runs.
        pictures.onSelectFinish(new PictureCommonFragment.SelectorResult(Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked)));
        shadowOf(Looper.getMainLooper()).idle();
        // The picture screen saves from its title bar once the picture is in place, then finishes
        // with the uploaded path as its result.
        pictures.getTitleBar().getRightView().performClick();
        await(pictures::isFinishing);
        shadowOf(form).receiveResult(started, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        assertEquals("已上传", bar(form, R.id.domain_certificate));

        click(form, R.id.auth_submit);
        await(form::isFinishing);
        // The equity record's status moves to 1, and the site details are stored as a JSON string
        // in extraInfo, which is parsed again here.
        JsonObject equity = Backend.get().store.list("partnerBusiness").get(0);
        assertEquals("3", equity.get("roleId").getAsString());
        assertEquals("1", equity.get("statusCode").getAsString());
        JsonObject site = JsonParser.parseString(equity.get("extraInfo").getAsString()).getAsJsonObject();
        assertEquals("Test Press", site.get("webSiteName").getAsString());
        assertEquals(1, site.get("websiteType").getAsInt());
        assertTrue(site.get("isDomain").getAsBoolean());
        assertEquals("www.testpress.example", site.get("webAddress").getAsString());
        assertEquals("京ICP备12345678号", site.get("recordNumber").getAsString());
        assertTrue(site.get("certificateDomain").getAsString().matches("upload/\\d+-certificate\\.png"));
        // With a domain, no rr key is sent.
        assertFalse(site.has("rr"));

        AuthStatusActivity status = Robolectric.buildActivity(AuthStatusActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("官网建设", status.getTitle().toString());
        assertEquals("提交成功，等待平台审核", text(status, R.id.status_title));
        assertEquals(View.VISIBLE, status.findViewById(R.id.shop_info_show).getVisibility());
    }

    @Test
    public void theWebsiteFormChecksItsFieldsAndTheAddress() {
        signIn();
        OfficialWebsite form = website();
        // Each submit stops at the first failing check, in this order: site name, address, address
        // format, record number, certificate.
        type(form, R.id.website_name, "");
        click(form, R.id.auth_submit);
        assertEquals("请输入网站名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.website_name, "Test Press");
        click(form, R.id.auth_submit);
        assertEquals("请输入站点网址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.site_address, "not a site!");
        click(form, R.id.auth_submit);
        assertEquals("站点网址格式错误", ShadowToast.getTextOfLatestToast());
        type(form, R.id.site_address, "www.taken.example");
        click(form, R.id.auth_submit);
        assertEquals("请输入备案号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.internet_content_num, "京ICP备12345678号");
        click(form, R.id.auth_submit);
        assertEquals("请选择域名证书", ShadowToast.getTextOfLatestToast());

        // Choosing no hides the record number row and the certificate bar, so those two checks no
        // longer apply.
        click(form, R.id.is_domain_name);
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_list_dialog_list, "否");
        assertEquals(View.GONE, form.findViewById(R.id.internet_num_rl).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.domain_certificate).getVisibility());
        // The address that is still typed passes the local checks and goes to the server. The test
        // only checks that, once the answer arrives, the form stays open and nothing is stored.
        click(form, R.id.auth_submit);
        settle();
        assertFalse(form.isFinishing());
        assertTrue(Backend.get().store.list("partnerBusiness").isEmpty());

        // Without a domain, the bare name is accepted. It is stored as rr, and webAddress is built
        // from it as testpress.portal.example, with no record number.
        type(form, R.id.site_address, "testpress");
        click(form, R.id.auth_submit);
        await(form::isFinishing);
        JsonObject site = JsonParser.parseString(Backend.get().store.list("partnerBusiness").get(0).get("extraInfo").getAsString())
                .getAsJsonObject();
        assertFalse(site.get("isDomain").getAsBoolean());
        assertEquals("testpress.portal.example", site.get("webAddress").getAsString());
        assertEquals("testpress", site.get("rr").getAsString());
        assertFalse(site.has("recordNumber"));
    }

    @Test
    public void aPartnerScreenWhoseReviewFailedToLoadStillCloses() {
        signIn();
        // Pointing EasyConfig's base URL at an unknown path makes the screen's start-up load fail
        // and show a toast, yet back must still close it.
        EasyConfig.getInstance().setServer(Backend.get().url() + "missing/");
        PartnerEnterActivity screen = open(4);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLicenceWithoutAnAddressFillsTheRest() throws IOException {
        signIn();
        PartnerEnterActivity screen = open(4);
        // This licence answer has no credit code and no region lists, and the company name is
        // still filled in.
        pick(screen, R.id.business_photo, scan("licence.png", "{\"obj\":{\"companyName\":\"东方知识出版社\",\"detail\":\"中关村大街1号\"}}"));
        await(() -> screen.businessLicenseUrl != null);
        assertEquals("东方知识出版社", text(screen, R.id.business_name));
    }
}
