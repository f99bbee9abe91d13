package utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an EditText hold only a number up to max: with at most 2 decimals (DECIMAL) or whole (NUMBER).
 */
public class PriceInputFilter implements InputFilter {

    public enum Mode { DECIMAL, NUMBER }

    private final double mMax;
    private final Mode mMode;

    public PriceInputFilter(double max, Mode mode) {
        mMax = max;
        mMode = mode;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null; // deletions always pass
        }
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        String pattern = mMode == Mode.NUMBER ? "\\d+" : "\\d+(\\.\\d{0,2})?";
        if (!result.matches(pattern) || Double.parseDouble(result) > mMax) {
            return "";
        }
        return null;
    }
}
