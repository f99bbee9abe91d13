/*
 * Does decimal arithmetic through BigDecimal to avoid binary floating-point error. String operands
 * are parsed and results returned as plain strings, while the double forms convert in and out.
 */
package utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic. In the String forms an empty operand counts as 0.
 */
public class MathExtendUtils {

    private static BigDecimal dec(String s) {
        // Only null or zero-length strings count as 0; others are trimmed first, so " 1.5 " parses
        // as 1.5.
        return StringUtils.isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    public static String add(String a, String b) {
        return dec(a).add(dec(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return dec(a).subtract(dec(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return dec(a).multiply(dec(b)).toPlainString();
    }

    public static double add(double a, double b) {
        // valueOf goes through Double.toString, so add(0.1, 0.2) gives 0.3 rather than
        // 0.30000000000000004.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b at 10 decimals, half up. */
    public static double divide(double a, double b) {
        return divide(a, b, 10);
    }

    public static double divide(double a, double b, int scale) {
        // divide(1, 3) yields 0.3333333333; a zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
