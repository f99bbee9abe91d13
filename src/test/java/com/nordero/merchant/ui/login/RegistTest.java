/*
 * Walks one full registration through the register screen. It fills the phone, the code from
 * getCode, the name and the ID number, then edits the company rows, fills two ID photo tiles by
 * camera and by album, clears one through the preview, ticks the agreement and submits. The photo
 * helper drives each round trip: the dialog choice, the source activity, a faked activity result
 * backed by a real PNG written to disk, and the crop confirmation. After submission the test reads
 * the user back through the Api service to check which photos were uploaded.
 */
package com.nordero.merchant.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordero.merchant.R;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.camearandphoto.album.CamearActivity;
import com.nordero.merchant.camearandphoto.album.PhotoActivity;
import com.nordero.merchant.camearandphoto.clipPhoto.PhotoClipActivity;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;
import com.nordero.merchant.utils.SharedUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import support.LoginSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a phone user with a company row, ID photos (camera, album, crop, preview, delete), agreement ticked. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest extends LoginSteps {

    @Test
    public void registerWithCompanyPhotosAndAgreement() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_regist);
        RegistActivity reg = next(login, RegistActivity.class);
        assertText("注册示例商城商户端", reg, R.id.title_content);
        type(reg, R.id.et_tell, "13900000006");
        // The code field takes whatever getCode returns for this phone, so the later submit passes
        // verification.
        type(reg, R.id.et_passworld, getCode(reg, "13900000006", "1"));
        type(reg, R.id.et_user_name, "孔明");
        type(reg, R.id.et_user_id, "370811199001011234");

        // company row 0 from the sorted list, then one row added and removed again
        RecyclerView rows = reg.findViewById(R.id.rl_add);
        rows.getChildAt(0).findViewById(R.id.et_name).performClick();
        CompanySortActivity sort = next(reg, CompanySortActivity.class);
        // pick finishes the picker; idle lets its result reach the register screen before row 0 is
        // read.
        pick(sort, R.id.recyclerView, "金鹏车业");
        idle();
        assertEquals("金鹏车业", text(rows.getChildAt(0), R.id.et_name));
        type(rows.getChildAt(0), R.id.et_tell, "13900000006");
        // The first row's button adds a row; the added row's same button reads as delete and
        // removes that row, so the count goes 1, 2, 1.
        rows.getChildAt(0).findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("删除", text(rows.getChildAt(1), R.id.tv_add));
        rows.getChildAt(1).findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());

        // ID photos: tile 0 by camera, tile 1 from the album; each is cropped and shown
        RecyclerView tiles = reg.findViewById(R.id.rl_images);
        photo(reg, tiles, 0, 0);
        photo(reg, tiles, 1, 1);
        // A filled tile hides its add icon, so GONE on both tiles shows that each crop result
        // landed in its own tile.
        assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.im_add).getVisibility());
        assertEquals(View.GONE, tiles.getChildAt(1).findViewById(R.id.im_add).getVisibility());
        // a filled tile opens the preview, whose delete empties the tile
        tiles.getChildAt(1).performClick();
        PreviewActivity preview = next(reg, PreviewActivity.class);
        assertText("预览", preview, R.id.title_content);
        // The preview's right title button deletes the photo and finishes; after idle, tile 1
        // shows its add icon again while tile 0 keeps its photo.
        click(preview, R.id.title_right);
        assertTrue(preview.isFinishing());
        idle();
        assertEquals(View.VISIBLE, tiles.getChildAt(1).findViewById(R.id.im_add).getVisibility());
        assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.im_add).getVisibility());

        // agreement ticked (unticked: LoginRulesTest): registered and logged in (the company's manager phone)
        click(reg, R.id.iscb);
        click(reg, R.id.bt_regist);
        // Registration is asynchronous, so the test waits for the screen to finish before it
        // checks the started activity, the toast and the stored login.
        await("registered", () -> reg.isFinishing());
        assertEquals(".MainActivity", started(reg));
        assertEquals("注册成功", toast());
        assertEquals("13900000006", SharedUtils.getLoginName());
        assertEquals("孔明", SharedUtils.getUserName());
        // the ID photos went up first: the stand-in keeps the hand photo, and the deleted back photo was not sent
        JSONObject user = new JSONObject(Api.getApiService().requestHttpGetUserInfo(SharedUtils.getUserId()).blockingFirst());
        assertTrue(user.getJSONObject("data").getString("handCardImg").contains("/files/up/"));
        assertFalse(user.getJSONObject("data").getString("backCardImg").contains("/files/up/"));
    }

    /** Taps an empty tile, takes (choice 0) or picks (choice 1) a picture and confirms the crop. */
    private void photo(RegistActivity reg, RecyclerView tiles, int tile, int choice) throws IOException {
        tiles.getChildAt(tile).performClick();
        // The latest alert dialog is the source chooser: item 0 leads to the camera screen and
        // item 1 to the album screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        idle();
        Activity source = choice == 0 ? next(reg, CamearActivity.class) : next(reg, PhotoActivity.class);
        // The source screen starts an outside app for a result; capturing that request lets the
        // test answer it without a real camera or gallery.
        ShadowActivity.IntentForResult ask = shadowOf(source).getNextStartedActivityForResult();
        Intent result = new Intent();
        if (choice == 0) { // the camera app writes into the file behind the provider Uri
            // Only the Uri's last segment is used: the image is created under woniu/crop in the
            // external files dir, and the result intent carries no data in this branch.
            Uri out = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            image(new File(reg.getExternalFilesDir(null), "woniu/crop/" + out.getLastPathSegment()));
        } else {
            // For the album, the picture is written to the cache dir and its file Uri is returned
            // as the result's data, as a gallery pick would.
            File picked = new File(reg.getCacheDir(), "picked.png");
            image(picked);
            result.setData(Uri.fromFile(picked));
        }
        shadowOf(source).receiveResult(ask.intent, Activity.RESULT_OK, result);
        idle();
        // Once the result is handled, the source screen opens the crop screen; confirming finishes
        // the crop, and idle delivers the cropped image back to the tile.
        PhotoClipActivity clip = next(source, PhotoClipActivity.class);
        click(clip, R.id.bt_photo_ok);
        assertTrue(clip.isFinishing());
        idle();
    }

    private static void image(File f) throws IOException {
        // A 200 by 140 solid blue bitmap compressed to PNG at quality 100 gives a small image that
        // decodes; try-with-resources closes the stream even if compress throws.
        Bitmap b = Bitmap.createBitmap(200, 140, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Overloads the inherited type for a view inside a list row; calls that pass an activity still
     * resolve to the inherited one.
     */
    private static void type(View row, int id, String s) {
        ((android.widget.TextView) row.findViewById(id)).setText(s);
    }
}
