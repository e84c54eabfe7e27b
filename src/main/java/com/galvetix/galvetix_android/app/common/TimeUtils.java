/*
 * Static helpers that turn Unix timestamps and second counts into display strings and back, plus
 * day, month and today tests. Most formatters take seconds, turn them into milliseconds by
 * appending "000" to the decimal text, and format in the device's default time zone. isToday and
 * getMsgTime work in milliseconds instead. Schedule times are built by getScheduleTime from a day
 * index and a half-hour slot, and rendered by convertScheduleTimeToUTC. getCommentDesTime builds a
 * relative "ago" label from ResourceUtils strings.
 */
package com.galvetix.galvetix_android.app.common;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Unit sizes in seconds (60, 3600 and 86400); every duration method below divides by them.
     */
    public static int TIME_MIN = 60; // s
    public static int TIME_HOUR = TIME_MIN*60; // s
    public static int TIME_DAY = TIME_HOUR*24; // s




    /**
     * Returns a calendar set to the current instant, so callers that shift by days keep the
     * current time of day.
     */
    private static Calendar getCalenderInstance(){
        Calendar calendar  = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar;
    }


    /**
     * Current time in whole seconds; the value must fit an int, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    public static int getCurrentTimeSec(){
        return Integer.parseInt(System.currentTimeMillis()/1000+"");
    }

    public static String getShiftDate(int numOfDays){
        Calendar calendar  = getCalenderInstance();
        // Calendar.add rolls over month and year ends, and a negative count moves back, so -1
        // gives yesterday.
        calendar.add(Calendar.DATE,numOfDays);
        SimpleDateFormat.getDateInstance().setCalendar(calendar);
        // Only this formatter's pattern and default zone decide the output, which is month then
        // day, e.g. "03/07".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(calendar.getTime());
    }

    public static int getShiftDateUnixTime(int numOfDays){
        Calendar calendar  = getCalenderInstance();
        calendar.add(Calendar.DATE,numOfDays);
        // The shifted date keeps the current time of day, returned as seconds since the epoch.
        return (int) (calendar.getTimeInMillis()/1000);
    }


    /**
     * Both arguments are milliseconds; the result is minutes and seconds with no padding and no
     * hour field, so 3725000 ms gives "62:5".
     */
    public static String getPastTimeHHMMSS(long time, long createTime) {

        // 获取时间的毫秒差
        long intervalMsec = time - createTime;
        // 转换为分钟
        int min = (int) (intervalMsec / 1000 / 60);
        // 获取剩下的秒数
        int sec = (int) ((intervalMsec - min * 1000 * 60) / 1000);

        return min + ":" + sec;
    }

    /**
     * Seconds are dropped: 3725 gives hour 1 and min 2, so "1h2m"; under an hour only minutes
     * show, so 59 gives "0m".
     */
    public static String convertDurationToHHMM(int durationInSeconds){
        int hour = durationInSeconds/TIME_HOUR;
        int min = (durationInSeconds - hour*TIME_HOUR)/TIME_MIN;

        String durationHHMM;
        if (hour == 0) {
            durationHHMM = min + "m";
        }else{
            durationHHMM = hour + "h" + min + "m";
        }
        return durationHHMM;
    }
    public static String convertDurationToMinAndSec(int durationInSeconds){
        // Minutes as a float, cut rather than rounded to one decimal digit: 100 seconds is
        // 1.6666666 and gives "1.6", while 90 gives "1.5".
        String minAndSec = ((float)durationInSeconds)/TIME_MIN + "";
        minAndSec = minAndSec.substring(0,minAndSec.indexOf('.')+2);
        return minAndSec;
    }

    public static String convertDurationToHHMMSS(int durationInSeconds){
        int hour = durationInSeconds/TIME_HOUR;
        int min = (durationInSeconds - hour*TIME_HOUR)/TIME_MIN;
        int sec = durationInSeconds - hour*TIME_HOUR - min*TIME_MIN;
        String durationHHMM;
        // Parts are not zero-padded: 3725 gives "1:2:5" and 125 gives "2:5".
        if (hour == 0) {
            durationHHMM = min + ":" + sec;
        }else{
            durationHHMM = hour + ":" + min + ":" + sec;
        }
        return durationHHMM;
    }

    /**
     * Compares whole 86400-second blocks since the epoch, which are UTC days rather than days in
     * the device's zone.
     */
    public static boolean isSameDay(int time1, int time2){
        return (time1/TIME_DAY) == (time2/TIME_DAY);
    }

    public static boolean isSameMonth(int time1, int time2){
        return getMonthNumByUnixtime(time1) == getMonthNumByUnixtime(time2);
    }

    /**
     * The month number comes from the "MM" pattern, so it is always 1 to 12 and the January
     * default is only an initial value.
     */
    public static int getMonthResIdByUnixtime(int unixtime){
        int monthResId = R.string.month_jan;
        switch (getMonthNumByUnixtime(unixtime)){
            case 1:
                monthResId = R.string.month_jan;
                break;
            case 2:
                monthResId = R.string.month_feb;
                break;
            case 3:
                monthResId = R.string.month_march;
                break;
            case 4:
                monthResId = R.string.month_april;
                break;
            case 5:
                monthResId = R.string.month_may;
                break;
            case 6:
                monthResId = R.string.month_jun;
                break;
            case 7:
                monthResId = R.string.month_july;
                break;
            case 8:
                monthResId = R.string.month_august;
                break;
            case 9:
                monthResId = R.string.month_sept;
                break;
            case 10:
                monthResId = R.string.month_oct;
                break;
            case 11:
                monthResId = R.string.month_nov;
                break;
            case 12:
                monthResId = R.string.month_dec;
                break;
        }
        return monthResId;
    }

    private static int getMonthNumByUnixtime(long unixtime){
        // Appending "000" to the decimal text multiplies by 1000, giving milliseconds; the month
        // is read in the default time zone.
        String longTime = unixtime + "" + "000";
        Date date = new Date(Long.parseLong(longTime));
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return Integer.parseInt(format.format(date));
    }

    public static String getDateByUnixtime(long unixtime){
        String longTime = unixtime + "" + "000";
        Date date = new Date(Long.parseLong(longTime));
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        return format.format(date);
    }

    public static String getDateAndYearByUnixtime(long unixtime){
        String longTime = unixtime + "" + "000";
        Date date = new Date(Long.parseLong(longTime));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(date);
    }

    /**
     * Same seconds-to-milliseconds step as above, on a 24-hour clock, e.g. "09:05".
     */
    public static String getHourAndMinByUnixtime(long unixtime){
        String longTime = unixtime + "" + "000";
        Date date = new Date(Long.parseLong(longTime));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String getMonthToMinByUnixtime(long unixtime){
        String longTime = unixtime + "" + "000";
        Date date = new Date(Long.parseLong(longTime));
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Raw offset in seconds, ignoring daylight saving; zones east of UTC are positive, so UTC+8
     * gives 28800.
     */
    public static int getTimeZoneOffset(){
        TimeZone tz = TimeZone.getDefault();
        return tz.getRawOffset()/1000;
    }

    /**
     * Only the part of time within its day is shown: 95400 is one day plus 9000 seconds, which is
     * hour 2 and one half-hour slot, giving "02:30"; leftover seconds under 30 minutes are
     * dropped.
     */
    public static String convertScheduleTimeToUTC(int time){
        // time of day as HH:mm, in half-hour steps
        int day = time/TIME_DAY;
        int hour = (time - day*TIME_DAY)/TIME_HOUR;
        // min counts half-hour slots, so it is 0 or 1, and is turned into minutes by the times-30
        // below.
        int min = (time - day*TIME_DAY - hour*TIME_HOUR)/(TIME_HOUR/2);
        String strHour = hour + "";
        if (strHour.length() == 1) {
            strHour = "0" + strHour;
        }
        String strMin = min * 30 + "";
        if (strMin.length() == 1) {
            strMin = "0" + strMin;
        }
        return strHour + ":" + strMin;
    }

    public static int getScheduleTime(int day, int halfHour){
        // Half-hour slot times 1800 plus the raw offset: with an offset of 0, day 1 and slot 5
        // give 86400 + 9000 = 95400.
        return day * TIME_DAY + halfHour*TIME_HOUR/2 + getTimeZoneOffset();
    }

    public static boolean isToday(long unixtime) {
        // The argument is milliseconds; any time from local midnight on, including future times,
        // counts as today.
        return unixtime >= dayBegin(new Date(System.currentTimeMillis()));
    }

    /**
     * Local midnight of the given date in the default zone, in milliseconds.
     */
    private static long dayBegin(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String getMsgTime(long unixtime_mills){
        long unixtime = unixtime_mills / 1000;
        // isToday gets the milliseconds and the formatters get seconds: today shows "HH:mm",
        // earlier times "MM-dd HH:mm".
        return isToday(unixtime_mills) ?
                TimeUtils.getHourAndMinByUnixtime(unixtime) :
                TimeUtils.getMonthToMinByUnixtime(unixtime);
    }

    /**
     * Data binding adapter: an int of seconds bound to a TextView's formatTime attribute is shown
     * as "yyyy-MM-dd  HH:mm", with two spaces.
     */
    @BindingAdapter("formatTime")
    public static void castYearMonthDayHourMinuteByUnixtime(TextView mTextView, int unixtime){
        String longTime = unixtime + "" + "000";
        Date date = new Date(Long.parseLong(longTime));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        mTextView.setText(format.format(date));
    }

    /**
     * Reads the elapsed seconds as a date after 1970-01-01 in UTC and uses its year, month and day
     * offsets. 40 days gives "10/02/1970", which is month 1 and gives the month text.
     */
    public static String getCommentDesTime(long unixtime){
        // Age in seconds; it is read as a UTC date so that a zero age gives offsets of 0 in every
        // field, with no zone shift.
        long interval = TimeUtils.getCurrentTimeSec() - unixtime;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateAndYear = format.format(new Date(interval * 1000));
        String[] ddmmyyytime = dateAndYear.split("/");
        int year = Integer.parseInt(ddmmyyytime[2]) - 1970;
        int month = Integer.parseInt(ddmmyyytime[1]) - 1;
        int day = Integer.parseInt(ddmmyyytime[0]) - 1;
        // The largest non-zero unit wins, so 400 days reports one year; under a day, the clock
        // time of the original timestamp is shown instead, and every result starts with two
        // spaces.
        if (year != 0) {
            return "  " + year + ResourceUtils.getString(R.string.year_ago);
        } else if (month != 0) {
            return "  " + month + ResourceUtils.getString(R.string.month_ago);
        } else if (day != 0) {
            return "  " + day + ResourceUtils.getString(R.string.day_ago);
        } else {
            return "  " + TimeUtils.getHourAndMinByUnixtime(unixtime);
        }
    }
}
