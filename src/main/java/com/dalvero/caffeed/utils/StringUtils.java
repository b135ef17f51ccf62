/*
 * Converts full-width characters to half-width, one char for one, so offsets into the text still
 * hold.
 */
package com.dalvero.caffeed.utils;

public class StringUtils {

    /**
     * 全角转半角（全角空格和 U+FF01..U+FF5E），长度不变，链接 span 的位置照旧
     */
    public static String ToDBCAll(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Subtracting 0xFEE0 maps U+FF01..U+FF5E onto ASCII 0x21..0x7E: 'Ａ' (U+FF21)
                // becomes 'A' (U+0041).
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
