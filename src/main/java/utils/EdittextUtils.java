/*
 * Installs a PriceInputFilter with the given max and mode, defaulting to DECIMAL; setFilters
 * replaces every existing filter on the field.
 */
package utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EdittextUtils {

    /** Numbers up to max with at most 2 decimals. */
    public static void setInputLength(double max, EditText et) {
        setInputLength(max, et, PriceInputFilter.Mode.DECIMAL);
    }

    public static void setInputLength(double max, EditText et, PriceInputFilter.Mode mode) {
        et.setFilters(new InputFilter[]{new PriceInputFilter(max, mode)});
    }
}
