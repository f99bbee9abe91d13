/*
 * Single wheel listing items through displayed values over indexes 0..count-1; confirm reports the
 * selected index. An empty list shows one blank entry, and confirm then reports nothing.
 */
package pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.List;

import pickerview.listener.OnOptionsSelectListener;

/**
 * One-column option picker: "确定" passes the chosen index as options1 (options2/3 are 0).
 */
public class OptionsPickerView extends BasePickerView {
    private final NumberPicker mWheel;
    private final int mCount;
    private final OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context, ViewGroup decor, List<String> items, OnOptionsSelectListener listener) {
        super(context, decor);
        mListener = listener;
        mCount = items.size();
        mWheel = addWheel();
        mWheel.setMinValue(0);
        // Floored at 0 so an empty list gives range 0..0, matching the single "" displayed value;
        // NumberPicker needs at least max - min + 1 displayed values.
        mWheel.setMaxValue(Math.max(0, mCount - 1));
        mWheel.setDisplayedValues(mCount == 0 ? new String[]{""} : items.toArray(new String[0]));
        // No wrapping, so the first and last items are hard ends.
        mWheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void onConfirm() {
        // The count check keeps the blank placeholder of an empty list from being reported.
        if (mListener != null && mCount > 0) {
            mListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
        }
    }
}
