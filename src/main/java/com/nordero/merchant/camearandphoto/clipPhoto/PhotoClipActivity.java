/*
 * Lets the user crop an image whose file path arrives in the launching intent, then saves the crop
 * as a JPEG and reports the saved path back. A caller starts it through newStartActvity, which
 * requests a result with RESPONSE. init reads the path, sets up the crop layout with a 10 by 7
 * proportion, loads the image and wires both buttons. OK clips the bitmap, writes it to the path
 * from PathManager, posts that path on EventBus and returns it as the result before finishing;
 * cancel finishes with RESULT_CANCELED.
 */
package com.nordero.merchant.camearandphoto.clipPhoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import base.BaseActivity;
import base.BaseEventMsg;
import base.BasePresenter;
import base.BaseView;

import butterknife.BindView;

import com.nordero.merchant.R;
import com.nordero.merchant.utils.PathManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class PhotoClipActivity extends BaseActivity {

    @BindView(R.id.id_clipImageLayout)
    ClipImageLayout      idClipImageLayout;
    @BindView(R.id.bt_photo_cancle)
    Button               btPhotoCancle;
    @BindView(R.id.bt_photo_ok)
    Button               btPhotoOk;
    /**
     * Request code passed to startActivityForResult, so the caller's onActivityResult sees this
     * value with the crop result.
     */
    public static final int RESPONSE = 0x11;

    public static void newStartActvity(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoClipActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, RESPONSE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_photo_clip_layout;
    }

    @Override
    public void init() {
        // Extra key "path" must match the one written in newStartActvity.
        String path = getIntent().getStringExtra("path");

        idClipImageLayout.setHorizontalPadding(1);
        idClipImageLayout.setProportion(10, 7);
        idClipImageLayout.setImageDrawable(path);
        setListener();
    }

    protected void setListener() {
        btPhotoCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                PhotoClipActivity.this.setResult(RESULT_CANCELED,new Intent());
            }
        });
        btPhotoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field so it can be recycled once the JPEG is written and the result is
                // set.
                bitmap = idClipImageLayout.clip();
                File        file          = PathManager.getCropPhotoPath();
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    // Quality 50 on the 0 to 100 JPEG scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                    EventBus.getDefault().post(new BaseEventMsg("cropImagePath",file.getAbsolutePath()));
                    Intent intent = new Intent();
                    // Same key "cropImagePath" as the EventBus message, so result and event carry
                    // the same absolute path.
                    intent.putExtra("cropImagePath",file.getAbsolutePath());
                    PhotoClipActivity.this.setResult(RESULT_OK, intent);
                    if(bitmap!= null && !bitmap.isRecycled()){
                        bitmap.recycle();
                        bitmap = null;
                    }
                    PhotoClipActivity.this.finish();
                }  catch (FileNotFoundException e) {
                    e.printStackTrace();
                }finally{
                    try {
                        if(outputStream!= null)
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private Bitmap bitmap;

    /**
     * No view or presenter is created for this screen.
     */
    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
