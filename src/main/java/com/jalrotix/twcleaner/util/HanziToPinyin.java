/*
 * Wraps pinyin4j behind one shared instance holding one output format: lowercase, no tone marks,
 * and ü written as v, so 女 gives "nv". getFormat exposes that same format to AppUtil.getSpells, so
 * its per-character readings are spelled the same way as getPinYin's whole-string result.
 */
package com.jalrotix.twcleaner.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j，带多音词词库：重庆 -> chongqing）
 */
public class HanziToPinyin {

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    HanyuPinyinOutputFormat getFormat() {
        return format;
    }

    /**
     * 汉字转为小写无声调拼音并连写，非汉字原样保留，如 "北京" -> "beijing"
     */
    public String getPinYin(String source) {
        if (source == null) {
            return "";
        }
        try {
            // The empty separator joins syllables directly, and the true flag keeps characters
            // that have no pinyin. On a bad format combination, the input comes back unchanged.
            return PinyinHelper.toHanYuPinyinString(source, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return source;
        }
    }
}
