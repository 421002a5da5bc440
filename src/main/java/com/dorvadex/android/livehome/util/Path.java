/*
 * Finds and caches the base directory for configuration files. Config first tries the POSS.Home
 * system property. Failing that, it starts from where Path.class was loaded and looks for
 * Config.xml there, one level up, then two levels up; on any failure it falls back to "../../".
 * isConfig makes the search run once until reConfig clears it. getPath canonicalizes the stored
 * path, adds a separator, stores it back and prints it.
 */
package com.dorvadex.android.livehome.util;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * 获取配置文件路径类
 */
public class Path {

    /**
     * Replaced by Config before first use, since getPath calls Config whenever isConfig is false.
     */
    private static String path = "." + File.pathSeparator;

    /**
     * Set to true after every outcome of Config, including the fallback, so later calls skip the
     * search.
     */
    private static boolean isConfig = false;

    /**
     * 获取路径
     */
    public static String getPath() {

        if ( !isConfig ) {
            Config();
        }

        File tfile = new File( path );

        try {

            // 当前方法所在的堆栈信息
            String cl = Thread.currentThread().getStackTrace()[ 1 ].toString();

            // The canonical form plus a separator is written back into path, so later calls see
            // the normalized value.
            path = tfile.getCanonicalPath() + File.separator;

            System.out.println( cl + ": " + path );

        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * force to reconfig
     */
    public final static void reConfig() {
        // Clearing the flag forces a new search that overwrites path.
        isConfig = false;
        Config();
    }

    /**
     * private init fun
     */
    private final static void Config() {

        try {

            if ( !isConfig ) {

                // get from system property
                path = System.getProperty( "POSS.Home" );

                // not get that system property
                if ( path == null ) {

                    // The resource path is URL-decoded so escaped characters such as spaces are
                    // restored; inside a jar it looks like
                    // "file:/dir/app.jar!/com/.../Path.class".
                    String tpath = URLDecoder.decode( Path.class.getResource( "Path.class" ).getPath(), "UTF-8" );
                    if ( tpath.startsWith( "file:" ) ) {
                        tpath = tpath.substring( 5 );
                    }

                    // The class's package path and the separator before it are cut off.
                    tpath = tpath.substring( 0, tpath.lastIndexOf( Path.class.getName().replace( '.', '/' ) ) - 1 );

                    // For a jar, the text left after the cut ends with "!"; dropping it and taking
                    // the parent gives the directory that holds the jar.
                    if ( tpath.endsWith( "!" ) ) {
                        tpath = tpath.substring( 0, tpath.length() - 1 );
                        tpath = new File( tpath ).getParent();
                    }

                    if ( !tpath.endsWith( System.getProperty( "file.separator" ) ) ) {
                        tpath += System.getProperty( "file.separator" );
                    }


                    String filePath = tpath + "Config.xml";
                    File tfile = new File( filePath );

                    // The search order is this directory, then "..", then "../..", and each later
                    // step runs only if the earlier file is missing.
                    if ( tfile.exists() ) {
                        tpath = tfile.getCanonicalPath();
                    } else {
                        filePath = tpath + ".." + File.separator + "Config.xml";
                        tfile = new File( filePath );
                    }

                    if ( tfile.exists() ) {

                        tpath = tfile.getCanonicalPath();

                    } else {

                        filePath = tpath + ".." + File.separator + ".." + File.separator
                                   + "Config.xml";
                        tfile = new File( filePath );

                    }

                    if ( tfile.exists() ) {

                        tpath = tfile.getCanonicalPath();
                        // path becomes the directory that contains Config.xml, with no trailing
                        // separator; getPath adds one.
                        path = new File( tpath ).getParent();
                        isConfig = true;

                    } else {   // 如果还不存在, 就抛出异常,表示找不到..

                        // Caught below, which triggers the "../../" fallback.
                        throw new Throwable( "No Find Config XML File!" );
                    }
                } else {

                    // The property value gets a trailing separator if it has neither kind of
                    // slash.
                    if ( !path.endsWith( "\\" ) && !path.endsWith( "/" ) ) {
                        path = path + System.getProperty( "file.separator" );
                    }

                    System.out.println( "POSS: Getting POSS.Home is success, and It is \"" + path
                                        + "\" !" );

                    isConfig = true;

                }
            }

        } catch (Throwable e) {
            // Any failure lands here, including a null resource, a missing "!" cut point or the
            // throw above.
            path = ".." + File.separator + ".." + File.separator;
            isConfig = true;
            System.out.println( "POSS: No POSS.Home Property And Config File, and Using \".."
                                + File.separator + ".." + File.separator + "\" default as POSS.Home !!!" );
        }
    }
}
