/*
 * Runs one camera session per resume: onCreate restores the slot list and current index from saved
 * state or the intent, onResume opens the camera, and onPause stops and releases it. The preview
 * starts from onResume or surfaceCreated, whichever comes second, with surfaceReady telling
 * onResume whether the surface already exists. Each shutter press runs takePicture, whose callback
 * writes the JPEG, fills the current CarImage and moves to the next slot. SellCarScreenSwitchUtils
 * reports device turns through changeFragment, which rotates the overlay views and sets the
 * rotation written into the next JPEG.
 */
package com.nordero.merchant.ui.carmanage.commit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.commit.entity.CarImage;
import com.nordero.merchant.utils.PathManager;
import com.nordero.merchant.utils.SellCarScreenSwitchUtils;
import com.nordero.merchant.utils.SharedUtils;
import com.nordero.merchant.widget.upimg.CameraCropBorderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import utils.ToastUtil;

/**
 * Takes the car photos slot by slot with the device camera, starting at "position" of "entitys"
 * (required slots, then optional ones). Each shot is saved as a JPEG under the crop directory and
 * the next slot follows; 完成 (or the last slot) returns "entitys" with the shots filled in.
 */
public class ActivityCaptureSellCar extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Slots to fill, in order; the same list, with paths set, is returned as the result and saved
     * across recreation.
     */
    private ArrayList<CarImage> entitys;
    private int position;
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume starts the preview only while it
     * is set.
     */
    private boolean surfaceReady;
    /**
     * True from the shutter press until onPictureTaken or onPause, so repeated presses cannot
     * start a second capture.
     */
    private boolean taking;
    /**
     * Device rotation from its natural (portrait) orientation, for the JPEG's rotation.
     */
    private int deviceDegrees;
    private TextView tvName;
    private ImageView ivGuide;
    /**
     * Overlay views turned together on rotation; the first two are labels, the rest are the
     * buttons handled by onClick.
     */
    private View[] rotatingViews;
    private SellCarScreenSwitchUtils switchUtils;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_sell_car);
        // Saved state wins over the intent, so a recreated screen resumes at the slot it had
        // reached.
        if (savedInstanceState != null) {
            entitys = (ArrayList<CarImage>) savedInstanceState.getSerializable("entitys");
            position = savedInstanceState.getInt("position");
        } else {
            entitys = (ArrayList<CarImage>) getIntent().getSerializableExtra("entitys");
            position = getIntent().getIntExtra("position", 0);
        }
        // With nothing to shoot the screen closes before any view or camera setup.
        if (entitys == null || entitys.isEmpty()) {
            finish();
            return;
        }
        // An out-of-range start index falls back to the first slot, e.g. position 7 with 5 slots
        // becomes 0.
        if (position < 0 || position >= entitys.size()) {
            position = 0;
        }
        tvName = (TextView) findViewById(R.id.capture_name);
        ivGuide = (ImageView) findViewById(R.id.capture_guide);
        rotatingViews = new View[]{tvName, ivGuide, findViewById(R.id.capture_cancel), findViewById(R.id.capture_rotate),
                findViewById(R.id.capture_take), findViewById(R.id.capture_done)};
        // Starts at 2 so only the four buttons, not the name label and guide image, get this click
        // listener.
        for (int i = 2; i < rotatingViews.length; i++) {
            rotatingViews[i].setOnClickListener(this);
        }
        holder = ((SurfaceView) findViewById(R.id.capture_surface)).getHolder();
        holder.addCallback(this);
        switchUtils = SellCarScreenSwitchUtils.init(this);
        switchUtils.addView((CameraCropBorderView) findViewById(R.id.capture_border));
        // The shooting hint is shown once; the flag is set right after, so later opens skip it.
        if (!SharedUtils.getIsFirstStartCamera()) {
            ToastUtil.showLongToast("请在框内按示例图拍摄，拍完自动切换到下一张");
            SharedUtils.setIsFirstStartCamera(true);
        }
        showSlot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open throws RuntimeException when the camera cannot be opened and returns null
        // when there is no back camera; both end in a toast and finish.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.showShortToast("相机打开失败");
            finish();
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Preview turned 90 degrees in portrait and left at 0 in landscape.
        camera.setDisplayOrientation(landscape ? 0 : 90);
        // If the surface already exists, surfaceCreated ran while the camera was null and started
        // nothing, so the preview starts here.
        if (surfaceReady) {
            startPreview();
        }
        switchUtils.start(this);
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and reopened in onResume. Clearing taking keeps a
        // capture cut short by pausing from blocking the shutter afterwards.
        if (switchUtils != null) {
            switchUtils.stop();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("entitys", entitys);
        outState.putInt("position", position);
    }

    /**
     * Called by SellCarScreenSwitchUtils when the device turns: codes 1 and 2 are the two
     * landscape sides, 3 upside down, 0 portrait, 5 an unknown orientation shown as landscape.
     */
    public void changeFragment(boolean landscape, int code) {
        // Device rotation from the orientation code: 2 gives 270, 3 gives 180, other landscape
        // codes (1, 5) give 90, portrait 0 gives 0.
        deviceDegrees = code == 2 ? 270 : code == 3 ? 180 : landscape ? 90 : 0;
        // Overlay views turn against the device so they read upright: -90 for codes 1 and 5, 90
        // for code 2, none otherwise.
        float rotation = landscape ? (code == 2 ? 90 : -90) : 0;
        for (View view : rotatingViews) {
            view.setRotation(rotation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_cancel:
                finish();
                break;
            case R.id.capture_rotate:
                switchUtils.toggleScreen();
                break;
            case R.id.capture_take:
                takePicture();
                break;
            case R.id.capture_done:
                finishWithResult();
                break;
        }
    }

    /**
     * Shows the slot name with a 1-based counter, e.g. the third of eight slots reads name（3/8）,
     * plus its guide image.
     */
    private void showSlot() {
        CarImage carImage = entitys.get(position);
        tvName.setText(carImage.getImageName() + "（" + (position + 1) + "/" + entitys.size() + "）");
        ivGuide.setImageResource(carImage.getDefaultBitmap());
    }

    private void takePicture() {
        // Ignored with no open camera or while a capture is pending.
        if (camera == null || taking) return;
        taking = true;
        Camera.Parameters parameters = camera.getParameters();
        // JPEG rotation is the 90 of the portrait preview plus the device rotation, kept in
        // 0..359: portrait gives 90, code 1 gives 180, code 2 gives (90+270)%360 = 0, code 3 gives
        // 270.
        parameters.setRotation((90 + deviceDegrees) % 360);
        camera.setParameters(parameters);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Cleared first so the shutter works again on both the failure and the success
                // path.
                taking = false;
                File file = PathManager.getCropPhotoPath();
                if (!save(data, file)) {
                    ToastUtil.showShortToast("照片保存失败");
                    // The preview stops once a picture is taken, so it is restarted here to let
                    // the user retry the same slot.
                    startPreview();
                    return;
                }
                CarImage carImage = entitys.get(position);
                carImage.setImageUrl(file.getAbsolutePath());
                carImage.setPathName(PathManager.getCropPhotoName(file.getAbsolutePath()));
                // Advance while slots remain; after the last slot the list goes back as the
                // result.
                if (position + 1 < entitys.size()) {
                    position++;
                    showSlot();
                    startPreview();
                } else {
                    finishWithResult();
                }
            }
        });
    }

    /**
     * Writes the bytes to the file and returns false only when opening or writing throws; a
     * failing close is only logged and leaves the result unchanged.
     */
    private static boolean save(byte[] data, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches the surface and starts the preview; does nothing without a camera, and an
     * IOException from attaching is only logged.
     */
    private void startPreview() {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    /**
     * Returns the whole list, so slots that were not shot keep their earlier values.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("entitys", entitys);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts the preview if onResume already opened the camera; otherwise onResume does it.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the preview stops here; the camera itself is released in onPause.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
