package com.dranolix.android.zkbiobl.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a text into one token per character: a Chinese character becomes a token of type 2 whose
 * target is its pinyin without tones (e.g. "张" gives "zhang"); any other character keeps its
 * source text.
 */
public class PinyinConverter {

    public static class Token {
        public int type;
        public String source;
        public String target;
    }

    /**
     * Created eagerly; the format is set once in the constructor and not changed afterwards.
     */
    private static final PinyinConverter instance = new PinyinConverter();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinConverter() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinConverter getInstance() {
        return instance;
    }

    /**
     * input must not be null; "" gives an empty list. One token per char, so a character outside
     * the BMP gives two tokens, one per surrogate half.
     */
    public ArrayList<Token> convert(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); i++) {
            Token token = new Token();
            token.source = String.valueOf(input.charAt(i));
            token.target = token.source;
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(input.charAt(i), format);
                if (readings != null && readings.length > 0) {
                    // Other tokens keep type 0, the int default.
                    token.type = 2;
                    // Only the first reading is kept, so a character with several readings always
                    // gets the same one.
                    token.target = readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            tokens.add(token);
        }
        return tokens;
    }
}
