package com.dalvero.caffeed.utils;

public class StringUtils {

    /**
     * 半角转全角（空格和 ASCII 可见字符），长度不变，让 TextView 换行整齐
     */
    public static String ToDBCAll(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
