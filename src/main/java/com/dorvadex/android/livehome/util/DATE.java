/*
 * Static helpers that turn the current time into strings, build week codes (year plus a two-digit
 * week) for this, last and next week, and convert between millisecond counts and "yyyy-MM-dd
 * HH:mm:ss" text. Every method reads a fresh Calendar or Date, so no state is shared except the
 * pattern constant. The week-code methods all take their year from getWeekYear, so the year
 * matches the week. The converters pad date-only input to midnight and drop a midnight time when
 * formatting, so date-only values round-trip. All formatting uses the default time zone and
 * locale.
 */
package com.dorvadex.android.livehome.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DATE {

    /**
     * Pattern for both parsing and formatting in the converters; date-only text is padded with "
     * 00:00:00" to fit it.
     */
    public static final String POSS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取当前日期 年月日星期
     */
    @SuppressWarnings( "deprecation" )
    private static String getCurrentDate(){
        Calendar cal = Calendar.getInstance();

        int year = cal.get( Calendar.YEAR );
        // Calendar months are zero-based, so 1 is added to get 1..12.
        int month = cal.get( Calendar.MONTH ) + 1;

        int day = cal.get( Calendar.DATE );
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives index 0..6 into
        // weeks, where 0 is Sunday.
        int week = cal.get( Calendar.DAY_OF_WEEK ) - 1;

        String weeks[] = { "日", "一", "二", "三", "四", "五", "六" };

        // No zero padding is applied, e.g. Wednesday 5 March 2014 gives "2014年3月5日 星期三".
        return year + "年" + month + "月" + day + "日 " + "星期" + weeks[ week ];
    }

    /**
     * The year that the week of cal belongs to: late-December days in week 1 belong to the next
     * year, and early-January days in week 52 or 53 to the previous one.
     */
    private static int getWeekYear( Calendar cal ) {
        // WEEK_OF_YEAR follows the default locale's first day of week and minimal days, so which
        // days fall into week 1 or week 52/53 depends on that locale.
        int year = cal.get( Calendar.YEAR );
        int weekOfYear = cal.get( Calendar.WEEK_OF_YEAR );
        if ( weekOfYear == 1 && cal.get( Calendar.MONTH ) == Calendar.DECEMBER ) {
            return year + 1;
        }
        return ( weekOfYear >= 52 && cal.get( Calendar.MONTH ) == Calendar.JANUARY ) ? year - 1 : year;
    }

    /** 获得当前年的周号(*1 - 53) 如果周号小于 10 则加上一个 0 即 01,02,03,04 ..... 10,11.. */
    public static String getThisWeekNumber() {
        Calendar cal = Calendar.getInstance();
        int year = getWeekYear( cal );
        int weekOfYear = cal.get( Calendar.WEEK_OF_YEAR );
        // Weeks below 10 get a leading zero, so the code is always the year plus two digits: year
        // 2014 week 7 gives "201407", week 23 gives "201423".
        return ( weekOfYear < 10 ) ? ( String.valueOf( year ) + "0" + String.valueOf( weekOfYear ) ) :
                ( String.valueOf( year ) + String.valueOf( weekOfYear ) );
    }

    /** 获得上一周的周号，如果周号小于 10 则加上一个 0 即 01,02,03,04 ..... 10,11.. */
    public static String getLastWeekNumber() {
        Calendar cal = Calendar.getInstance();
        int year = getWeekYear( cal );
        int weekOfYear = cal.get( Calendar.WEEK_OF_YEAR );

        weekOfYear -= 1;
        //如果等于 0 说明是 1月1号那周
        if ( weekOfYear == 0 ) {
            // The calendar is read after moving it back one week, so the week number comes from
            // the earlier week rather than being assumed.
            year -= 1;
            // A week back from week 1 is the previous year's final week.
            cal.add( Calendar.WEEK_OF_YEAR, -1 );
            // For example, in week 1 of 2015 the year becomes 2014 and the week is read from the
            // calendar (52 or 53), giving "201452" or "201453".
            weekOfYear = cal.get( Calendar.WEEK_OF_YEAR );
        }

        return ( weekOfYear < 10 ) ? ( String.valueOf( year ) + "0" + String.valueOf( weekOfYear ) ) :
                ( String.valueOf( year ) + String.valueOf( weekOfYear ) );
    }

    /** 获得下一周的周号，如果周号小于 10 则加上一个 0 即 01,02,03,04 ..... 10,11.. */
    public static String getNextWeekNumber() {
        Calendar cal = Calendar.getInstance();

        int year = getWeekYear( cal );
        int weekOfYear = cal.get( Calendar.WEEK_OF_YEAR );

        // This increment stands unless the calendar, moved one week ahead below, lands in week 1.
        weekOfYear += 1;

        // 如果一周后是第 1 周, 视为进入下一年的第 1 周
        cal.add( Calendar.WEEK_OF_YEAR, 1 );
        if ( cal.get( Calendar.WEEK_OF_YEAR ) == 1 ) {
            // For example, from week 52 whose following week is week 1, year 2014 becomes
            // "201501".
            year += 1;
            weekOfYear = 1;
        }

        return ( weekOfYear < 10 ) ? ( String.valueOf( year ) + "0" + String.valueOf( weekOfYear ) ) :
                ( String.valueOf( year ) + String.valueOf( weekOfYear ) );

    }

    /**
     * 获取当前时间：时分秒
     */
    private static String getNowTime() {
        Calendar cal = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour field, 0..23.
        int shi = cal.get( Calendar.HOUR_OF_DAY );
        int fen = cal.get( Calendar.MINUTE );
        int miao = cal.get( Calendar.SECOND );


        String shis = String.valueOf( shi );
        String fens = String.valueOf( fen );
        String miaos = String.valueOf( miao );

        // Each part is padded to two digits, e.g. 9:05:03 becomes "09:05:03".
        if ( shis.length() == 1 ) {
            shis = "" + "0" + shis;
        }
        if ( fens.length() == 1 ) {
            fens = "" + "0" + fens;
        }
        if ( miaos.length() == 1 ) {
            miaos = "" + "0" + miaos;
        }

        return "" + shis + ":" + fens + ":" + miaos;
    }

    /**
     * String long format [yyyy-MM-dd HH:mm:ss]
     * @return
     */
    public static String getLocaleString() {
        // A new formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

        return format.format( new Date() );
    }

    /**
     * String short format [yyyy-MM-dd]
     * @return
     */
    public static String getDateSting() {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );

        return format.format( new Date() );
    }

    /**
     * 获取当前时间：年月日
     */
    @SuppressWarnings( "deprecation" )
    private static String getYMDSting() {
        // Compact form with no separators, e.g. "20140305".
        SimpleDateFormat format = new SimpleDateFormat( "yyyyMMdd" );

        return format.format( new Date() );
    }


    /**
     * 获取明年今日
     */
    @SuppressWarnings( "unused" )
    public static String getNextYeatToday() {
        Calendar cal = Calendar.getInstance();
        // Only the year field is incremented and the parts are zero-padded; e.g. 5 March 2014
        // gives "2015-03-05".
        int year = cal.get( Calendar.YEAR ) + 1;
        int month = cal.get( Calendar.MONTH ) + 1;
        int day = cal.get( Calendar.DATE );

        String mos = String.valueOf( month );
        String dys = String.valueOf( day );
        if ( mos.length() == 1 ) {
            mos = "0" + mos;
        }
        if ( dys.length() == 1 ) {
            dys = "0" + dys;
        }

        return "" + year + "-" + mos + "-" + dys;
    }

    /**
     * 获取当前时间(毫秒)
     * @return
     */
    public static long getNowTimeInMillis() {

        // Milliseconds since the epoch, independent of time zone.
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 获取当前时间(毫秒)
     * @return
     */
    public static String getNowTimeStringInMillis() {

        return String.valueOf( Calendar.getInstance().getTimeInMillis() );
    }


    /**
     * <pre>
     * 根据Timestring转化为millis
     * 准许1：2013-09-16 00:00:00格式
     * 准许2：2013-09-16格式
     * 准许3: 1379261225000格式
     * </pre>
     * @param possDateString : date format is : yyyy-MM-dd or yyyy-MM-dd HH:mm:ss
     * @return long(时间毫秒数)
     * @throws ParseException
     */
    public static long getMillisByTimeString(String possDateString) throws ParseException {
        // Null or blank input yields 0 instead of an exception.
        if ( possDateString == null || possDateString.trim().length() == 0 ) {
            return 0;
        }
        String s = possDateString.trim();
        // Ten characters with a dash and no colon, e.g. "2013-09-16", are padded to midnight so
        // they match the full pattern.
        if ( s.length() == 10 && s.indexOf( ":" ) < 0 && s.indexOf( "-" ) > 0 ) {
            s = s + " 00:00:00";
        }
        // Text with no dash or colon after index 0 is taken as a raw millis count, e.g.
        // "1379261225000"; a leading minus as in "-5" has its dash at index 0, so it also parses
        // as a number. Non-digits throw NumberFormatException.
        if ( s.indexOf( "-" ) <= 0 && s.indexOf( ":" ) <= 0 ) {
            return Long.valueOf( s );
        }
        SimpleDateFormat format = new SimpleDateFormat( POSS_DATE_FORMAT );
        // Text that does not match the pattern throws ParseException; SimpleDateFormat is lenient
        // by default, so out-of-range fields roll over.
        Date date = format.parse( s );
        return date.getTime();
    }

    /**
     * <pre>
     * 根据Timestring转化为millis
     * 准许1：2013-09-16 00:00:00格式
     * 准许2：2013-09-16格式
     * 准许3: 1379261225000格式
     * </pre>
     * @param possDateString : date format is : yyyy-MM-dd or yyyy-MM-dd HH:mm:ss
     * @return String(时间毫秒数)
     * @throws ParseException
     */
    public static String getMillisStringByTimeString(String possDateString) throws ParseException {
        // Unlike the long variant, blank input gives "" here, not "0".
        if ( possDateString == null || possDateString.trim().length() == 0 ) {
            return "";
        }
        String str = possDateString.trim();

        if ( str.length() == 10 && str.indexOf( ":" ) < 0 && str.indexOf( "-" ) > 0 ) {
            str = str + " 00:00:00";
        }
        // This is the reverse of the number test in getMillisByTimeString; anything without a dash
        // or colon after index 0 is returned as the trimmed text, unchecked.
        if ( str.indexOf( "-" ) > 0 || str.indexOf( ":" ) > 0 ) {
            SimpleDateFormat format = new SimpleDateFormat( POSS_DATE_FORMAT );
            Date date = format.parse( str );
            return String.valueOf( date.getTime() );
        }

        return str;
    }


    /**
     * 通过millis时间生成时间类
     * @param millis
     * @return Date类型
     */
    private static Date getDateByMillis(Long millis) {
        // A null millis throws NullPointerException when it is unboxed.
        return new Date( millis.longValue() );
    }


    /**
     * 通过millis时间生成String时间
     * @param millis
     * @return String(yyyy-MM-dd HH:mm:ss)
     */
    public static String getDateStringByMillis(Long millis) {
        Date date = new Date( millis.longValue() );
        SimpleDateFormat format = new SimpleDateFormat( POSS_DATE_FORMAT );

        String result = format.format( date );
        // The time starts at index 11, so a midnight time is dropped to leave only yyyy-MM-dd,
        // e.g. "2013-09-16 00:00:00" becomes "2013-09-16".
        if ( result.indexOf( "00:00:00" ) > 0 ) {
            result = result.substring( 0, 10 );
        }
        return result;
    }

    /**
     * 通过millis时间生成String时间
     * @param millisString
     * @return String(yyyy-MM-dd HH:mm:ss)
     */
    public static String getDateStringByMillis(String millisString) {
        String result = "";
        // Null or blank input gives "".
        if ( millisString == null || millisString.trim().length() == 0 ) {
            return result;
        }

        String millis = millisString;

        // Text that already has a dash or colon after index 0 is treated as already formatted and
        // passed through.
        if ( millis.indexOf( "-" ) > 0 || millis.indexOf( ":" ) > 0 ) {
            return millis;
        }

        Long mill = 0L;

        try {
            // Text that is not a number is returned as it is.
            mill = Long.valueOf( millis );
        } catch (Exception e) {
            e.printStackTrace();
            return millis;
        }

        Date date = new Date( mill.longValue() );
        SimpleDateFormat format = new SimpleDateFormat( POSS_DATE_FORMAT );

        // As in the Long overload, a midnight result is shortened to the date alone.
        result = format.format( date );
        if ( result.indexOf( "00:00:00" ) > 0 ) {
            result = result.substring( 0, 10 );
        }

        return result;
    }



    /**
     * 测试
     * @param args
     */
    public static void main(String[] args) {

        // Prints each helper's output to standard output for a manual check.
        System.out.println( getCurrentDate() );

        System.out.println( getLocaleString() );

        System.out.println( getNextYeatToday() );

        System.out.println( getNowTime() );

        System.out.println( getYMDSting() );

        Long time = Calendar.getInstance().getTimeInMillis();
        System.out.println( time );

        System.out.println( getThisWeekNumber() );
        System.out.println( getLastWeekNumber() );
        System.out.println( getNextWeekNumber() );

        // A fixed instant, so the printed text shows how the default time zone affects formatting.
        System.out.println( getDateStringByMillis( Long.valueOf( "1393566421000" ) ) );


        try {
            Calendar.getInstance();

            System.out.println( 8 );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
