/*
 * Drives the partner screens under Robolectric against the in-process Backend, whose store is
 * seeded before a test and read afterwards to check what each screen sent. The helpers run in a
 * fixed order. signIn edits the seeded user and then signs in. click performs a click and then
 * drains the main looper. picture writes a real temporary file. pick grants permissions, taps the
 * row, and then feeds the picture to the selector's result listener. Each test builds its activity
 * from an Intent with extras, acts on it, waits on TestSupport.await for asynchronous work, and
 * then asserts on toasts, started intents, result intents or stored records. PromotionTest reuses
 * signIn, click and text.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.TestSupport;
import com.mitano.knowledgemesh.http.api.IsPartnerApi.IsPartnerBean.BusinessListBean;
import com.mitano.knowledgemesh.http.api.IsPartnerApi.IsPartnerBean.PayMerchantBean;
import com.mitano.knowledgemesh.ui.activity.ApplyEquityActivity;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;
import com.mitano.knowledgemesh.ui.activity.JournalOfficialWebsite;
import com.mitano.knowledgemesh.ui.activity.ManagerSystemActivity;
import com.mitano.knowledgemesh.ui.activity.OfficialWebsiteData;
import com.mitano.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** Equity application, the website application's pictures, and the journal website and management-system forms. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    /** Signs the seeded user in as a journal (customer type 4) of the company "Test Press". */
    static void signIn() {
        // Edits the stored user record in place before TestSupport.signIn runs, so the user
        // already carries the company name and customer type 4 when the sign-in happens.
        JsonObject user = Backend.get().store.find("users", "1001");
        user.addProperty("companyName", "Test Press");
        user.addProperty("customerType", 4);
        TestSupport.signIn();
    }

    static void click(Activity activity, int id) {
        // Idling the main looper runs whatever the click handler posted, so a caller can read the
        // latest toast or a view's state on the very next line.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass such as EditText, or the cast throws; an id
        // missing from the layout gives a NullPointerException instead.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picked picture over a real file of that size, as the picture selector hands it back. */
    static LocalMedia picture(String name, int size) throws IOException {
        // Each call creates a fresh temporary directory, so two pictures with the same name never
        // overwrite each other.
        File file = new File(Files.createTempDirectory("partner").toFile(), name);
        // The file is exactly size bytes long. The UTF-8 name is copied to the start, cut short if
        // size is smaller, and the rest stays zero. For example, "permit.png" is 10 bytes, so in a
        // 64-byte file bytes 0–9 are the name and 10–63 are zero.
        byte[] bytes = new byte[size];
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, bytes, 0, Math.min(size, text.length));
        Files.write(file.toPath(), bytes);
        // Both the real path and the path point at the written file, and a fixed mime type and
        // 100×100 size are set, so the screen sees a complete image entry.
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        media.setWidth(100);
        media.setHeight(100);
        return media;
    }

    /** Grants the picker's permissions, taps the row and hands the picture to the screen's own result listener. */
    static void pick(Activity activity, int row, LocalMedia media) {
        Application app = RuntimeEnvironment.getApplication();
        // The three permissions are granted up front so the row's click reaches the picture
        // selector instead of stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker ignores a launch within 600 ms of the last one on its clock.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        // The click must come before the next line, because the listener called there is the one
        // the selector config holds once the screen has launched the selector.
        click(activity, row);
        // The result is wrapped in a new ArrayList because List.of is immutable and the listener
        // takes a mutable list.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        // Drains the work the result listener posted, such as starting the upload, before the
        // caller begins waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T bean(String json, Class<T> type) {
        // Uses the app's shared Gson, so the beans go through the same deserialisation the app
        // uses.
        return GsonFactory.getSingletonGson().fromJson(json, type);
    }

    private static ApplyEquityActivity equityScreen() {
        // The business extra carries statusCode "-1" and the merchant extra carries mid M1001. The
        // submit test later expects statusCode "1" in the stored record, not the value passed in
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyEquityActivity.class)
                .putExtra("businessBean", bean("{\"name\":\"图书发行\",\"bid\":\"1\",\"statusCode\":\"-1\"}", BusinessListBean.class))
                .putExtra("payMerchant", bean("{\"mid\":\"M1001\",\"merchantName\":\"Test Press\"}", PayMerchantBean.class));
        // setup() runs create, start and resume, so the screen has already bound its extras to the
        // views when it is returned.
        return Robolectric.buildActivity(ApplyEquityActivity.class, intent).setup().get();
    }

    @Test
    public void equityIsAppliedForWithThePermitPicture() throws IOException {
        signIn();
        ApplyEquityActivity screen = equityScreen();
        // These three checks confirm that the screen copied the business name, merchant id and
        // merchant name from the two extras.
        assertEquals("图书发行", ((SettingBar) screen.findViewById(R.id.equity_name)).getRightText().toString());
        assertEquals("M1001", text(screen, R.id.merchant_id));
        assertEquals("Test Press", text(screen, R.id.merchant_name));

        // Submitting before a permit picture is picked must stop at a toast asking for the
        // publication-business permit.
        click(screen, R.id.auth_submit);
        assertEquals("请上传出版物经营许可证", ShadowToast.getTextOfLatestToast());

        // A 64-byte permit picture is picked, which starts its upload to the backend.
        pick(screen, R.id.business_certificate_photo, picture("permit.png", 64));
        // Waits until the uploaded-certificate view becomes visible before submitting again;
        // submitting earlier could meet the missing-permit check a second time.
        await(() -> screen.findViewById(R.id.domain_certificate_url).getVisibility() == View.VISIBLE);
        click(screen, R.id.auth_submit);
        // The screen finishing is the sign that the submit succeeded.
        await(screen::isFinishing);

        // Reads the first stored record, since this test's submit adds the record the following
        // checks inspect.
        JsonObject equity = Backend.get().store.list("partnerBusiness").get(0);
        assertEquals("1001", equity.get("userId").getAsString());
        assertEquals("1", equity.get("roleId").getAsString());
        assertEquals("M1001", equity.get("merchantNo").getAsString());
        assertEquals("Test Press", equity.get("merchantName").getAsString());
        // The stored picture path is the upload path with a numeric prefix, for example
        // "upload/42-permit.png"; the regex accepts any run of digits.
        assertTrue(equity.get("permitPic").getAsString().matches("upload/\\d+-permit\\.png"));
        assertEquals("1", equity.get("statusCode").getAsString());
    }

    @Test
    public void equityFormRefusesAnEmptyMerchantName() {
        signIn();
        // Only a business extra is passed, with statusCode "3" and merchantNo M7 and no merchant
        // extra, so the merchant-name field is empty.
        ApplyEquityActivity screen = Robolectric.buildActivity(ApplyEquityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyEquityActivity.class)
                        .putExtra("businessBean", bean("{\"name\":\"课程发行\",\"bid\":\"2\",\"statusCode\":\"3\",\"merchantNo\":\"M7\"}",
                                BusinessListBean.class))).setup().get();
        // For this business the permit-picture row is hidden, so the only check left to fail is
        // the merchant name.
        assertEquals(View.GONE, screen.findViewById(R.id.business_certificate_photo).getVisibility());
        click(screen, R.id.auth_submit);
        // The refusal shows a toast and sends nothing, so the partnerBusiness list stays empty.
        assertEquals("请填写商户名称", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.get().store.list("partnerBusiness").isEmpty());
    }

    @Test
    public void merchantSigningOpensThePageOfTheSigningState() {
        signIn();
        ApplyEquityActivity screen = equityScreen();
        // Tapping merchant signing makes the screen look up the signing state before it opens a
        // page.
        click(screen, R.id.create_merchant);
        Intent[] opened = new Intent[1];
        // A one-element array acts as a holder that the lambda can assign. The await polls until
        // the asynchronous lookup has started a BrowserActivity.
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(BrowserActivity.class.getName(), opened[0].getComponent().getClassName());
        // While the seeded contract exists, the URL points at the agreement-signing path and
        // carries the user's registration id.
        assertTrue(opened[0].getStringExtra("url").endsWith("service-sign/agreement-sign?out=android&type=2&umsRegId=UMS1001"));

        // Clearing the contracts changes the signing state, so the second tap must choose the
        // other page.
        Backend.get().store.list("contracts").clear();
        click(screen, R.id.create_merchant);
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // With no contract, the URL is the plain service-sign path without a registration id.
        assertTrue(opened[0].getStringExtra("url").endsWith("service-sign?out=android&type=2"));
    }

    @Test
    public void websitePicturesAreUploadedAndHandedBack() throws IOException {
        signIn();
        // The screen allows up to 3 pictures and starts with one kept picture path from the extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficialWebsiteData.class)
                .putExtra("maxImage", 3).putExtra("imageURL", "upload/kept.png");
        OfficialWebsiteData screen = Robolectric.buildActivity(OfficialWebsiteData.class, intent).setup().get();
        assertEquals("其他材料", screen.getTitle().toString());

        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(picture("material.png", 64)));
        // Calls onSelectFinish directly with an OK result, in the shape the picture selector
        // returns, instead of going through the selector's UI.
        screen.onSelectFinish(new PictureCommonFragment.SelectorResult(Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked)));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // RecyclerView only creates row views during layout, so the grid is measured and laid out
        // before the screen is submitted.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, 2000);

        // The title bar's right button submits the pictures.
        screen.getTitleBar().getRightView().performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("Flag", false));
        // The handed-back value joins the kept path and the new upload with a comma, with the kept
        // path first.
        assertTrue(result.getStringExtra("imageURL").matches("upload/kept\\.png,upload/\\d+-material\\.png"));
    }

    @Test
    public void journalWebsiteFormChecksItsFields() throws IOException {
        // No sign-in is done here; this test only checks the form's own field checks.
        JournalOfficialWebsite screen = Robolectric.buildActivity(JournalOfficialWebsite.class).setup().get();
        click(screen, R.id.is_domain_name);
        // The domain-name row opens a list dialog. Its list has to be laid out before getChildAt
        // can return rows.
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_dialog_list);
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        choices.layout(0, 0, 1080, 2000);
        // Taps the second choice, which should write "否" into the row.
        choices.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("否", ((SettingBar) screen.findViewById(R.id.is_domain_name)).getRightText().toString());

        EditText name = screen.findViewById(R.id.website_name);
        // The 34-character name is cut to its first 20 characters, and a toast gives the
        // 20-character limit.
        name.setText("A journal website name over twenty");
        assertEquals("A journal website na", name.getText().toString());
        assertEquals("网站名称最多输入20个字", ShadowToast.getTextOfLatestToast());

        // 2049 × 1024 = 2,098,176 bytes, one KiB above 2048 KiB, so the picture is refused as too
        // large.
        pick(screen, R.id.domain_certificate, picture("certificate.png", 2049 * 1024));
        assertEquals("选择文件过大", ShadowToast.getTextOfLatestToast());

        // With fields still unfilled, submitting only shows a toast whose text is "提交".
        click(screen, R.id.auth_submit);
        assertEquals("提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managementSystemFormShowsItsFeaturesAndLimitsItsFields() {
        // No sign-in is needed; the three feature cards are present as soon as setup finishes.
        ManagerSystemActivity screen = Robolectric.buildActivity(ManagerSystemActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.manage_system_recycle);
        assertEquals(3, cards.getAdapter().getItemCount());
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A 4000-pixel height is enough for all three cards to get views, so getChildAt(2) reaches
        // the last one.
        cards.layout(0, 0, 1080, 4000);
        assertEquals("一键生成和管理数据",
                ((TextView) cards.getChildAt(2).findViewById(R.id.tv_card_item_title)).getText().toString());

        EditText org = screen.findViewById(R.id.org_name);
        // The organisation name is cut to 20 characters, the same limit the journal form applies
        // to its website name.
        org.setText("An organisation name of more than twenty letters");
        assertEquals(20, org.getText().length());
        assertEquals("机构名称最多输入20个字", ShadowToast.getTextOfLatestToast());

        // As in the journal form, submitting shows a toast whose text is "提交".
        click(screen, R.id.auth_submit);
        assertEquals("提交", ShadowToast.getTextOfLatestToast());
    }
}
