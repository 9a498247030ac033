/*
 * Exercises the scholar profile against the seeded scholar 7001 in the Backend store. This covers
 * the info screen and AuthBasicInfoActivity, whose form, checks and save behaviour depend on the
 * int extra "Flag". The info screen starts the editor with an intent carrying a Flag. The test
 * builds the editor from that intent, saves, and then passes the editor's result back by hand
 * through receiveResult, because the two activities are built separately. List helpers first drain
 * the main looper and then measure and lay out a RecyclerView so its rows exist as views. Dialog
 * lists are waited on before clicking, since their choices load from the server.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthScholarApi;
import com.mitano.knowledgemesh.ui.activity.AuthBasicInfoActivity;
import com.mitano.knowledgemesh.ui.activity.ScholarInfoActivity;
import com.mitano.widget.layout.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** The scholar's profile: the scholar info screen and its one-item editor, on the seeded scholar 7001. */
@RunWith(RobolectricTestRunner.class)
public class ScholarTest {

    private static ScholarInfoActivity openScholarInfo() {
        // Signs in as the seeded scholar before the screen is built, since the screen loads the
        // profile as it starts.
        signIn("7001");
        ScholarInfoActivity screen = Robolectric.buildActivity(ScholarInfoActivity.class).setup().get();
        // Waits for both the name field and all four records, so later reads cannot run before the
        // two loads have finished.
        await(() -> barText(screen, R.id.auth_scholar_name).equals("李明") && rows(screen, R.id.record_list).getChildCount() == 4);
        return screen;
    }

    private static AuthBasicInfoActivity openEditor(Intent intent) {
        // setup() runs the editor's create, start and resume, so its fields already hold the
        // intent's values.
        return Robolectric.buildActivity(AuthBasicInfoActivity.class, intent).setup().get();
    }

    private static String barText(Activity screen, int id) {
        // Reads the right-hand value of a SettingBar, where this screen shows each saved field.
        return ((SettingBar) screen.findViewById(id)).getRightText().toString();
    }

    private static String text(View root, int id) {
        // Takes a View instead of an Activity, so the same helper works for list rows and for a
        // screen's content root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen's list laid out, so that its rows exist as views. */
    private static RecyclerView rows(Activity screen, int id) {
        // Idling first applies the adapter updates that were posted, before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return laidOut(screen.findViewById(id));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is the measured height of an UNSPECIFIED measure, which gives every row a
        // place and therefore a view.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has no view, so the list is
        // laid out again first.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks the row of that text once the dialog's list has loaded. */
    static void clickDialogRow(Dialog dialog, int listId, String text) {
        RecyclerView list = dialog.findViewById(listId);
        // Dialog choices load from the server, so the list starts empty and is waited on.
        await(() -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is cast straight to a TextView, so this helper only suits dialogs whose
            // rows are plain text views.
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        // Fails the test with the missing text when no laid-out row matches.
        throw new AssertionError("no row " + text);
    }

    private static void save(BaseActivity screen) {
        // The title bar's right view is the save button on both the info screen and the editor.
        screen.getTitleBar().getRightView().performClick();
    }

    @Test
    public void theScholarInfoScreenShowsTheSavedProfile() {
        ScholarInfoActivity screen = openScholarInfo();

        assertEquals("男", barText(screen, R.id.auth_scholar_sex));
        assertEquals("1975", barText(screen, R.id.auth_scholar_birth));
        assertEquals("北京大学", barText(screen, R.id.auth_scholar_school));
        assertEquals("代数几何", barText(screen, R.id.auth_study));
        // The study row stays hidden for the saved education value.
        assertEquals(View.GONE, screen.findViewById(R.id.auth_scholar_study).getVisibility());
        // Both the title list and the subject list are read from their first row.
        assertEquals("正高级 教授", text(rows(screen, R.id.auth_zc_recyclerview).getChildAt(0), R.id.tv_scholar_item_text));
        assertEquals("理学/数学", text(rows(screen, R.id.domain_recyclerview).getChildAt(0), R.id.tv_scholar_item_text));
        // The "保存" label shows the profile is not under review.
        assertEquals("保存", screen.getTitleBar().getRightView().getText().toString());

        RecyclerView records = rows(screen, R.id.record_list);
        assertEquals("1998年获北京大学理学博士学位", text(records.getChildAt(0), R.id.tv_record_item_content));
        assertEquals("工作经历", text(records.getChildAt(1), R.id.tv_record_item_title));
        // The second record, work history, was rejected, so it shows the rejected status and a
        // visible cause button.
        assertEquals("未通过", text(records.getChildAt(1), R.id.tv_record_item_status));
        assertEquals(View.VISIBLE, records.getChildAt(1).findViewById(R.id.background_cause).getVisibility());
    }

    @Test
    public void savingTheProfileSendsItToReview() {
        ScholarInfoActivity screen = openScholarInfo();
        screen.findViewById(R.id.auth_scholar_sex).performClick();
        // Each choice is written back to its row at once, before any save.
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_list_dialog_list, "女");
        assertEquals("女", barText(screen, R.id.auth_scholar_sex));
        screen.findViewById(R.id.auth_scholar_education).performClick();
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_list_dialog_list, "硕士研究生（在读）");
        // Choosing an in-study master's education reveals the study row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.auth_scholar_study).getVisibility());

        save(screen);
        // After the save, the button label changes to "审核中", which is the sign that the profile
        // was sent.
        await(() -> screen.getTitleBar().getRightView().getText().toString().equals("审核中"));
        JsonObject profile = Backend.get().store.list("scholarProfiles").get(0);
        assertEquals("女", profile.getAsJsonObject("userInfo").get("sex").getAsString());
        // The education choice is stored as the pair "2,7", not as its text.
        assertEquals("2,7", profile.getAsJsonObject("userInfo").get("eduVal").getAsString());
        // The stored profile starts at audit status "0".
        assertEquals("0", profile.get("auditStatus").getAsString());

        // While the profile is under review, tapping a row only shows a toast and starts no
        // editor.
        screen.findViewById(R.id.auth_scholar_name).performClick();
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anItemEditedInTheEditorComesBackToTheForm() {
        ScholarInfoActivity screen = openScholarInfo();
        screen.findViewById(R.id.auth_study).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The study row opens the editor in mode 4.
        assertEquals(4, started.getIntExtra("Flag", 0));

        AuthBasicInfoActivity editor = openEditor(started);
        EditText field = editor.findViewById(R.id.study_et);
        assertEquals("代数几何", field.getText().toString());
        field.setText("数论");
        // This save finishes the editor with no wait, because it only returns the edited value.
        save(editor);
        assertTrue(editor.isFinishing());

        // The result is passed back by hand, and the form then shows the new value.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("数论", barText(screen, R.id.auth_study));
    }

    @Test
    public void anAwardIsAddedAndShownUnderReview() {
        ScholarInfoActivity screen = openScholarInfo();
        screen.findViewById(R.id.society_undergo_rl).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The awards row opens the editor in mode 11.
        assertEquals(11, started.getIntExtra("Flag", 0));

        AuthBasicInfoActivity editor = openEditor(started);
        ((EditText) editor.findViewById(R.id.remark_et)).setText("2015年获国家自然科学奖二等奖");
        save(editor);
        // This save goes to the server, so the test waits for the editor to finish.
        await(editor::isFinishing);
        JsonObject prize = Backend.get().store.list("scholarPrizes").get(0);
        assertEquals("2015年获国家自然科学奖二等奖", prize.get("content").getAsString());
        assertEquals("7001", prize.get("userId").getAsString());

        // The editor's own result code and intent are forwarded, so the form adds the award.
        shadowOf(screen).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Reads through the content root because the text helper takes a View.
        await(() -> text(screen.findViewById(android.R.id.content), R.id.society_undergo_tv).equals("2015年获国家自然科学奖二等奖"));
        // A newly added award shows as under review.
        assertEquals("审核中", text(screen.findViewById(android.R.id.content), R.id.society_undergo_status));
    }

    @Test
    public void aRejectedRecordShowsItsReasonAndIsResubmitted() {
        ScholarInfoActivity screen = openScholarInfo();
        RecyclerView records = rows(screen, R.id.record_list);
        // The cause button opens the editor in a mode that shows the rejection reason.
        records.getChildAt(1).findViewById(R.id.background_cause).performClick();
        AuthBasicInfoActivity reason = openEditor(shadowOf(screen).getNextStartedActivity());
        assertEquals("请补充任职证明", text(reason.findViewById(android.R.id.content), R.id.cause));

        // Tapping the row itself opens the record for editing in mode 10, with the old content
        // filled in.
        clickRow(records, 1);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(10, started.getIntExtra("Flag", 0));
        AuthBasicInfoActivity editor = openEditor(started);
        EditText field = editor.findViewById(R.id.remark_et);
        assertEquals("2000年至今任教于北京大学", field.getText().toString());
        field.setText("2000年至今任教于北京大学数学科学学院");
        save(editor);
        await(editor::isFinishing);

        // The resubmitted record keeps id 70002, has its audit status reset to 0 and loses its
        // reason field.
        JsonObject record = Backend.get().store.find("scholarRecords", "70002");
        assertEquals("2000年至今任教于北京大学数学科学学院", record.get("content").getAsString());
        assertEquals(0, record.get("auditStatus").getAsInt());
        assertFalse(record.has("reason"));
    }

    @Test
    public void titleLevelsAndSubjectsComeFromTheServer() {
        signIn("7001");
        // Mode 2 edits one title. ListData and name each hold a single empty TitlesBean, and
        // position 0 points at it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthBasicInfoActivity.class)
                .putExtra("Flag", 2)
                .putExtra("ListData", new ArrayList<>(List.of(new AuthScholarApi.TitlesBean())))
                .putExtra("name", new AuthScholarApi.TitlesBean())
                .putExtra("position", 0);
        AuthBasicInfoActivity titleEditor = openEditor(intent);
        titleEditor.findViewById(R.id.auth_zc_name).performClick();
        // The title levels load from the server into the dialog and are waited on by
        // clickDialogRow.
        clickDialogRow(ShadowDialog.getLatestDialog(), R.id.rv_list_dialog_list, "副高级");
        ((EditText) titleEditor.findViewById(R.id.auth_zc_et)).setText("副研究员");
        save(titleEditor);
        // The edited bean comes back in the "name" extra of the result intent.
        AuthScholarApi.TitlesBean title = (AuthScholarApi.TitlesBean) shadowOf(titleEditor).getResultIntent().getSerializableExtra("name");
        // The chosen level is stored as an id with its name beside it, while the second level is
        // the free text typed in.
        assertEquals("2", title.getLevelOne());
        assertEquals("副高级", title.getLevelOneName());
        assertEquals("副研究员", title.getLevelTwo());

        // Mode 3 edits one subject and uses the same extras as mode 2.
        intent = new Intent(RuntimeEnvironment.getApplication(), AuthBasicInfoActivity.class)
                .putExtra("Flag", 3)
                .putExtra("ListData", new ArrayList<>(List.of(new AuthScholarApi.SubjectsBean())))
                .putExtra("name", new AuthScholarApi.SubjectsBean())
                .putExtra("position", 0);
        AuthBasicInfoActivity subjectEditor = openEditor(intent);
        subjectEditor.findViewById(R.id.auth_domain_name).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker has two lists, and the second fills in after the first choice; clickDialogRow
        // waits for each one.
        clickDialogRow(picker, R.id.rv_subject_picker_one, "工学");
        clickDialogRow(picker, R.id.rv_subject_picker_two, "土木工程");
        // The chosen pair is shown joined by a slash.
        assertEquals("工学/土木工程", text(subjectEditor.findViewById(android.R.id.content), R.id.domain_tv));
        save(subjectEditor);
        AuthScholarApi.SubjectsBean subject = (AuthScholarApi.SubjectsBean) shadowOf(subjectEditor).getResultIntent().getSerializableExtra("name");
        // Both subject levels come back as ids, not as names.
        assertEquals("2", subject.getLevelOne());
        assertEquals("202", subject.getLevelTwo());
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        // Mode 1 edits the name, and the name starts empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthBasicInfoActivity.class)
                .putExtra("Flag", 1)
                .putExtra("Name", "");
        AuthBasicInfoActivity editor = openEditor(intent);
        save(editor);
        // Saving an empty name is refused with a toast and the editor stays open.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aServerFailureIsShownAndTheEditorStays() {
        // With no sign-in, the award save reaches the server and is refused there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthBasicInfoActivity.class)
                .putExtra("Flag", 11);
        AuthBasicInfoActivity editor = openEditor(intent);
        ((EditText) editor.findViewById(R.id.remark_et)).setText("获奖");
        save(editor);
        // The login toast shows the failure from the server.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        // The failure leaves the editor open and stores no award.
        assertTrue(Backend.get().store.list("scholarPrizes").isEmpty());
    }
}
