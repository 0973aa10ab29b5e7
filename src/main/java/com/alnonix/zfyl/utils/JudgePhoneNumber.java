/*
 * Static checks on form input. Each returns false for null, and String.matches requires the whole
 * string to fit the pattern.
 */
package com.alnonix.zfyl.utils;

public class JudgePhoneNumber {

    /** 大陆手机号：1[3-9] 开头共 11 位 */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumberValid(String s) {
        return isMobileNO(s);
    }

    /** 用户名以字母开头 */
    public static boolean carrotUserName(String s) {
        // Only the first character is checked: "a" passes and "1abc" fails.
        return s != null && s.matches("[A-Za-z].*");
    }
}
