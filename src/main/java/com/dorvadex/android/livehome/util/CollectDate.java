/*
 * Works out collection periods that run from one month's collection day to the day before it in
 * the next month, using a shared collection day of 0-28 (21 by default). calcDate writes the
 * period's bounds into the static startDate and endDate fields. The synchronized getters run it
 * and read the result under the class lock. getNextStartDate returns the first collection day
 * after a given date.
 */
package com.dorvadex.android.livehome.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 采集时间设置
 *
 * */
public class CollectDate
{
  //采集时间起时间
  private static String startDate;
  //采集时间至时间
  private static String endDate;

  //采集日期设定
  private static int collectDate = 21;

  /**
   * 采集日期设置
   * @collectDate   0-28
   *
   * */
  public synchronized static void setCollectDate(int collectdate)
  {
    // 28 is the highest day number that every month has, February included.
    if(collectdate<0 || collectdate>28){
      throw new RuntimeException("Collect Data Set Error:" + collectdate + " !Collect Data:0-28");
    }
    collectDate = collectdate;
  }

  /**
   * 计算采集日期范围
   * @param collectMonth 采集日期
   *
   * */
  private static void calcDate(String collectMonth){
    //年
    int year = Integer.parseInt(collectMonth.substring(0, 4));
    //月
    int month = Integer.parseInt(collectMonth.substring(5, 7))-1;
    //日
    int day=1;
    try{
      // collectMonth may be only yyyy-MM; substring then throws and day stays 1.
      day = Integer.parseInt(collectMonth.substring(8, 10));
    }catch(Throwable th){}
    Calendar c = Calendar.getInstance();
    // c now holds the collection day of the given month (Calendar months are 0-based, hence the -1
    // above).
    c.set(year, month, collectDate);
    if(1==CollectDate.collectDate){
      CollectDate.startDate = CollectDate.getYMDString(c);

      // With collection day 1 the period is the whole calendar month, for example 2024-02-01 to
      // 2024-02-29.
      c.add(Calendar.MONTH, 1);
      c.add(Calendar.DATE, -1);
      CollectDate.endDate = CollectDate.getYMDString(c);
    }else{
      // With collection day 21 and "2024-03-05", the day is before 21. The end is 2024-03-20, and
      // the start, one month back plus a day, is 2024-02-21.
      if(day<collectDate){
        c.add(Calendar.DATE, -1);
        CollectDate.endDate = CollectDate.getYMDString(c);

        c.add(Calendar.MONTH, -1);
        c.add(Calendar.DATE, 1);
        CollectDate.startDate = CollectDate.getYMDString(c);
      }else{
        // With "2024-03-25" the period that starts this month applies. 2024-04-21 minus a day
        // gives the end 2024-04-20, and one month back plus a day gives the start 2024-03-21.
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DATE, -1);
        CollectDate.endDate = CollectDate.getYMDString(c);

        c.add(Calendar.MONTH, -1);
        c.add(Calendar.DATE, 1);
        CollectDate.startDate = CollectDate.getYMDString(c);
      }
    }
  }

  /**
   * 获得yyyy-mm-dd格式的时间
   * @param c Calendar
   * @return String
   */
  private static String getYMDString(Calendar c){
    String year=String.valueOf(c.get(Calendar.YEAR));
    // Calendar.MONTH is 0-based, hence +1; month and day are zero-padded to two digits.
    String month=(c.get(Calendar.MONTH)+1<10?"0"+ String.valueOf(c.get(Calendar.MONTH)+1):String.valueOf(c.get(Calendar.MONTH)+1));
    String day=(c.get(Calendar.DATE)<10?"0"+String.valueOf(c.get(Calendar.DATE)):String.valueOf(c.get(Calendar.DATE)));
    return year+"-"+month+"-"+day;
  }

  public synchronized static String getStartDate(String collectMonth){
    CollectDate.calcDate(collectMonth);
    return startDate;
  }
  public synchronized static String getEndDate(String collectMonth){
    CollectDate.calcDate(collectMonth);
    return endDate;
  }
  /**
   * 导入时间段的计算
   * @param pCDate Date
   * @return String yyyy-mm-dd
   */
  public static String getNextStartDate(Date pCDate){
    String returndate="";
    // getYear counts years since 1900 and getMonth is 0-based, hence the +1900 and +1 below.
    int cday= pCDate.getDate();
    if(cday<collectDate){
      String year=String.valueOf(pCDate.getYear()+1900);
      String month=(pCDate.getMonth()+1<10?"0"+String.valueOf(pCDate.getMonth()+1):String.valueOf(pCDate.getMonth()+1));
      String day=(collectDate<10?"0"+String.valueOf(collectDate):String.valueOf(collectDate));
      returndate=year+"-"+month+"-"+day;
    }
    else{
      String year=String.valueOf(pCDate.getYear()+1900);
      // +2 gives the following month in 1-based form. December gives "13", which rolls over to
      // January of the next year, so 2024-12-25 with day 21 gives "2025-01-21".
      String month=(pCDate.getMonth()+2<10?"0"+String.valueOf(pCDate.getMonth()+2):String.valueOf(pCDate.getMonth()+2));
      String day=(collectDate<10?"0"+String.valueOf(collectDate):String.valueOf(collectDate));
      if(month.equalsIgnoreCase("13")){
        month="01";
        year=String.valueOf(pCDate.getYear()+1900+1);
      }
      returndate=year+"-"+month+"-"+day;
    }
    return returndate;
  }
  /**
   * 测试函数
   * @param args String[] 命令行参数
   */
  public static void main(String[] args)
  {
    CollectDate test = new CollectDate();
  }
}
