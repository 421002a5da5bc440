/*
 * Formatting helpers: a compact timestamp for a Date, a readable size string for a byte count, and
 * parsing of a fixed date-time string back to epoch milliseconds. Formatters are created on every
 * call, so the methods share no state.
 */
package com.android.anxing.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    private static final String TAG = "Util";

    public static String formatData(Date pDate) {
        // Output is 15 fixed-width characters, with an underscore between the date and the time,
        // in the default time zone.
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(pDate);

    }

    public static String formatFileSize(long dataSize) {
        return formatFileSize(dataSize, false);

    }

    public static String formatFileSize(long dataSize, boolean isKeepZero) {

        DecimalFormat fnum = new  DecimalFormat("#.00");
        DecimalFormat fnum_1 = new  DecimalFormat("#.0");
        String fileSizeString = "";
        // Within KB and MB, values below 10 keep up to two truncated decimals, values below 100
        // keep one, and larger ones keep none. The multiply, then integer-divide, then
        // float-divide steps do the truncation.
        if (dataSize < 1024) {
            fileSizeString = String.valueOf(dataSize) + "B";
        } else  if (dataSize < 10*1024) {
            // Example: 1536 bytes gives 153600 / 1024 = 150, then 150 / 100.0f = 1.5, so the
            // result is "1.5KB".
            fileSizeString = String.valueOf(dataSize*100 / 1024/100.0f) + "KB";
        } else  if (dataSize < 100*1024) {
            fileSizeString = String.valueOf(dataSize*10 / 1024/10.0f) + "KB";
        } else  if (dataSize < 1024*1024) {
            fileSizeString = String.valueOf(dataSize / 1024 ) + "KB";
        } else  if (dataSize < 10*1024*1024) {
            // isKeepZero pads with "#.00": 1572864 bytes truncates to 1.5 and prints as "1.50MB"
            // instead of "1.5MB".
            if (isKeepZero) {
                fileSizeString = fnum.format(dataSize*100 / 1024 / 1024/100.0f)  + "MB";
            } else {
                fileSizeString = String.valueOf(dataSize*100 / 1024 / 1024/100.0f)  + "MB";
            }

        } else  if (dataSize < 100*1024*1024) {
            if (isKeepZero) {
                fileSizeString = fnum_1.format(dataSize*10 / 1024 / 1024/10.0f)  + "MB";
            } else {
                fileSizeString = String.valueOf(dataSize*10 / 1024 / 1024/10.0f)  + "MB";
            }

        } else  if (dataSize < 1024*1024*1024) {
            fileSizeString = String.valueOf(dataSize / 1024/ 1024) + "MB";
        } else {
            // 2147483648 bytes gives 200, then 200 / 100.0f = 2.0, so the result is "2.0GB".
            fileSizeString = String.valueOf(dataSize*100 / 1024 / 1024 / 1024/100.0f)  + "GB";
        }
        return fileSizeString;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". Unparseable input returns 0, which looks the same as the
     * epoch.
     */
    public static long getTimeforDate(String date) {

        // Parsed in the default time zone, so the same string yields different milliseconds on
        // devices set to different zones.
        java.text.SimpleDateFormat sdf = new  java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resultDate = null;
        try {
            resultDate = sdf.parse(date);
        } catch (ParseException pE) {
            pE.printStackTrace();
        }
        return resultDate == null ? 0 : resultDate.getTime() ;

    }

}
