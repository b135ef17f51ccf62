/*
 * Validates phone numbers with one whole-string regex; null gives false.
 */
package com.dalvero.caffeed.utils;

/**
 * 手机号校验
 */
public class PhoneNumberUtils {

    /**
     * 11 位、1 开头、第二位 3-9 的手机号
     */
    public static boolean isTel(String phone) {
        // matches needs the whole string to fit: "13800000001" passes, while "1380000" and
        // "12800000000" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
