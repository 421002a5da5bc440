/*
 * Holds app-wide constants: preference, intent and bundle keys, activity request and result codes,
 * fragment tags, appliance type names and the success and error strings for platform replies. Most
 * are final, but weatherCode, weatherUrl, inprovePersonInformation and tempHeadImageFilePath are
 * plain statics that any caller can reassign. tempHeadImageFilePath is computed once, when the
 * class first loads.
 */
package com.android.anxing.utils;

public class SUConstants {

	public static String weatherCode = "";

	/**
	 * The prefix ends at the area parameter, so whatever is appended to it becomes that
	 * parameter's value.
	 */
	public static String weatherUrl = "http://apis.baidu.com/tianyiweather/basicforecast/weatherapi?area=";

	public static final String Tooken = "Tooken";

	public static final String loginState = "loginState";

	public static final String PARAM_USER_NAME = "username";
	public static final String PARAM_USER_PASSWORD = "password";
	public static final String PARAM_USER_MOBLIE_PHONE = "mobliephone";
	public static final String REFRESH_FLAG = "IS_REFRESH";
	public static final String IsRemember = "isremember";

	public static final String Image_Unspecified = "image/*";

	/**
	 * 0x100 is 256 and 0x110 is 272. They must stay distinct from any other request or result code
	 * handled by the same activity.
	 */
	public static final int ACTIVITY_REQUEST_CODE = 0x100;
	public static final int ACTIVITY_SETTING_RESULT_CODE = 0x110;

	public static final String ACTIVITY_KEY_CITY_NAME = "city_name";

	public static final String userLogin = "userLogin";
	public static final String userisChanged = "userisChanged";
	public static String inprovePersonInformation = "inprovePersonInformation";
	
	public static final String SERVER_HEAD_IMAGE_PATH = "server_head_image_path";
	
	public static final String JumpAddress = "jumpaddress";

	public static final String addHouse = "addHouse";
	public static final String addAppliance = "addAppliance";

	// 家电用户状态
	public static final String HomeFragment = "HomeFragment";
	public static final String UserFragment = "UserFragment";
	public static final String FollowFragment = "FollowFragment";
	public static final String CollectFragment = "CollectFragment";

	public static final String SENSORS_TYPE = "sensors";
	public static final String HOTFAN_TYPE = "hotfan";
	public static final String DEHUMIDIFIER_TYPE = "dehumidifier";
	public static final String AIRCLEANER_TYPE = "aircleaner";
	public static final String AIRCON_TYPE = "aircon";
	public static final String CURTAIN_TYPE = "smartcurtain";
	public static final String AIRFAN_TYPE = "airfan";
	public static final String SMARTBOX = "smartbox";
	public static final String SMARTLIGHT_TYPE = "smartlight";

	public static final String CONFIG_RESULT = "config_result";

	public static final String NOT_FIRST_ENTER_FLAG = "not_first_enter";

	// 连接云平台通信
	public static final String AT_COMMAND_RETURN_SUCCESS = "SUCCEED";
	public static final String AT_COMMAND_RETURN_ERROR = "ERROR";
	/**
	 * Built by plain concatenation with no separator inserted, and only once at class load, so a
	 * later change to the image directory is not reflected here.
	 */
	public static String tempHeadImageFilePath = FileUtils.getImageDir()
			+ "temp_headimg.jpg";
	public static final int imageHeadType = 0x01;
	public static String getHeadImageFileName(){
		return "";
	}
	
	//handler 信息
	public static final int MSG_GET_APPLIANCE_RESULT = 128;
	//bundle key
	public static final String APPLIANCE_APPLIANCE_ID = "appliance_id";
	public static final String APPLIANCE_APPLIANCE_RESULT= "appliance_result";
	public static final String APPLIANCE_APPLIANCE_CMD= "appliance_cmd";
	public static final String IS_GUEST_LOGIN ="guestLogin";
	public static final String loginFinish = "loginFinish";
	}
