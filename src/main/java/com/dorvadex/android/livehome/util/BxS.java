/*
 * Converts between bytes and text in two ways. The first is Base64 through Android's Base64 class
 * with the DEFAULT flag. The second is a letter scheme: B2S writes each 4-bit half of a byte as a
 * letter from 'A' to 'P', and S2B reverses it. The file variant reads a whole file into memory and
 * passes the bytes to the Base64 encoder.
 */
package com.dorvadex.android.livehome.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 流码型转换类
 * */
public final class BxS
{

  /**
   * 对字节流进行编码,将字节流转换为字符串
   * */
  public final static String base64Encoder(byte []b){
    return Base64.encodeToString(b, Base64.DEFAULT);
  }
  public final static String base64EncoderByFile(File pFile)throws FileNotFoundException,IOException{
    FileInputStream fi = new FileInputStream(pFile);
    // The buffer is sized from the file length cast to int, and the loop fills it with one read()
    // call per byte.
    byte[] tb=new byte[(int) pFile.length()];
    try{
      for(int i=0;i<tb.length;i++){
        tb[i]=(byte) fi.read();
      }
    }finally{
      fi.close();
    }
    return BxS.base64Encoder(tb);
  }
  public final static byte [] base64Decoder(String code){
    return Base64.decode(code, Base64.DEFAULT);
  }

  /**
   * 对流进行简单编码，每个字节拆成两个字符
   * @param pInput 需要编码的数据
   * @return 编码后的字串
   */
  public final static String B2S(byte[] pInput)
  {
    byte[] bytes = pInput;
    byte[] doublebytes = new byte[bytes.length * 2];
    byte temp;
    for (int i = 0; i < bytes.length; i++)
    {
      // Masking with 0x0F after the shift drops the sign bits, so a negative byte such as -1
      // (0xFF) still gives 15, written as 'P'. The byte 0x3C becomes "DM".
      temp = (byte) ((bytes[i] >> 4) & 0x0F);
      doublebytes[i * 2] = (byte) (temp + 65);
      temp = (byte) (bytes[i] & 0x0F);
      doublebytes[i * 2 + 1] = (byte) (temp + 65);
    }
    return new String(doublebytes);
  }

  /**
   * 对字串进行简单解码，每两个字符合成一个字节
   * @param pInput 需要解码的数据
   * @return 解码后的字节数组
   */
  public final static byte[] S2B(String pInput)
  {
    byte[] tempbytes = pInput.getBytes();
    // Two characters make one byte, so an odd trailing character is ignored. "DM" gives
    // ('D'-65)<<4 | ('M'-65) = 0x30 | 0x0C = 0x3C.
    int iCount = tempbytes.length / 2;
    byte[] retbytes = new byte[tempbytes.length / 2];
    byte temphightbyte;
    byte templowbyte;
    for (int i = 0; i < iCount; i++)
    {
      temphightbyte = (byte) (((tempbytes[i * 2] - 65) << 4) & 0xF0);
      templowbyte = (byte) ((tempbytes[i * 2 + 1] - 65) & 0x0F);
      retbytes[i] = (byte) (temphightbyte | templowbyte);
    }
    return retbytes;
  }
}
