/*
 * Formats millisecond values. longToString and longToInt render an epoch timestamp through a
 * SimpleDateFormat pattern in the default time zone, and longToTime turns a duration into hour,
 * minute and second text.
 */
package com.belvoza.tomorrowmovies.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static final int TIME_UNIT = 1000;

    public static String longToString(long timeStamp, String f){
        SimpleDateFormat sdf = new SimpleDateFormat(f);
        return sdf.format(new Date(timeStamp));
    }

    public static int longToInt(long timeStamp, String f){
        SimpleDateFormat sdf = new SimpleDateFormat(f);
        // The formatted text must be all digits, as with "yyyy", or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(sdf.format(new Date(timeStamp)));
    }

    public static String longToTime(long time) {
        // Partial seconds are dropped. 3,725,000 ms gives h=1, m=2, s=5, so "1时2分5秒"; 59,999 ms
        // falls to the last branch and gives "59秒".
        if (time > 60 * 60 * TIME_UNIT) {// 如果大于1小时则显示小时
            int h = (int) (time / (60 * 60 * TIME_UNIT));
            int m = (int) (time % (60 * 60 * TIME_UNIT) / (60 * TIME_UNIT));
            int s = (int) (time % (60 * TIME_UNIT) / TIME_UNIT);
            return h+"时"+m+"分"+s+"秒";
        } else if (time > 60 * TIME_UNIT) {// 如果大于1分钟则显示分钟
            int m = (int) (time / (60 * TIME_UNIT));
            int s = (int) (time % (60 * TIME_UNIT) / TIME_UNIT);
            return m+"分"+s+"秒";
        } else {
            return time / TIME_UNIT+"秒";
        }
    }


}
