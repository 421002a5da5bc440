package com.dorvadex.android.service;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin facade over iotService.getSdkNative(). The guarded calls fall back to -1, "" or doing
 * nothing when no IotService was supplied. The blink-style setters and getters build a JSON
 * request and pass it to blinkSet or blinkGet.
 */
public class IotSdk implements IIotSdk{
	
	private static final String TAG = "IotService";
	private static final String TAG_SUB = "[IotSdk] ";
	
	/**
	 * Sent as "ver" in every JSON request built here, so changing it changes every blinkSet and
	 * blinkGet payload.
	 */
	private static final String VER = "1.0.3";
	private static final String verKey = "ver";
	private static final String funcKey = "func";
	private static final String deviceIdKey = "deviceId";
	private static final String soundKey = "sound";
	private static final String enableKey = "enable";

	private IotService iotService = null;

	/**
	 * The service passed here is used for every call; passing null makes the guarded methods
	 * return their defaults.
	 */
	public IotSdk(IotService iotService) {
		this.iotService = iotService;
	}

	@Override
	public int addDevice(String deviceId, String deviceType, String protocolType, String host, String username, String password, Handler handle) {
		int result = -1;
		if(null != iotService){
			// The password is written as "***" so it never appears in the log, while the other
			// connection fields are logged as given.
			Log.d(TAG, TAG_SUB + "addDevice : " + deviceId + " , " + deviceType + " , " + protocolType + " , " + host + " , " + username + " , " + "***");
			result = iotService.getSdkNative().addDevice(deviceId, deviceType, protocolType, host, username, password);
			
			// The handler is handed over only after the native addDevice call has returned, and it
			// is handed over whatever that result was, including on failure.
			iotService.setHandler(handle);
		}		
		return result;
	}

	@Override
	public int addDevice(String deviceId, String deviceType,String protocolType, String host, String username, String password, String param, Handler handle) {
		int result = -1;
		if(null != iotService){
			Log.d(TAG, TAG_SUB + "addDevice : " + deviceId + " , " + deviceType + " , " + protocolType + " , " + host + " , " + username + " , " + "***" + " , " + param);
			result = iotService.getSdkNative().addDevice(deviceId, deviceType, protocolType, host, username, password, param);
			iotService.setHandler(handle);
		}
		return result;
	}

	@Override
	public int removeDevice(String deviceId) {
		int result = -1;
		if(null != iotService){
			Log.d(TAG, TAG_SUB + "removeDevice : " + deviceId );
			result = iotService.getSdkNative().removeDevice(deviceId);
		}
		return result;
	}

	@Override
	public int sendToDevice(String deviceId, String message) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().setToDevice(deviceId, message);
		}
		return result;
	}

	@Override
	public int getDeviceOnline(String deviceId) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().getDeviceOnline(deviceId);
			// The online state is logged after the call, so the log shows the native result
			// alongside the device id.
			Log.d(TAG, TAG_SUB + "getDeviceOnline : " + deviceId + " , " + result);
		}
		return result;
	}

	@Override
	public String getSdkVersion() {
		// With no service this returns "", while the blinkGet string getters fall back to "-1".
		String version = "";
		if(null != iotService){
			version = iotService.getSdkNative().getSdkVersion();
		}
		return version;
	}

	@Override
	public void setHandler(Handler handle) {
		if(null != iotService){
			iotService.setHandler(handle);
		}
	}

	@Override
	public int startDeviceConfig(String deviceId, String wifiName, String wifiPwd, String host, String gateway, String configType, int timeout, Handler handle) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().startDeviceConfig(deviceId, wifiName, wifiPwd, host, gateway, configType, timeout);
			iotService.setHandler(handle);
		}
		return result;
	}

	@Override
	public void stopDeviceConfig() {
		if(null != iotService){
			iotService.getSdkNative().stopDeviceConfig();
		}
	}

	@Override
	public int startSendBestlinkPackage(String ssid, String pwd) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().startSendBestlinkPackage(ssid, pwd);
		}
		return result;
	}

	@Override
	public void stopSendBestlinkPackage() {
		if(null != iotService){
			iotService.getSdkNative().stopSendBestlinkPackage();
		}
	}

	@Override
	public int startSendUdpPackage(String deviceId, String protocolType, int port, int interval) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().startSendUdpPackage(deviceId, protocolType, port, interval);
		}
		return result;
	}

	@Override
	public void stopSendUdpPackage() {
		if(null != iotService){
			iotService.getSdkNative().stopSendUdpPackage();
		}
	}

	@Override
	public int startReceiveUdpPackage(String protocolType, int port, Handler handle) {
		int result = -1;
		if(null != iotService){
			// Unlike addDevice and the config calls, the handler is set before the native receive
			// starts. Keep that order if messages must reach the new handler from the first
			// packet.
			iotService.setHandler(handle);
			result = iotService.getSdkNative().startReceiveUdpPackage(protocolType, port);
		}
		return result;
	}

	@Override
	public void stopReceiveUdpPackage() {
		if(null != iotService){
			iotService.getSdkNative().stopReceiveUdpPackage();
		}
	}

	@Override
	public void startDeviceConfigOnLan(String deviceId, String deviceIp, int devicePort, String wifiName, String wifiPwd, String host, String gateway, int timeout,
			Handler handle) {
		if(null != iotService){
			iotService.getSdkNative().startDeviceConfigOnLan(deviceId, deviceIp, devicePort, wifiName, wifiPwd, host, gateway, timeout);
			iotService.setHandler(handle);
		}
	}

	/**
	 * The url is passed through as given; there is no result to check.
	 */
	@Override
	public void ruleStartService(String url) {
		if(null != iotService){
			iotService.getSdkNative().ruleStartService(url);
		}
	}

	@Override
	public void ruleStopService() {
		if(null != iotService){
			iotService.getSdkNative().ruleStopService();
		}
	}

	@Override
	public int ruleAddDevice(String deviceId, String deviceType) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().ruleAddDevice(deviceId, deviceType);
		}
		return result;
	}

	@Override
	public int ruleAddDevice(String json) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().ruleAddDevice(json);
		}
		return result;
	}

	@Override
	public int ruleAddDeviceToScene(String deviceType, String deviceId, String subId, String roomId) {
		int result = -1;
		return result;
	}

	@Override
	public int ruleUpdateSceneJson(int sceneId, String json) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().ruleUpdateSceneJson(sceneId, json);
		}
		return result;
	}

	@Override
	public int ruleSet(String json) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().ruleSet(json);
		}
		return result;
	}

	@Override
	public String ruleGet(String json) {
		String result = "";
		if(null != iotService){
			result = iotService.getSdkNative().ruleGet(json);
		}
		return result;
	}

	@Override
	public int wlgRegisterDevice(String deviceId, String regThingName, String regType, String regModel, String regLocalID, String regProduceTime) {
		JSONObject jsObj = new JSONObject();
		
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "wlgRegisterDevice");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put("regThingName", regThingName);
			jsObj.put("regType", regType);
			jsObj.put("regModel", regModel);
			jsObj.put("regLocalID", regLocalID);
			jsObj.put("regProduceTime", regProduceTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request goes out as {"ver":"1.0.3","func":"wlgRegisterDevice","deviceId":...},
		// followed by the reg* fields, and blinkSet's int is returned unchanged. JSONObject.put
		// drops a key whose value is null, so a null argument leaves that field out of the request
		// rather than sending it as null.
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	/**
	 * Reads "ModuleVersion" from the blinkGet reply; see getStringValue for the "-1" and "0"
	 * fallbacks.
	 */
	@Override
	public String getModuleVersion(String deviceId) {
		// This local funcKey shadows the field of the same name. Here it holds the function name,
		// while the helper still writes it under the field's "func" key.
		String funcKey = "getModuleVersion";
		String stateKey = "ModuleVersion";
		return getStringValue(funcKey, stateKey, deviceId);
	}

	/**
	 * All blinkSet setters share one request shape: ver, func and deviceId, then the setting, then
	 * sound. The JSON type follows the Java type, so "power" goes out as a number while "mode",
	 * "speed" and the RT* hours and minutes go out as strings. Changing a parameter's type changes
	 * what the device receives.
	 */
	@Override
	public int setDevicePower(String deviceId, int power, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setDevicePower");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put("power", power);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setDeviceGetAddr(String deviceId, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setDeviceGetAddr");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setDeviceGetVersion(String deviceId, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setDeviceGetVersion");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setDeviceGetSmartMode(String deviceId, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setDeviceGetSmartMode");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	/**
	 * Reads "Power" as an int; -1 means the value could not be read.
	 */
	@Override
	public int getDevicePower(String deviceId) {
		String funcKey = "getDevicePower";
		String stateKey = "Power";
		return getIntValue(funcKey, stateKey, deviceId);
	}

	@Override
	public int getDeviceAddr(String deviceId) {
		String funcKey = "getDeviceAddr";
		String stateKey = "GetAddr";
		return getIntValue(funcKey, stateKey, deviceId);
	}

	@Override
	public String getDeviceSoftVersion(String deviceId) {
		String funcKey = "getDeviceSoftVersion";
		String stateKey = "SoftVersion";
		return getStringValue(funcKey, stateKey, deviceId);
	}

	@Override
	public String getDeviceProtocolVersion(String deviceId) {
		String funcKey = "getDeviceProtocolVersion";
		String stateKey = "ProtoVersion";
		return getStringValue(funcKey, stateKey, deviceId);
	}

	@Override
	public String getDeviceSmartMode(String deviceId) {
		String funcKey = "getDeviceSmartMode";
		String stateKey = "DevSmartMode";
		return getStringValue(funcKey, stateKey, deviceId);
	}

	@Override
	public int setAirconPower(String deviceId, int power, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setAirconPower");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put("power", power);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setAirconMode(String deviceId, String mode, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setAirconMode");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put("mode", mode);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setAirconTemp(String deviceId, int temperature, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setAirconTemp");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put("temperature", temperature);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setAirconWindSpeed(String deviceId, String speed, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setAirconWindSpeed");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put("speed", speed);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setAirconHorizontalWind(String deviceId, int windControl, int leftWindSwing, int rightWindSwing, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setAirconHorizontalWind");
			jsObj.put(deviceIdKey, deviceId);
			jsObj.put("windControl", windControl);
			jsObj.put("leftWindSwing", leftWindSwing);
			jsObj.put("rightWindSwing", rightWindSwing);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	@Override
	public int setAirconVerticalWind(String deviceId, String airDoorPosition, int airDoorControl, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconVerticalWind");
			obj.put(deviceIdKey, deviceId);
			obj.put("airDoorPosition", airDoorPosition);
			obj.put("airDoorControl", airDoorControl);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconSleepMode(String deviceId, String sleepMode, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconSleepMode");
			obj.put(deviceIdKey, deviceId);
			obj.put("sleepMode", sleepMode);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconEnergySave(String deviceId, int energySaving, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconEnergySave");
			obj.put(deviceIdKey, deviceId);
			obj.put("energySaving", energySaving);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconBacklight(String deviceId, int light, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconBacklight");
			obj.put(deviceIdKey, deviceId);
			obj.put("light", light);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconScreenLight(String deviceId, int light, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconScreenLight");
			obj.put(deviceIdKey, deviceId);
			obj.put("light", light);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconLEDLight(String deviceId, int light, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconLEDLight");
			obj.put(deviceIdKey, deviceId);
			obj.put("light", light);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconElecHeat(String deviceId, int electricalHeating, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconElecHeat");
			obj.put(deviceIdKey, deviceId);
			obj.put("electricalHeating", electricalHeating);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconEfficient(String deviceId, int fastCooling, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconEfficient");
			obj.put(deviceIdKey, deviceId);
			obj.put("fastCooling", fastCooling);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconRTimePowerOn(String deviceId, int RTPowerOn, String RTHour, String RTMins, String RTPowerOnHour, String RTPowerOnMins, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconRTimePowerOn");
			obj.put(deviceIdKey, deviceId);
			obj.put("RTPowerOn", RTPowerOn);
			obj.put("RTHour", RTHour);
			obj.put("RTMins", RTMins);
			obj.put("RTPowerOnHour", RTPowerOnHour);
			obj.put("RTPowerOnMins", RTPowerOnMins);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconRTimePowerOff(String deviceId, int RTPowerOff, String RTHour, String RTMins, String RTPowerOffHour, String RTPowerOffMins, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconRTimePowerOff");
			obj.put(deviceIdKey, deviceId);
			obj.put("RTPowerOff", RTPowerOff);
			obj.put("RTHour", RTHour);
			obj.put("RTMins", RTMins);
			obj.put("RTPowerOffHour", RTPowerOffHour);
			obj.put("RTPowerOffMins", RTPowerOffMins);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconMuteMode(String deviceId, int isMuteModeOn, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconMuteMode");
			obj.put(deviceIdKey, deviceId);
			obj.put("isMuteModeOn", isMuteModeOn);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconDualMode(String deviceId, int isDualMode, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconDualMode");
			obj.put(deviceIdKey, deviceId);
			obj.put("isDualMode", isDualMode);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	@Override
	public int setAirconBrightness(String deviceId, int brightness, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconBrightness");
			obj.put(deviceIdKey, deviceId);
			obj.put("brightness", brightness);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	/**
	 * Sends only ver, func, deviceId and sound; the int result is blinkSet's answer to the
	 * request, not the status values themselves.
	 */
	@Override
	public int setAirconGetAllStatus(String deviceId, int sound) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(verKey, VER);
			obj.put(funcKey, "setAirconGetAllStatus");
			obj.put(deviceIdKey, deviceId);
			obj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(obj.toString());
	}

	/**
	 * Returns "-1" when the request cannot be built, or when the reply is not JSON or lacks
	 * stateKey. It returns "0" when the native layer answered "ERROR". Callers can therefore tell
	 * an unreadable reply ("-1") from a failed device read ("0").
	 */
	private String getStringValue(String func, String stateKey, String deviceId) {
		JSONObject jsObj = new JSONObject();
		String ret = "-1";
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, func);
			jsObj.put(deviceIdKey, deviceId);
			String jsonstr = iotService.getSdkNative().blinkGet(jsObj.toString());
			JSONObject jsObj1 = new JSONObject(jsonstr);
			// getString also returns non-string values as text, so a numeric reply such as 5 comes
			// back as "5".
			ret = jsObj1.getString(stateKey);
			// the native layer reports a failed read as "ERROR"
			if("ERROR".equals(ret)){
				ret = "0";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns -1 when the reply is not JSON, lacks stateKey, or holds a value getInt cannot read
	 * as a number. Unlike getStringValue, a reply of "ERROR" is not mapped here, so it also ends
	 * as -1. For example, {"Power":"1"} gives 1 and {"Power":"ERROR"} gives -1.
	 */
	private int getIntValue(String func, String stateKey, String deviceId) {
		JSONObject jsObj = new JSONObject();
		int ret = -1;
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, func);
			jsObj.put(deviceIdKey, deviceId);
			String jsonstr = iotService.getSdkNative().blinkGet(jsObj.toString());
			JSONObject jsObj1 = new JSONObject(jsonstr);
			// getInt accepts a numeric string as well as a number, so a device that answers "1" or
			// 1 yields the same result.
			ret = jsObj1.getInt(stateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
