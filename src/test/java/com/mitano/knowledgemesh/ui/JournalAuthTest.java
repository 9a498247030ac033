/*
 * Drives the journal authentication form as user 1001 and checks the periodical record and auth
 * state the Backend stores. FlagType true opens a new authentication and false opens the
 * basic-info editor for an existing journal. Most fields are filled by tapping a bar, which starts
 * AuthJournalBasicInfoActivity. The editor is filled and saved, then its result is handed back to
 * the form through the OrgAuthTest helpers. Choice fields open dialogs whose lists load first, so
 * clickDialogRow waits, lays the list out and clicks by text. Shared helpers from OrgTest open
 * screens, pick pictures, save, and read bar texts and auth state.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static com.mitano.knowledgemesh.ui.OrgAuthTest.openStarted;
import static com.mitano.knowledgemesh.ui.OrgAuthTest.returnTo;
import static com.mitano.knowledgemesh.ui.OrgAuthTest.startEditor;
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

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.AuthJournalBasicInfoActivity;
import com.mitano.knowledgemesh.ui.activity.AuthStatusActivity;
import com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import server.Backend;

/** The journal authentication form, on the seeded user 1001. */
@RunWith(RobolectricTestRunner.class)
public class JournalAuthTest {

    /**
     * Signs in before opening, and returns only after the form's periodical data has loaded.
     */
    private static AuthenticationJournalActivity openForm(boolean authMode) {
        signIn();
        AuthenticationJournalActivity form = open(AuthenticationJournalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationJournalActivity.class).putExtra("FlagType", authMode));
        await(() -> form.periodical != null);
        return form;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An unspecified height lets the list measure to its full content, so every row is laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Clicks the row of that text once the dialog's list has loaded. */
    private static void clickDialogRow(Dialog dialog, int listId, String text) {
        RecyclerView list = dialog.findViewById(listId);
        // The dialog lists load their data, so rows only exist after the adapter has items.
        await(() -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Dialog rows are taken to be TextViews themselves; the first row with matching text
            // is clicked.
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        // Fails the test when no laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    private static AuthJournalBasicInfoActivity editBar(AuthenticationJournalActivity form, int barId) {
        // startEditor opens the editor that the bar starts, as an AuthJournalBasicInfoActivity.
        return startEditor(form, barId, AuthJournalBasicInfoActivity.class);
    }

    private static void type(AuthenticationJournalActivity form, int barId, String value) {
        AuthJournalBasicInfoActivity editor = editBar(form, barId);
        ((EditText) editor.findViewById(R.id.journal_name_et)).setText(value);
        save(editor);
        returnTo(form, editor);
    }

    /** Fills the first (blank) row of a unit section through its editor. */
    private static void unit(AuthenticationJournalActivity form, int listId, int fieldId, String name) {
        // The first row of a unit section is a blank entry; tapping it starts the unit editor.
        laidOut(form.findViewById(listId)).getChildAt(0).performClick();
        AuthJournalBasicInfoActivity editor = openStarted(form, AuthJournalBasicInfoActivity.class);
        ((EditText) editor.findViewById(fieldId)).setText(name);
        save(editor);
        returnTo(form, editor);
    }

    private static void photo(AuthenticationJournalActivity form, int barId, String name) throws IOException {
        AuthJournalBasicInfoActivity editor = editBar(form, barId);
        pick(editor, R.id.photo, picture(name));
        // The private photoUrl field, read by reflection, is set only once the upload finishes, so
        // saving earlier would send no photo.
        await(() -> ReflectionHelpers.getField(editor, "photoUrl") != null);
        save(editor);
        returnTo(form, editor);
    }

    private static JsonObject journal() {
        // get(0) is the first periodical record; the store starts with none, as the empty-form
        // test shows.
        return Backend.get().store.list("periodicals").get(0);
    }

    @Test
    public void aJournalAuthenticationIsSubmittedAndUnderReview() throws IOException {
        AuthenticationJournalActivity form = openForm(true);
        assertEquals("期刊认证", form.getTitle().toString());

        pick(form, R.id.auth_journal_head, picture("logo.png"));
        pick(form, R.id.auth_journal_cover, picture("cover.png"));
        // Logo and cover upload straight from the form, and both URLs must be present before the
        // later checks.
        await(() -> form.periodical.getPeriodicalLogo() != null && form.periodical.getCoverImg() != null);
        type(form, R.id.auth_journal_title, "知识科学学报");
        unit(form, R.id.main_unit_recyclerview, R.id.main_unit_name_et, "中国科学院");
        unit(form, R.id.sponsor_unit_recyclerview, R.id.sponsor_unit_name_et, "知识科学研究所");
        unit(form, R.id.publish_unit_recyclerview, R.id.publish_unit_name_et, "科学出版社");
        form.findViewById(R.id.period_name).performClick();
        // Picking "月刊" is later stored as publishPeriod 5.
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_list_dialog_list, "月刊");
        type(form, R.id.cn_name, "11-1234/G4");
        type(form, R.id.issn_name, "1000-0001");
        form.findViewById(R.id.classify_name).performClick();
        Dialog classify = ShadowDialog.getLatestDialog();
        clickDialogRow(classify, R.id.rv_subject_picker_one, "工学");
        // The subject picker has two levels: a field first, then a subject in it, stored as
        // subjectId "202".
        clickDialogRow(classify, R.id.rv_subject_picker_two, "土木工程");
        type(form, R.id.admin_name, "张三");
        type(form, R.id.idnum_name, "11010519491231002X");
        AuthJournalBasicInfoActivity cards = editBar(form, R.id.card_photo_name);
        pick(cards, R.id.card_positive, picture("front.png"));
        pick(cards, R.id.card_negative, picture("back.png"));
        // Both ID card sides must finish uploading before the editor is saved.
        await(() -> ReflectionHelpers.getField(cards, "cardPositivePath") != null && ReflectionHelpers.getField(cards, "cardNegativePath") != null);
        save(cards);
        returnTo(form, cards);
        photo(form, R.id.business_license_name, "business.png");
        photo(form, R.id.license_name, "publication.png");
        photo(form, R.id.train_name, "training.png");
        assertEquals("月刊", barText(form, R.id.period_name));
        assertEquals("土木工程", barText(form, R.id.classify_name));
        assertEquals("已上传", barText(form, R.id.train_name));

        form.findViewById(R.id.auth_submit).performClick();
        await(form::isFinishing);
        JsonObject periodical = journal().getAsJsonObject("periodical");
        assertEquals("知识科学学报", periodical.get("name").getAsString());
        // The selected period is stored as a number, not as its label.
        assertEquals(5, periodical.get("publishPeriod").getAsInt());
        assertEquals("202", periodical.get("subjectId").getAsString());
        assertEquals("科学出版社", periodical.getAsJsonArray("publishCompanyList").get(0).getAsJsonObject().get("orgName").getAsString());
        JsonObject info = journal().getAsJsonObject("periodicalInfo");
        assertEquals("张三", info.get("operateName").getAsString());
        // Uploaded files are stored as "upload/" plus digits, a dash and the picked file name.
        assertTrue(info.get("jobsTrainingCertificate").getAsString().matches("upload/\\d+-training\\.png"));
        // Submitting records auth type 1 with status 0 for user 1001.
        assertEquals(1, authState("1001").get("type").getAsInt());
        assertEquals(0, authState("1001").get("status").getAsInt());

        // The next started activity is the status screen, built here from that intent.
        AuthStatusActivity status = open(AuthStatusActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("提交成功，等待审核结果", text(status, R.id.status_title));
    }

    @Test
    public void theJournalBasicInfoIsEditedAndSaved() {
        // Seeds an existing journal for user 1001 so that edit mode has data to load; languageType
        // "1" shows as "中文".
        Backend.get().store.add("periodicals", JsonParser.parseString("{\"userId\":\"1001\","
                + "\"periodical\":{\"name\":\"知识科学学报\",\"periodicalLogo\":\"upload/logo.png\",\"coverImg\":\"upload/cover.png\","
                + "\"responsibleDeptList\":[{\"orgName\":\"中国科学院\"}],\"organizerList\":[{\"orgName\":\"知识科学研究所\"}],"
                + "\"publishCompanyList\":[{\"orgName\":\"科学出版社\"}],\"publishPeriod\":5,\"cn\":\"11-1234/G4\",\"issn\":\"1000-0001\","
                + "\"subject\":\"土木工程\",\"subjectId\":\"202\",\"languageType\":\"1\"},"
                + "\"periodicalInfo\":{\"operateName\":\"张三\",\"operateIdentityCard\":\"11010519491231002X\","
                + "\"operateIdentityImgFront\":\"upload/front.png\",\"operateIdentityImgBack\":\"upload/back.png\","
                + "\"businessLicense\":\"upload/business.png\",\"publicationLicense\":\"upload/publication.png\","
                + "\"jobsTrainingCertificate\":\"upload/training.png\"}}").getAsJsonObject());
        AuthenticationJournalActivity form = openForm(false);
        assertEquals("基本信息", form.getTitle().toString());
        assertEquals("知识科学学报", barText(form, R.id.auth_journal_title));
        assertEquals("中文", barText(form, R.id.language_name));

        form.findViewById(R.id.auth_journal_title).performClick();
        // An authenticated journal's name bar refuses edits with a toast and starts no editor.
        assertEquals("已认证期刊无法修改名称", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.language_name).performClick();
        // Choosing "英文" is saved as languageType "2".
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_list_dialog_list, "英文");
        form.findViewById(R.id.database_name).performClick();
        Dialog databases = ShadowDialog.getLatestDialog();
        clickDialogRow(databases, R.id.rv_database_dialog_list, "CSSCI");
        clickDialogRow(databases, R.id.rv_database_dialog_list, "北大核心");
        // The database dialog allows several choices; confirming joins them with a comma.
        databases.findViewById(R.id.btn_database_dialog_confirm).performClick();
        assertEquals("CSSCI,北大核心", barText(form, R.id.database_name));
        AuthJournalBasicInfoActivity intro = editBar(form, R.id.periodicalIntro_name);
        ((EditText) intro.findViewById(R.id.remark_et)).setText("报道知识科学领域的研究成果。");
        save(intro);
        returnTo(form, intro);

        // Saving the whole form sends all fields, including the description returned by the
        // editor.
        save(form);
        await(() -> "信息修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject periodical = journal().getAsJsonObject("periodical");
        assertEquals("2", periodical.get("languageType").getAsString());
        assertEquals("CSSCI,北大核心", periodical.get("coreName").getAsString());
        assertEquals("报道知识科学领域的研究成果。", periodical.get("periodicalIntro").getAsString());
        assertEquals("报道知识科学领域的研究成果。", barText(form, R.id.periodicalIntro_name));
    }

    @Test
    public void anEmptyFormIsRefused() {
        AuthenticationJournalActivity form = openForm(true);
        form.findViewById(R.id.auth_submit).performClick();
        assertEquals("请填写基本信息必填字段", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.get().store.list("periodicals").isEmpty());
    }

    @Test
    public void aJournalFormWhoseDataFailedToLoadStillCloses() {
        signIn();
        // With every request failing, the form must still open, accept a bar tap and a save, and
        // close on back.
        EasyConfig.getInstance().setServer(Backend.get().url() + "missing/");
        AuthenticationJournalActivity form = open(AuthenticationJournalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationJournalActivity.class).putExtra("FlagType", false));
        // The toast marks that the failed load has been handled before the form is used.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        form.findViewById(R.id.address_name).performClick();
        save(form);
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theSubjectPickerDropsTheFormerFieldsSubjects() {
        AuthenticationJournalActivity form = openForm(true);
        form.findViewById(R.id.classify_name).performClick();
        Dialog classify = ShadowDialog.getLatestDialog();
        clickDialogRow(classify, R.id.rv_subject_picker_one, "理学");
        RecyclerView two = classify.findViewById(R.id.rv_subject_picker_two);
        await(() -> two.getAdapter().getItemCount() > 0);
        clickDialogRow(classify, R.id.rv_subject_picker_one, "工学");
        // Not awaited: choosing another field empties the second list at once, before its subjects
        // load.
        assertEquals(0, two.getAdapter().getItemCount());
    }
}
