/*
 * Converts Chinese characters to Hanyu Pinyin with pinyin4j, leaving other characters as they are.
 * getPingYin gives full syllables in lowercase without tones. converterToFirstSpell gives one
 * uppercase initial per character. Both methods build their format on each call and keep no state.
 */
package com.elterel.student.activity.cityselect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {

    private PingYinUtil() {
    }

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     */
    public static String getPingYin(String inputString) {
        String input = inputString;
        String patternStr = "^[\u4e00-\u9fa5A-Za-z_]+$";
        Pattern pattern = Pattern.compile(patternStr);
        // Only the first character of the untrimmed input is tested, so the input must be
        // non-empty. Anything other than a CJK ideograph, an ASCII letter or an underscore there,
        // including a leading space, returns an empty string.
        Matcher matcher = pattern.matcher(input.substring(0, 1));
        if (!matcher.find()) return "";//非字母或汉字开头
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] input2 = input.trim().toCharArray();
        String output = "";

        try {
            for (int i = 0; i < input2.length; i++) {
                if (java.lang.Character.toString(input2[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            input2[i], format);
                    // For a character with several readings only the first reading is kept, and a
                    // character with no reading is kept as is; for example "北京" becomes "beijing".
                    output += temp != null ? temp[0] : java.lang.Character.toString(input2[i]);
                } else
                    output += java.lang.Character.toString(input2[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 提取每个汉字的首字母
     *
     */
    public static String converterToFirstSpell(String chinese) {
        String pinyinName = "";
        char[] nameChar = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);//设置字母大小写
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Any char above 128 is sent to pinyin4j, so "北京" becomes "BJ" while ASCII passes
            // through unchanged. A format exception drops that character from the output.
            if (nameChar[i] > 128) {//如果字符是中文,则将中文转为汉语拼音,并取第一个字母
                try {
                    String[] spell = PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat);
                    pinyinName += spell != null ? spell[0].charAt(0) : nameChar[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {//否则不变
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
}
