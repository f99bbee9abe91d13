package com.nordero.merchant.camearandphoto.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nordero.merchant.camearandphoto.clipPhoto.PhotoClipActivity;
import com.nordero.merchant.utils.PathManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.ToastUtil;

/**
 * Picks one image with the device's gallery, copies it into a PathManager file, hands it to
 * PhotoClipActivity (which posts "cropImagePath") and finishes when the crop screen returns.
 */
public class PhotoActivity extends Activity {
    private static final int REQUEST_ALBUM = 0x13;

    public static void newStartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PhotoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        // The picked image may be any content Uri, so it is copied to a file the crop screen can read.
        File file = PathManager.getCropPhotoPath();
        try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            ToastUtil.showShortToast("图片读取失败");
            finish();
            return;
        }
        PhotoClipActivity.newStartActvity(this, file.getAbsolutePath());
    }
}
