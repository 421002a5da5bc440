/*
 * Splits a 15- or 18-digit ID number into address, birth-date and sequence digits, checks it, and
 * looks up the address code's region name. The constructor does all the work in order: it extracts
 * the digits, checks the birth date, builds an 18-digit payload, checks or computes the check
 * value, then reads region.txt under the configured path. A 15-digit input gets a fixed "19"
 * century and a computed check value, so getIDCard always returns 18 characters. Every failure
 * comes out of the constructor as a RuntimeException; the getters only read fields the constructor
 * filled.
 */
package com.dorvadex.android.livehome.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 身份证类
 */
public class IDCard {

    // 系数
    private int[] wi = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    /**
     * The normalized 18-digit number; index 17 holds the check value, where 10 stands for 'x'.
     */
    private int[] payload = new int[ 18 ];

    /**
     * First six characters of the input, used as the region code in setRegion.
     */
    private int[] address = new int[ 6 ];

    // 生日
    private int[] birth = new int[ 8 ];
    // 计算
    private int[] number = new int[ 3 ];

    /**
     * Maps the weighted sum mod 11 to the expected check value: remainder 0 gives 1 and remainder
     * 2 gives 10, which prints as 'x'.
     */
    private int[] validate = { 1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2 };

    /**
     * The check value read from an 18-digit input or computed for a 15-digit one; it stays -1 only
     * until the constructor sets it.
     */
    private int end = -1;

    /**
     * Filled by setRegion; setRegion returns at once if this is already non-empty.
     */
    private String regioncode = null;

    /**
     * Evaluated as a field initializer, so Path is configured when the first instance is built;
     * region.txt is read from <base>Config/Lan/ using the platform separator.
     */
    private String filePath = Path.getPath() + "Config" + System.getProperty( "file.separator" )
                              + "Lan" + System.getProperty( "file.separator" );


    /**
     * Leaves every field at its default; instances are built only through the String constructor.
     */
    @SuppressWarnings( "unused" )
    private IDCard() {
    }

    /**
     * Null input throws NullPointerException on trim; any non-digit in a parsed position throws
     * NumberFormatException from getInt.
     */
    public IDCard(String idcard) {
        int i = 0;
        String tempcard = idcard.trim();
        // 检查输入身份证有效性
        if ( tempcard.length() != 18 && tempcard.length() != 15 ) {
            // The length is checked after trimming, so surrounding spaces are allowed.
            throw new RuntimeException( "身份证号码必须是15位或18位!" );
        }
        // 取地址
        for ( i = 0; i <= 5; i++ ) {
            address[ i ] = this.getInt( tempcard.charAt( i ) );
        }
        // 取生日,数字
        if ( tempcard.length() == 18 ) {
            for ( i = 6; i <= 13; i++ ) {
                birth[ i - 6 ] = this.getInt( tempcard.charAt( i ) );
            }
            for ( i = 14; i <= 16; i++ ) {
                number[ i - 14 ] = this.getInt( tempcard.charAt( i ) );
            }
            // Only the 18-digit form carries a check character, and either case of x maps to 10.
            if ( tempcard.charAt( 17 ) == 'x' || tempcard.charAt( 17 ) == 'X' ) {
                end = 10;
            } else {
                end = this.getInt( tempcard.charAt( 17 ) );
            }
        } else {
            // 如果是15位身份证，取实际有效信息
            // 年份前两位默认为19
            birth[ 0 ] = 1;
            birth[ 1 ] = 9;
            // In the 15-digit layout, characters 6..11 are yyMMdd and go into birth[2..7] after
            // the fixed "19", and characters 12..14 are the sequence; e.g. "850315" becomes
            // 19850315.
            for ( i = 6; i <= 11; i++ ) {
                birth[ i - 4 ] = this.getInt( tempcard.charAt( i ) );
            }
            for ( i = 12; i <= 14; i++ ) {
                number[ i - 12 ] = this.getInt( tempcard.charAt( i ) );
            }
        }

        // 校验出生日期
        this.checkBirth();

        // getEnd reads payload[0..16], so the payload must be filled before the check value is
        // computed or compared.
        for ( i = 0; i < 6; i++ ) {
            payload[ i ] = address[ i ];
        }
        for ( i = 6; i < 14; i++ ) {
            payload[ i ] = birth[ i - 6 ];
        }
        for ( i = 14; i < 17; i++ ) {
            payload[ i ] = number[ i - 14 ];
        }

        if ( tempcard.length() == 18 ) {
            // 校验身份证正确性
            int t = this.getEnd();
            if ( t != end )// 不匹配
            {
                throw new RuntimeException( "您输入的身份证号码经校验不正确！" );
            }
        } else {
            // 15位身份证不带校验码，求出校验码
            end = this.getEnd();
        }
        // After this, payload holds exactly what getIDCard prints.
        payload[ 17 ] = end;
        // Checked errors from the region lookup, such as a missing file, are wrapped so the
        // constructor throws only unchecked exceptions.
        try {
            setRegion();
        } catch (Throwable ex) {
            throw new RuntimeException( ex );
        }

    }

    /**
     * The eight birth digits become yyyy年MM月dd日, e.g. 19850315 gives "1985年03月15日".
     */
    public String getBirth() {
        String t = arraytostring( birth );
        StringBuffer sb = new StringBuffer();
        sb.append( t.substring( 0, 4 ) );
        sb.append( "年" );
        sb.append( t.substring( 4, 6 ) );
        sb.append( "月" );
        sb.append( t.substring( 6 ) );
        sb.append( "日" );

        return sb.toString();
    }

    public String getAddress() {
        return regioncode;
    }

    public String getSex() {
        // The last sequence digit decides: odd gives "男" and even gives "女".
        int num = number[ 2 ];
        return num % 2 == 1 ? "男" : "女";
    }

    public String getIDCard() {
        return arraytostring( payload );
    }

    public String toString() {
        StringBuffer sb = new StringBuffer( "身份证号码：" );
        sb.append( getIDCard() );
        sb.append( " 性别：" );
        sb.append( getSex() );
        sb.append( " 出生日期：" );
        sb.append( getBirth() );
        sb.append( " 身份证号码所在地：" );
        sb.append( getAddress() );

        return sb.toString();
    }

    /**
     * Reads region.txt line by line and keeps lines sharing the code's first two digits, stopping
     * at the first line that starts with the full six-digit code. It then takes a name for each
     * coarser prefix level and joins them.
     */
    private void setRegion() throws Throwable {
        if ( regioncode != null && regioncode.length() != 0 ) {
            return;
        }

        File opFile;
        String codefile = filePath + "region.txt";
        ArrayList<String> out = new ArrayList<String>();
        String buf = arraytostring( address );
        String start = buf.substring( 0, 2 );
        // A code ending in "0000" names only the top level and is rejected.
        if ( buf.substring( 2 ).equals( "0000" ) ) {
            throw new RuntimeException( "身份证号码号码地址编码有误，请确认！" );
        }
        opFile = new File( codefile );
        RandomAccessFile op = new RandomAccessFile( opFile, "r" );
        String str = new String();

        boolean isExist = false;

        // RandomAccessFile.readLine turns each byte into one char, so these lines hold raw bytes
        // until they are decoded below; the loop stops at the exact match.
        while ( null != ( str = op.readLine() ) ) {
            str = str.trim();
            if ( !str.startsWith( start ) ) {
                continue;
            }
            out.add( str );
            if ( str.startsWith( buf ) ) {
                isExist = true;
                break;
            }
        }
        op.close();
        if ( isExist == false ) {
            throw new RuntimeException( "没有发现身份证号码地址编号，请确认身份证号码正确！" );
        }
        String xx0000 = "";
        String xxx000 = "";
        String xxxx00 = "";
        String xxxxx0 = "";
        String xxxxxx = "";
        // Prefix codes for each level. For example, buf "110105" gives "110000", "110000",
        // "110100" and "110100", so some levels can coincide.
        String XX0000 = start + "0000";
        String XXX000 = buf.substring( 0, 3 ) + "000";
        String XXXX00 = buf.substring( 0, 4 ) + "00";
        String XXXXX0 = buf.substring( 0, 5 ) + "0";
        String XXXXXX = buf;
        for ( int i = 0; i < out.size(); i++ ) {
            String ts = out.get( i );

            // The exact code is tested first; the lines in out end at the exact match, so this
            // break ends the scan.
            if ( ts.startsWith( XXXXXX ) ) {
                // 找到了准确信息
                xxxxxx = new String( ts.getBytes( "iso-8859-1" ), "GB2312" ).substring( 7 );
                break;
            } else if ( ts.startsWith( XX0000 ) ) {
                xx0000 = new String( ts.getBytes( "iso-8859-1" ), "GB2312" ).substring( 7 );
            } else if ( ts.startsWith( XXX000 ) ) {
                xxx000 = new String( ts.getBytes( "iso-8859-1" ), "GB2312" ).substring( 7 );
            } else if ( ts.startsWith( XXXX00 ) ) {
                xxxx00 = new String( ts.getBytes( "iso-8859-1" ), "GB2312" ).substring( 7 );
            } else if ( ts.startsWith( XXXXX0 ) ) {
                xxxxx0 = new String( ts.getBytes( "iso-8859-1" ), "GB2312" ).substring( 7 );
            }
        }
        // If the exact code's name is one of these generic labels, the code is rejected.
        if ( xxxxxx.equals( "市辖区" ) || xxxxxx.equals( "县" )
             || xxxxxx.equals( "省直辖行政单位" ) ) {
            throw new RuntimeException( "身份证号码号码地址编码有误，请确认！" );
        }
        // A level whose name equals the next finer level is blanked, so coinciding prefixes as in
        // the example above do not repeat a name.
        if ( xx0000.equals( xxx000 ) ) {
            xx0000 = "";
        }
        if ( xxx000.equals( xxxx00 ) ) {
            xxx000 = "";
        }
        if ( xxxx00.equals( xxxxx0 ) ) {
            xxxx00 = "";
        }
        if ( xxxxx0.equals( xxxxxx ) ) {
            xxxxx0 = "";
        }

        // Generic labels at the middle levels are left out of the joined name.
        if ( xxxx00.equals( "县" ) ) {
            xxxx00 = "";
        }
        if ( xxxxx0.equals( "县" ) ) {
            xxxxx0 = "";
        }
        if ( xxxx00.equals( "市辖区" ) ) {
            xxxx00 = "";
        }
        if ( xxxxx0.equals( "市辖区" ) ) {
            xxxxx0 = "";
        }
        if ( xxxxx0.equals( "省直辖行政单位" ) ) {
            xxxxx0 = "";
        }
        if ( xxxx00.equals( "省直辖行政单位" ) ) {
            xxxx00 = "";
        }
        if ( xxx000.equals( "省直辖行政单位" ) ) {
            xxx000 = "";
        }
        // The name is joined from the coarsest level to the exact one.
        regioncode = xx0000 + xxx000 + xxxx00 + xxxxx0 + xxxxxx;
    }

    private int getInt(char id) {
        // One character becomes one digit; a non-digit throws NumberFormatException.
        String ch = ( new Character( id ) ).toString();
        return Integer.valueOf( ch ).intValue();
    }

    /**
     * The first 17 payload digits are weighted by wi, and the sum mod 11 indexes validate, so the
     * result is in 0..10.
     */
    private int getEnd() {
        int S = 0;
        int Y = 0;
        for ( int i = 0; i < 17; i++ ) {
            S += wi[ i ] * payload[ i ];
        }
        Y = S % 11;
        return validate[ Y ];
    }

    private String arraytostring(int[] array) {
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < array.length; i++ ) {
            // Only the check value can be 10, since getInt yields 0..9; it prints as lowercase
            // 'x'.
            if ( array[ i ] == 10 ) {
                sb.append( 'x' );
            } else {
                sb.append( array[ i ] );
            }
        }
        return sb.toString();
    }

    // 校验日期
    @SuppressWarnings( "deprecation" )
    private void checkBirth() {
        // Only ranges are checked: the year must be 1900..current year, the month 1..12 and the
        // day 1..31, whatever the month.
        int year = birth[ 0 ] * 1000 + birth[ 1 ] * 100 + birth[ 2 ] * 10 + birth[ 3 ];
        int month = birth[ 4 ] * 10 + birth[ 5 ];
        int day = birth[ 6 ] * 10 + birth[ 7 ];
        Calendar today = Calendar.getInstance();
        int tyear = today.get( Calendar.YEAR );
        if ( year > tyear ) {
            throw new RuntimeException( "出生年份大于当前年份，身份证号码出生日期校验出错！" );
        }
        if ( year < 1900 ) {
            throw new RuntimeException( "只能记录1900以后出生的身份证，身份证号码出生日期校验出错！" );
        }
        if ( month > 12 || month < 1 ) {
            throw new RuntimeException( "月份只能在1－12之间，身份证号码出生日期校验出错！" );
        }
        if ( day > 31 || day < 1 ) {
            throw new RuntimeException( "日期只能在1－31之间，身份证号码出生日期校验出错！" );
        }
    }

}
