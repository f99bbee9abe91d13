/*
 * Drives three end-to-end car form jobs through the running screens against StubServer: editing a
 * listed car, registering a new one, and filling its image slots. Each test logs in, reaches the
 * form from the list's checking page, and fills fields by clicking rows and confirming pickers,
 * dialogs or child screens. It then commits and checks the result code and the reloaded list. The
 * image steps run in SelectCarImageActivity and its camera screen, after which the form shows the
 * uploaded count and cover. Helpers such as pick, tapSlot, cropFromAlbum and upload come from
 * CarFormSteps.
 */
package com.nordero.merchant.ui.carmanage.form;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import backend.StubServer;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.SelectCarBelongActivity;
import com.nordero.merchant.ui.carmanage.NewCarRegisterActivity;
import com.nordero.merchant.ui.carmanage.commit.ActivityCaptureSellCar;
import com.nordero.merchant.ui.carmanage.commit.SelectCarImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.CarFormSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit a car, register a car, its images, through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarFormJobsTest extends CarFormSteps {

    /** The list row's 编辑 → the form filled from the stand-in → west lot, owner and code → saved, list reloads. */
    @Test
    public void editCar() {
        MainActivity main = logIn("anda");
        Fragment page = checkingPage(main);
        row(page, "1021").findViewById(R.id.tv_edit).performClick();
        NewCarRegisterActivity form = startNext(main, NewCarRegisterActivity.class);
        // The form's fields fill only when the car detail answer arrives, so the name turning
        // non-empty marks the load as done before any field is read.
        await("car detail", () -> !text(form, R.id.et_name).isEmpty());
        assertEquals("修改车辆信息", text(form, R.id.title_content));
        assertEquals("安达物流", text(form, R.id.et_name));
        assertEquals("牵引车", text(form, R.id.tv_car_model));
        assertEquals("27", text(form, R.id.et_price));
        assertEquals("安达物流", text(form, R.id.tv_company));
        assertEquals("4/21", text(form, R.id.tv_img_count));

        click(form, R.id.btn_commit); // the account's car holds no ID number yet
        // A failed check marks its field by disabling the field's title, and the same commit
        // leaves a toast naming it.
        assertFalse(form.findViewById(R.id.tv_card_code_title).isEnabled());
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.at_vin_code, "370811198001011234");
        type(form, R.id.et_price, "26.5");

        click(form, R.id.rl_car_local);
        // Option 1 of the lot picker brings up the owner row, while registerCar picks option 0 and
        // commits with no owner.
        pick(1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_carbelongperson).getVisibility());
        click(form, R.id.rl_belong_local);
        SelectCarBelongActivity owners = startNext(form, SelectCarBelongActivity.class);
        RecyclerView ownerList = owners.findViewById(R.id.recyclerView);
        await("owners", () -> rows(ownerList) == 4);
        row(ownerList, 0).performClick();
        returnTo(form, owners);
        assertEquals("钱大海", text(form, R.id.tv_belong_local));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_yanzheng).getVisibility());
        click(form, R.id.tv_getcode);
        // The code is read from StubServer once it has recorded one for that phone and purpose;
        // polling waits for the form's request to arrive.
        await("owner code", () -> StubServer.smsCode("13700000001", "park") != null);
        type(form, R.id.et_code, StubServer.smsCode("13700000001", "park"));
        click(form, R.id.btn_commit);
        // A valid commit first opens a confirmation dialog, and the form saves and finishes only
        // after it is answered.
        confirm();
        await("saved", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        returnTo(main, form);
        // Matching the new price in the same car's row shows that the list was fetched again after
        // RESULT_OK, not merely that the row exists.
        await("list reloaded", () -> text(row(page, "1021"), R.id.tv_price).contains("26.5"));
    }

    /** The form without a car id, filled field by field through its pickers and screens → added, list reloads. */
    @Test
    public void registerCar() throws Exception {
        // Three album photos of known colours, one for each required slot filled below.
        albumHolds(0xFF3366CC, 0xFFCC6633, 0xFF33AA55);
        MainActivity main = logIn("13800000002");
        Fragment page = checkingPage(main);
        // The count taken before opening the form lets the end check that exactly one car was
        // added.
        int before = rows(list(page));
        NewCarRegisterActivity form = newCarForm(main, page);
        assertEquals("新车登记", text(form, R.id.title_content));
        assertEquals("李娜", text(form, R.id.et_name));
        assertEquals("13800000002", text(form, R.id.et_mobile));
        assertEquals("牵引车", text(form, R.id.tv_car_model));
        AutoCompleteTextView idNumber = form.findViewById(R.id.at_vin_code);
        // The ID-number suggestions load asynchronously, so the adapter is awaited before its
        // first entry, a number this account used before, is read.
        await("used ID numbers", () -> idNumber.getAdapter() != null);
        assertEquals("370811199002022345", idNumber.getAdapter().getItem(0));

        click(form, R.id.rl_cardtype);
        pick(0);
        type(form, R.id.at_vin_code, "370811199002022345");
        chooseBrand(form);
        assertFalse(text(form, R.id.tv_brand).isEmpty());
        click(form, R.id.rl_car_color);
        pick(1);
        type(form, R.id.et_price, "18.8");
        type(form, R.id.et_power, "460");
        click(form, R.id.rl_regist_date);
        // Confirming the date dialog unchanged accepts its preset date, which satisfies the
        // registration-date check.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        type(form, R.id.et_mileage, "12");
        // Each row opens a picker, and option 0 is chosen in turn for all five.
        for (int id : new int[] {R.id.rl_drive, R.id.rl_emission, R.id.rl_fuel, R.id.rl_motor, R.id.rl_gearbox}) {
            click(form, id);
            pick(0);
        }
        chooseCompany(form);
        assertEquals("安达物流", text(form, R.id.tv_company));
        type(form, R.id.et_vin_code, "LZZ5ELND");
        click(form, R.id.rl_car_local);
        pick(0);

        SelectCarImageActivity images = openImages(form);
        // Each crop fills the selected slot and moves the selection on, so three crops from slot 0
        // fill slots 0, 1 and 2.
        tapSlot(images, R.id.must_gridView, 0, R.id.tv_select_album);
        for (int i = 0; i < 3; i++) {
            cropFromAlbum(images, i);
        }
        upload(form, images);
        // The count is filled slots over all slots of the model: 21 here, against 6 for the model
        // chosen in carImages.
        assertEquals("3/21", text(form, R.id.tv_img_count));

        click(form, R.id.btn_commit);
        confirm();
        await("added", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        returnTo(main, form);
        await("list reloaded", () -> rows(list(page)) == before + 1);
    }

    /** The slots of the chosen model; camera; album and crop; drag to swap; drop to crop; upload → the form shows it. */
    @Test
    public void carImages() throws Exception {
        albumHolds(0xFF3366CC, 0xFFCC6633);
        MainActivity main = logIn("13800000009");
        NewCarRegisterActivity form = newCarForm(main, checkingPage(main));
        click(form, R.id.rl_car_model);
        pick(2); // 挂车: 3 required and 3 optional slots
        assertEquals("挂车", text(form, R.id.tv_car_model));
        // Changing the model replaces the slot set, so the count restarts at 0 of 6.
        assertEquals("0/6", text(form, R.id.tv_img_count));
        SelectCarImageActivity images = openImages(form);
        assertEquals(3, grid(images, R.id.must_gridView).getCount());
        assertEquals(3, grid(images, R.id.def_gridView).getCount());
        assertTrue(text(images, R.id.must_group_name).startsWith("车辆照片（必填）"));
        // Upload stays disabled until every required slot holds an image, and this is checked
        // again after two and after three filled slots.
        assertFalse(images.findViewById(R.id.upload_image).isEnabled());

        tapSlot(images, R.id.must_gridView, 0, R.id.tv_select_album);
        assertEquals(View.VISIBLE, images.findViewById(R.id.fl_album).getVisibility());
        assertEquals(2, albumGrid(images).getCount());
        cropFromAlbum(images, 0);
        cropFromAlbum(images, 1); // the selection moved on to slot 1
        String first = slot(images, R.id.must_gridView, 0), second = slot(images, R.id.must_gridView, 1);
        assertTrue(second.contains("/woniu/crop/az") && !second.equals(first));
        assertFalse(images.findViewById(R.id.upload_image).isEnabled());
        click(images, R.id.album_close);

        tapSlot(images, R.id.must_gridView, 2, R.id.tv_select_camera);
        ActivityCaptureSellCar camera = startNext(images, ActivityCaptureSellCar.class);
        // The camera names the selected slot with its place among all six; one shot fills it and
        // moves on to slot 4 of 6.
        assertEquals("挂车后部（3/6）", text(camera, R.id.capture_name));
        click(camera, R.id.capture_take);
        assertEquals("挂车左侧（4/6）", text(camera, R.id.capture_name));
        click(camera, R.id.capture_done);
        returnTo(images, camera);
        String shot = slot(images, R.id.must_gridView, 2);
        assertTrue(shot, shot.contains("/woniu/crop/az") && !shot.equals(second));
        // Finishing after a single shot leaves the next slot, the first optional one, empty.
        assertEquals("", slot(images, R.id.def_gridView, 0));
        assertTrue(images.findViewById(R.id.upload_image).isEnabled());

        // Dropping slot 0 on slot 1 swaps their images rather than overwriting one, as the two
        // checks after it show.
        drag(grid(images, R.id.must_gridView), 0, images, R.id.must_gridView, 1);
        assertEquals(second, slot(images, R.id.must_gridView, 0));
        assertEquals(first, slot(images, R.id.must_gridView, 1));
        // An album photo dropped on a filled slot goes through cropping, so crop runs before the
        // slot is read, and the result replaces the camera picture.
        drag(albumGrid(images), 0, images, R.id.must_gridView, 2);
        crop(images);
        String third = slot(images, R.id.must_gridView, 2);
        assertTrue(third.contains("/woniu/crop/az") && !third.equals(shot));

        upload(form, images);
        assertEquals("3/6", text(form, R.id.tv_img_count));
        ImageView cover = form.findViewById(R.id.iv_car);
        // After the swap, slot 0 holds the crop of the second album photo, 0xFFCC6633, so that
        // colour must appear in the middle of the cover.
        await("first image shown", () -> shows(cover, 0xCC6633));
    }

    /** The view shows a picture whose middle has this colour. */
    private static boolean shows(ImageView v, int rgb) {
        // Until a bitmap is set, the view counts as not yet showing the picture, so await keeps
        // polling.
        if (!(v.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Tolerates small colour shifts in the decoded picture: an exact match sums to 0, while an
        // offset of 10 in each channel sums to 30 and fails.
        return Math.abs(Color.red(p) - Color.red(rgb)) + Math.abs(Color.green(p) - Color.green(rgb))
                + Math.abs(Color.blue(p) - Color.blue(rgb)) < 24;
    }
}
