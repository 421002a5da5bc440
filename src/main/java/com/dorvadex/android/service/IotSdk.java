/*
 * Exposes a native device and cloud layer, reached through the IotService passed to the
 * constructor, as the IIotSdk interface. Device, Wi-Fi configuration, UDP, rule and restful calls
 * forward their arguments to a matching method of iotService.getSdkNative(), falling back to -1,
 * an empty string or null when the service is null. Appliance commands build a JSON request
 * holding ver, func and deviceId plus command fields and send it with blinkSet. Appliance reads
 * send such a request with blinkGet and take one key from the JSON reply. Methods that take a
 * Handler pass it to iotService.setHandler.
 */
package com.dorvadex.android.service;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state but the IotService reference, and reaches the native object through
 * iotService.getSdkNative() at each call rather than keeping it in a field, so whatever object the
 * service returns at that moment is the one used.
 */
public class IotSdk implements IIotSdk{
	
	/**
	 * Log tag for every Log.d in this class; TAG_SUB is put in front of each message so lines
	 * written from here can be picked out among others under the same tag.
	 */
	private static final String TAG = "IotService";
	private static final String TAG_SUB = "[IotSdk] ";
	
	/**
	 * Protocol version written under the "ver" key of every JSON request built here, for blinkSet
	 * commands and blinkGet reads alike; changing it changes what the native layer receives on all
	 * of them at once.
	 */
	private static final String VER = "1.0.3";
	/**
	 * Key names used by the earlier JSON builders and both read helpers. The later device families
	 * spell the same keys as literals ("ver", "func", "deviceId", "sound"), which produce
	 * identical JSON, so renaming a constant here alone would not reach those methods.
	 */
	private static final String verKey = "ver";
	private static final String funcKey = "func";
	private static final String deviceIdKey = "deviceId";
	private static final String soundKey = "sound";
	private static final String enableKey = "enable";

	/**
	 * Set once by the constructor and never reassigned in this class, so every null check below
	 * sees the same value. When it is null the guarded methods return -1, "" or null and the void
	 * ones do nothing.
	 */
	private IotService iotService = null;

	public IotSdk(IotService iotService) {
		this.iotService = iotService;
	}

	/**
	 * Registers a device with the native layer and then hands the callback Handler to the service;
	 * the native int result, or -1 when there is no service, is returned unchanged.
	 */
	@Override
	public int addDevice(String deviceId, String deviceType, String protocolType, String host, String username, String password, Handler handle) {
		// Starts at -1 so that a missing service yields the same failure value the other int
		// wrappers use.
		int result = -1;
		if(null != iotService){
			// The password argument never appears in the log line: "***" is written in its place,
			// while device id, type, protocol, host and username are written as given.
			Log.d(TAG, TAG_SUB + "addDevice : " + deviceId + " , " + deviceType + " , " + protocolType + " , " + host + " , " + username + " , " + "***");
			result = iotService.getSdkNative().addDevice(deviceId, deviceType, protocolType, host, username, password);
			
			// The Handler is passed on after the native addDevice call returns, whatever that call
			// reported, since the result is not inspected before this step.
			iotService.setHandler(handle);
		}		
		return result;
	}

	/**
	 * Same as the six-argument overload but with an extra param string that goes to the native
	 * seven-argument addDevice and appears unmasked at the end of the log line.
	 */
	@Override
	public int addDevice(String deviceId, String deviceType,String protocolType, String host, String username, String password, String param, Handler handle) {
		int result = -1;
		if(null != iotService){
			// Only the password is masked; param is logged as given, so anything placed in it
			// shows up in the log.
			Log.d(TAG, TAG_SUB + "addDevice : " + deviceId + " , " + deviceType + " , " + protocolType + " , " + host + " , " + username + " , " + "***" + " , " + param);
			result = iotService.getSdkNative().addDevice(deviceId, deviceType, protocolType, host, username, password, param);
			iotService.setHandler(handle);
		}
		return result;
	}

	/**
	 * Forwards the id to native removeDevice and logs it before the call; this method does not
	 * touch the Handler.
	 */
	@Override
	public int removeDevice(String deviceId) {
		int result = -1;
		if(null != iotService){
			Log.d(TAG, TAG_SUB + "removeDevice : " + deviceId );
			result = iotService.getSdkNative().removeDevice(deviceId);
		}
		return result;
	}

	/**
	 * Sends a message string to one device through the native setToDevice; unlike addDevice and
	 * removeDevice nothing is logged here, so message contents stay out of the log.
	 */
	@Override
	public int sendToDevice(String deviceId, String message) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().setToDevice(deviceId, message);
		}
		return result;
	}

	/**
	 * Asks the native layer whether a device is online. The log line is written after the call so
	 * it can include the returned value, e.g. "[IotSdk] getDeviceOnline : dev1 , 1".
	 */
	@Override
	public int getDeviceOnline(String deviceId) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().getDeviceOnline(deviceId);
			Log.d(TAG, TAG_SUB + "getDeviceOnline : " + deviceId + " , " + result);
		}
		return result;
	}

	/**
	 * Returns the native SDK version string, or "" when there is no service, so the no-service
	 * case is an empty string rather than null.
	 */
	@Override
	public String getSdkVersion() {
		// Empty default chosen to match the string fallback used by most other string wrappers in
		// this class.
		String version = "";
		if(null != iotService){
			version = iotService.getSdkNative().getSdkVersion();
		}
		return version;
	}

	/**
	 * Lets a caller change the Handler without any other call; addDevice, startDeviceConfig,
	 * startDeviceConfigOnLan, startReceiveUdpPackage and restfulStartService do the same as a side
	 * step.
	 */
	@Override
	public void setHandler(Handler handle) {
		if(null != iotService){
			iotService.setHandler(handle);
		}
	}

	/**
	 * Starts device configuration with Wi-Fi name, password, host, gateway, config type and
	 * timeout, returning the native int or -1. The Handler goes to the service after the native
	 * call, in the same order as addDevice.
	 */
	@Override
	public int startDeviceConfig(String deviceId, String wifiName, String wifiPwd, String host, String gateway, String configType, int timeout, Handler handle) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().startDeviceConfig(deviceId, wifiName, wifiPwd, host, gateway, configType, timeout);
			iotService.setHandler(handle);
		}
		return result;
	}

	/**
	 * Stops configuration in the native layer; nothing is returned, so whether stopping worked
	 * cannot be seen from here.
	 */
	@Override
	public void stopDeviceConfig() {
		if(null != iotService){
			iotService.getSdkNative().stopDeviceConfig();
		}
	}

	/**
	 * Forwards ssid and pwd to the native startSendBestlinkPackage and returns its int, or -1
	 * without a service; stopSendBestlinkPackage below is the matching stop call.
	 */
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

	/**
	 * Starts native UDP sending for a device with the given protocol type, port and interval; no
	 * Handler is involved, and stopSendUdpPackage ends it.
	 */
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

	/**
	 * Starts native UDP receiving on a port for the given protocol type and returns the native
	 * int, or -1 without a service.
	 */
	@Override
	public int startReceiveUdpPackage(String protocolType, int port, Handler handle) {
		int result = -1;
		if(null != iotService){
			// Here the Handler is installed before the native receive starts, the reverse of
			// addDevice and startDeviceConfig, so it is already in place when
			// startReceiveUdpPackage begins.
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

	/**
	 * LAN variant of device configuration that also takes the device IP and port. It returns
	 * nothing, so unlike startDeviceConfig the caller gets no status, and the Handler is set after
	 * the native call.
	 */
	@Override
	public void startDeviceConfigOnLan(String deviceId, String deviceIp, int devicePort, String wifiName, String wifiPwd, String host, String gateway, int timeout,
			Handler handle) {
		if(null != iotService){
			iotService.getSdkNative().startDeviceConfigOnLan(deviceId, deviceIp, devicePort, wifiName, wifiPwd, host, gateway, timeout);
			iotService.setHandler(handle);
		}
	}

	/**
	 * Starts the native rule service with a URL; ruleStopService below stops it, and neither
	 * reports a status.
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

	/**
	 * First of two ruleAddDevice overloads: this one passes id and type as separate strings, the
	 * next one passes a single JSON string; both return the native int or -1.
	 */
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
		return -1;
	}

	/**
	 * Replaces the rule JSON for a scene id in the native layer; the JSON text goes through
	 * without parsing or checks in this class.
	 */
	@Override
	public int ruleUpdateSceneJson(int sceneId, String json) {
		int result = -1;
		if(null != iotService){
			result = iotService.getSdkNative().ruleUpdateSceneJson(sceneId, json);
		}
		return result;
	}

	/**
	 * ruleSet and ruleGet exchange raw JSON strings with the native layer without parsing them
	 * here.
	 */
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
		// ruleGet returns "" instead of -1 when there is no service, since its result is a string.
		String result = "";
		if(null != iotService){
			result = iotService.getSdkNative().ruleGet(json);
		}
		return result;
	}

	/**
	 * Registers a device by packing its thing name, type, model, local id and produce time into
	 * one JSON request with func "wlgRegisterDevice" and sending it through blinkSet; the blinkSet
	 * int is returned.
	 */
	@Override
	public int wlgRegisterDevice(String deviceId, String regThingName, String regType, String regModel, String regLocalID, String regProduceTime) {
		// Request shape shared by every blinkSet command below: ver, func, deviceId, then the
		// command fields. A null argument leaves its key out, because JSONObject.put with a null
		// value removes the name instead of storing it.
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
			// The keys are fixed non-null strings and the values strings or ints, so put has
			// nothing to reject; the catch exists because put declares the checked JSONException,
			// and the request is sent afterwards in any case.
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	/**
	 * Reads one string state through getStringValue: func "getModuleVersion" is sent and the
	 * reply's "ModuleVersion" value is returned, "-1" when the reply cannot be read and "0" when
	 * it holds "ERROR".
	 */
	@Override
	public String getModuleVersion(String deviceId) {
		return getStringValue("getModuleVersion", "ModuleVersion", deviceId);
	}

	/**
	 * Command pattern used by the set methods from here on: build ver, func and deviceId, add the
	 * command fields and the sound value, send with blinkSet and return its int unchanged.
	 */
	@Override
	public int setDevicePower(String deviceId, int power, int sound) {
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, "setDevicePower");
			jsObj.put(deviceIdKey, deviceId);
			// power is an int, so it goes out as a JSON number, e.g. "power":1 rather than
			// "power":"1".
			jsObj.put("power", power);
			jsObj.put(soundKey, sound);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iotService.getSdkNative().blinkSet(jsObj.toString());
	}

	/**
	 * setDeviceGetAddr, setDeviceGetVersion and setDeviceGetSmartMode send no value besides sound,
	 * only a func name, and go through blinkSet like any command; the get methods below go through
	 * blinkGet instead.
	 */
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
	 * getDevicePower and getDeviceAddr read integers through getIntValue (keys "Power" and
	 * "GetAddr"), returning -1 when the reply cannot be parsed or lacks the key.
	 */
	@Override
	public int getDevicePower(String deviceId) {
		return getIntValue("getDevicePower", "Power", deviceId);
	}

	@Override
	public int getDeviceAddr(String deviceId) {
		return getIntValue("getDeviceAddr", "GetAddr", deviceId);
	}

	/**
	 * The version and smart-mode reads return strings through getStringValue, so their failure
	 * value is the text "-1" and an "ERROR" reply becomes "0".
	 */
	@Override
	public String getDeviceSoftVersion(String deviceId) {
		return getStringValue("getDeviceSoftVersion", "SoftVersion", deviceId);
	}

	@Override
	public String getDeviceProtocolVersion(String deviceId) {
		return getStringValue("getDeviceProtocolVersion", "ProtoVersion", deviceId);
	}

	@Override
	public String getDeviceSmartMode(String deviceId) {
		return getStringValue("getDeviceSmartMode", "DevSmartMode", deviceId);
	}

	/**
	 * Air conditioner commands start here. Each one's func literal matches its method name, and it
	 * is the literal, not the method name, that reaches the native layer.
	 */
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

	/**
	 * Mode is sent as a JSON string while power, temperature and brightness go as JSON numbers;
	 * mode "A" gives "mode":"A" but power 1 gives "power":1.
	 */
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

	/**
	 * The temperature int goes out as given, with no range check or unit conversion here, so 26 is
	 * sent as "temperature":26.
	 */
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

	/**
	 * Wind speed is a string under key "speed"; setDehumiWindSpeed uses "windSpeed", and
	 * setHotFanSpeed takes a speed parameter but also writes "windSpeed".
	 */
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

	/**
	 * Sends all three horizontal-wind fields in a single request, so windControl, leftWindSwing
	 * and rightWindSwing reach the native layer in one blinkSet call rather than one per field.
	 */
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

	/**
	 * Door position is sent as a string and door control as an int, together in the same request.
	 */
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

	/**
	 * Sleep mode is a string field, sent under "sleepMode" with no check of its content here.
	 */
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

	/**
	 * energySaving is an int sent as a JSON number under its own key.
	 */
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

	/**
	 * setAirconBacklight, setAirconScreenLight and setAirconLEDLight all write their value under
	 * the same key "light"; only the func field tells them apart.
	 */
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

	/**
	 * Electric heating switch sent under "electricalHeating" as an int.
	 */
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

	/**
	 * The fastCooling int is sent under "fastCooling" with func "setAirconEfficient", so method
	 * name, key and func differ.
	 */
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

	/**
	 * Timed power-on sends an int switch plus two pairs of hour and minute strings in one request;
	 * setAirconRTimePowerOff below shares the "RTHour" and "RTMins" keys and differs in func and
	 * the RTPowerOff names.
	 */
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

	/**
	 * isMuteModeOn is an int, so the flag goes out as a JSON number rather than a boolean.
	 */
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

	/**
	 * isDualMode is sent as an int in the same way as the mute flag.
	 */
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

	/**
	 * brightness int sent under "brightness"; the matching read, getAirconScreenBrightness, looks
	 * for "Brightness" in its reply.
	 */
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
	 * Carries only the sound value with func "setAirconGetAllStatus" and returns the blinkSet int,
	 * not the states themselves.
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
	 * Read helper for string states: builds ver, func and deviceId, sends them with blinkGet and
	 * returns reply[stateKey]. For stateKey "Mode", {"Mode":"M2"} gives "M2", {"Mode":"ERROR"}
	 * gives "0", and a reply without "Mode" or not JSON gives "-1".
	 */
	private String getStringValue(String func, String stateKey, String deviceId) {
		JSONObject jsObj = new JSONObject();
		// Failure default: it stays "-1" if any step below throws JSONException, since ret is only
		// assigned once getString succeeds.
		String ret = "-1";
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, func);
			jsObj.put(deviceIdKey, deviceId);
			// The string blinkGet returns is parsed right away as a JSON object; text that is not
			// an object makes the constructor throw, and the method returns "-1".
			String jsonstr = iotService.getSdkNative().blinkGet(jsObj.toString());
			JSONObject reply = new JSONObject(jsonstr);
			ret = reply.getString(stateKey);
			// the native layer reports a failed read as "ERROR"
			if("ERROR".equals(ret)){
				// An "ERROR" reply is turned into "0", so a caller sees "0" both for a reported
				// zero and for this case; getIntValue has no such mapping.
				ret = "0";
			}
		} catch (JSONException e) {
			// Parse and lookup failures are printed and swallowed; the caller learns of them only
			// through the "-1" result.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Integer counterpart of getStringValue with -1 as the failure value. For stateKey "Power",
	 * {"Power":1} gives 1, while {"Power":"ERROR"} makes getInt throw because the text is not a
	 * number, so the result is -1 rather than "0" as in the string helper.
	 */
	private int getIntValue(String func, String stateKey, String deviceId) {
		JSONObject jsObj = new JSONObject();
		int ret = -1;
		try {
			jsObj.put(verKey, VER);
			jsObj.put(funcKey, func);
			jsObj.put(deviceIdKey, deviceId);
			String jsonstr = iotService.getSdkNative().blinkGet(jsObj.toString());
			JSONObject reply = new JSONObject(jsonstr);
			// When the key is absent or its value cannot be read as an int, getInt throws and ret
			// keeps -1.
			ret = reply.getInt(stateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

    /**
     * Aircon fault and limit reads each send func equal to the method name and read one reply key
     * through getIntValue. The keys differ from the method names (getAirconEEPROMDriverErr reads
     * "EPMDrvErr"), and each key must match the native reply exactly.
     */
    @Override
    public int getAirconMCEErr(String deviceId) {
        return getIntValue("getAirconMCEErr", "MCEErr", deviceId);
    }

    @Override
    public int getAirconEEPROMDriverErr(String deviceId) {
        return getIntValue("getAirconEEPROMDriverErr", "EPMDrvErr", deviceId);
    }

    @Override
    public int getAirconOutCoilerOverLoadUp(String deviceId) {
        return getIntValue("getAirconOutCoilerOverLoadUp", "OutCoilerOLNoUp", deviceId);
    }

    /**
     * Up and Down reads use separate keys, "OutCoilerOLNoUp" and "OutCoilerOLToDown", each costing
     * its own blinkGet round trip.
     */
    @Override
    public int getAirconOutCoilerOverLoadDown(String deviceId) {
        return getIntValue("getAirconOutCoilerOverLoadDown", "OutCoilerOLToDown", deviceId);
    }

    @Override
    public int getAirconInCoilerOverLoadUp(String deviceId) {
        return getIntValue("getAirconInCoilerOverLoadUp", "InCoilerOLNoUp", deviceId);
    }

    @Override
    public int getAirconInCoilerOverLoadDown(String deviceId) {
        return getIntValue("getAirconInCoilerOverLoadDown", "InCoilerOLToDown", deviceId);
    }

    /**
     * The low-pressure pair reads "LowPressOLNoUp" and "LowPressOLToDown" the same way, -1 on
     * failure.
     */
    @Override
    public int getAirconLowPressOverLoadUp(String deviceId) {
        return getIntValue("getAirconLowPressOverLoadUp", "LowPressOLNoUp", deviceId);
    }

    @Override
    public int getAirconLowPressOverLoadDown(String deviceId) {
        return getIntValue("getAirconLowPressOverLoadDown", "LowPressOLToDown", deviceId);
    }

    @Override
    public int getAirconInCoilFreOverLoadUp(String deviceId) {
        return getIntValue("getAirconInCoilFreOverLoadUp", "InCoilerFreezeOLToUp", deviceId);
    }

    @Override
    public int getAirconInCoilFreOverLoadDown(String deviceId) {
        return getIntValue("getAirconInCoilFreOverLoadDown", "InCoilerFreezeOLToDown", deviceId);
    }

    @Override
    public int getAirconInCommOutToDown(String deviceId) {
        return getIntValue("getAirconInCommOutToDown", "InCommOutToDown", deviceId);
    }

    /**
     * The reply key is "AdustLimit" as spelled; the lookup is exact, so it must match the native
     * reply character for character.
     */
    @Override
    public int getAirconModuleAdjustLimit(String deviceId) {
        return getIntValue("getAirconModuleAdjustLimit", "AdustLimit", deviceId);
    }

    @Override
    public int getAirconModuleTempOLLimit(String deviceId) {
        return getIntValue("getAirconModuleTempOLLimit", "ModuleTempOLLimit", deviceId);
    }

    @Override
    public int getAirconPhaseCLLimit(String deviceId) {
        return getIntValue("getAirconPhaseCLLimit", "PhaseCLimit", deviceId);
    }

    @Override
    public int getAirconShareECONoUp(String deviceId) {
        return getIntValue("getAirconShareECONoUp", "ShareECONoUp", deviceId);
    }

    @Override
    public int getAirconShareECOLimit(String deviceId) {
        return getIntValue("getAirconShareECOLimit", "ShareECOLimit", deviceId);
    }

    /**
     * Over-current reads use the short keys "OverCNoUp" and "OverCToDown".
     */
    @Override
    public int getAirconOverCurrentNoUp(String deviceId) {
        return getIntValue("getAirconOverCurrentNoUp", "OverCNoUp", deviceId);
    }

    @Override
    public int getAirconOverCurrentDown(String deviceId) {
        return getIntValue("getAirconOverCurrentDown", "OverCToDown", deviceId);
    }

    @Override
    public int getAirconInWindMotorSpeed(String deviceId) {
        return getIntValue("getAirconInWindMotorSpeed", "InWindMotorSpeed", deviceId);
    }

    @Override
    public int getAirconOutWindMotorSpeed(String deviceId) {
        return getIntValue("getAirconOutWindMotorSpeed", "OutWindMotorSpeed", deviceId);
    }

    /**
     * getAirconHasPM25Check reads "HasPM25Detect", and getAirconPM25Level reads "PM25Level", both
     * as ints.
     */
    @Override
    public int getAirconHasPM25Check(String deviceId) {
        return getIntValue("getAirconHasPM25Check", "HasPM25Detect", deviceId);
    }

    @Override
    public int getAirconPM25Level(String deviceId) {
        return getIntValue("getAirconPM25Level", "PM25Level", deviceId);
    }

    @Override
    public int getAirconAirQualityLevel(String deviceId) {
        return getIntValue("getAirconAirQualityLevel", "AirQualityLevel", deviceId);
    }

    /**
     * getAirconScreenBrightness reads "Brightness" via getIntValue; getAirconScreenBrightnessFN
     * further down sends the same func but reads "enable".
     */
    @Override
    public int getAirconScreenBrightness(String deviceId) {
        return getIntValue("getAirconScreenBrightness", "Brightness", deviceId);
    }

    /**
     * VOCValid is read as an int while VOCLevel, next, is read as a string, so their failure
     * values differ: -1 and "-1".
     */
    @Override
    public int getAirconVOCValid(String deviceId) {
        return getIntValue("getAirconVOCValid", "VOCValid", deviceId);
    }

    @Override
    public String getAirconVOCLevel(String deviceId) {
        return getStringValue("getAirconVOCLevel", "VOCLevel", deviceId);
    }

    /**
     * Reads the "AC8Heat" key as an int through the shared helper.
     */
    @Override
    public int getAirconAC8Heat(String deviceId) {
        return getIntValue("getAirconAC8Heat", "AC8Heat", deviceId);
    }

    /**
     * FN reads send func without the FN suffix, here "getAirconWindSpeed", and return the reply's
     * "enable" int, or -1 if parsing fails or the key is missing. The body is getIntValue written
     * out with key "enable"; the literal "ver", "func" and "deviceId" keys build the same request.
     */
    @Override
    public int getAirconWindSpeedFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconWindSpeed");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconModeFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconMode");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconSleepModeFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconSleepMode");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * Every FN read takes its int from the "enable" key whatever the func, so the func literal is
     * the only thing that selects the state asked about.
     */
    @Override
    public int getAirconPowerFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconPower");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * For func "getAirconSetTemp", a reply {"enable":1} yields 1; a reply lacking "enable" yields
     * -1 even if it carries other fields.
     */
    @Override
    public int getAirconSetTempFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconSetTemp");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconInTempFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconInTemp");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconOutTempFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconOutTemp");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconMuteFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconMute");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconEfficientFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconEfficient");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconVerticalWindModeFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconVerticalWindMode");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconVerticalWindCtrlFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconVerticalWindCtrl");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconHorizontalWindCtrlFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconHorizontalWindCtrl");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconElecHeatFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconElecHeat");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconEnergyConservationFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconEnergyConservation");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconShareFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconShare");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconDualModeFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconDualMode");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconBacklightFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconBacklight");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconScreenFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconScreen");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconLEDFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconLED");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * Sends func "getAirconScreenBrightness", the same func getAirconScreenBrightness sends
     * through getIntValue; the two read different keys of the reply, "Brightness" there and
     * "enable" here.
     */
    @Override
    public int getAirconScreenBrightnessFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconScreenBrightness");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The six RT reads ask for switch, hour and minutes with separate funcs, so reading one timer
     * costs three blinkGet round trips.
     */
    @Override
    public int getAirconRTPowerOnFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconRTPowerOn");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getAirconRTPowerOnHourFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconRTPowerOnHour");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getAirconRTPowerOnMinsFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconRTPowerOnMins");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getAirconRTPowerOffFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconRTPowerOff");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getAirconRTPowerOffHourFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconRTPowerOffHour");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getAirconRTPowerOffMinsFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "getAirconRTPowerOffMins");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /***********************************************************除湿机控制参数***********************************************************/
    @Override
    public int setDehumiPower(String deviceId, int power,int sound) {
        // Dehumidifier commands follow the same blinkSet pattern with literal keys. The sound
        // value comes from the caller here, unlike the planter and box commands further down,
        // which write 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "setDehumiPower");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("power", power);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    @Override
    public int setDehumiWindSpeed(String deviceId, String windSpeed,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "setDehumiWindSpeed");
            jsonObject.put("deviceId", deviceId);
            // windSpeed is a string and goes out under "windSpeed", not "speed" as in the aircon
            // and air cleaner commands.
            jsonObject.put("windSpeed", windSpeed);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    /**
     * Timer control combines an int power and a time string in one request: power 1 with time "2"
     * gives "power":1 and "time":"2"; the time text is passed as given, without parsing.
     */
    @Override
    public int setDehumiTimerCtrl(String deviceId, int power, String time,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "setDehumiTimerCtrl");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("power", power);
            jsonObject.put("time", time);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    /**
     * Mode is a string under "mode", the same key the aircon, air cleaner and heater fan mode
     * commands use.
     */
    @Override
    public int setDehumiMode(String deviceId, String mode,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "setDehumiMode");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("mode", mode);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    /**
     * Target humidity is an int under "humidity"; no range check is done here.
     */
    @Override
    public int setDehumiHumidity(String deviceId, int humidity,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "setDehumiHumidity");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("humidity", humidity);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    /**
     * setDehumiAnion and setDehumiPump reuse the key "power" for their switch; only the func name
     * says which part is set.
     */
    @Override
    public int setDehumiAnion(String deviceId, int power,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "setDehumiAnion");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("power", power);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    @Override
    public int setDehumiPump(String deviceId, int power,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", VER);
            jsonObject.put("func", "setDehumiPump");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("power", power);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    /*************************************除湿机****************************************/
    //设置电加热状态
    @Override
    public int setDehumiElecHeat(String deviceId , int power , int sound) {
        // Electric heat switch, again sent under "power" with its own func.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setDehumiElecHeat");
            data.put("deviceId" , deviceId);
            data.put("power" , power);
            data.put("sound" , sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the blinkSet int as is; the two electric heat commands differ in func and carry
        // power or temperature respectively.
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    //设置电加热温度
    @Override
    public int setDehumiElecHeatTemp(String deviceId , int temperature , int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setDehumiElecHeatTemp");
            data.put("deviceId" , deviceId);
            data.put("temperature" , temperature);
            data.put("sound" , sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    //获取所有状态
    @Override
    public int setDehumiGetAllStatus(String deviceId , int sound) {
        JSONObject data = new JSONObject();

        try {
            data.put("ver" , VER);
            data.put("func" , "setDehumiGetAllStatus");
            data.put("deviceId" , deviceId);
            data.put("sound" , sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 获取机器电源状态
    @Override
    public int getDehumiPower(final String deviceId) {
        // Dehumidifier reads mix helpers: power, ambient humidity, heating, heating temperature,
        // anion, pump and the filter and fault flags are ints (-1 on failure), while preset
        // humidity, mode, timer, timer value, water warning and wind speed are strings ("-1" on
        // failure, "0" for "ERROR").
        return getIntValue("getDehumiPower", "Power", deviceId);
    }

    // 获取环境湿度
    @Override
    public int getDehumiRHumiVal(final String deviceId) {
        return getIntValue("getDehumiRHumiVal", "InHumi", deviceId);
    }

    // 获取预设湿度
    @Override
    public String getDehumiSetHumiVal(final String deviceId) {
        // Preset humidity comes back as text from "HumidifyVal", while ambient humidity above
        // comes back as an int from "InHumi".
        return getStringValue("getDehumiSetHumiVal", "HumidifyVal", deviceId);
    }

    // 获取模式
    @Override
    public String getDehumiMode(final String deviceId) {
        return getStringValue("getDehumiMode", "Mode", deviceId);
    }

    // 获取定时状态
    @Override
    public String getDehumiTime(final String deviceId) {
        return getStringValue("getDehumiTime", "Timing", deviceId);
    }

    // 获取定时值
    @Override
    public String getDehumiTimerVal(final String deviceId) {
        return getStringValue("getDehumiTimerVal", "TimingVal", deviceId);
    }

    //获取水位警告
    @Override
    public String getDehumiWFWarning(final String deviceId) {
        // The water warning is read from key "TankFull" as a string, so an "ERROR" reply surfaces
        // as "0".
        return getStringValue("getDehumiWFWarning", "TankFull", deviceId);
    }

    //获取风速
    @Override
    public String getDehumiWindSpeed(final String deviceId) {
        return getStringValue("getDehumiWindSpeed", "WindSpeed", deviceId);
    }

    // 获取电加热状态
    @Override
    public int getDehumiElecHeat(final String deviceId) {
        return getIntValue("getDehumiElecHeat", "EHeating", deviceId);
    }

    // 获取电加热温度
    @Override
    public int getDehumiElecHeatTemp(final String deviceId) {
        // Key is "EheatingTemp" with a lower-case h, unlike "EHeating" used by getDehumiElecHeat;
        // JSON key lookup is case-sensitive.
        return getIntValue("getDehumiElecHeatTemp", "EheatingTemp", deviceId);
    }

    //获取离子状态
    @Override
    public int getDehumiAnion(final String deviceId) {
        return getIntValue("getDehumiAnion", "Anion", deviceId);
    }

    // 获取水泵状态
    @Override
    public int getDehumiPump(final String deviceId) {
        // The pump state is read from "PumpSet", a different key from the "PumpErr" fault read
        // below.
        return getIntValue("getDehumiPump", "PumpSet", deviceId);
    }

    // 获取蒸汽过滤网状态
    @Override
    public int getDehumiFilterCleanWarning(final String deviceId) {
        return getIntValue("getDehumiFilterCleanWarning", "SteamStrainer", deviceId);
    }

    //获取湿度传感器状态
    @Override
    public int getDehumiHumiSnrErr(final String deviceId) {
        // Sensor and pump faults are ints from "HumiSnrErr", "PipeTempSnrErr", "TempSnrErr" and
        // "PumpErr", each -1 on failure.
        return getIntValue("getDehumiHumiSnrErr", "HumiSnrErr", deviceId);
    }

    //获取管温传感器状态
    @Override
    public int getDehumiPipeTempSnrErr(final String deviceId) {
        return getIntValue("getDehumiPipeTempSnrErr", "PipeTempSnrErr", deviceId);
    }

    //获取温度传感器
    @Override
    public int getDehumiTempSnrErr(final String deviceId) {
        return getIntValue("getDehumiTempSnrErr", "TempSnrErr", deviceId);
    }

    //获取水泵故障
    @Override
    public int getDehumiPumpErr(final String deviceId) {
        return getIntValue("getDehumiPumpErr", "PumpErr", deviceId);
    }

    //获取电加热状态功能
    @Override
    public int getDehumiElecHeatFN(final String deviceId) {
        // Sends func "getDehumiElecHeat", the same request getDehumiElecHeat builds, and reads
        // "enable" where that method reads "EHeating"; a reply {"EHeating":1,"enable":0} gives 1
        // there and 0 here.
        JSONObject data = new JSONObject();
        int value = -1;
        try {
            data.put("ver" , VER);
            data.put("func" , "getDehumiElecHeat");
            data.put("deviceId" , deviceId);
            String states = iotService.getSdkNative().blinkGet(data.toString());
            value = new JSONObject(states).getInt("enable");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    //获取离子功能状态
    @Override
    public int getDehumiAnionFN(final String deviceId) {
        // Same pairing with getDehumiAnion: one func, key "enable" here against "Anion" there.
        JSONObject data = new JSONObject();
        int value = -1;
        try {
            data.put("ver" , VER);
            data.put("func" , "getDehumiAnion");
            data.put("deviceId" , deviceId);
            String states = iotService.getSdkNative().blinkGet(data.toString());
            value = new JSONObject(states).getInt("enable");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    //获取水泵功能状态
    @Override
    public int getDehumiPumpFN(final String deviceId) {
        // Pairs with getDehumiPump, which reads "PumpSet" from the reply to the same func
        // "getDehumiPump".
        JSONObject data = new JSONObject();
        int value = -1;
        try {
            data.put("ver" , VER);
            data.put("func" , "getDehumiPump");
            data.put("deviceId" , deviceId);
            String states = iotService.getSdkNative().blinkGet(data.toString());
            value = new JSONObject(states).getInt("enable");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /****************************************空气净化器***********************************************/
    //设置机器带电状态
    @Override
    public int setAirCleanerPower(String deviceId , int power , int sound) {
        // Air cleaner commands; like the dehumidifier ones they pass the caller's sound value and
        // return the blinkSet int.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setAirCleanerPower");
            data.put("deviceId" , deviceId);
            data.put("power" , power);
            data.put("sound" , sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    //设置湿度
    @Override
    public int setAirCleanerHumi(final String deviceId, int humidityValue, int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerHumi");
            data.put("deviceId", deviceId);
            // Humidity goes under "humidityValue", not "humidity" as in setDehumiHumidity.
            data.put("humidityValue", humidityValue);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //设置水离子
    @Override
    public int setAirCleanerWaterIon(final String deviceId, int power, int sound) {
        // Water ion, child lock and humidification commands each send a "power" int with their own
        // func name.
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerWaterIon");
            data.put("deviceId", deviceId);
            data.put("power", power);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //设置儿童锁
    @Override
    public int setAirCleanerChildLock(final String deviceId, int power, int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerChildLock");
            data.put("deviceId", deviceId);
            data.put("power", power);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //设置定时控制
    @Override
    public int setAirCleanerTimerCtrl(final String deviceId, int power, final String time, int sound) {
        // Same power-plus-time shape as setDehumiTimerCtrl, with a different func.
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerTimerCtrl");
            data.put("deviceId", deviceId);
            data.put("power", power);
            data.put("time", time);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //设置加湿状态
    @Override
    public int setAirCleanerHumidification(final String deviceId, int power, int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerHumidification");
            data.put("deviceId", deviceId);
            data.put("power", power);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //设置模式
    @Override
    public int setAirCleanerMode(final String deviceId, final String mode, int sound) {
        // Mode and speed are strings, sent under "mode" and "speed".
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerMode");
            data.put("deviceId", deviceId);
            data.put("mode", mode);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //设置风速
    @Override
    public int setAirCleanerSpeed(final String deviceId, final String speed, int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerSpeed");
            data.put("deviceId", deviceId);
            data.put("speed", speed);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //获取所有状态
    @Override
    public int setAirCleanerGetAllStatus(final String deviceId, int sound) {
        JSONObject data = new JSONObject();

        try {
            data.put("ver", VER);
            data.put("func", "setAirCleanerGetAllStatus");
            data.put("deviceId", deviceId);
            data.put("sound", sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    //获取净化速度
    @Override
    public String getAirCleanerSpeed(final String deviceId) {
        // Air cleaner reads: string ones return "-1" on failure and "0" for an "ERROR" reply, int
        // ones return -1; a reply {"CleanSpeed":"ERROR"} makes this method return "0".
        return getStringValue("getAirCleanerSpeed", "CleanSpeed", deviceId);
    }

    //获取模式
    @Override
    public String getAirCleanerMode(final String deviceId) {
        return getStringValue("getAirCleanerMode", "Mode", deviceId);
    }

    // 获取电源状态
    @Override
    public int getAirCleanerPower(final String deviceId) {
        return getIntValue("getAirCleanerPower", "Power", deviceId);
    }

    //获取定时状态
    @Override
    public int getAirCleanerTimeStatus(final String deviceId) {
        // Reads "Timing" as an int, whereas getDehumiTime reads the same key name as a string; the
        // helper chosen decides the type and the failure value.
        return getIntValue("getAirCleanerTimeStatus", "Timing", deviceId);
    }

    //获取定时值
    @Override
    public String getAirCleanerTimerVal(final String deviceId) {
        return getStringValue("getAirCleanerTimerVal", "TimingVal", deviceId);
    }

    //获取空气质量
    @Override
    public String getAirCleanerAirQuality(final String deviceId) {
        // Air quality is read from "AirCndPcnt" and returned as text, not converted to a number.
        return getStringValue("getAirCleanerAirQuality", "AirCndPcnt", deviceId);
    }

    //获取实际湿度
    @Override
    public String getAirCleanerRelDehuVal(final String deviceId) {
        // Actual humidity is read from key "Humi" and set humidity from "HumidifyVal", both as
        // strings.
        return getStringValue("getAirCleanerRelDehuVal", "Humi", deviceId);
    }

    //获取设置湿度
    @Override
    public String getAirCleanerSetDehuVal(final String deviceId) {
        return getStringValue("getAirCleanerSetDehuVal", "HumidifyVal", deviceId);
    }

    //获取儿童锁状态
    @Override
    public int getAirCleanerChildLock(final String deviceId) {
        return getIntValue("getAirCleanerChildLock", "ChildLock", deviceId);
    }

    //获取离子
    @Override
    public int getAirCleanerWaterIons(final String deviceId) {
        return getIntValue("getAirCleanerWaterIons", "WaterIons", deviceId);
    }

    //获取加湿
    @Override
    public int getAirCleanerHumiStatus(final String deviceId) {
        return getIntValue("getAirCleanerHumiStatus", "HumidifySet", deviceId);
    }

    //获取加湿轮故障
    @Override
    public String getAirCleanerHumiWheelErr(final String deviceId) {
        // The fault reads from here on return strings, so a missing key gives "-1" and a reported
        // "ERROR" gives "0".
        return getStringValue("getAirCleanerHumiWheelErr", "HumiWellErr", deviceId);
    }

    //获取缺水
    @Override
    public String getAirCleanerMachineLeanErr(final String deviceId) {
        return getStringValue("getAirCleanerMachineLeanErr", "TankEmpty", deviceId);
    }

    //获取水箱位置故障
    @Override
    public String getAirCleanerTankPosErr(final String deviceId) {
        return getStringValue("getAirCleanerTankPosErr", "TankPosErr", deviceId);
    }

    //获取室内湿度传感器故障
    @Override
    public String getAirCleanerInHumiSnrErr(final String deviceId) {
        return getStringValue("getAirCleanerInHumiSnrErr", "InHumiSnrErr", deviceId);
    }

    //获取灰尘传感器故障
    @Override
    public String getAirCleanerDustSnrErr(final String deviceId) {
        return getStringValue("getAirCleanerDustSnrErr", "DustSnrErr", deviceId);
    }

    //获取臭味传感器故障
    @Override
    public String getAirCleanerSmellSnrErr(final String deviceId) {
        return getStringValue("getAirCleanerSmellSnrErr", "SmellSnrErr", deviceId);
    }

    /****************************************热风机***********************************************/
    // 设置机器电源状态
    @Override
    public int setHotFanPower(String deviceId, int power, int sound) {

        // Heater fan commands; same blinkSet pattern with the caller's sound value.
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setHotFanPower");
            data.put("deviceId", deviceId);
            data.put("power", power);
            data.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置模式
    @Override
    public int setHotFanMode(final String deviceId, final String mode, int sound) {
        // Mode is a string under "mode", with func "setHotFanMode".
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setHotFanMode");
            data.put("deviceId", deviceId);
            data.put("mode", mode);
            data.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置风速
    @Override
    public int setHotFanSpeed(final String deviceId, final String speed, int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setHotFanSpeed");
            data.put("deviceId", deviceId);
            // The speed parameter is written under "windSpeed", so the native layer sees the same
            // key setDehumiWindSpeed sends, not "speed" as in setAirCleanerSpeed.
            data.put("windSpeed", speed);
            data.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    // 设置定时控制
    @Override
    public int setHotFanTimerCtrl(String deviceId, int power, String time, int sound) {
        // Same power-plus-time request as the dehumidifier and air cleaner timer commands, with
        // func "setHotFanTimerCtrl".
        JSONObject data = new JSONObject();
        try {
            data.put("ver", VER);
            data.put("func", "setHotFanTimerCtrl");
            data.put("deviceId", deviceId);
            data.put("power", power);
            data.put("time", time);
            data.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());

    }

    // 设置获取所有状态
    @Override
    public int setHotFanGetAllStatus(final String deviceId, int sound) {
        JSONObject data = new JSONObject();

        try {
            data.put("ver", VER);
            data.put("func", "setHotFanGetAllStatus");
            data.put("deviceId", deviceId);
            data.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(data.toString());
    }

    // 获取机器电源状态
    @Override
    public int getHotFanPower(final String deviceId) {
        // Power and timer status are ints; mode, wind speed, CO2 and timer value are strings with
        // the string helper's "-1" and "0" results.
        return getIntValue("getHotFanPower", "Power", deviceId);
    }

    // 获取当前机器模式
    @Override
    public String getHotFanMode(final String deviceId) {
        return getStringValue("getHotFanMode", "Mode", deviceId);
    }

    // 获取风速
    @Override
    public String getHotFanSpeed(final String deviceId) {
        return getStringValue("getHotFanSpeed", "WindSpeed", deviceId);
    }

    // 获取二氧化碳
    @Override
    public String getHotFanCO2(final String deviceId) {
        // CO2 is read from "Co2Val" here but from "CO2Val" in the box and sensor reads; case
        // matters in the lookup.
        return getStringValue("getHotFanCO2", "Co2Val", deviceId);
    }

    // 获取定时状态
    @Override
    public int getHotFanTimeStatus(final String deviceId) {
        return getIntValue("getHotFanTimeStatus", "Timing", deviceId);
    }

    // 获取定时值
    @Override
    public String getHotFanTimerValue(final String deviceId) {
        return getStringValue("getHotFanTimerValue", "TimingVal", deviceId);
    }

    /****************************************智能种植***********************************************/
    // 设置机器电源状态
    @Override
    public int setPlantPower(String deviceId , int power) {
        // Planter commands take no sound argument and write "sound":0, so the request keeps the
        // same shape as the other families with sound fixed.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setPlantPower");
            data.put("deviceId" , deviceId);
            data.put("power" , power);
            data.put("sound" , 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置灯光
    @Override
    public int setPlantLight(String deviceId , int light) {
        // Light, anion, music and volume each go under their own key as ints, with sound fixed at
        // 0.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setPlantLight");
            data.put("deviceId" , deviceId);
            data.put("light" , light);
            data.put("sound" , 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置负离子
    @Override
    public int setPlantAnion(String deviceId , int anion) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setPlantAnion");
            data.put("deviceId" , deviceId);
            data.put("anion" , anion);
            data.put("sound" , 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置背景音乐
    @Override
    public int setPlantMusic(String deviceId , int music) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setPlantMusic");
            data.put("deviceId" , deviceId);
            data.put("music" , music);
            data.put("sound" , 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置音量
    @Override
    public int setPlantVolume(String deviceId , int volume) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setPlantVolume");
            data.put("deviceId" , deviceId);
            data.put("volume" , volume);
            data.put("sound" , 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置灯光定时
    @Override
    public int setPlantLightTimer(String deviceId , int curhour , int curmin , int set , int onOroff , int hour , int min , int layer) {
        // Light timer sends current time, the set flag, on/off state, target time and layer index
        // as separate ints in one request; curhour 8, curmin 30, hour 18, min 0 and layer 1 go out
        // as those numbers, with no time arithmetic here.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setPlantLightTimer");
            data.put("deviceId" , deviceId);
            data.put("curhour" , curhour);//当前 时
            data.put("curmin" , curmin);//当前 分
            data.put("set" , set);
            data.put("onOroff" , onOroff);//启用状态
            data.put("hour" , hour);//定时 时
            data.put("min" , min);//定时 分
            data.put("layer" , layer);//序号
            data.put("sound" , 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置获取所有状态
    @Override
    public int setPlantGetAllStatus(String deviceId) {
        // Get-all request with sound fixed at 0; returns the blinkSet int.
        JSONObject data = new JSONObject();

        try {
            data.put("ver" , VER);
            data.put("func" , "setPlantGetAllStatus");
            data.put("deviceId" , deviceId);
            data.put("sound" , 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 获取灯光状态
    @Override
    public int getPlantLight(final String deviceId) {
        // Planter reads all use getIntValue, so each returns -1 when the reply cannot be parsed or
        // lacks its key; the PM2.5 key is spelled "GetPm2_5".
        return getIntValue("getPlantLight", "Light", deviceId);
    }

    // 获取负离子状态
    @Override
    public int getPlantAnion(final String deviceId) {
        return getIntValue("getPlantAnion", "Anion", deviceId);
    }

    // 获取当前音乐
    @Override
    public int getPlantMusic(final String deviceId) {
        // Current music is an int from "Music", read in its own round trip.
        return getIntValue("getPlantMusic", "Music", deviceId);
    }

    // 获取机器电源状态
    @Override
    public int getPlantPower(final String deviceId) {
        return getIntValue("getPlantPower", "Power", deviceId);
    }

    // 获取当前机器温度
    @Override
    public int getPlantTemp(final String deviceId) {
        return getIntValue("getPlantTemp", "Temp", deviceId);
    }

    // 获取机器湿度
    @Override
    public int getPlantHumi(final String deviceId) {
        return getIntValue("getPlantHumi", "Humi", deviceId);
    }

    // 获取pm25
    @Override
    public int getPlantPm25Value(final String deviceId) {
        return getIntValue("getPlantPm25Value", "GetPm2_5", deviceId);
    }

    /***************************************烤箱*******************************************************/
    // 设置机器电源状态
    @Override
    public int setOvenPower(String deviceId , int power, int sound) {
        // Oven power takes the caller's sound value, unlike the planter and box commands around
        // it.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , VER);
            data.put("func" , "setOvenPower");
            data.put("deviceId" , deviceId);
            data.put("power" , power);
            data.put("sound" , sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

	/**
	 * The two oven capability reads return ints from keys "Thaw" and "SteamHeat", -1 on failure.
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
	 * Box commands take the device id as sn and send it under "deviceId", with sound fixed at 0.
	 */
	@Override
	public int setBoxMode(String sn,String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setBoxMode");
			json.put("deviceId", sn);
			json.put("mode", value);
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	/**
	 * setBoxTempLevel and setBoxHumiLevel both use key "level"; func distinguishes them.
	 */
	@Override
	public int setBoxTempLevel(String sn, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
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
			json.put("ver", VER);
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
			json.put("ver", VER);
			json.put("func", "setBoxSmartCtrl");
			json.put("deviceId", sn);
			// The int is turned into text before sending, so 3 goes out as "smartCtrl":"3", a JSON
			// string rather than a number.
			json.put("smartCtrl", Integer.toString(value));
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	/**
	 * Get-all request for the box, sound 0, returning the blinkSet int.
	 */
	@Override
	public int setBoxGetAllStatus(String sn) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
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
			json.put("ver", VER);
			json.put("func", "setBoxTransCmd");
			json.put("deviceId", sn);
			// The value is passed through under "PassThrough" without being inspected or parsed
			// here.
			json.put("PassThrough", value);
			json.put("sound", 0);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * Box reads are strings through getStringValue; readings such as temperature or CO2 come back
	 * as the reply's text, "-1" on failure or "0" for "ERROR".
	 */
	@Override
	public String getBoxMode(String sn) {
		return getStringValue("getBoxMode", "Mode", sn);
	}

	@Override
	public String getBoxInTemp(String sn) {
		return getStringValue("getBoxInTemp", "InTemp", sn);
	}

	/**
	 * Humidity is read from "InHumi", the same key getDehumiRHumiVal reads as an int; here it
	 * comes back as a string.
	 */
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
	public int setSensorGetAllStatus(String sn, int sound) {
		// Unlike the box commands, this sensor get-all passes the caller's sound value.
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setSensorGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}

	/**
	 * Sensor reads return strings; humidity comes from key "HumiVal" and temperature from
	 * "TempVal".
	 */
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
		// Curtain mode is an int, sent as a JSON number under "mode", unlike the string modes of
		// the other families.
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setCurtainMode");
			json.put("deviceId", sn);
			json.put("mode", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * Position is an int under "pos"; no range check is done here.
	 */
	@Override
	public int setCurtainPos(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setCurtainPos");
			json.put("deviceId", sn);
			json.put("pos", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * Curtain get-all request; returns the blinkSet int.
	 */
	@Override
	public int setCurtainGetAllStatus(String sn, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setCurtainGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * Each curtain value has a validity read beside it ("OCValid" with "OCstat", "PosValid" with
	 * "Pos"), each its own blinkGet request returning -1 on failure.
	 */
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
		// Lamp commands pass the caller's sound value; power goes under "power".
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setLampPower");
			json.put("deviceId", sn);
			json.put("power", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	/**
	 * All three channels go in one request: red 255, green 128, blue 0 are sent as "red":255,
	 * "green":128, "blue":0, with no range check here.
	 */
	@Override
	public int setLampColor(String sn, int red, int green, int blue, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setLampColor");
			json.put("deviceId", sn);
			json.put("red", red);
			json.put("green", green);
			json.put("blue", blue);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * Colour temperature goes under "colorTemp" and brightness under "bright", both ints.
	 */
	@Override
	public int setLampColorTemp(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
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
			json.put("ver", VER);
			json.put("func", "setLampBrightness");
			json.put("deviceId", sn);
			json.put("bright", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * The air status value is written under "level" and, next, the offline flag under "offline".
	 */
	@Override
	public int setLampAirStatus(String sn, int value, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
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
			json.put("ver", VER);
			json.put("func", "setLampDevOfflineStatus");
			json.put("deviceId", sn);
			json.put("offline", value);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * Lamp get-all request; returns the blinkSet int.
	 */
	@Override
	public int setLampGetAllStatus(String sn, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setLampGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	@Override
	public int getLampPower(String sn) {
		return getIntValue("getLampPower", "Power", sn);
	}

	/**
	 * Reading a full colour costs four round trips: the "RGBSet" flag, then "RGB_R", "RGB_G" and
	 * "RGB_B" one at a time, each through getIntValue with -1 on failure.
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
		// Offline and air status each have a validity read ("DevStatValid", "AirStatValid") beside
		// the value read.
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
		return getIntValue("getLampBoardError", "getIsPeriCommError", sn);
	}
	
	//--以下为插座接口
	@Override
	public int setVoltameterPower(String sn, int power, int rstCount, int sound) {
		// Socket power command also sends rstCount in the same request alongside power.
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setVoltameterPower");
			json.put("deviceId", sn);
			json.put("power", power);
			json.put("rstCount", rstCount);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	/**
	 * Socket get-all request; returns the blinkSet int.
	 */
	@Override
	public int setVoltameterGetAllStatus(String sn, int sound) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setVoltameterGetAllStatus");
			json.put("deviceId", sn);
			json.put("sound", sound);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}
	
	/**
	 * Socket readings come back as ints through getIntValue; no scaling is applied here, so the
	 * reply's number is returned as given.
	 */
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

	/**
	 * Quantity is read from "PCount"; the fault flag from "PeriComErr".
	 */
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
		// Counter commands send no sound key at all.
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
			json.put("func", "setCounterReload");
			json.put("deviceId", sn);
			// The reload value is converted to text, so 100 goes out as "number":"100".
			json.put("number", Integer.toString(value));
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}

	/**
	 * setCounterLED and setCounterEnable pass their string values under "led" and "enable"
	 * unchanged.
	 */
	@Override
	public int setCounterLED(String sn, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", VER);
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
			json.put("ver", VER);
			json.put("func", "setCounterEnable");
			json.put("deviceId", sn);
			json.put("enable", value);
		} catch (JSONException e) {e.printStackTrace();}
		return iotService.getSdkNative().blinkSet(json.toString());
	}

	/**
	 * Reads "CounterNumber" as an int, -1 on failure.
	 */
	@Override
	public int getCounterNumber(String sn) {
		return getIntValue("getCounterNumber", "CounterNumber", sn);
	}

	//以下为RESTful用户、场景与房间接口
		@Override
		public void restfulStartService(Handler handler, boolean isSmartbox) {
			// Starts the native restful service with the isSmartbox flag and then hands over the
			// Handler, the same order as addDevice.
			if(iotService != null){
				iotService.getSdkNative().restfulStartService(isSmartbox);
				iotService.setHandler(handler);
			}
		}

		@Override
		public void restfulStopService() {
			if(iotService != null)
				iotService.getSdkNative().restfulStopService();
		}

		/**
		 * Credentials, client id, secret and URL go to the native layer as given and are not
		 * logged here.
		 */
		@Override
		public int restfulStartUserAuth(String username, String password, String clientId, String clientSecret,
				String url) {
			if(iotService != null)
				return iotService.getSdkNative().restfulStartUserAuth(username, password, clientId, clientSecret, url);
			else
				return -1;
		}

		/**
		 * Profile fields are passed through in order; all are strings, so the order must match the
		 * native restfulStartUserUpdate, since a swap would still compile.
		 */
		@Override
		public int restfulStartUserUpdate(String username, String telphone,
				String sex, String birthday, String realName, String nikeName,
				String email, String address, String sigin) {
			// Returns the native int, or -1 when there is no service.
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

		/**
		 * Verification-code, check and reset calls take the phone number and return the native
		 * int, or -1 when there is no service.
		 */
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

		/**
		 * User profile string getters return "" without a service; restfulGetUserType, PossId and
		 * Reward below return -1.
		 */
		@Override
		public String restfulGetUserName() {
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

		/**
		 * Int user fields follow the usual -1 fallback.
		 */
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

		/**
		 * Returns the scene JSON text as given by the native layer, "" without a service.
		 */
		@Override
		public String restfulGetSceneJson() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetSceneJson();
			else
				return "";
		}

		/**
		 * Scene update through the restful path; ruleUpdateSceneJson above takes the same sceneId
		 * and JSON arguments but goes to the native rule method.
		 */
		@Override
		public int restfulUpdateSceneJson(int sceneId, String json) {
			if(iotService != null)
				return iotService.getSdkNative().restfulUpdateSceneJson(sceneId, json);
			else
				return -1;
		}

		/**
		 * A count getter paired with an index getter; restfulGetSceneType passes the index
		 * unchecked, so bounds are left to the native layer.
		 */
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

		/**
		 * Names such as restfulGetSersorsCondition and restfulGetDeviceExcute are forwarded as
		 * spelled and must match the native method names.
		 */
		@Override
		public String restfulGetSersorsCondition() {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetSersorsCondition();
			else
				return "";
		}

		/**
		 * Takes a device type string and returns the native text, "" without a service.
		 */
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

		/**
		 * Room queries keyed by roomId return -1 or "" without a service.
		 */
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
		 * Takes a room and a position within it and returns an appliance id or -1.
		 */
		@Override
		public int restfulGetRoomApplianceByPosition(int roomId, int position) {
			if(iotService != null)
				return iotService.getSdkNative().restfulGetRoomApplianceByPosition(roomId, position);
			else
				return -1;
		}

		/**
		 * Appliance name, type and control state are looked up by the appliance id.
		 */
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

	/**
	 * Returns nothing, so the call's outcome is not visible here; without a service the call is
	 * skipped.
	 */
	@Override
	public void restfulDelectApplianceFromRoom(int roomId, int applianceId) {
		if(iotService != null) {
			iotService.getSdkNative().restfulDelectApplianceFromRoom(roomId, applianceId);
		}
	}

	/**
	 * Without a service the share code is "" rather than null.
	 */
	@Override
	public String restfulGetBoxShareCode(int roomId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetBoxShareCode(roomId);
		}
		return "";
	}
	
	/**
	 * Maps a module id string to an appliance id; restfulGetRoomIdByModuleId below maps the same
	 * kind of id to a room id, both -1 without a service.
	 */
	@Override
	public int restfulGetApplianceIdByModuleId(String moduleId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetApplianceIdByModuleId(moduleId);
		}
		return -1;
	}


	@Override
	public int restfulGetRoomIdByModuleId(String moduleId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetRoomIdByModuleId(moduleId);
		}
		return -1;
	}


	@Override
	public int restfulGetTemperature() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetTemperature();
		}
		return -1;
	}

	/**
	 * restfulAddApplianceToRoom and restfulAddRoomToHouse return nothing; houseId is a String
	 * while the room and appliance ids are ints.
	 */
	@Override
	public void restfulAddApplianceToRoom(int roomId, int applianceId){
		if(iotService != null) {
			iotService.getSdkNative().restfulAddApplianceToRoom(roomId, applianceId);
		}
	}
	

	@Override
	public void restfulAddRoomToHouse(String houseId,String roomName){
		if(iotService != null) {
			iotService.getSdkNative().restfulAddRoomToHouse(houseId, roomName);
		}
	}
	
	/**
	 * Count and position pairs: restfulGetApplianceCount or restfulGetHomeCount gives a size, and
	 * the ByPosition methods turn a position into an id for the by-id getters.
	 */
	@Override
	public int restfulGetApplianceCount(){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetApplianceCount();
		}
		return -1;
	}
	
	@Override
	public int restfulGetApplianceIdByPosition(int position){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetApplianceIdByPosition(position);
		}
		return -1;
	}
	
	/**
	 * Home count, id by position, name and status follow the same pattern, with -1 or "" when
	 * there is no service.
	 */
	@Override
	public int restfulGetHomeCount(){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeCount();
		}
		return -1;
	}
	
	@Override
	public int restfulGetHomeIdByPosition(int position){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeIdByPosition(position);
		}
		return -1;
	}
	
	
	@Override
	public String restfulGetHomeNameById(int HomeId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeNameById(HomeId);
		}
		return "";
	}
	
	@Override
	public String restfulGetHomeStatus(int HomeId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeStatus(HomeId);
		}
		return "";
	}
	
	/**
	 * restfulAddAppliance takes the type first and the id second; both are strings, so a swapped
	 * call compiles.
	 */
	@Override
	public void restfulAddAppliance(String DeviceType, String DeviceId){
		if(iotService != null) {
			iotService.getSdkNative().restfulAddAppliance(DeviceType, DeviceId);
		}
	}

	/**
	 * Reward records: a Start call with no result, then a count, a position-to-id lookup and
	 * per-id getters for title, description, time, type and money.
	 */
	@Override
	public void restfulStartGetUserRewardRecordList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserRewardRecordList();
		}
	}

	/**
	 * Record count, -1 without a service.
	 */
	@Override
	public int restfulGetUserRewardRecordNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordNum();
		}
		return -1;
	}

	@Override
	public int restfulGetUserRewardRecordIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordIdByPosition(position);
		}
		return -1;
	}

	/**
	 * Record text fields fall back to "", the type and money ints to -1.
	 */
	@Override
	public String restfulGetUserRewardRecordTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordTitle(id);
		}
		return "";
	}

	@Override
	public String restfulGetUserRewardRecordDescription(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordDescription(id);
		}
		return "";
	}

	@Override
	public String restfulGetUserRewardRecordTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordTime(id);
		}
		return "";
	}

	@Override
	public int restfulGetUserRewardRecordType(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordType(id);
		}
		return -1;
	}

	@Override
	public int restfulGetUserRewardMoney(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardMoney(id);
		}
		return -1;
	}
	
	/**
	 * Starts a user info fetch and returns nothing.
	 */
	@Override
	public void restfulStartGetUserInfo() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserInfo();
		}
	}

	@Override
	public int restfulGetUserStationId() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserStationId();
		}
		return -1;
	}

	/**
	 * Returns null, not "", when there is no service, so callers need a null check before using
	 * the text.
	 */
	@Override
	public String restfulGetUserStation() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserStation();
		}
		return null;
	}

	/**
	 * Starts a station list fetch and returns nothing.
	 */
	@Override
	public void restfulStartGetUserStationList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserStationList();
		}
	}

	/**
	 * Passes a station id and a province string through, returning nothing.
	 */
	@Override
	public void restfulStartGetUserUpdateStation(int id, String province) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserUpdateStation(id, province);
		}
	}

	/**
	 * Station count and position lookups return -1 without a service.
	 */
	@Override
	public int restfulGetStationNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStationNum();
		}
		return -1;
	}

	@Override
	public int restfulGetStationIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStationIdByPosition(position);
		}
		return -1;
	}

	@Override
	public int restfulGetStationId() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStationId();
		}
		return -1;
	}

	/**
	 * Also returns null without a service, unlike restfulGetUserName and most other string
	 * getters, which return "".
	 */
	@Override
	public String restfulGetStation(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStation(id);
		}
		return null;
	}

	/**
	 * Message calls: Start methods issue actions such as reply, collect, thumbup, follow and
	 * cancel follow, each returning nothing; the getters below read columns, messages and comments
	 * by id.
	 */
	@Override
	public void restfulStartGetMessageList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetMessageList();
		}
	}
	
	/**
	 * Comment reply passes the message id and description text through unchanged.
	 */
	@Override
	public void restfulStartReplyMessageComment(int id, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartReplyMessageComment(id, description);
		}
	}

	@Override
	public void restfulStartMessageCollect(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageCollect(id);
		}
	}

	@Override
	public void restfulStartMessageThumbup(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageThumbup(id);
		}
	}

	@Override
	public void restfulStartMessageFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageFollow(id);
		}
	}

	@Override
	public void restfulStartMessageCancelFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageCancelFollow(id);
		}
	}

	/**
	 * Column count and column id by position, -1 without a service.
	 */
	@Override
	public int restfulGetMessageColumnNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageColumnNum();
		}
		return -1;
	}

	@Override
	public int restfulGetMessageColumnIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageColumnIdByPosition(position);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageColumnTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageColumnTitle(id);
		}
		return "";
	}

	/**
	 * Takes a columnId; the no-argument restfulGetMessageNum further down forwards to a different
	 * native overload.
	 */
	@Override
	public int restfulGetMessageNum(int columnId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageNum(columnId);
		}
		return -1;
	}

	/**
	 * Message id for a column and a position within it.
	 */
	@Override
	public int restfulGetMessageIdByPosition(int columnId, int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageIdByPosition(columnId, position);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageTitle(id);
		}
		return "";
	}

	/**
	 * Watcher and thumbup counts per message id, -1 without a service.
	 */
	@Override
	public int restfulGetMessageWatchers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageWatchers(id);
		}
		return -1;
	}

	@Override
	public int restfulGetMessageThumbupCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageThumbupCount(id);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageTime(id);
		}
		return "";
	}

	@Override
	public String restfulGetMessageContentUrl(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageContentUrl(id);
		}
		return "";
	}

	/**
	 * Follow, collect and thumbup status are ints per message id, -1 without a service.
	 */
	@Override
	public int restfulGetMessageFollowStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageFollowStatus(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetMessageCollectStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCollectStatus(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetMessageThumbupStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageThumbupStatus(id);
		}
		return -1;
	}
	
	/**
	 * Starts a comment list fetch and returns nothing.
	 */
	@Override
	public void restfulStartGetMessageCommentList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetMessageCommentList();
		}
	}
	
	@Override
	public int restfulGetMessageCommentNum(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentNum(id);
		}
		return -1;
	}
	
	/**
	 * Comment id for a message and a position; the comment getters below take that id.
	 */
	@Override
	public int restfulGetMessageCommentIdByPosition(int messageId,int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentIdByPosition(messageId, position);
		}
		return -1;
	}
	
	@Override
	public String restfulGetMessageCommentName(int commentId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentName(commentId);
		}
		return "";
	}
	
	@Override
	public String restfulGetMessageCommentUserUrl(int commentId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentUserUrl(commentId);
		}
		return "";
	}
	
	@Override
	public String restfulGetMessageCommentDescription(int commentId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentDescription(commentId);
		}
		return "";
	}

	@Override
	public String restfulGetMessageCommentTime(int commentId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentTime(commentId);
		}
		return "";
	}
	
	/**
	 * Column-free overloads of the message count and position lookup.
	 */
	@Override
	public int restfulGetMessageNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageNum();
		}
		return -1;
	}

	@Override
	public int restfulGetMessageIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageIdByPosition(position);
		}
		return -1;
	}
	
	
	/**
	 * Answer count per message id, -1 without a service.
	 */
	@Override
	public int restfulGetMessageAnswers(int msgId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageAnswers(msgId);
		}
		return -1;
	}

	/**
	 * User name and URL of a message return null without a service, while the user id returns -1.
	 */
	@Override
	public String restfulGetMessageUserName(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageUserName(id);
		}
		return null;
	}

	@Override
	public int restfulGetMessageUserId(int messageId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageUserId(messageId);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageUserUrl(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageUserUrl(id);
		}
		return null;
	}

	/**
	 * Advisory calls mirror the message ones.
	 */
	@Override
	public void restfulStartGetAdvisoryList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetAdvisoryList();
		}
	}
	
	/**
	 * Publishing sends tips as an int with title and description strings and returns nothing.
	 */
	@Override
	public void restfulStartPublishAdvisory(int tips, String title, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartPublishAdvisory(tips, title, description);
		}
	}
	
	@Override
	public void restfulStartReplyAdvisoryComment(int id, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartReplyAdvisoryComment(id, description);
		}
	}

	@Override
	public void restfulStartAdvisoryCollect(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryCollect(id);
		}
	}

	@Override
	public void restfulStartAdvisoryThumbup(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryThumbup(id);
		}
	}

	@Override
	public void restfulStartAdvisoryFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryFollow(id);
		}
	}

	@Override
	public void restfulStartAdvisoryCancelFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryCancelFollow(id);
		}
	}

	/**
	 * Advisory count and id by position, -1 without a service.
	 */
	@Override
	public int restfulGetAdvisoryNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryNum();
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryIdByPosition(position);
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryTips(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryTips(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetAdvisoryAnswers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswers(id);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryTitle(id);
		}
		return "";
	}

	@Override
	public String restfulGetAdvisoryDescription(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryDescription(id);
		}
		return "";
	}

	@Override
	public int restfulGetAdvisoryThumbupCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryThumbupCount(id);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryTime(id);
		}
		return "";
	}
	
	/**
	 * Advisory follow, collect and thumbup status, -1 without a service.
	 */
	@Override
	public int restfulGetAdvisoryFollowStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryFollowStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryCollectStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryCollectStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryThumbupStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryThumbupStatus(id);
		}
		return -1;
	}

	@Override
	public void restfulStartGetAdvisoryAnswerList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetAdvisoryAnswerList();
		}
	}

	/**
	 * Answers are addressed by advisory id and position, then read by answer id.
	 */
	@Override
	public int restfulGetAdvisoryAnswerNum(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerNum(id);
		}
		return -1;
	}

	/**
	 * Answer id for an advisory and a position within it.
	 */
	@Override
	public int restfulGetAdvisoryAnswerIdByPosition(int advisoryId,int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerIdByPosition(advisoryId, position);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryAnswerName(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerName(advisoryAnswerId);
		}
		return "";
	}

	@Override
	public String restfulGetAdvisoryAnswerDescription(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerDescription(advisoryAnswerId);
		}
		return "";
	}

	@Override
	public String restfulGetAdvisoryAnswerTime(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerTime(advisoryAnswerId);
		}
		return "";
	}
	
	@Override
	public int restfulGetAdvisoryUserId(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryUserId(id);
		}
		return -1;
	}

	/**
	 * The MyAdvisory set repeats the advisory getters under MyAdvisory names.
	 */
	@Override
	public void restfulStartGetMyAdvisoryList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetMyAdvisoryList();
		}
	}
	
	/**
	 * Marks an answer by id and returns nothing; restfulGetMyAdvisoryAnswerBestStatus reads a
	 * status per answer id.
	 */
	@Override
	public void restfulStartSetAdvisoryBestAnswer(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartSetAdvisoryBestAnswer(id);
		}
	}

	@Override
	public int restfulGetMyAdvisoryNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryNum();
		}
		return -1;
	}

	@Override
	public int restfulGetMyAdvisoryIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryIdByPosition(position);
		}
		return -1;
	}

	/**
	 * Tips and answers are ints per id, -1 without a service.
	 */
	@Override
	public int restfulGetMyAdvisoryTips(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryTips(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetMyAdvisoryAnswers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryAnswers(id);
		}
		return -1;
	}

	@Override
	public String restfulGetMyAdvisoryTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryTitle(id);
		}
		return "";
	}

	@Override
	public String restfulGetMyAdvisoryDescription(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryDescription(id);
		}
		return "";
	}

	@Override
	public int restfulGetMyAdvisoryThumbupCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryThumbupCount(id);
		}
		return -1;
	}

	@Override
	public String restfulGetMyAdvisoryTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryTime(id);
		}
		return "";
	}
	
	@Override
	public int restfulGetMyAdvisoryFollowStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryFollowStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetMyAdvisoryCollectStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryCollectStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetMyAdvisoryThumbupStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryThumbupStatus(id);
		}
		return -1;
	}

	/**
	 * Status per answer id, -1 without a service.
	 */
	@Override
	public int restfulGetMyAdvisoryAnswerBestStatus(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryAnswerBestStatus(advisoryAnswerId);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryUserName(int advisoryId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryUserName(advisoryId);
		}
		return null;
	}

	@Override
	public String restfulGetAdvisoryUserUrl(int advisoryId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryUserUrl(advisoryId);
		}
		return null;
	}

	/**
	 * Returns null without a service, like the advisory user name and URL above.
	 */
	@Override
	public String restfulGetAdvisoryAnswerNickName(int advisoryId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerNickName(advisoryId);
		}
		return null;
	}

	/**
	 * Project calls follow the list pattern: a Start fetch, collect, thumbup, comment and follow
	 * actions, then count, position and per-id getters.
	 */
	@Override
	public void restfulStartGetProjectList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetProjectList();
		}
	}

	@Override
	public void restfulStartProjectCollect(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectCollect(id);
		}
	}

	@Override
	public void restfulStartProjectThumbup(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectThumbup(id);
		}
	}
	
	@Override
	public void restfulStartReplyProjectComment(int id, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartReplyProjectComment(id, description);
		}
	}

	@Override
	public void restfulStartProjectFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectFollow(id);
		}
	}

	@Override
	public void restfulStartProjectCancelFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectCancelFollow(id);
		}
	}

	/**
	 * Project count and id by position, -1 without a service.
	 */
	@Override
	public int restfulGetProjectNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectNum();
		}
		return -1;
	}

	@Override
	public int restfulGetProjectIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectIdByPosition(position);
		}
		return -1;
	}

	/**
	 * Title, content and content URL strings fall back to "".
	 */
	@Override
	public String restfulGetProjectTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectTitle(id);
		}
		return "";
	}

	@Override
	public int restfulGetProjectWatchers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectWatchers(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetProjectCommentCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectCommentCount(id);
		}
		return -1;
	}

	@Override
	public String restfulGetProjectContent(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectContent(id);
		}
		return "";
	}

	@Override
	public String restfulGetProjectContentUrl(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectContentUrl(id);
		}
		return "";
	}

	/**
	 * From here the wrappers use a conditional expression; behaviour matches the if-else form, -1
	 * for ints and "" or null for strings when the service is missing.
	 */
	@Override
	public int restfulGetProjectThumbupCount(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectThumbupCount(projectId): -1;
	}

	@Override
	public String restfulGetProjectUpdateTime(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectUpdateTime(projectId): "";
	}

	/**
	 * Starts a project comment list fetch and returns nothing.
	 */
	@Override
	public void restfulStartGetProjectCommentList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetProjectCommentList();
		}
	}

	/**
	 * Comment lookup takes the project id and an index, and the per-comment getters take the
	 * comment id that lookup returns.
	 */
	@Override
	public int restfulGetProjectCommentNum(int iotProjectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentNum(iotProjectId): -1;
	}

	@Override
	public int restfulGetProjectCommentIdByPosition(int iotProjectId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentIdByPosition(iotProjectId, index): -1;
	}

	@Override
	public String restfulGetProjectCommentName(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentName(iotCommentId): "";
	}

	@Override
	public String restfulGetProjectCommentUserUrl(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentUserUrl(iotCommentId): "";
	}

	@Override
	public String restfulGetProjectCommentDescription(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentDescription(iotCommentId): "";
	}

	@Override
	public String restfulGetProjectCommentTime(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentTime(iotCommentId): "";
	}

	/**
	 * Follow, collect and thumbup status per project id, -1 without a service.
	 */
	@Override
	public int restfulGetProjectFollowStatus(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectFollowStatus(projectId): -1;
	}

	@Override
	public int restfulGetProjectCollectStatus(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCollectStatus(projectId): -1;
	}

	@Override
	public int restfulGetProjectThumbupStatus(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectThumbupStatus(projectId): -1;
	}

	/**
	 * Project user name and URL fall back to null, the user id to -1.
	 */
	@Override
	public String restfulGetProjectUserName(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectUserName(projectId): null;
	}

	@Override
	public int restfulGetProjectUserId(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectUserId(projectId): -1;
	}

	@Override
	public String restfulGetProjectUserUrl(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectUserUrl(projectId): null;
	}

	/**
	 * Product calls: a Start fetch, collect and thumbup actions, then columns counted and indexed,
	 * then products within a column by columnId and index.
	 */
	@Override
	public void restfulStartGetProductList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetProductList();
		}
	}

	/**
	 * Collect and thumbup take a product id and return nothing.
	 */
	@Override
	public void restfulStartProductCollect(int productId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartProductCollect(productId);
		}
	}

	@Override
	public void restfulStartProductThumbup(int productId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartProductThumbup(productId);
		}
	}

	/**
	 * Column count, -1 without a service.
	 */
	@Override
	public int restfulGetProductColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductColumnNum(): -1;
	}

	@Override
	public int restfulGetProductColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductColumnIdByPosition(index): -1;
	}

	/**
	 * Product count within a column.
	 */
	@Override
	public int restfulGetProductNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductNum(columnId): -1;
	}

	@Override
	public int restfulGetProductIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductIdByPosition(columnId, index): -1;
	}

	/**
	 * Product text fields fall back to "".
	 */
	@Override
	public String restfulGetProductTitle(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductTitle(productId): "";
	}

	@Override
	public int restfulGetProductWatchers(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductWatchers(productId): -1;
	}

	@Override
	public int restfulGetProductThumbupCount(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductThumbupCount(productId): -1;
	}

	@Override
	public String restfulGetProductTime(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductTime(productId): "";
	}

	@Override
	public String restfulGetProductContentUrl(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductContentUrl(productId): "";
	}

	/**
	 * Product status ints, -1 without a service.
	 */
	@Override
	public int restfulGetProductFollowStatus(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductFollowStatus(productId): -1;
	}

	@Override
	public int restfulGetProductCollectStatus(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductCollectStatus(productId): -1;
	}

	@Override
	public int restfulGetProductThumbupStatus(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductThumbupStatus(productId): -1;
	}

	@Override
	public String restfulGetProductColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductColumnTitle(columnId): "";
	}

	/**
	 * Column-free forms of the product count and index lookup, forwarding to the native overloads
	 * without columnId.
	 */
	@Override
	public int restfulGetProductNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductNum(): -1;
	}

	@Override
	public int restfulGetProductIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductIdByPosition(index): -1;
	}

	/**
	 * Product user name and URL fall back to null.
	 */
	@Override
	public String restfulGetProductUserName(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductUserName(productId): null;
	}

	@Override
	public int restfulGetProductUserId(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductUserId(productId): -1;
	}

	@Override
	public String restfulGetProductUserUrl(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductUserUrl(productId): null;
	}

	/**
	 * Scheme calls repeat the product layout: column count and ids, per-column item count and ids,
	 * per-item fields, and column-free count and index overloads.
	 */
	@Override
	public void restfulStartGetSchemeList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetSchemeList();
		}
	}

	/**
	 * Collect and thumbup per scheme id, returning nothing.
	 */
	@Override
	public void restfulStartSchemeCollect(int schemeId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartSchemeCollect(schemeId);
		}
	}

	@Override
	public void restfulStartSchemeThumbup(int schemeId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartSchemeThumbup(schemeId);
		}
	}

	/**
	 * Scheme column count, -1 without a service.
	 */
	@Override
	public int restfulGetSchemeColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeColumnNum(): -1;
	}

	@Override
	public int restfulGetSchemeColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeColumnIdByPosition(index): -1;
	}

	@Override
	public int restfulGetSchemeNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeNum(columnId): -1;
	}

	/**
	 * Scheme id for a column and an index.
	 */
	@Override
	public int restfulGetSchemeIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeIdByPosition(columnId, index): -1;
	}

	@Override
	public String restfulGetSchemeTitle(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeTitle(schemeId): "";
	}

	@Override
	public int restfulGetSchemeWatchers(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeWatchers(schemeId): -1;
	}

	@Override
	public int restfulGetSchemeThumbupCount(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeThumbupCount(schemeId): -1;
	}

	@Override
	public String restfulGetSchemeTime(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeTime(schemeId): "";
	}

	@Override
	public String restfulGetSchemeContentUrl(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeContentUrl(schemeId): "";
	}

	/**
	 * Scheme status ints, -1 without a service.
	 */
	@Override
	public int restfulGetSchemeFollowStatus(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeFollowStatus(schemeId): -1;
	}

	@Override
	public int restfulGetSchemeCollectStatus(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeCollectStatus(schemeId): -1;
	}

	@Override
	public int restfulGetSchemeThumbupStatus(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeThumbupStatus(schemeId): -1;
	}

	@Override
	public String restfulGetSchemeColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeColumnTitle(columnId): "";
	}

	/**
	 * Column-free scheme count.
	 */
	@Override
	public int restfulGetSchemeNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeNum(): -1;
	}

	@Override
	public int restfulGetSchemeIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeIdByPosition(index): -1;
	}

	/**
	 * Scheme user name and URL fall back to null, the user id to -1.
	 */
	@Override
	public String restfulGetSchemeUserName(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeUserName(schemeId): null;
	}

	@Override
	public int restfulGetSchemeUserId(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeUserId(schemeId): -1;
	}

	@Override
	public String restfulGetSchemeUserUrl(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeUserUrl(schemeId): null;
	}

	/**
	 * Server calls repeat the same column and item layout as products and schemes, with the same
	 * fallbacks.
	 */
	@Override
	public void restfulStartGetServerList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetServerList();
		}
	}

	@Override
	public void restfulStartServerCollect(int serverId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartServerCollect(serverId);
		}
	}

	@Override
	public void restfulStartServerThumbup(int serverId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartServerThumbup(serverId);
		}
	}

	/**
	 * Server column count, -1 without a service.
	 */
	@Override
	public int restfulGetServerColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerColumnNum(): -1;
	}

	@Override
	public int restfulGetServerColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerColumnIdByPosition(index): -1;
	}

	@Override
	public int restfulGetServerNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerNum(columnId): -1;
	}

	/**
	 * Server id for a column and an index.
	 */
	@Override
	public int restfulGetServerIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerIdByPosition(columnId, index): -1;
	}

	@Override
	public String restfulGetServerTitle(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerTitle(serverId): "";
	}

	@Override
	public int restfulGetServerWatchers(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerWatchers(serverId): -1;
	}

	@Override
	public int restfulGetServerThumbupCount(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerThumbupCount(serverId): -1;
	}

	@Override
	public String restfulGetServerTime(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerTime(serverId): "";
	}

	@Override
	public String restfulGetServerContentUrl(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerContentUrl(serverId): "";
	}

	@Override
	public int restfulGetServerFollowStatus(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerFollowStatus(serverId): -1;
	}

	@Override
	public int restfulGetServerCollectStatus(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerCollectStatus(serverId): -1;
	}

	@Override
	public int restfulGetServerThumbupStatus(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerThumbupStatus(serverId): -1;
	}

	@Override
	public String restfulGetServerColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerColumnTitle(columnId): "";
	}

	/**
	 * Column-free server count.
	 */
	@Override
	public int restfulGetServerNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerNum(): -1;
	}

	@Override
	public int restfulGetServerIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerIdByPosition(index): -1;
	}

	/**
	 * Server user name and URL fall back to null.
	 */
	@Override
	public String restfulGetServerUserName(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerUserName(serverId): null;
	}

	@Override
	public int restfulGetServerUserId(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerUserId(serverId): -1;
	}

	@Override
	public String restfulGetServerUserUrl(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerUserUrl(serverId): null;
	}

	/**
	 * Teacher and course lists each have their own Start call.
	 */
	@Override
	public void restfulStartGetTeacherList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetTeacherList();
		}
	}

	/**
	 * Starts a course list fetch, returning nothing.
	 */
	@Override
	public void restfulStartGetCourseList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetCourseList();
		}
	}

	/**
	 * Join, collect, thumbup, follow and cancel follow take a course id and return nothing.
	 */
	@Override
	public void restfulStartJoinCourse(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartJoinCourse(courseId);
		}
	}

	@Override
	public void restfulStartCourseCollect(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartCourseCollect(courseId);
		}
	}

	@Override
	public void restfulStartCourseThumbup(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartCourseThumbup(courseId);
		}
	}

	@Override
	public void restfulStartCourseFollow(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartCourseFollow(courseId);
		}
	}

	@Override
	public void restfulStartCourseCancelFollow(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartCourseCancelFollow(courseId);
		}
	}

	/**
	 * Teacher count and index lookups return -1 without a service; name, description, course info
	 * and head URL fall back to "".
	 */
	@Override
	public int restfulGetTeacherNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherNum(): -1;
	}

	@Override
	public int restfulGetTeacherIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherIdByPosition(index): -1;
	}

	@Override
	public String restfulGetTeacherName(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherName(teacherId): "";
	}

	@Override
	public String restfulGetTeacherDescription(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherDescription(teacherId): "";
	}

	@Override
	public String restfulGetTeacherCourseInfo(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherCourseInfo(teacherId): "";
	}

	@Override
	public String restfulGetTeacherHeadUrl(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherHeadUrl(teacherId): "";
	}

	/**
	 * Course count and id by position, -1 without a service.
	 */
	@Override
	public int restfulGetCourseNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseNum(): -1;
	}

	@Override
	public int restfulGetCourseIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseIdByPosition(index): -1;
	}

	@Override
	public String restfulGetCourseTitle(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseTitle(courseId): "";
	}

	@Override
	public String restfulGetCourseDescription(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseDescription(courseId): "";
	}

	@Override
	public String restfulGetCourseTeacherDescription(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseTeacherDescription(courseId): "";
	}

	@Override
	public String restfulGetCourseHeadUrl(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseHeadUrl(courseId): "";
	}

	/**
	 * Course time and address strings fall back to "".
	 */
	@Override
	public String restfulGetCourseTime(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseTime(courseId): "";
	}

	@Override
	public String restfulGetCourseAddress(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseAddress(courseId): "";
	}

	@Override
	public int restfulGetCourseThumbupCount(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseThumbupCount(courseId): -1;
	}

	/**
	 * Course follow, collect and thumbup status, -1 without a service.
	 */
	@Override
	public int restfulGetCourseFollowStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseFollowStatus(courseId): -1;
	}

	@Override
	public int restfulGetCourseCollectStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseCollectStatus(courseId): -1;
	}

	@Override
	public int restfulGetCourseThumbupStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseThumbupStatus(courseId): -1;
	}

	/**
	 * Member count and join status are ints read per course id, -1 without a service.
	 */
	@Override
	public int restfulGetCourseMember(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseMember(courseId): -1;
	}

	@Override
	public int restfulGetCourseJoinStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseJoinStatus(courseId): -1;
	}

	/**
	 * Data calls repeat the column and item layout of products, schemes and servers.
	 */
	@Override
	public void restfulStartGetDataList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetDataList();
		}
	}

	@Override
	public void restfulStartDataCollect(int dataId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartDataCollect(dataId);
		}
	}

	@Override
	public void restfulStartDataThumbup(int dataId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartDataThumbup(dataId);
		}
	}

	/**
	 * Data column count, -1 without a service.
	 */
	@Override
	public int restfulGetDataColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataColumnNum(): -1;
	}

	@Override
	public int restfulGetDataColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataColumnIdByPosition(index): -1;
	}

	@Override
	public int restfulGetDataNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataNum(columnId): -1;
	}

	/**
	 * Data id for a column and an index.
	 */
	@Override
	public int restfulGetDataIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataIdByPosition(columnId, index): -1;
	}

	@Override
	public String restfulGetDataTitle(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataTitle(dataId): "";
	}

	@Override
	public int restfulGetDataWatchers(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataWatchers(dataId): -1;
	}

	@Override
	public int restfulGetDataThumbupCount(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataThumbupCount(dataId): -1;
	}

	@Override
	public String restfulGetDataTime(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataTime(dataId): "";
	}

	/**
	 * Data content URL falls back to "".
	 */
	@Override
	public String restfulGetDataContentUrl(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataContentUrl(dataId): "";
	}

	@Override
	public int restfulGetDataFollowStatus(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataFollowStatus(dataId): -1;
	}

	@Override
	public int restfulGetDataCollectStatus(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataCollectStatus(dataId): -1;
	}

	@Override
	public int restfulGetDataThumbupStatus(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataThumbupStatus(dataId): -1;
	}

	@Override
	public String restfulGetDataColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataColumnTitle(columnId): "";
	}

	/**
	 * Column-free data count.
	 */
	@Override
	public int restfulGetDataNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataNum(): -1;
	}

	@Override
	public int restfulGetDataIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataIdByPosition(index): -1;
	}

	/**
	 * Data user name and URL return null without a service, matching the content user name and URL
	 * getters for projects, products, schemes and servers.
	 */
	@Override
	public String restfulGetDataUserName(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataUserName(dataId): null;
	}

	@Override
	public int restfulGetDataUserId(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataUserId(dataId): -1;
	}

	@Override
	public String restfulGetDataUserUrl(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataUserUrl(dataId): null;
	}
}
