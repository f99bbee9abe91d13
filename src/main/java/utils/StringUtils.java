package utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * String checks and formatting. isMobileNO(String) is silent; the other validators toast what is
 * wrong.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Never null: "" for null, otherwise s trimmed. */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** def when s is empty. */
    public static String trim(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    /** def when s is empty, otherwise s followed by suffix (a unit). */
    public static String trim(String s, String suffix, String def) {
        return isEmpty(s) ? def : s + suffix;
    }

    /** An 11-digit mainland mobile number; no message. */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobileNO(String s, String emptyMsg) {
        if (isEmpty(s)) {
            ToastUtil.showShortToast(emptyMsg);
            return false;
        }
        if (!isMobileNO(s)) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean isCodeNo(String s) {
        return notEmpty(s, "验证码不能为空");
    }

    public static boolean isNameNo(String s) {
        return notEmpty(s, "姓名不能为空");
    }

    public static boolean isPassworNo(String s, String emptyMsg) {
        return notEmpty(s, emptyMsg);
    }

    private static boolean notEmpty(String s, String emptyMsg) {
        if (isEmpty(s)) {
            ToastUtil.showShortToast(emptyMsg);
            return false;
        }
        return true;
    }

    /** 1 to 10 Chinese characters. */
    public static boolean isChinese(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5]{1,10}");
    }

    /** A mainland plate: province, letter, then 5 (or 6 for new energy) letters/digits. */
    public static boolean isLicenceNO(String s) {
        return s != null && s.matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]");
    }

    /** 13812341234 -> 138****1234. */
    public static String changeTellXing(String tell) {
        if (tell == null || tell.length() < 11) {
            return tell;
        }
        return tell.substring(0, 3) + "****" + tell.substring(7);
    }

    /** a + b in tv, b at sizeDp, bold when asked. */
    public static void setCustomText(String a, String b, TextView tv, int sizeDp, boolean bold) {
        SpannableString ss = sized(a, b, sizeDp);
        if (bold) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), a.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss);
    }

    /** a + b in tv, b at sizeDp in color. */
    public static void setCustomText(String a, String b, TextView tv, int sizeDp, int color) {
        SpannableString ss = sized(a, b, sizeDp);
        ss.setSpan(new ForegroundColorSpan(color), a.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    private static SpannableString sized(String a, String b, int sizeDp) {
        SpannableString ss = new SpannableString(a + b);
        ss.setSpan(new AbsoluteSizeSpan(sizeDp, true), a.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
