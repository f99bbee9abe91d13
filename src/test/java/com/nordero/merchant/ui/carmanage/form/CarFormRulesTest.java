/*
 * Checks the rules the car form and its image screen enforce, driving the real screens against
 * StubServer. The form test commits an empty form and then repairs the fields one by one. At each
 * commit it checks that every failing title is marked and that the toast and scroll go to the
 * first failure, so the titles, messages and fixes arrays must follow the form's check order. The
 * owner test loads a saved car by id and swaps owners to see when the code row appears and becomes
 * required. The slot tests follow how the selection moves between slots, when upload opens, and
 * when a drop moves an image or crops it.
 */
package com.nordero.merchant.ui.carmanage.form;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import backend.StubServer;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.SelectCarBelongActivity;
import com.nordero.merchant.ui.carmanage.NewCarRegisterActivity;
import com.nordero.merchant.ui.carmanage.commit.ActivityCaptureSellCar;
import com.nordero.merchant.ui.carmanage.commit.SelectCarImageActivity;
import com.nordero.merchant.ui.carmanage.commit.entity.CarImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.CarFormSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the car form's jobs rest on: its checks, the owner code, the image slots. */
@RunWith(RobolectricTestRunner.class)
public class CarFormRulesTest extends CarFormSteps {

    /** Each failing field's title is marked; the first one toasts and is scrolled to; fixed in order, the next one leads. */
    @Test
    public void formChecksInTheirOrder() {
        MainActivity main = logIn("13800000002");
        NewCarRegisterActivity form = newCarForm(main, checkingPage(main));
        // The three arrays share one index: titles[i] is the field whose check leads at step i,
        // messages[i] is its toast, and fixes[i] is the step that makes it pass.
        int[] titles = {R.id.tv_cardtype_title, R.id.tv_card_code_title, R.id.tv_brand_title, R.id.tv_car_color_title,
                R.id.tv_price_title, R.id.tv_power_title, R.id.tv_regist_date_title, R.id.tv_mileage_title, R.id.tv_drive_title,
                R.id.tv_emission_title, R.id.tv_fuel_title, R.id.tv_motor_title, R.id.tv_gearbox_title, R.id.tv_company_title,
                R.id.tv_vin_code_title, R.id.tv_car_local_title};
        String[] messages = {"请选择证件照类型", "请输入证件号码", "请选择车辆品牌", "请选择车辆颜色", "请输入车辆价格", "请输入最大马力",
                "请选择上牌日期", "请输入行驶里程", "请选择驱动形式", "请选择排放标准", "请选择燃料类型", "请选择发动机", "请选择变速箱品牌",
                "请选择所属公司", "请输入车架号/VIN码后8位", "请选择所属车场"};
        Runnable[] fixes = {() -> pickIn(form, R.id.rl_cardtype, 0), () -> type(form, R.id.at_vin_code, "370811199002022345"),
                () -> chooseBrand(form), () -> pickIn(form, R.id.rl_car_color, 0), () -> type(form, R.id.et_price, "20"),
                () -> type(form, R.id.et_power, "400"), () -> {
                    click(form, R.id.rl_regist_date);
                    clickText(latestDialog().getWindow().getDecorView(), "确定");
                }, () -> type(form, R.id.et_mileage, "10"), () -> pickIn(form, R.id.rl_drive, 0),
                () -> pickIn(form, R.id.rl_emission, 0), () -> pickIn(form, R.id.rl_fuel, 0), () -> pickIn(form, R.id.rl_motor, 0),
                () -> pickIn(form, R.id.rl_gearbox, 0), () -> chooseCompany(form), () -> type(form, R.id.et_vin_code, "LGB1021K"),
                () -> pickIn(form, R.id.rl_car_local, 0)};

        // The empty form fails all sixteen checks and the image check at once, while name and
        // mobile, prefilled from the account, stay valid.
        commit(form);
        for (int id : titles) {
            assertFalse(form.getResources().getResourceEntryName(id), form.findViewById(id).isEnabled());
        }
        assertFalse(form.findViewById(R.id.rl_images).isEnabled());
        assertTrue(form.findViewById(R.id.tv_name_title).isEnabled() && form.findViewById(R.id.tv_mobile_title).isEnabled());
        // Each pass reads the toast left by the previous commit: once field i is fixed, the next
        // commit fails first at field i+1, which then leads the next pass.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            // Offset 0 takes the title row's own Y as the expected scroll; the plate check below
            // adds the Y of ll_detail to its row's Y.
            assertScrolledTo(form, titles[i], 0);
            if (titles[i] == R.id.tv_vin_code_title) { // I, O and Q are no VIN characters
                type(form, R.id.et_vin_code, "LGB1021I");
                commit(form);
                assertEquals("请正确输入车架号/VIN码后8位", ShadowToast.getTextOfLatestToast());
            }
            if (titles[i] == R.id.tv_car_local_title) { // the west lot needs its space's owner first
                pickIn(form, R.id.rl_car_local, 1);
                commit(form);
                assertEquals("请选择车位所有人", ShadowToast.getTextOfLatestToast());
                assertFalse(form.findViewById(R.id.tv_car_belong_title).isEnabled());
            }
            fixes[i].run();
            commit(form);
            // The fixed field's title is enabled again after the same commit that moved the lead
            // to the next failing field.
            assertTrue(messages[i], form.findViewById(titles[i]).isEnabled());
        }
        // Once all sixteen are fixed, only the images fail; a malformed plate in the shown detail
        // block takes the lead, so the plate is checked before the images.
        click(form, R.id.tv_detail_switch); // an optional plate is checked when given
        type(form, R.id.et_license_code, "ABC");
        commit(form);
        assertEquals("请输入正确格式的车牌号", ShadowToast.getTextOfLatestToast());
        assertScrolledTo(form, R.id.tv_license_code_title, (int) form.findViewById(R.id.ll_detail).getY());
        // Clearing the plate leaves the images as the only failure again.
        type(form, R.id.et_license_code, "");
        commit(form);
        assertEquals("车辆图片必传", ShadowToast.getTextOfLatestToast());
        // While any check fails, a commit stops at its toast and opens no confirmation dialog.
        assertFalse("no confirmation", latestDialog() instanceof AlertDialog && latestDialog().isShowing());
    }

    /** A loaded west-lot car keeps its owner without a code; another owner brings the code row, and the code is then required. */
    @Test
    public void ownerCodeRowWhenTheOwnerChanges() {
        logIn("13800000003");
        // the editor with the intent the list row builds (no seeded unsubmitted car is in the west lot)
        NewCarRegisterActivity form = start(NewCarRegisterActivity.class, new Intent().putExtra("id", "1008"));
        // The owner name arrives with the car detail, so it is awaited before the row visibilities
        // are read.
        await("car detail", () -> !text(form, R.id.tv_belong_local).isEmpty());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_carbelongperson).getVisibility());
        assertEquals("钱小满", text(form, R.id.tv_belong_local));
        assertEquals(View.GONE, form.findViewById(R.id.ll_yanzheng).getVisibility());

        // Choosing the car's current owner again keeps the code row hidden; only a different owner
        // brings it up.
        pickOwner(form, "钱小满");
        assertEquals(View.GONE, form.findViewById(R.id.ll_yanzheng).getVisibility());
        pickOwner(form, "钱大海");
        assertEquals("钱大海", text(form, R.id.tv_belong_local));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_yanzheng).getVisibility());
        commit(form);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A missing code marks the code title like any other failed field.
        assertFalse(form.findViewById(R.id.tv_getcode_title).isEnabled());
        click(form, R.id.tv_getcode);
        // Sending disables the get-code button, so its state shows that the request went out
        // before StubServer is asked for the code.
        await("code sent", () -> !form.findViewById(R.id.tv_getcode).isEnabled());
        assertTrue(StubServer.smsCode("13700000001", "park") != null);

        // Switching back to option 0 hides the whole owner row.
        pickIn(form, R.id.rl_car_local, 0); // the east lot has no owner
        assertEquals(View.GONE, form.findViewById(R.id.ll_carbelongperson).getVisibility());
    }

    /** Only the required slots open the upload; filling the last optional slot moves to an empty required one; a refused upload says so; a camera-filled slot drags. */
    @Test
    public void requiredSlotsGateTheUpload() throws Exception {
        albumHolds(0xFF3366CC);
        MainActivity main = logIn("13800000002");
        SelectCarImageActivity images = openImages(newCarForm(main, checkingPage(main)));
        assertEquals(18, grid(images, R.id.def_gridView).getCount());
        // Filling the last optional slot, index 17, tests where the selection goes when no later
        // optional slot is left.
        tapSlot(images, R.id.def_gridView, 17, R.id.tv_select_album);
        cropFromAlbum(images, 0);
        assertTrue(slot(images, R.id.def_gridView, 17).contains("/woniu/crop/az"));
        // The selection jumps to required slot 0, the first empty required slot, so the next crop
        // lands there.
        assertTrue(selected(images, R.id.must_gridView, 0));
        assertFalse(images.findViewById(R.id.upload_image).isEnabled());
        cropFromAlbum(images, 0);
        assertTrue(slot(images, R.id.must_gridView, 0).contains("/woniu/crop/az"));
        // Slots 1 and 2 are still empty, so upload stays closed.
        assertFalse(images.findViewById(R.id.upload_image).isEnabled());
        click(images, R.id.album_close);

        tapSlot(images, R.id.must_gridView, 1, R.id.tv_select_camera);
        ActivityCaptureSellCar camera = startNext(images, ActivityCaptureSellCar.class);
        click(camera, R.id.capture_take);
        // Two shots from slot 1 fill slots 1 and 2, the last required ones, which opens the
        // upload.
        click(camera, R.id.capture_take);
        click(camera, R.id.capture_done);
        returnTo(images, camera);
        assertTrue(images.findViewById(R.id.upload_image).isEnabled());
        click(images, R.id.upload_image); // Robolectric's camera gives empty pictures, which the stand-in refuses
        // A refused upload re-enables the button and keeps the screen open, so awaiting the button
        // waits for the server's answer.
        await("refused", () -> images.findViewById(R.id.upload_image).isEnabled());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(images.isFinishing());
        String shot = slot(images, R.id.must_gridView, 1);
        // A camera-filled slot drags like a cropped one: its path moves to optional slot 0.
        drag(grid(images, R.id.must_gridView), 1, images, R.id.def_gridView, 0);
        assertEquals(shot, slot(images, R.id.def_gridView, 0));
    }

    /**
     * A slot's own (cropped) image dropped on an empty slot moves there, with no crop (an album photo's drop crops: CarFormJobsTest);
     * after a long press that starts no drag, the slot tapped next takes the crop.
     */
    @Test
    public void slotDropMovesWithoutCrop() throws Exception {
        albumHolds(0xFF3366CC);
        MainActivity main = logIn("13800000002");
        SelectCarImageActivity images = openImages(newCarForm(main, checkingPage(main)));
        tapSlot(images, R.id.must_gridView, 0, R.id.tv_select_album);
        cropFromAlbum(images, 0);
        String cropped = slot(images, R.id.must_gridView, 0);

        drag(grid(images, R.id.must_gridView), 0, images, R.id.def_gridView, 4);
        // A drop that crops would start the crop screen, so no started activity shows that the
        // image moved as it was, leaving the source slot empty.
        assertNull(shadowOf(images).peekNextStartedActivity());
        assertEquals(cropped, slot(images, R.id.def_gridView, 4));
        assertEquals("", slot(images, R.id.must_gridView, 0));

        // longPress returns false when no drag starts; the slot tapped afterwards becomes the crop
        // target, and slot 0 stays empty.
        assertFalse(longPress(grid(images, R.id.must_gridView), 0));
        tapSlot(images, R.id.must_gridView, 2);
        cropFromAlbum(images, 0);
        assertTrue(slot(images, R.id.must_gridView, 2).contains("/woniu/crop/az"));
        assertEquals("", slot(images, R.id.must_gridView, 0));
    }

    private static void commit(NewCarRegisterActivity form) {
        // Measuring and laying out the decor view at a fixed 480 by 800 before the click gives the
        // scroll view real heights, so assertScrolledTo can compare the scroll the failed check
        // causes.
        View root = form.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        click(form, R.id.btn_commit);
    }

    private static void pickIn(NewCarRegisterActivity form, int rowId, int i) {
        click(form, rowId);
        pick(i);
    }

    /** The form's 车位所有人 → the owner screen, searched by the name's first character, and the owner tapped. */
    private void pickOwner(NewCarRegisterActivity form, String name) {
        click(form, R.id.rl_belong_local);
        SelectCarBelongActivity owners = startNext(form, SelectCarBelongActivity.class);
        RecyclerView list = owners.findViewById(R.id.recyclerView);
        await("owners", () -> rows(list) == 4);
        // Searching by the first character narrows the four owners to two.
        type(owners, R.id.et_search, name.substring(0, 1));
        await("search", () -> rows(list) == 2);
        // Only the row with the exact name is tapped; if none matches, nothing is tapped and the
        // form keeps its owner.
        for (int i = 0; i < rows(list); i++) {
            if (name.equals(text(row(list, i), R.id.tv_belong_name))) {
                row(list, i).performClick();
            }
        }
        returnTo(form, owners);
    }

    private static void assertScrolledTo(NewCarRegisterActivity form, int titleId, int offset) {
        ScrollView sc = form.findViewById(R.id.sc_view);
        // The expected scroll is the row's Y plus the offset, clamped to the furthest scroll. For
        // example, content 2000 high in an 800 view gives a maximum of 1200, so a row at Y 1500
        // expects 1200 and a row at Y 300 expects 300.
        int max = Math.max(0, sc.getChildAt(0).getHeight() - sc.getHeight());
        // The expectation uses the Y of the title's parent row, not the title's own Y.
        View row = (View) form.findViewById(titleId).getParent();
        assertEquals(form.getResources().getResourceEntryName(titleId), Math.min((int) row.getY() + offset, max), sc.getScrollY());
    }

    private static boolean selected(SelectCarImageActivity images, int gridId, int i) {
        // isDoSelect marks the slot that the next album crop or camera shot fills, as
        // requiredSlotsGateTheUpload relies on.
        return ((CarImage) grid(images, gridId).getItemAtPosition(i)).isDoSelect();
    }
}
