/*
 * Tests the journal authentication editor, one field at a time: the publishing-unit name, a capped
 * text field with its counter, a qualification photo upload and the empty journal name. Each test
 * opens the screen through the shared `editor` and `open` helpers with an integer that chooses the
 * variant under test. It then edits the field, calls `save`, and reads back the toast, the
 * finishing state or the result intent. The photo test waits for an asynchronous upload to finish
 * before saving.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.ui.OrgTest.editor;
import static com.mitano.knowledgemesh.ui.OrgTest.open;
import static com.mitano.knowledgemesh.ui.OrgTest.pick;
import static com.mitano.knowledgemesh.ui.OrgTest.picture;
import static com.mitano.knowledgemesh.ui.OrgTest.save;
import static com.mitano.knowledgemesh.ui.OrgTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean;
import com.mitano.knowledgemesh.ui.activity.AuthJournalBasicInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The journal's one-item editor. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    /**
     * Builds a bean with only the organisation name set, which is the only property the duplicate
     * check and the result assertions read here.
     */
    private static PublishCompanyListBean unit(String name) {
        PublishCompanyListBean unit = new PublishCompanyListBean();
        unit.setOrgName(name);
        return unit;
    }

    /**
     * Variant 4 receives the whole unit list under "ListData", the entry being edited under "name"
     * and its index under "position". The edited entry is index 0, so the entry at index 1 is the
     * one a new name can clash with.
     */
    private static AuthJournalBasicInfoActivity publishUnitEditor() {
        Intent intent = editor(AuthJournalBasicInfoActivity.class, 4)
                .putExtra("ListData", new ArrayList<>(List.of(unit("科学出版社"), unit("高等教育出版社"))))
                .putExtra("name", unit("科学出版社"))
                .putExtra("position", 0);
        return open(AuthJournalBasicInfoActivity.class, intent);
    }

    @Test
    public void aPublishingUnitIsEditedAndReturned() {
        AuthJournalBasicInfoActivity editor = publishUnitEditor();
        EditText field = editor.findViewById(R.id.publish_unit_name_et);
        // The field starts with the name of the passed entry.
        assertEquals("科学出版社", field.getText().toString());

        field.setText("科学出版社有限责任公司");
        save(editor);
        // A valid save finishes the screen.
        assertTrue(editor.isFinishing());
        // The edited bean comes back under the same "name" key it was sent with.
        PublishCompanyListBean unit = (PublishCompanyListBean) shadowOf(editor).getResultIntent().getSerializableExtra("name");
        assertEquals("科学出版社有限责任公司", unit.getOrgName());
    }

    @Test
    public void aDuplicatePublishingUnitIsRefusedByItsOwnName() {
        AuthJournalBasicInfoActivity editor = publishUnitEditor();
        ((EditText) editor.findViewById(R.id.publish_unit_name_et)).setText("高等教育出版社");
        // The new name equals the entry at position 1, so saving is refused.
        save(editor);
        assertEquals("出版单位有重复，不能添加", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void thePostalCodeCountsToItsCap() {
        // Variant 7 takes its starting text from the "Name" extra, here "2-", which the test then
        // overwrites.
        AuthJournalBasicInfoActivity editor = open(AuthJournalBasicInfoActivity.class,
                editor(AuthJournalBasicInfoActivity.class, 7).putExtra("Name", "2-"));
        EditText field = editor.findViewById(R.id.journal_name_et);
        field.setText("82-110");
        // The counter shows length over cap: "82-110" has 6 characters against a cap of 10.
        assertEquals("6/10", text(editor, R.id.journal_name_num));
        save(editor);
        // The result carries the final text under the same "Name" key.
        assertEquals("82-110", shadowOf(editor).getResultIntent().getStringExtra("Name"));
    }

    @Test
    public void aQualificationPhotoIsUploadedAndReturned() throws IOException {
        AuthJournalBasicInfoActivity editor = open(AuthJournalBasicInfoActivity.class,
                editor(AuthJournalBasicInfoActivity.class, 14));
        // Variant 14 titles the screen for the publication licence photo.
        assertEquals("上传期刊出版许可证", editor.getTitle().toString());
        // Saving before any photo is picked only shows a toast.
        save(editor);
        assertEquals("请上传资质照片", ShadowToast.getTextOfLatestToast());

        pick(editor, R.id.photo, picture("licence.png"));
        // The upload is asynchronous, so the test polls the private `photoUrl` field by
        // reflection; renaming that field breaks this test.
        await(() -> ReflectionHelpers.getField(editor, "photoUrl") != null);
        save(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The returned path is "upload/", a run of digits, a hyphen and the picked file name, for
        // example "upload/1712-licence.png".
        assertTrue(shadowOf(editor).getResultIntent().getStringExtra("PhotoURL").matches("upload/\\d+-licence\\.png"));
    }

    @Test
    public void anEmptyJournalNameIsRefused() {
        AuthJournalBasicInfoActivity editor = open(AuthJournalBasicInfoActivity.class,
                editor(AuthJournalBasicInfoActivity.class, 1));
        // Nothing has been typed, so the name field is empty on save.
        save(editor);
        assertEquals("期刊名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
