package com.dorvadex.android.service;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device command and query methods of the SDK: commands are sent to the native layer as JSON
 * payloads, and device state values are read back by state key.
 */
public class IotSdk implements IIotSdk{

	/**
	 * Null until set elsewhere. The command and query methods call it with no null check, so it
	 * must be set before they run. Only the restful methods check it, and they fall back to -1 or
	 * an empty string.
	 */
	private IotService iotService = null;
	
	/**
	 * Query methods pass two strings: a call name and a state key. The state key picks which
	 * device value is read, so renaming the Java method changes neither string.
	 */
	@Override
	public int getFnOvenIsSupThaw(String sn) {
		return getIntValue("getFnOvenIsSupThaw", "Thaw", sn);
	}

	@Override
	public int getFnOvenIsSupSteamHeat(String sn) {
		return getIntValue("getFnOvenIsSupSteamHeat", "SteamHeat", sn);
	}
	
	/**
	 * Box commands always send sound as 0, whatever the caller wants. The curtain, lamp and
	 * voltameter commands take sound as an argument instead.
	 */
	@Override
	public int setBoxMode(String sn,String value) {
		// Every command payload has the same shape: ver fixed at 1.0.3, func naming the command,
		// deviceId holding sn, then fields for that command.
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setBoxMode");
			// If sn is null, JSONObject.put removes the key instead of failing, so the payload
			// goes out with no deviceId.
			json.put("deviceId", sn);
			json.put("mode", value);
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		// The int result of blinkSet goes back to the caller unchanged; nothing here interprets
		// it.
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	@Override
	public int setBoxTempLevel(String sn, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setBoxTempLevel");
			json.put("deviceId", sn);
			json.put("level", value);
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	@Override
	public int setBoxHumiLevel(String sn, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setBoxHumiLevel");
			json.put("deviceId", sn);
			json.put("level", value);
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	@Override
	public int setBoxSmartCtrl(String sn, int value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setBoxSmartCtrl");
			json.put("deviceId", sn);
			// The int goes out as a JSON string. For example, value 5 is sent as "smartCtrl":"5",
			// not as the number 5.
			json.put("smartCtrl", Integer.toString(value));
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	@Override
	public int setBoxGetAllStatus(String sn) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setBoxGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	@Override
	public int setBoxTransCmd(String sn, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setBoxTransCmd");
			json.put("deviceId", sn);
			// The caller's string is sent as is under the capitalised key PassThrough, with no
			// parsing or escaping beyond what JSONObject does.
			json.put("PassThrough", value);
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * String getters return the state value as text, so units and number formatting are left to
	 * the caller.
	 */
	@Override
	public String getBoxMode(String sn) {
		return getStringValue("getBoxMode", "Mode", sn);
	}

	@Override
	public String getBoxInTemp(String sn) {
		return getStringValue("getBoxInTemp", "InTemp", sn);
	}

	@Override
	public String getBoxInHumi(String sn) {
		return getStringValue("getBoxInHumi", "InHumi", sn);
	}

	@Override
	public String getBoxCO2Val(String sn) {
		return getStringValue("getBoxCO2Val", "CO2Val", sn);
	}

	@Override
	public String getBoxH2COVal(String sn) {
		return getStringValue("getBoxH2COVal", "H2COVal", sn);
	}

	@Override
	public String getBoxPm25Val(String sn) {
		return getStringValue("getBoxPm25Val", "Pm25Val", sn);
	}

	@Override
	public String getBoxTempLevel(String sn) {
		return getStringValue("getBoxTempLevel", "TempLevel", sn);
	}

	@Override
	public String getBoxHumiLevel(String sn) {
		return getStringValue("getBoxHumiLevel", "HumiLevel", sn);
	}
	
	//----------以下为空气盒接口
	@Override
	public int setSensorGetAllStatus(String sn, int value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setSensorGetAllStatus");
			json.put("deviceId", sn);
			// The value argument becomes the sound field, and no other field carries it. The
			// curtain, lamp and voltameter GetAllStatus methods do the same.
			json.put("sound", value);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}

	@Override
	public String getSensorInTemp(String sn) {
		return getStringValue("getSensorInTemp", "TempVal", sn);
	}

	@Override
	public String getSensorInDehu(String sn) {
		return getStringValue("getSensorInDehu", "HumiVal", sn);
	}

	@Override
	public String getSensorH2CO(String sn) {
		return getStringValue("getSensorH2CO", "H2COVal", sn);
	}

	@Override
	public String getSensorPM25(String sn) {
		return getStringValue("getSensorPM25", "Pm25Val", sn);
	}

	@Override
	public String getSensorCO2(String sn) {
		return getStringValue("getSensorCO2", "CO2Val", sn);
	}

	//----以下为窗帘接口
	@Override
	public int setCurtainMode(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setCurtainMode");
			json.put("deviceId", sn);
			json.put("mode", value);
			// Unlike the box commands, sound here comes from the caller and is sent unchanged.
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int setCurtainPos(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setCurtainPos");
			json.put("deviceId", sn);
			// The position is sent as given. No range is checked on this side.
			json.put("pos", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int setCurtainGetAllStatus(String sn, int value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setCurtainGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", value);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int getCurtainPowerValid(String sn) {
		return getIntValue("getCurtainPowerValid", "OCValid", sn);
	}

	@Override
	public int getCurtainPower(String sn) {
		return getIntValue("getCurtainPower", "OCstat", sn);
	}

	@Override
	public int getCurtainPosValid(String sn) {
		return getIntValue("getCurtainPosValid", "PosValid", sn);
	}

	@Override
	public int getCurtainPos(String sn) {
		return getIntValue("getCurtainPos", "Pos", sn);
	}
	
	//以下为智能灯接口
	@Override
	public int setLampPower(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setLampPower");
			json.put("deviceId", sn);
			json.put("power", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	/**
	 * The three channels go out as separate numeric fields with no range check. For example, (sn
	 * "A1", 255, 128, 0, sound 1) sends red 255, green 128, blue 0, sound 1.
	 */
	@Override
	public int setLampColor(String sn, int red, int green, int blue, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setLampColor");
			json.put("deviceId", sn);
			json.put("red", red);
			json.put("green", green);
			json.put("blue", blue);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int setLampColorTemp(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setLampColorTemp");
			json.put("deviceId", sn);
			json.put("colorTemp", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int setLampBrightness(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setLampBrightness");
			json.put("deviceId", sn);
			json.put("bright", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int setLampAirStatus(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setLampAirStatus");
			json.put("deviceId", sn);
			json.put("level", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int setLampDevOfflineStatus(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setLampDevOfflineStatus");
			json.put("deviceId", sn);
			json.put("offline", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int setLampGetAllStatus(String sn, int value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setLampGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", value);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * The state key Power is also used by getVoltameterPower. The call name and sn are what tell
	 * the two reads apart.
	 */
	@Override
	public int getLampPower(String sn) {
		return getIntValue("getLampPower", "Power", sn);
	}

	/**
	 * Each lamp value has a matching Valid getter, read through its own state key (RGBSet,
	 * CTempValid, BrightValid and so on). The value and its Valid flag are read separately.
	 */
	@Override
	public int getLampColorValid(String sn) {
		return getIntValue("getLampColorValid", "RGBSet", sn);
	}

	@Override
	public int getLampColorRed(String sn) {
		return getIntValue("getLampColorRed", "RGB_R", sn);
	}

	@Override
	public int getLampColorGreen(String sn) {
		return getIntValue("getLampColorGreen", "RGB_G", sn);
	}

	@Override
	public int getLampColorBlue(String sn) {
		return getIntValue("getLampColorBlue", "RGB_B", sn);
	}

	@Override
	public int getLampColorTempValid(String sn) {
		return getIntValue("getLampColorTempValid", "CTempValid", sn);
	}

	@Override
	public int getLampColorTemp(String sn) {
		return getIntValue("getLampColorTemp", "ColorTemp", sn);
	}

	@Override
	public int getLampBrightnessValid(String sn) {
		return getIntValue("getLampBrightnessValid", "BrightValid", sn);
	}
	
	@Override
	public int getLampBrightness(String sn) {
		return getIntValue("getLampBrightness", "Bright", sn);
	}

	@Override
	public int getLampDevOfflineStatusValid(String sn) {
		return getIntValue("getLampDevOfflineStatusValid", "DevStatValid", sn);
	}

	@Override
	public int getLampDevOfflineStatus(String sn) {
		return getIntValue("getLampDevOfflineStatus", "DevStat", sn);
	}

	@Override
	public int getLampAirStatusValid(String sn) {
		return getIntValue("getLampAirStatusValid", "AirStatValid", sn);
	}

	@Override
	public int getLampAirStatus(String sn) {
		return getIntValue("getLampAirStatus", "AirStat", sn);
	}

	@Override
	public int getLampBoardError(String sn) {
		// The state key here is spelled like a call name, getIsPeriCommError, while the voltameter
		// uses PeriComErr. Each string is passed exactly as written.
		return getIntValue("getLampBoardError", "getIsPeriCommError", sn);
	}
	
	//--以下为插座接口
	@Override
	public int setVoltameterPower(String sn, int power, int rstCount, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setVoltameterPower");
			json.put("deviceId", sn);
			json.put("power", power);
			// rstCount is sent next to power in the same payload, so both values reach the device
			// in one blinkSet call.
			json.put("rstCount", rstCount);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	@Override
	public int setVoltameterGetAllStatus(String sn, int value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setVoltameterGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", value);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int getVoltameterPower(String sn) {
		return getIntValue("getVoltameterPower", "Power", sn);
	}

	@Override
	public int getVoltameterCurrent(String sn) {
		return getIntValue("getVoltameterCurrent", "Current", sn);
	}

	@Override
	public int getVoltameterVoltage(String sn) {
		return getIntValue("getVoltameterVoltage", "Voltage", sn);
	}

	@Override
	public int getVoltameterQuantity(String sn) {
		return getIntValue("getVoltameterQuantity", "PCount", sn);
	}

	@Override
	public int getVoltameterPeriComErr(String sn) {
		return getIntValue("getVoltameterPeriComErr", "PeriComErr", sn);
	}
	
	//----以下为计数器接口
	@Override
	public int setCounterReload(String sn, int value) {
		// Counter commands carry no sound field at all, unlike the other device commands.
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setCounterReload");
			json.put("deviceId", sn);
			// The count is sent as a string. For example, value 30 is sent as "number":"30".
			json.put("number", Integer.toString(value));
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}

	@Override
	public int setCounterLED(String sn, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setCounterLED");
			json.put("deviceId", sn);
			json.put("led", value);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}

	@Override
	public int setCounterEnable(String sn, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1.0.3");
			json.put("func", "setCounterEnable");
			json.put("deviceId", sn);
			json.put("enable", value);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}

	@Override
	public int getCounterNumber(String sn) {
		return getIntValue("getCounterNumber", "CounterNumber", sn);
	}

	//以下为RESTful用户、场景与房间接口
		@Override
		public void restfulStartService(Handler handler, boolean isSmartbox) {
			// When iotService is null, the native service is not started and the handler passed in
			// is not kept. Otherwise the handler is set only after the native start call returns.
			if(iotService != null){
				iotService.getSdkNative().restfulStartService(isSmartbox);
				iotService.setHandler(handler);
			}
		}

		@Override
		public void restfulStopService() {
			// Does nothing when iotService is null. There is no return value to signal that.
			if(iotService != null)
				iotService.getSdkNative().restfulStopService();
		}

		@Override
		public int restfulStartUserAuth(String username, String password, String clientId, String clientSecret,
				String url) {
			// The int restful methods return -1 when iotService is null. Otherwise they return
			// whatever the native call gives.
			if(iotService != null)
				return iotService.getSdkNative().restfulStartUserAuth(username, password, clientId, clientSecret, url);
			else
				return -1;
		}

		@Override
		public int restfulStartUserUpdate(String username, String telphone,
				String sex, String birthday, String realName, String nikeName,
				String email, String address, String sigin) {
			if(iotService != null)
				return iotService.getSdkNative().restfulStartUserUpdate(username, telphone, sex, birthday, realName, nikeName, email, address, sigin);
			else
				return -1;
		}

		@Override
		public int restfulStartUserRegister(String username,
				String password, String clientId, String clientSecret,
				String url) {
			if(iotService != null)
				return iotService.getSdkNative().restfulStartUserRegister(username, password, clientId, clientSecret, url);
			else
				return -1;
		}

		@Override
		public int restfulStartUserGetVerificationCode(String phoneNumber) {
			if(iotService != null)
				return iotService.getSdkNative().restfulStartUserGetVerificationCode(phoneNumber);
			else
				return -1;
		}

		@Override
		public int restfulStartUserCheckVerificationCode(String phoneNumber,
				String verificationCode) {
			if(iotService != null)
				return iotService.getSdkNative().restfulStartUserCheckVerificationCode(phoneNumber, verificationCode);
			else
				return -1;
		}

		@Override
		public int restfulStartUserResetPassword(String phoneNumber,
				String newPassword, String verificationCode) {
			if(iotService != null)
				return iotService.getSdkNative().restfulStartUserResetPassword(phoneNumber, newPassword, verificationCode);
			else
				return -1;
		}

		@Override
		public String restfulGetUserName() {
			// The String restful getters return an empty string, never null, when iotService is
			// null.
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserName();
			else
				return "";
		}

		@Override
		public String restfulGetUserSex() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserSex();
			else
				return "";
		}

		@Override
		public String restfulGetUserPhoneNum() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserPhoneNum();
			else
				return "";
		}

		@Override
		public String restfulGetUserAddress() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserAddress();
			else
				return "";
		}

		@Override
		public String restfulGetUserSigin() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserSigin();
			else
				return "";
		}

		@Override
		public int restfulGetUserType() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserType();
			else
				return -1;
		}

		@Override
		public int restfulGetUserPossId() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserPossId();
			else
				return -1;
		}

		@Override
		public int restfulGetUserReward() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetUserReward();
			else
				return -1;
		}

		@Override
		public String restfulGetSceneJson() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetSceneJson();
			else
				return "";
		}

		/**
		 * sceneId and json are passed to the native layer unchanged. The json text is not checked
		 * here.
		 */
		@Override
		public int restfulUpdateSceneJson(int sceneId, String json) {
			if(iotService != null)
				return iotService.getSdkNative().restfulUpdateSceneJson(sceneId, json);
			else
				return -1;
		}

		@Override
		public int restfulGetSceneTypeCount() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetSceneTypeCount();
			else
				return -1;
		}

		@Override
		public String restfulGetSceneType(int index) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetSceneType(index);
			else
				return "";
		}

		@Override
		public String restfulGetSersorsCondition() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetSersorsCondition();
			else
				return "";
		}

		@Override
		public String restfulGetDeviceExcute(String deviceType) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetDeviceExcute(deviceType);
			else
				return "";
		}

		@Override
		public String restfulGetDeviceExcuteValue(String deviceType, String excute) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetDeviceExcuteValue(deviceType, excute);
			else
				return "";
		}

		@Override
		public String restfulGetRoomName(int roomId) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetRoomName(roomId);
			else
				return "";
		}

		@Override
		public int restfulGetRoomAirScore(int roomId) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetRoomAirScore(roomId);
			else
				return -1;
		}

		@Override
		public int restfulGetRoomApplianceSize(int roomId) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetRoomApplianceSize(roomId);
			else
				return -1;
		}

		/**
		 * The position is passed unchanged with roomId. No bounds check against
		 * restfulGetRoomApplianceSize is made on this side.
		 */
		@Override
		public int restfulGetRoomApplianceByPosition(int roomId, int position) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetRoomApplianceByPosition(roomId, position);
			else
				return -1;
		}

		@Override
		public String restfulGetApplianceName(int applianceId) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetApplianceName(applianceId);
			else
				return "";
		}

		@Override
		public String restfulGetApplianceTypeById(int applianceId) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetApplianceTypeById(applianceId);
			else
				return "";
		}

		@Override
		public int restfulGetApplianceControlState(int applianceId) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetApplianceControlState(applianceId);
			else
				return -1;
		}
}
