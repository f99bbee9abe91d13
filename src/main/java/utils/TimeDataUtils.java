/*
 * Formats dates with a caller-given pattern and runs the one-minute resend countdown on a code
 * button.
 */
package utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeDataUtils {

    public static String getYearMonth(Date date, String pattern) {
        // A new formatter is made for each call, since a SimpleDateFormat instance is not
        // thread-safe to share.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 60 s resend countdown on the "get code" view: disabled with the seconds left, then restored. */
    public static void startCountDownTime(final TextView tv) {
        final CharSequence text = tv.getText();
        tv.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds the remaining time up, so 58,400 ms shows 59 and the last tick
                // never shows 0.
                tv.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                tv.setText(text);
                tv.setEnabled(true);
            }
        }.start();
    }
}
