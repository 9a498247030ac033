/*
 * Robolectric tests for the online baike list. One test checks the first page, loading a second,
 * filtering by class, sorting, and the address a row opens; the other checks that opening one's
 * own baike leads to LoginActivity.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.ui.ContentTest.openRow;
import static com.mitano.knowledgemesh.ui.ContentTest.popupRow;
import static com.mitano.knowledgemesh.ui.ContentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.BaikeOnLineActivity;
import com.mitano.knowledgemesh.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The baike journals: paging, the class filter, the sort, opening one; opening one's own baike. */
@RunWith(RobolectricTestRunner.class)
public class BaikeTest {

    @Test
    public void theBaikeJournalsPageFilterSortAndOpen() {
        BaikeOnLineActivity activity = Robolectric.buildActivity(BaikeOnLineActivity.class).setup().get();
        // The first page holds 21 journals, and the class list must also have arrived before the
        // filter is used. Loading more adds 2, for 23.
        await(() -> activity.adapter.getCount() == 21 && activity.categoryItems != null);
        activity.onLoadMore(activity.refreshLayout);
        await(() -> activity.adapter.getCount() == 23);

        // Choosing 工程技术 in the class popup leaves 6 journals. Sorting by 文章总量 then puts volume 5
        // before volume 13.
        activity.findViewById(R.id.bank_bg).performClick();
        popupRow("工程技术").performClick();
        await(() -> activity.adapter.getCount() == 6);
        activity.findViewById(R.id.top_bg).performClick();
        popupRow("文章总量").performClick();
        await(() -> "工程技术学报（第 5 卷）".equals(titles(activity.recyclerView).get(0)));
        assertEquals("工程技术学报（第 13 卷）", titles(activity.recyclerView).get(1));
        // Row 0 opens an address ending with that row's id, P005.
        assertTrue(openRow(activity, 0).endsWith("appusesbaike?&out=android&item=1&app=android&id=P005"));
    }

    @Test
    public void openingOnesBaikeAsksForALogin() {
        BaikeOnLineActivity activity = Robolectric.buildActivity(BaikeOnLineActivity.class).setup().get();
        assertEquals("开通百科号", activity.getTitleBar().getRightText().toString());
        // This class never signs in, so the title bar's right button starts LoginActivity.
        activity.onRightClick(activity.getTitleBar());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
