package com.nordero.merchant.camearandphoto.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.nordero.merchant.camearandphoto.clipPhoto.PhotoClipActivity;
import com.nordero.merchant.utils.PathManager;

import java.io.File;

import utils.ToastUtil;

/**
 * Takes one photo with the device's camera app into a PathManager file, hands it to
 * PhotoClipActivity (which posts "cropImagePath") and finishes when the crop screen returns.
 */
public class CamearActivity extends Activity {
    private static final int REQUEST_CAMERA = 0x12;
    private File mPhotoFile;

    public static void newStartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CamearActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPhotoFile = (File) savedInstanceState.getSerializable("photo");
            return;
        }
        mPhotoFile = PathManager.getCropPhotoPath();
        // From Android 7 a file:// Uri may not leave the app, so the camera gets a FileProvider Uri.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile) : Uri.fromFile(mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            // No camera app, or the camera permission was refused at start.
            ToastUtil.showShortToast("无法打开相机");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photo", mPhotoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhotoFile.length() > 0) {
            PhotoClipActivity.newStartActvity(this, mPhotoFile.getAbsolutePath());
        } else {
            finish();
        }
    }
}
