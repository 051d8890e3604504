/*
 * String checks and a yyyy-MM-dd formatter. Emptiness treats null and whitespace-only text alike,
 * and phone numbers must be eleven digits starting with 13 to 18.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class ValidationUtils {
    public static final SimpleDateFormat dateFormat;

    static {
        Pattern.compile("\\[em\\d=\\d+\\]"); //[em3=12]
        Pattern.compile("^回复(\\d+)楼：.*$");
        // 匹配坛友HTML里面的实体
        Pattern.compile("&#(\\d+?);");
        new SimpleDateFormat("H:m");
        new SimpleDateFormat("E");
        new SimpleDateFormat("M-d H:m");
        // The only value kept from the static block; formatDate uses it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public static boolean isNotEmpty(String content) {
        return null != content && !"".equals(content.trim());
    }

    /**
     * 手机号未做优化判断
     */
    public static boolean isPhoneNumber(String phone) {
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(16[0-9])|(14[0-9])|(17[0-9]))\\d{8}$");
        // A null phone throws NullPointerException from matcher().
        return pattern.matcher(phone).matches();
    }
    public static boolean isEmpty(String content) {
        return null == content || "".equals(content.trim());
    }

    public static String formatDate(Long time) {
        // SimpleDateFormat.format accepts a Number as epoch millis; a null time throws.
        return dateFormat.format(time);
    }
}
