/*
 * Three wheels for year, month (1-12) and day, bounded by [start, end]. Every value change reruns
 * updateRanges, which narrows months in the start and end years and days by month length and in
 * the boundary months; NumberPicker clamps its value when bounds move. The constructor sets year,
 * month, then day, recalculating between steps so each is set against its parent's bounds. Confirm
 * builds a midnight Date from the three values.
 */
package pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;

import pickerview.listener.OnTimeSelectListener;

/**
 * Year / month / day picker within [start, end]. "确定" passes the chosen day (00:00) as a Date.
 */
public class TimePickerView extends BasePickerView {
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final OnTimeSelectListener mListener;
    private final boolean mCyclic;

    /** type: year, month, day[, hour, minute, second] shown; only the date columns exist here. */
    public TimePickerView(Context context, ViewGroup decor, OnTimeSelectListener listener, boolean[] type,
                                                boolean cyclic, Calendar date, Calendar start, Calendar end) {
        super(context, decor);
        mListener = listener;
        mCyclic = cyclic;
        mStart = start;
        mEnd = end;
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        NumberPicker.OnValueChangeListener update = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        NumberPicker[] wheels = {mYear, mMonth, mDay};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setOnValueChangedListener(update);
            // A false entry hides that wheel, but its value is still used on confirm; entries past
            // the third are ignored here.
            if (type != null && type.length > i && !type[i]) {
                wheels[i].setVisibility(View.GONE);
            }
        }
        mYear.setMinValue(start.get(Calendar.YEAR));
        mYear.setMaxValue(end.get(Calendar.YEAR));
        mYear.setValue(date.get(Calendar.YEAR));
        // Must run before the month is set: the month wheel's bounds are still the default 0..0,
        // so setting the month first would clamp it to 0.
        updateRanges();
        mMonth.setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        mDay.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /** Months and days follow the chosen year/month and the range bounds. */
    private void updateRanges() {
        int y = mYear.getValue();
        // Example: start 2020-06-15 makes 2020 offer months 6..12.
        mMonth.setMinValue(y == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1);
        mMonth.setMaxValue(y == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12);
        int m = mMonth.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        // Length of the chosen month, e.g. 29 for February 2024.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean first = y == mStart.get(Calendar.YEAR) && m == mStart.get(Calendar.MONTH) + 1;
        boolean last = y == mEnd.get(Calendar.YEAR) && m == mEnd.get(Calendar.MONTH) + 1;
        // Example: start 2020-06-15 with June 2020 chosen gives days 15..30.
        mDay.setMinValue(first ? mStart.get(Calendar.DAY_OF_MONTH) : 1);
        mDay.setMaxValue(last ? Math.min(days, mEnd.get(Calendar.DAY_OF_MONTH)) : days);
        // set after the ranges: older NumberPickers reset wrapping whenever a range changes
        mYear.setWrapSelectorWheel(mCyclic);
        mMonth.setWrapSelectorWheel(mCyclic);
        mDay.setWrapSelectorWheel(mCyclic);
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Month goes back to 0-based; clear() leaves the time at 00:00:00.000 in the default
            // time zone.
            c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
            mListener.onTimeSelect(c.getTime(), null);
        }
    }
}
