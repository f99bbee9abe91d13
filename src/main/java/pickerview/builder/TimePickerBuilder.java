/*
 * Collects TimePickerView settings through chained setters; build() fills defaults for a missing
 * range or date and clamps the initial date into the range before constructing the view. Unset
 * type and cyclic pass through as null and false.
 */
package pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

import pickerview.listener.OnTimeSelectListener;
import pickerview.view.TimePickerView;

/**
 * Fluent settings of a {@link TimePickerView}. Defaults: today, range 1900-01-01 to 2100-12-31.
 */
public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private ViewGroup mDecor;
    private boolean[] mType;
    private boolean mCyclic;
    private Calendar mDate;
    private Calendar mStart;
    private Calendar mEnd;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Shows the picker inside this ViewGroup instead of a dialog. */
    public TimePickerBuilder setDecorView(ViewGroup decor) {
        mDecor = decor;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        mCyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        mStart = start;
        mEnd = end;
        return this;
    }

    public TimePickerView build() {
        Calendar start = mStart;
        if (start == null) {
            start = Calendar.getInstance();
            // Only year, month and day are set; the current time of day stays on the Calendar.
            start.set(1900, Calendar.JANUARY, 1);
        }
        Calendar end = mEnd;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31);
        }
        Calendar date = mDate != null ? mDate : Calendar.getInstance();
        // Example: range starting 2000-01-01 with a date of 1995-06-01 starts the wheels at
        // 2000-01-01; the start object itself becomes the date.
        if (date.before(start)) {
            date = start;
        } else if (date.after(end)) {
            date = end;
        }
        // A null mType lets TimePickerView show all three wheels.
        return new TimePickerView(mContext, mDecor, mListener, mType, mCyclic, date, start, end);
    }
}
