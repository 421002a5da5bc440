/*
 * Server connection settings kept as mutable statics. server_address and both URLs are
 * concatenated once at class load, so reassigning server_ip afterwards leaves them pointing at the
 * old host.
 */
package com.android.anxing.utils;

public class SmartboxConstants {

	public static String server_ip = "203.0.113.10";
	public static String mqtt_name = "module";
	public static String mqtt_password = "YOUR_MQTT_PASSWORD";
	public static String server_address = "http://" + SmartboxConstants.server_ip + ":80/";
	public static String userAuthUrl =SmartboxConstants.server_address + "authorize";
	public static String userAuthRegister = SmartboxConstants.server_address + "user/app/register";
	
}
