/*
 * Date helpers built on SimpleDateFormat and Calendar. They format with a given pattern, show a
 * timestamp as a clock time if it falls in the current day and as a date otherwise, compute age
 * from a birth instant, and find the zodiac sign for a yyyy-MM-dd birthday. getZodiac parses the
 * string and hands the Calendar to zodiacOf, which looks up two parallel twelve-entry tables. The
 * static timeFormat and dateFormat instances are shared by every caller of formatRelativeTime, and
 * SimpleDateFormat is not thread-safe.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String[] ZODIAC_NAMES = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};

    /**
     * zodiacDayBoundaries[m] is the first day of month m (0 = January, as in Calendar.MONTH) that
     * belongs to ZODIAC_NAMES[m]; earlier days belong to the previous entry.
     */
    public static final int[] zodiacDayBoundaries = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatRelativeTime(Long timestamp) {
        long currentTime = System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000;
        // Rounds down to a whole number of days since the epoch, which is midnight UTC, not local
        // midnight. Anything after it is shown as HH:mm and everything else as yyyy-MM-dd.
        long today = (currentTime / oneDay) * oneDay;
        if (timestamp > today)
            return timeFormat.format(new Date(timestamp));

        Calendar todayCalendar = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(currentTime);
        dateCalendar.setTimeInMillis(timestamp);
        return dateFormat.format(dateCalendar.getTime());
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * 获取星座
     *
     * @return 星座
     */
    public static String zodiacOf(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: month 0, day 10 is below 20, so idx becomes -1 and wraps to entry 11; month 2,
        // day 25 is not below 21, so it gives entry 2.
        int idx = month;
        if (day < zodiacDayBoundaries[month]) {
            idx = month - 1;
        }
        if (idx >= 0) return ZODIAC_NAMES[idx];
        return ZODIAC_NAMES[11];
    }


    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }


    public static String formatTimestamp(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 由出生日期获得年龄
     *
     * @param birthTimeMillis 出生日期
     * @return 整数
     */
    public static int getAge(long birthTimeMillis) {
        Calendar birthDay = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // A birth instant later than now throws IllegalArgumentException instead of returning a
        // negative age.
        if (cal.before(new Date(birthTimeMillis))) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        // 给Calendar对象一个出生日期
        birthDay.setTime(new Date(birthTimeMillis));
        int yearBirth = birthDay.get(Calendar.YEAR);
        int monthBirth = birthDay.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = birthDay.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;
        // Subtracts one when this year's birthday is still ahead: an earlier month, or the same
        // month with an earlier day. Example: born month 6 day 20, today month 6 day 10, gives the
        // year difference minus one.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age -= 1;
                }
            } else {
                age -= 1;
            }
        }
        return age;
    }

    /**
     * 由出生日期获得星座
     * @param birthday 出生日期
     */
    public static String getZodiac(String birthday) {

        String zodiac = null;
        Calendar calendar = Calendar.getInstance();


        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            // Input that does not parse as yyyy-MM-dd is caught, and the method returns null.
            date = fmt.parse(birthday);
            calendar.setTime(date);
            zodiac = DateUtils.zodiacOf(calendar);

            System.out.println("星座：" + zodiac);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return zodiac;
    }




}
