/*
 * Text helpers: one splits a label over two lines so it fits a square icon, and one scans a string
 * by code point for emoji.
 */
package com.cyrerel.represent.utils;

import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 专区图标文字预览（大图标）：图标是方形的，两个字以内一行，更长时分两行，上行多放一个字
     */
    public static void setZoneIconStringBig(TextView textView, String text) {
        if (text == null || text.length() <= 2) {
            textView.setText(text);
            return;
        }
        // The first line gets the extra character: "ABCDE" gives half 3 and "ABC\nDE", while
        // "ABCD" gives "AB\nCD".
        int half = (text.length() + 1) / 2;
        textView.setText(text.substring(0, half) + "\n" + text.substring(half));
    }

    /**
     * 是否含有表情符号
     */
    public static boolean isEmoji(String source) {
        // Walks by code point, so emoji outside the BMP are tested whole and not as two surrogate
        // halves. A null source throws.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (isEmojiCodePoint(cp)) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int cp) {
        // Also matches joiners, variation selectors and keycap marks, which are part of emoji
        // sequences. A string that holds only one of these counts as containing an emoji.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)     // 表情、交通、旗帜等
                || (cp >= 0x2600 && cp <= 0x27BF)   // 杂项符号、装饰符号
                || (cp >= 0x2300 && cp <= 0x23FF)   // 技术符号（⌚⏰ 等）
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // 箭头、星形
                || (cp >= 0xE0020 && cp <= 0xE007F) // 标签字符
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }
}
