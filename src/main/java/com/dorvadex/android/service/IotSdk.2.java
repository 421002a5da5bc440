package com.dorvadex.android.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method turns one call into a JSON request with "ver", "func" and "deviceId" keys and hands
 * it to the native object reached through iotService. Reads go through blinkGet and writes through
 * blinkSet. Every method dereferences iotService without a check, so with it null each call throws
 * NullPointerException, which no method here catches.
 */
public class IotSdk implements IIotSdk {

    /**
     * Starts null and is only read below, so it has to be set before the first method call.
     */
    private IotService iotService = null;

    @Override
    public int getAirconMCEErr(String deviceId) {
        // Both strings are passed exactly as written. The first matches this method's name and the
        // second is a separate key. Keys such as "AdustLimit" or "PhaseCLimit" must keep their
        // spelling even where it differs from the method name.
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

    @Override
    public int getAirconScreenBrightness(String deviceId) {
        return getIntValue("getAirconScreenBrightness", "Brightness", deviceId);
    }

    @Override
    public int getAirconVOCValid(String deviceId) {
        return getIntValue("getAirconVOCValid", "VOCValid", deviceId);
    }

    /**
     * This is the only getter here that goes through getStringValue, so it returns a String rather
     * than an int.
     */
    @Override
    public String getAirconVOCLevel(String deviceId) {
        return getStringValue("getAirconVOCLevel", "VOCLevel", deviceId);
    }

    @Override
    public int getAirconAC8Heat(String deviceId) {
        return getIntValue("getAirconAC8Heat", "AC8Heat", deviceId);
    }

    /**
     * Every FN getter below has this shape and returns -1 on any JSONException. That covers a
     * reply that is not a JSON object, such as an empty string, and a reply whose "enable" is
     * missing or cannot be read as an int. A real value of -1 therefore looks the same as a
     * failure. Other exceptions, including any thrown by blinkGet, are not caught.
     */
    @Override
    public int getAirconWindSpeedFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            // "1.0.3" is written out separately in every request in this class, so changing it in
            // one method leaves all the others unchanged.
            jsonObject.put("ver", "1.0.3");
            // The func value is the method name without the "FN" suffix, so it can coincide with a
            // name used by a plain getter; see getAirconScreenBrightnessFN.
            jsonObject.put("func", "getAirconWindSpeed");
            jsonObject.put("deviceId", deviceId);
            // A new request object is built per call, so concurrent calls share no request state
            // here.
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            // Only "enable" is read, whatever the func; any other fields in the reply are ignored.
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "getAirconSleepMode");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconPowerFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "getAirconPower");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public int getAirconSetTempFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
     * "getAirconScreenBrightness" is also the first string that getAirconScreenBrightness passes
     * to getIntValue. This method reads "enable" from the reply, while that one names
     * "Brightness".
     */
    @Override
    public int getAirconScreenBrightnessFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "getAirconScreenBrightness");
            jsonObject.put("deviceId", deviceId);
            String jsonStr = iotService.getSdkNative().blinkGet(jsonObject.toString());
            value = new JSONObject(jsonStr).getInt("enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getAirconRTPowerOnFN(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        int value = -1;
        try {
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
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
        // Every setter below follows this shape. "sound" is always added last, and the int from
        // blinkSet is returned unchanged with no check here. If a put threw, the catch only prints
        // it and the request is still sent with the keys added up to that point.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "setDehumiPower");
            // org.json's put removes the key when the value is null. A null deviceId therefore
            // sends a request with no "deviceId" entry rather than failing here. The same holds
            // for the String arguments windSpeed, mode and time.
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
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "setDehumiWindSpeed");
            jsonObject.put("deviceId", deviceId);
            // windSpeed goes out as a JSON string, while power and sound go out as numbers. A
            // caller passing "2" sends the string "2", not the number 2. The same holds for mode
            // and time below.
            jsonObject.put("windSpeed", windSpeed);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    @Override
    public int setDehumiTimerCtrl(String deviceId, int power, String time,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "setDehumiTimerCtrl");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("power", power);
            // time is passed through as given, with no parsing or format check before blinkSet.
            jsonObject.put("time", time);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    @Override
    public int setDehumiMode(String deviceId, String mode,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "setDehumiMode");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("mode", mode);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    @Override
    public int setDehumiHumidity(String deviceId, int humidity,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "setDehumiHumidity");
            jsonObject.put("deviceId", deviceId);
            // humidity is not range-checked here; any int reaches blinkSet as a JSON number.
            jsonObject.put("humidity", humidity);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

    @Override
    public int setDehumiAnion(String deviceId, int power,int sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.0.3");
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
            jsonObject.put("ver", "1.0.3");
            jsonObject.put("func", "setDehumiPump");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("power", power);
            jsonObject.put("sound", sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iotService.getSdkNative().blinkSet(jsonObject.toString());
    }

}
