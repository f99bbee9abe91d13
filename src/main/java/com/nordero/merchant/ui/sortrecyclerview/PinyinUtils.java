/*
 * Converts Chinese text to Hanyu Pinyin with pinyin4j, in lowercase and without tones. getPingYin
 * spells out every Han character in full and leaves all other characters as they are, while
 * getFirstSpell keeps only the first letter of each syllable and then strips spaces and
 * punctuation. Both methods are static and share no state, so they can be called in any order.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 获取拼音
     * @param chinese 汉字
     * @return 返回拼音
     */
    public static String getPingYin(String chinese) {
        //1.存储转换格式。
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不带音调
        // WITH_V writes ü as v, so 绿 comes out as "lv" rather than with a colon or umlaut.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Only the ends are trimmed; inner spaces are kept, so "北京 A" gives "beijing A".
        char[] input = chinese.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                // Only characters in the CJK range U+4E00 to U+9FA5 are converted; Latin letters,
                // digits and spaces are appended unchanged.
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    // A character with several readings contributes only its first one.
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error, the text built up to that character is still returned.
            e.printStackTrace();
        }
        return output;
    }

    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Every character above 128 is looked up; if pinyin4j finds no reading (null), the
            // character is dropped.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W removes anything that is not a letter, digit or underscore, so "上海 Co." becomes "sh
        // Co." and then "shCo".
        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
