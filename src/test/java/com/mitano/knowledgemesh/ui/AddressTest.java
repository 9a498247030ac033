/*
 * Tests the address list and form, the region picker, picking an address for an order, and the
 * service contacts screen, with every test signed in first. List and form are separate activities
 * tied by results: the list starts the form, openForm builds it from that intent, and submit waits
 * for it to finish with RESULT_OK and hands the result back through receiveResult, which makes the
 * list reload. reload detects the new data by a change in the adapter's list reference. pickRegion
 * keeps trying to open the picker until the region tree has loaded, and storedAddresses reads the
 * Backend directly, so tests check both the screen and the stored records.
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
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineAddressApi;
import com.mitano.knowledgemesh.ui.activity.AddressDetailActivity;
import com.mitano.knowledgemesh.ui.activity.CallCenterActivity;
import com.mitano.knowledgemesh.ui.activity.HarvestAddressActivity;

import org.junit.Before;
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

/** Delivery addresses (list, form, region picker, pick for an order) and the service contacts. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        // Every test runs signed in; stored addresses are expected to carry that user's id, 1001.
        signIn();
    }

    private static List<JsonObject> storedAddresses() {
        // The list is copied, so later store changes do not alter it, but its elements are the
        // same JsonObjects the store holds.
        return new ArrayList<>(Backend.get().store.list("addresses"));
    }

    private static HarvestAddressActivity openList(Intent intent) {
        HarvestAddressActivity list = Robolectric.buildActivity(HarvestAddressActivity.class, intent).setup().get();
        // Waits for the first load to end, either with rows or with the empty flag set; otherwise
        // assertions would run before the list request returns.
        await(() -> list.adapter.getCount() > 0 || list.empty);
        return list;
    }

    /** Opens the form the list started, as the list started it. */
    private static AddressDetailActivity openForm(HarvestAddressActivity list) {
        // Each call takes the next started intent, so it must follow exactly one click that
        // started the form.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddressDetailActivity.class, intent).setup().get();
    }

    /** Picks the region the picker starts on, once the region tree has arrived. */
    private static void pickRegion(AddressDetailActivity form) {
        await(() -> {
            // The click is repeated in each poll: a click before the region tree arrives opens no
            // dialog, so the loop retries until a showing dialog appears.
            form.findViewById(R.id.address_address).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        // Confirms without turning any wheel, so the picker's initial region is taken; the first
        // test shows it as 北京市 北京市 朝阳区 建外街道.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_region_confirm).performClick();
    }

    /**
     * The TextView cast covers both editable fields and the clickable region field.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Saves the form and hands its result to the list, which reloads. */
    private static void submit(HarvestAddressActivity list, AddressDetailActivity form, int expectedCount) {
        // The intent is saved before the click because receiveResult matches the result to the
        // request by the intent that started the form.
        Intent started = form.getIntent();
        form.findViewById(R.id.address_submit).performClick();
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form was built separately, so Robolectric does not deliver its result to the list;
        // the test passes it along and waits for the reload.
        reload(list, () -> shadowOf(list).receiveResult(started, Activity.RESULT_OK, null));
        assertEquals(expectedCount, list.adapter.getCount());
    }

    /** Runs what makes the list reload and waits for the new list. */
    private static void reload(HarvestAddressActivity list, Runnable action) {
        // The reload counts as done once the adapter holds a different list object; this relies on
        // the adapter replacing its list, not filling the old one.
        List<MineAddressApi.MineAddressBean> old = list.adapter.getData();
        action.run();
        await(() -> list.adapter.getData() != old);
    }

    private static View row(HarvestAddressActivity list, int position) {
        RecyclerView recyclerView = list.findViewById(R.id.recycler_list);
        // Rows exist only after the recycler view has laid them out, so this polls for the view
        // holder.
        await(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addTwoAddressesEditOneDeleteOne() {
        HarvestAddressActivity list = openList(new Intent());
        assertTrue(list.empty);
        // An empty list hides the recycler view.
        assertEquals(View.GONE, list.recyclerView.getVisibility());

        list.findViewById(R.id.add_address).performClick();
        AddressDetailActivity form = openForm(list);
        assertEquals("新增收货地址", form.getTitle().toString());
        type(form, R.id.address_name, "张三");
        type(form, R.id.address_phone, "13900000001");
        pickRegion(form);
        assertEquals("北京市 北京市 朝阳区 建外街道", ((TextView) form.findViewById(R.id.address_address)).getText().toString());
        type(form, R.id.address_detail, "建国路1号");
        submit(list, form, 1);

        list.findViewById(R.id.add_address).performClick();
        form = openForm(list);
        type(form, R.id.address_name, "李四");
        type(form, R.id.address_phone, "13900000002");
        pickRegion(form);
        type(form, R.id.address_detail, "中关村大街2号");
        type(form, R.id.address_postcode, "100080");
        submit(list, form, 2);
        // The newer address is the default now, and the list shows it first.
        assertEquals("李四", list.adapter.getItem(0).getConsignee());
        // Integer.valueOf is needed because getIsDefault returns an Integer and assertEquals
        // compares objects.
        assertEquals(Integer.valueOf(0), list.adapter.getItem(1).getIsDefault());
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());

        // Newest comes first, so row 1 is now 张三.
        row(list, 1).findViewById(R.id.address_edit).performClick();
        form = openForm(list);
        assertEquals("编辑收货地址", form.getTitle().toString());
        assertEquals("张三", ((TextView) form.findViewById(R.id.address_name)).getText().toString());
        type(form, R.id.address_detail, "建国路8号");
        submit(list, form, 2);
        assertEquals("建国路8号", list.adapter.getItem(1).getDetailAddress());
        // The street code set by the picker is kept through an edit that changed only the detail
        // address.
        assertEquals(Integer.valueOf(110105001), list.adapter.getItem(1).getStreetCode());

        row(list, 0).findViewById(R.id.address_edit).performClick();
        AddressDetailActivity deleting = openForm(list);
        // On an edit form the title bar's right view deletes the address, after a confirmation
        // dialog.
        deleting.getTitleBar().getRightView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        await(deleting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(deleting).getResultCode());
        // The deleting form's intent routes its result back to the list, as in submit.
        reload(list, () -> shadowOf(list).receiveResult(deleting.getIntent(), Activity.RESULT_OK, null));
        assertEquals(1, list.adapter.getCount());
        assertEquals("张三", list.adapter.getItem(0).getConsignee());
        // Row 0 (李四) was deleted, so the only stored record is 张三 with the edited detail, owned by
        // user 1001.
        List<JsonObject> stored = storedAddresses();
        assertEquals(1, stored.size());
        assertEquals("建国路8号", stored.get(0).get("detailAddress").getAsString());
        assertEquals("1001", stored.get(0).get("userId").getAsString());
    }

    @Test
    public void theFormRefusesMissingFieldsAndAPostalCodeOfOtherThanSixDigits() {
        AddressDetailActivity form = Robolectric.buildActivity(AddressDetailActivity.class,
                new Intent().putExtra("Flag", true)).setup().get();
        View submit = form.findViewById(R.id.address_submit);

        // Each press checks the fields in order and stops at the first problem, so filling them
        // one by one brings up each message in turn.
        submit.performClick();
        assertEquals("请填写收件人名字", ShadowToast.getTextOfLatestToast());
        type(form, R.id.address_name, "张三");
        submit.performClick();
        assertEquals("请填写收件人手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.address_phone, "13900000001");
        submit.performClick();
        assertEquals("请填写收件人地区", ShadowToast.getTextOfLatestToast());
        pickRegion(form);
        submit.performClick();
        assertEquals("请填写收件人详细地址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.address_detail, "建国路1号");
        type(form, R.id.address_postcode, "1000");
        submit.performClick();
        assertEquals("邮编必须为6位数字", ShadowToast.getTextOfLatestToast());
        type(form, R.id.address_postcode, "1000001");
        // Reset so the check can only pass on a new toast, not on the identical earlier message
        // that is still the latest.
        ShadowToast.reset();
        submit.performClick();
        assertEquals("邮编必须为6位数字", ShadowToast.getTextOfLatestToast());

        assertFalse(form.isFinishing());
        // No failed submit stores anything or closes the form.
        assertTrue(storedAddresses().isEmpty());
    }

    @Test
    public void theDetailAddressKeepsItsTwentyCharacterLimit() {
        AddressDetailActivity form = Robolectric.buildActivity(AddressDetailActivity.class,
                new Intent().putExtra("Flag", true)).setup().get();
        // The input is 22 characters; the field keeps the first 20 and shows the limit message.
        type(form, R.id.address_detail, "中关村大街二十七号院三号楼五单元六零一室东侧");
        assertEquals("中关村大街二十七号院三号楼五单元六零一室", ((TextView) form.findViewById(R.id.address_detail)).getText().toString());
        assertEquals("详细地址最多输入20个字", ShadowToast.getTextOfLatestToast());
        // The characters @, < and > are dropped and the rest is kept.
        type(form, R.id.address_detail, "建国路1号@<>");
        assertEquals("建国路1号", ((TextView) form.findViewById(R.id.address_detail)).getText().toString());
    }

    @Test
    public void anOrderPicksAnAddress() {
        JsonObject address = new JsonObject();
        address.addProperty("userId", "1001");
        address.addProperty("consignee", "王五");
        address.addProperty("phone", "13900000003");
        address.addProperty("provinceName", "广东省");
        address.addProperty("provinceCode", 440000);
        address.addProperty("cityName", "深圳市");
        address.addProperty("cityCode", 440300);
        address.addProperty("detailAddress", "科技园1号");
        address.addProperty("isDefault", 1);
        // store.add returns the record with its assigned id, which the picked bean must carry.
        String id = Backend.get().store.add("addresses", address).get("id").getAsString();

        // With Flag set, the list is in pick mode: tapping a row returns the address instead of
        // opening the form.
        HarvestAddressActivity list = openList(new Intent().putExtra("Flag", true));
        row(list, 0).performClick();

        // No await is needed: the pick finishes the list during the click itself.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        MineAddressApi.MineAddressBean picked = (MineAddressApi.MineAddressBean)
                shadowOf(list).getResultIntent().getSerializableExtra("AddressInfo");
        assertEquals(id, picked.getId());
        assertEquals("王五", picked.getConsignee());
    }

    @Test
    public void savingAnAddressThatWasDeletedShowsTheServerFailure() {
        JsonObject address = new JsonObject();
        address.addProperty("userId", "1001");
        address.addProperty("consignee", "王五");
        address.addProperty("phone", "13900000003");
        address.addProperty("provinceName", "北京市");
        address.addProperty("provinceCode", 110000);
        address.addProperty("cityName", "北京市");
        address.addProperty("cityCode", 110100);
        address.addProperty("districtName", "海淀区");
        address.addProperty("districtCode", 110108);
        address.addProperty("detailAddress", "中关村大街2号");
        address.addProperty("isDefault", 1);
        Backend.get().store.add("addresses", address);
        HarvestAddressActivity list = openList(new Intent());
        row(list, 0).findViewById(R.id.address_edit).performClick();
        AddressDetailActivity form = openForm(list);

        // The store is cleared after the form has loaded the address, so the save refers to an
        // address the server no longer has.
        Backend.get().store.list("addresses").clear();
        form.findViewById(R.id.address_submit).performClick();

        // The form shows the server's failure message and stays open.
        await(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void theListStopsAtTenAddresses() {
        // Ten records with only the fields the list needs reach the cap.
        for (int i = 0; i < 10; i++) {
            JsonObject address = new JsonObject();
            address.addProperty("userId", "1001");
            address.addProperty("consignee", "收件人" + i);
            address.addProperty("isDefault", 0);
            Backend.get().store.add("addresses", address);
        }
        HarvestAddressActivity list = openList(new Intent());
        assertEquals(10, list.adapter.getCount());

        // At ten addresses the add button only shows a toast and starts no form.
        list.findViewById(R.id.add_address).performClick();

        assertEquals("最多可设置10条地址信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aServiceNumberIsDialled() {
        CallCenterActivity contacts = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        assertEquals("联系客服", contacts.getTitle().toString());
        RecyclerView recyclerView = contacts.findViewById(R.id.recycler_list);
        // The contacts list has exactly three entries; row 1 is the invoice line.
        assertEquals(3, recyclerView.getAdapter().getItemCount());

        await(() -> recyclerView.findViewHolderForAdapterPosition(1) != null);
        View row = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("发票咨询", ((TextView) row.findViewById(R.id.tv_call_center_name)).getText().toString());
        row.findViewById(R.id.cll_center_phone).performClick();

        // The dial intent is read from the application's shadow, not the activity's, so it is
        // found there whether or not it was started from the activity.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer without needing the call permission.
        assertEquals("tel:010-55505678", dial.getDataString());
    }

    @Test
    public void aCityWithoutDistrictsSendsNoEarlierDistrict() {
        AddressDetailActivity form = Robolectric.buildActivity(AddressDetailActivity.class,
                new Intent().putExtra("Flag", true)).setup().get();
        type(form, R.id.address_name, "张三");
        type(form, R.id.address_phone, "13900000001");
        // The default region is picked first, so a district is already set before the wheels are
        // changed.
        pickRegion(form);
        form.findViewById(R.id.address_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Each pair is a wheel id and an index; NumberPicker.setValue does not call the change
        // listener, so the test calls it as a user's scroll would.
        for (int[] turn : new int[][]{{R.id.np_region_province, 1}, {R.id.np_region_city, 2}}) {
            NumberPicker wheel = picker.findViewById(turn[0]);
            wheel.setValue(turn[1]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, turn[1]);
        }
        picker.findViewById(R.id.tv_region_confirm).performClick();
        type(form, R.id.address_detail, "东城路1号");
        form.findViewById(R.id.address_submit).performClick();
        await(form::isFinishing);
        assertEquals("东莞市", storedAddresses().get(0).get("cityName").getAsString());
        // The earlier district is not kept: the stored districtCode is 0.
        assertEquals(0, storedAddresses().get(0).get("districtCode").getAsInt());
    }
}
