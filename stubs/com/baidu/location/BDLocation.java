// Stand-in for Baidu location's fix: a plain holder, empty until a location service fills it (none does here).
package com.baidu.location;

public class BDLocation {

    private String time;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private int locType;
    private int operators;

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getLocType() {
        return locType;
    }

    public int getOperators() {
        return operators;
    }
}
