/*
 * Follows the device's tilt through the accelerometer and tells the capture screen when to switch
 * between portrait and landscape layouts. The single shared instance owns two listeners on the
 * same sensor. The first turns each reading into a 0-359 angle, or -1, and posts it as message 888
 * to mHandler. mHandler calls changeFragment on the activity whenever the angle crosses into a new
 * range. The second listener runs only after toggleScreen forces an orientation, and it hands
 * control back to the first once the device is held in the forced way. toggleScreen needs start to
 * have run first, because it calls setRequestedOrientation on the activity that start stores.
 */
package com.nordero.merchant.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.nordero.merchant.ui.carmanage.commit.ActivityCaptureSellCar;
import com.nordero.merchant.widget.upimg.CameraCropBorderView;

public class SellCarScreenSwitchUtils {
    private static final String TAG = "SellCarScreenSwitchUtils";
    /**
     * Static, so it is shared beyond this instance. Both the handler and toggleScreen read and
     * flip it. It starts true, so the first landscape reading triggers a change.
     */
    public static boolean isPortrait = true;

    /**
     * Set once the first -1 reading has triggered changeFragment(true, 5). Nothing in this class
     * resets it, so that call happens at most once unless outside code clears the flag.
     */
    public static boolean isPortraitFrist = false;

    private ActivityCaptureSellCar mActivity;

    private SensorManager sm;
    private Sensor sensor;
    /**
     * A second manager and listener on the same accelerometer. They are active only while an
     * orientation forced by toggleScreen is in effect.
     */
    private SensorManager sm1;
    private Sensor sensor1;
    private OrientationSensorListener listener;
    private OrientationSensorListener1 listener1;
    private static volatile SellCarScreenSwitchUtils mInstance;

    private CameraCropBorderView mCamerCropView = null;

    /**
     * Created with the no-argument Handler constructor, so messages run on the thread whose Looper
     * was current when the instance was built, and changeFragment is called there. Each message
     * carries in arg1 the angle computed by OrientationSensorListener.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 888) {
                final int orientation = msg.arg1;
                // 根据角度区间切换横竖屏
                if ((orientation > 45) && (orientation < 135)) {
                    if (SellCarScreenSwitchUtils.isPortrait) {
                        mActivity.changeFragment(true, 1);
                        SellCarScreenSwitchUtils.isPortrait = false;
                    }
                } else if ((orientation > 135) && (orientation < 225)) {
                    if (SellCarScreenSwitchUtils.isPortrait == false) {
                        mActivity.changeFragment(false, 3);
                        SellCarScreenSwitchUtils.isPortrait = true;
                    }
                } else if ((orientation > 225) && (orientation < 315)) {
                    if (SellCarScreenSwitchUtils.isPortrait) {
                        mActivity.changeFragment(true, 2);
                        SellCarScreenSwitchUtils.isPortrait = false;
                    }
                } else if (((orientation > 315) && (orientation < 360)) || ((orientation > 0) && (orientation < 45))) {
                    if (SellCarScreenSwitchUtils.isPortrait == false) {
                        mActivity.changeFragment(false, 0);
                        SellCarScreenSwitchUtils.isPortrait = true;
                    }
                } else if (orientation < 0) {
                    if (!SellCarScreenSwitchUtils.isPortraitFrist) {
                        mActivity.changeFragment(true, 5);
                        SellCarScreenSwitchUtils.isPortraitFrist = true;
                    }
                } else {
                    if (SellCarScreenSwitchUtils.isPortrait == false) {
                        mActivity.changeFragment(false, 0);
                        SellCarScreenSwitchUtils.isPortrait = true;
                    }
                }
            }
        };
    };

    /**
     * Double-checked locking on the volatile field builds one instance. Later calls ignore their
     * context and return that first instance, so the sensors stay bound to the first context's
     * SensorManager.
     */
    public static SellCarScreenSwitchUtils init(Context context) {
        if (null == mInstance)// 第一重判断
        {
            synchronized (SellCarScreenSwitchUtils.class) {
                if (null == mInstance)//第二重判断
                {
                    mInstance = new SellCarScreenSwitchUtils(context);
                }
            }
        }
        return mInstance;
    }

    private SellCarScreenSwitchUtils(Context context) {
        //声明使用重力感应器
        sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        //指定重力感应器
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);

        sm1 = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // listener1 gets no handler. It acts directly on the outer instance's sm, sm1, listener
        // and isPortrait.
        listener1 = new OrientationSensorListener1();
    }

    public void start(ActivityCaptureSellCar activity) {
        mActivity = activity;
        // Only the first listener is registered here; listener1 stays off until toggleScreen runs.
        // Calling start again with another activity redirects later changeFragment calls to that
        // activity.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        // Unregisters both listeners, whichever one is active. mActivity is kept.
        sm.unregisterListener(listener);
        sm1.unregisterListener(listener1);
    }

    public void toggleScreen() {
        // The automatic listener is switched off first, so its readings can't call changeFragment
        // against the forced orientation. listener1 then watches for the device to match that
        // orientation.
        sm.unregisterListener(listener);//关闭旋屏
        sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI);//启动横竖屏
        // The static flag is flipped before the orientation is requested, so listener1's checks
        // compare against the new target.
        if (isPortrait) {//竖屏--横屏
            isPortrait = false;
            mActivity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {//横屏--竖屏
            isPortrait = true;
            mActivity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /***
     * 是否为竖屏
     *
     * @return
     ***/
    public boolean isPortrait() {
        return isPortrait;
    }

    public void addView(CameraCropBorderView cropView) {
        mCamerCropView = cropView;
    }

    /**
     * 方向传感器
     */
    public class OrientationSensorListener implements
            SensorEventListener
    {
        public static final int ORIENTATION_UNKNOWN = -1;

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        private Handler rotateHandler;

        public OrientationSensorListener(Handler handler)
        {
            rotateHandler = handler;
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Negates the three axes, converts atan2 from radians to degrees, and wraps 90 minus that
         * angle into 0-359. Example: X = 9.8, Y = 0 gives angle 0 and orientation 90, which the
         * handler treats as landscape mode 1. When X²+Y² is under a quarter of Z², the device is
         * too flat to trust the angle, and -1 is sent instead.
         */
        public void onSensorChanged(SensorEvent event) {

            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // Every reading is sent, including -1; the handler decides whether anything changes.
            if(rotateHandler != null){
                rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
            }
        }
    }

    /**
     * 方向传感器
     */
    public class OrientationSensorListener1 implements
            SensorEventListener
    {
        public static final int ORIENTATION_UNKNOWN = -1;

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;



        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Uses the same angle math as OrientationSensorListener. Once the reading agrees with the
         * forced orientation, it re-registers the first listener and removes itself, which ends
         * the forced phase. Readings in the two other quarter ranges, boundary angles and -1 leave
         * it waiting.
         */
        public void onSensorChanged(SensorEvent event) {
            int orientation = ORIENTATION_UNKNOWN;
            float[] values = event.values;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // Example: after toggleScreen sets landscape, with isPortrait false, a reading of 270
            // hands control back, but 90 does not. The device must be turned to the 225-315 side
            // before automatic switching resumes.
            if ((orientation > 225) && (orientation < 315))
            {
                if (!isPortrait) {
                    sm.registerListener(listener, sensor,SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }
            }
            else if((((orientation > 315) && (orientation < 360)) || ((orientation > 0) && (orientation < 45))))
            {
                if (isPortrait)
                {
                    sm.registerListener(listener, sensor,SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }
            }

        }
    }

}
