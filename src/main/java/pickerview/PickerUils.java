package pickerview;

import android.app.Activity;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pickerview.builder.TimePickerBuilder;
import pickerview.listener.OnOptionsSelectListener;
import pickerview.listener.OnTimeSelectListener;
import pickerview.view.OptionsPickerView;
import pickerview.view.TimePickerView;

/**
 * The app's pickers: a one-column option picker and a year/month/day picker.
 */
public class PickerUils {

    public interface PickerCallBack {
        void timeCallBack(String time);
    }

    public static OptionsPickerView showOptionsPicker(Activity activity, List<String> items, OnOptionsSelectListener listener) {
        return showOptionsPicker(activity, null, items, listener);
    }

    /** decor: the picker is shown inside it (e.g. a popup's root) instead of in a dialog. */
    public static OptionsPickerView showOptionsPicker(Activity activity, ViewGroup decor, List<String> items,
                                                                                                        OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerView(activity, decor, items, listener);
        picker.show();
        return picker;
    }

    /**
     * Date picker inside decor, from January of yearsBack years ago to December yearsForward years
     * ahead; the choice comes back as "yyyy-MM-dd". An empty type array means year/month/day.
     */
    public static TimePickerView showTimePicker(Activity activity, ViewGroup decor, int yearsBack, int yearsForward,
                                                                                            final PickerCallBack callBack, boolean[] type) {
        Calendar start = Calendar.getInstance();
        start.set(start.get(Calendar.YEAR) - yearsBack, Calendar.JANUARY, 1);
        Calendar end = Calendar.getInstance();
        end.set(end.get(Calendar.YEAR) + yearsForward, Calendar.DECEMBER, 31);
        TimePickerView picker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, android.view.View v) {
                callBack.timeCallBack(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
            }
        }).setDecorView(decor)
                .setType(type == null || type.length == 0 ? new boolean[]{true, true, true, false, false, false} : type)
                .setRangDate(start, end)
                .build();
        picker.show();
        return picker;
    }
}
