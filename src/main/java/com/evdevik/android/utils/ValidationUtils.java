/*
 * Checks the format of phone numbers, verification codes, cardholder names and Chinese identity
 * numbers with regular expressions, and adds a checksum test for 18-character identity numbers.
 * Phone validation runs in two passes: a loose pattern on the raw input, then formatPhoneNumber
 * strips separators and the result must be an 11-digit mobile number.
 */
package com.evdevik.android.utils;

import java.util.regex.Pattern;

public class ValidationUtils {

    // 非负数
    private static final String NUMBER_REGEX = "^\\d+$";

    // 服务码
    private static final String SERVICE_CODE_REGEX = "^[125679][024][01234567]$";

    // 设备类型
    private static final String DEVICE_TYPE_REGEX = "^A$";

    // 设备号类型
    private static final String DEVICE_NO_REGEX = "^[a-zA-Z0-9]{12}$";

    // 简单电话号码
    private static final String PHONE_NUMBER_REGEX_SIMPLE = "^1[3-8]\\d{9}"; // 符合前三后八的

    // 中国的电话号码
    private static final String PHONE_NUMBER_REGEX_CN = "^(\\+86)*(([0-9])|(\\-)|(\\s))*";

    // 验证码格式
    private static final String VERIFY_CODE_REGEX = "^\\d{6}$";

    // 银行卡号
    private static final String BANKCARD_PAN_REGEX = "^\\d{13,19}$";

    // 有效期
    private static final String EXPIRE_DATE_REGEX = "^\\d{4}$";

    /**
     * 校验手机号码的格式
     *
     * @param phoneNumber
     * @return
     */
    public static boolean validatePhoneNumberFormat(String phoneNumber) {
        // 现在支持中国的校验形式
        Pattern patternCN = Pattern.compile(PHONE_NUMBER_REGEX_CN);
        // matches() needs the whole string to fit, and the loose pattern allows only repeated +86
        // prefixes followed by digits, hyphens and whitespace, so "+86 138-0013-8000" passes and
        // any letter fails.
        boolean flagCN = patternCN.matcher(phoneNumber).matches();

        if (!flagCN) {
            return false;
        }

        // 再检测简单规则
        String newPhoneNumber = formatPhoneNumber(phoneNumber);
        Pattern patternSimple = Pattern.compile(ValidationUtils.PHONE_NUMBER_REGEX_SIMPLE);
        // Because matches() spans the whole input, the pattern has the same effect as ending in $:
        // exactly 11 digits, starting with 1 and then 3 to 8.
        return patternSimple.matcher(newPhoneNumber).matches();
    }

    /**
     * 格式化手机号码
     *
     * @param phoneNumber
     * @return
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // 去除+86
        String newPhoneNumber = phoneNumber;

        // Only one leading +86 is removed, so "+86+8613800138000" passes the loose check but keeps
        // "+86" here and then fails the 11-digit check.
        if (phoneNumber.startsWith("+86")) {
            newPhoneNumber = phoneNumber.substring(3);
        }

        //去除空格
        newPhoneNumber = newPhoneNumber.replaceAll(" ", "");

        //去除'-'
        newPhoneNumber = newPhoneNumber.replaceAll("-", "");

        // For example, "+86 138-0013-8000" becomes "13800138000". Tabs are not removed, so input
        // with a tab passes the loose check and fails the strict one.
        return newPhoneNumber;
    }

    /**
     * 校验验证码的格式
     *
     * @param verifyCode 验证码
     * @return
     */
    public static boolean validateVerifyCodeFormat(String verifyCode) {
        // Exactly six digits, for example "012345".
        return verifyCode.matches(VERIFY_CODE_REGEX);
    }

    /**
     * 校验持卡人姓名
     *
     * @param cardHolder 持卡人
     * @return
     */
    public static boolean validateCardHolder(String cardHolder) {
        // Only null and empty are rejected, so a name made only of spaces passes.
        if (cardHolder == null || cardHolder.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * 校验证件号
     *
     * @param certificate_id 证件号
     * @return
     */
    public static boolean validateCertificateId(String certificate_id) {
        // The null check must come first, because matches() below would fail on null.
        if (certificate_id == null || certificate_id.isEmpty()) {
            return false;
        }

        // 规则
        String rule1 = "^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$";

        // Accepts a 15-digit form or an 18-character form. Each has month and day fields, and the
        // 18-character form may end in X or x.
        if (!certificate_id.matches(rule1)) {
            return false;
        }

        //只对18位身份证做校验
        if (certificate_id.length() == 18) {
            // Weights for the first 17 digits. Their weighted sum mod 11 selects the expected
            // check character.
            int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            // Maps the remainder v to the expected final digit. The value 10 at index 2 stands for
            // X.
            int[] vi = {1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The regex has already made sure the first 17 characters are digits, so parseInt
                // cannot fail here.
                int k = Integer.parseInt(certificate_id.substring(i, i + 1));
                sum = sum + wi[i] * k;
            }
            // For example, a weighted sum of 167 gives v = 2, so the last character must be X. A
            // sum of 165 gives v = 0 and needs a final 1.
            int v = sum % 11;
            int ret = 0;
            String chkMatch = certificate_id.substring(17);

            if ("x".equalsIgnoreCase(chkMatch)) {
                // 如果为 x｜Ｘ
                ret = v == 2 ? 1 : -1;
            } else {
                // 如果为 数字
                ret = Integer.parseInt(chkMatch) == vi[v] ? 1 : -1;
            }

            // ret is always 1 or -1, so this returns whether the check character matched.
            return ret == 1;
        }

        // A 15-digit number passes on the regex alone, because it has no check digit.
        return true;
    }

}
