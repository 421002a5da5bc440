/*
 * Validates a date-time string and reports a bad value only by throwing a plain Exception; a valid
 * value returns normally. A time-only value of length 8 or 5 gets its hour, its minute and, for
 * length 8, its last field parsed and range-checked. Any other value is checked character by
 * character against the layout yyyy-MM-dd HH:mm:ss. The allowed digits at a position can depend on
 * earlier characters, so the month limits the day and the hour's tens digit limits its units.
 */
package com.dorvadex.android.livehome.util;

public class CheckTime
{
  public static void check(String pDate) throws Exception{
    //防止出现格式错误的采集日期
    if(!pDate.startsWith("%") && !pDate.endsWith("%") && pDate.indexOf("-")<0 && pDate.lastIndexOf(":")>0){
      String time= pDate;
      if(time.length()==8){
        int hh= Integer.valueOf(time.substring(0, 2));
        int mm= Integer.valueOf(time.substring(3, 5));
        // A non-numeric field makes Integer.valueOf throw NumberFormatException, which also
        // reaches the caller as a failure.
        int dd= Integer.valueOf(time.substring(6));
        if(hh<0 || hh>23){
          throw new Exception();
        }
        else if(mm<0 || mm>59){
          throw new Exception();
        }
        else if(dd<0 || dd>59){
          throw new Exception();
        }
        return;
      }
      else if(time.length()==5){
        int hh= Integer.valueOf(time.substring(0, 2));
        int mm= Integer.valueOf(time.substring(3));
        if(hh<0 || hh>23){
          throw new Exception();
        }
        else if(mm<0 || mm>59){
          throw new Exception();
        }
        return;
      }
    }
    // i is a 1-based position, and only as many positions as the string has are checked. So a
    // prefix such as "2024-03" can pass, and characters after position 19 are never examined.
    for(int i=1;i<pDate.length()+1;i++){
      if(1== i){
        CheckTime.checkNum(pDate, 1, (char) 49, (char)57);
      }
      else if(2== i){
        CheckTime.checkNum(pDate, 2, (char) 48, (char)57);
      }
      else if(3== i){
        CheckTime.checkNum(pDate, 3, (char) 48, (char)57);
      }
      else if(4== i){
        CheckTime.checkNum(pDate, 4, (char) 48, (char)57);
      }
      else if(5== i){
        CheckTime.checkSeparator(pDate, 5);
      }
      else if(6== i){
        CheckTime.check6(pDate);
      }
      else if(7== i){
        CheckTime.check7(pDate);
      }
      else if(8== i){
        CheckTime.checkSeparator(pDate, 8);
      }
      else if(9== i){
        CheckTime.check9(pDate);
      }
      else if(10== i){
        CheckTime.check10(pDate);
      }
      else if(11== i){
        CheckTime.check11(pDate);
      }
      else if(12== i){
        CheckTime.checkNum(pDate, 12, (char) 48, (char)50);
      }
      else if(13== i){
        CheckTime.check13(pDate);
      }
      else if(14== i){
        CheckTime.checkColon(pDate, 14);
      }
      else if(15== i){
        CheckTime.checkNum(pDate, 15, (char) 48, (char)53);
      }
      else if(16== i){
        CheckTime.checkNum(pDate, 16, (char) 48, (char)57);
      }
      else if(17== i){
        CheckTime.checkColon(pDate, 17);
      }
      else if(18== i){
        CheckTime.checkNum(pDate, 18, (char) 48, (char)53);
      }
      else if(19== i){
        CheckTime.checkNum(pDate, 19, (char) 48, (char)57);
      }
    }
  }

  /**
   * The month's tens digit must be '0' or '1'.
   */
  private static void check6(String pDate)
  throws Exception
  {
    int num = pDate.charAt(5);
    if (num != 48 && num != 49){
      throw new Exception();
    }
  }

  /**
   * The month's units digit is 1-9 after a '0' tens digit and 0-2 otherwise, so months run from 01
   * to 12.
   */
  private static void check7(String pDate)
  throws Exception
  {
    char da = pDate.charAt(6);
    int num2 = pDate.charAt(5);
    if (48 == num2){
      CheckTime.checkNum(pDate, 7, (char) 49, (char)57);
    }
    else{
      CheckTime.checkNum(pDate, 7, (char) 48, (char)50);
    }
  }

  /**
   * The day's tens digit is 0-2 when the month is 02 and 0-3 for any other month.
   */
  private static void check9(String pDate)
  throws Exception
  {
    char da = pDate.charAt(8);
    int num6 = pDate.charAt(5);
    int num7 = pDate.charAt(6);
    if (48 == num6 && 50 == num7){
      CheckTime.checkNum(pDate, 9, (char) 48, (char)50);
    }
    else{
      CheckTime.checkNum(pDate, 9, (char) 48, (char)51);
    }
  }

  /**
   * For a '3' tens digit, big months allow 30 and 31 and other months only 30. In a year not
   * divisible by 4, February with tens '2' allows 20-28: "2023-02-29" fails because '9' (57) is
   * above 56. A '0' tens digit needs 1-9, so day 00 is rejected. Every other case allows 0-9.
   */
  private static void check10(String pDate)
  throws Exception
  {
    int num = pDate.charAt(9);
    int num2 = pDate.charAt(8);
    if (51== num2){
      if (CheckTime.checkBigMonth(pDate)){
        if(48 == num || 49 == num){}
        else{
          throw new Exception();
        }
      }
      else if (48 == num){}
      else{
        throw new Exception();
      }
    }
    if(!CheckTime.checkLeapYear(pDate) && 50== num2 && pDate.charAt(5)=='0' && pDate.charAt(6)=='2'){
      if(num>=48 && num<=56){}
      else{
        throw new Exception();
      }
    }
    else if (48 == num2){
      CheckTime.checkNum(pDate, 10, (char) 49, (char)57);
    }
    else{
      CheckTime.checkNum(pDate, 10, (char) 48, (char)57);
    }
  }


  private static void check11(String pDate)
  throws Exception
  {
    int num = pDate.charAt(10);
    // 32 is the space that separates the date from the time.
    if (32 != num){
      throw new Exception();
    }
  }

  /**
   * The hour's units digit is 0-3 after a '2', so the hour stops at 23; otherwise it is 0-9.
   */
  private static void check13(String pDate)
  throws Exception
  {
    int num2 = pDate.charAt(11);
    if (50 == num2){
      CheckTime.checkNum(pDate, 13, (char) 48, (char)51);
    }
    else{
      CheckTime.checkNum(pDate, 13, (char) 48, (char)57);
    }
  }

  //检查指定位置的字符是否在范围内
  private static void checkNum(String pDate, int i, char min, char max)
  throws Exception
  {
    // Position i is 1-based, hence charAt(i - 1). min and max are compared as character codes.
    int num = pDate.charAt(i -1);
    if (num < min || num > max){
     throw new Exception();
    }
  }

  //检查闰年
  private static boolean checkLeapYear(String pDate){
    String subString = pDate.substring(0, 4);
    int year = Integer.parseInt(subString);
    // A year counts as leap when it divides by 4, for example 2024. check10 uses this to decide
    // whether February allows day 29.
    return year % 4 == 0;
  }

  //判断大月份
  private static boolean checkBigMonth(String pDate)
  {
    String subString = pDate.substring(5, 7);
    int month = Integer.parseInt(subString);
    return (1 == month || 3 == month || 5 == month || 7 == month
        || 8 == month || 10 == month || 12 == month);
  }

  private static void checkSeparator(String pDate, int i) throws Exception
  {
    int num = pDate.charAt(i - 1);
    // 45 is '-', the separator between year, month and day.
    if (45 != num){
      throw new Exception();
    }
  }

  private static void checkColon(String pDate, int i) throws Exception
  {
    int num = pDate.charAt(i - 1);
    // 58 is ':', the separator between hour, minute and second.
    if (58 != num){
      throw new Exception();
    }
  }

  /**
   *
   * @param args String[]
   */
  public static void main(String[] args)
  {
    CheckTime checktime = new CheckTime();
  }
}
