/*
 * Builds request URLs by appending a resource path and parameters to a fixed server address, and
 * holds a placeholder download address.
 */
package com.dorvadex.android.livehome.util;

import android.text.TextUtils;

/**
 * 参数拼接成字符串.
 */
public class PostParameterUtils {


    /** 域名 */
    public static final String DOMAIN = "http://192.168.0.72/CoolShowMobile";

    /** 接口 */
    public static final String INTERFACE = "/api";

    /**
     * <pre>
     * 将请求路径拼接成Url.
     *
     * eg: http://xxxx/Server/xxxx/xxxx
     *
     * 资源路径及各个非空参数依次以 "/" 拼接到服务地址之后.
     *
     * </pre>
     */
    public static String getPostParameter(String resourcePath, String... parameter) {
        // Null or empty parts are skipped, so no "//" appears; e.g. ("user", "12", null) appends
        // "/user/12". Values are not URL-encoded.
        String uri = "http://cdn1.server.example:6819/PortalServer/Server";
        if (!TextUtils.isEmpty(resourcePath)) {
            uri += "/" + resourcePath;
        }

        if (parameter != null && parameter.length > 0) {
            for (String par : parameter) {
                if (!TextUtils.isEmpty(par)) {
                    uri += "/" + par;
                }
            }

        }
        // Logs every URL that is built.
        LogUtils.i("请求地址:"+uri);
        return uri;
    }


    /**
     * 下载地址，当前返回空字符串
     */
    public static String dishDownloadUri() {
        return "";
    }
}
