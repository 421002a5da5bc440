/*
 * Counts lines, blank and comment lines included, in every file under a directory tree whose name
 * ends with a given suffix, and prints each matching file's path and count. Stat recurses into
 * directories and sums the results; StatJAVA and StatJSP fix the suffix.
 */
package com.dorvadex.android.livehome.util;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * JAVA代码行数统计 含空格行 含注释行
 * JSP代码行数统计 含空格行 含注释行
 */
public class CodeStat {

  public static void main(String[] args) throws Throwable {
    CodeStat code = new CodeStat();
    int countJAVA = code.StatJAVA("F:/POSS1.0");
    int countJSP  = code.StatJSP("F:/POSS1.0");

    System.out.println("JAVA:"+countJAVA);
    System.out.println("JSP:"+countJSP);
  }

  public int Stat(String path , String postfix) throws Throwable {
    // A suffix without a leading dot is lower-cased and prefixed, so "JAVA" becomes ".java". A
    // suffix that already starts with a dot is used as given, while file names are lower-cased
    // before the comparison.
    if(!postfix.startsWith("."))
      postfix = "."+postfix.toLowerCase();
    int result = 0;
    File tfile = new File(path);
    if(tfile.exists()) {
      RandomAccessFile fileInput;
      if(tfile.isFile()) {
        if(tfile.getName().toLowerCase().endsWith(postfix)) {
          fileInput = new RandomAccessFile(tfile , "r"); //r: 以只读方式打开
          try {
            while(fileInput.readLine() != null) {         //readLine方法：读取一行文本，必须注意，如果为EOF则返回null
              result++ ;
            }
          } finally {
            fileInput.close() ;
          }
          System.out.println(path+" "+result);
          return result;
        }
      } else {
        String[] files = tfile.list();
        for(int i=0;i<files.length;i++) {
          String tpath = path+"/"+files[i];
          result += Stat(tpath,postfix);
        }
      }
    }
    // A missing path or a non-matching file adds 0.
    return result;
  }

  //JAVA代码统计
  public int StatJAVA(String path) throws Throwable {
    return Stat(path, ".java");
  }

  //JSP代码统计
  public int StatJSP(String path) throws Throwable {
    return Stat(path, ".jsp") ;
  }

}
