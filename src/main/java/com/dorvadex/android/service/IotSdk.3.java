package com.dorvadex.android.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds one JSON request with "ver", "func" and "deviceId", plus its own parameters.
 * Setters hand it to blinkSet, and the FN getters to blinkGet. In every setter, func is the
 * method's own name.
 */
public class IotSdk implements IIotSdk {

    /**
     * Every request in this class reaches the device only through iotService.getSdkNative(). There
     * is no other state here.
     */
    private IotService iotService = null;

    /*************************************除湿机****************************************/
    //设置电加热状态
    @Override
    public int setDehumiElecHeat(String deviceId , int power , int sound) {
        JSONObject data = new JSONObject();
        try {
            // All requests here send ver "1.0.3". Changing it in one method alone leaves the
            // methods sending different versions.
            data.put("ver" , "1.0.3");
            data.put("func" , "setDehumiElecHeat");
            data.put("deviceId" , deviceId);
            data.put("power" , power);
            data.put("sound" , sound);

        } catch (JSONException e) {
            // The exception is only printed. The request is still sent below with whatever keys
            // were put before the failure, so a failed put never stops the call.
            e.printStackTrace();
        }
        // blinkSet's int result is returned unchanged. This class never interprets it.
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    //设置电加热温度
    @Override
    public int setDehumiElecHeatTemp(String deviceId , int temperature , int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , "1.0.3");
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
            data.put("ver" , "1.0.3");
            data.put("func" , "setDehumiGetAllStatus");
            data.put("deviceId" , deviceId);
            data.put("sound" , sound);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "get all status" request goes through blinkSet, not blinkGet. The caller gets
        // blinkSet's int result, not the states themselves.
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 获取机器电源状态
    @Override
    public int getDehumiPower(final String deviceId) {
        // The first argument is the func sent and the second is the key read back. They don't
        // follow the method name. For example, getDehumiRHumiVal reads "InHumi".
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
        // The water-full warning is read from "TankFull" as a String.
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
        // "EheatingTemp" has a lowercase h, unlike "EHeating" in getDehumiElecHeat. The key is
        // passed exactly as written.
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
        // The pump state is read from "PumpSet", not "Pump".
        return getIntValue("getDehumiPump", "PumpSet", deviceId);
    }

    // 获取蒸汽过滤网状态
    @Override
    public int getDehumiFilterCleanWarning(final String deviceId) {
        // The steam filter state is read from "SteamStrainer".
        return getIntValue("getDehumiFilterCleanWarning", "SteamStrainer", deviceId);
    }

    //获取湿度传感器状态
    @Override
    public int getDehumiHumiSnrErr(final String deviceId) {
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
        JSONObject data = new JSONObject();
        // -1 is what comes back when building the request fails, the reply is not a JSON object,
        // or "enable" is missing. In each case a JSONException skips the assignment.
        int value = -1;
        try {
            data.put("ver" , "1.0.3");
            // This sends the same func as getDehumiElecHeat, but it reads the "enable" field from
            // the raw blinkGet reply instead of going through getIntValue with the "EHeating" key.
            // Keep the two separate.
            data.put("func" , "getDehumiElecHeat");
            data.put("deviceId" , deviceId);
            // The reply must parse as a JSON object. Any other text makes the JSONObject
            // constructor throw, and the method returns -1.
            String states = iotService.getSdkNative().blinkGet(data.toString());
            JSONObject jsonState = new JSONObject(states);
            // getInt accepts a number or a numeric string. A missing key or a non-numeric value
            // such as true throws, and value stays -1.
            value = jsonState.getInt("enable");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    //获取离子功能状态
    @Override
    public int getDehumiAnionFN(final String deviceId) {
        JSONObject data = new JSONObject();
        int value = -1;
        try {
            data.put("ver" , "1.0.3");
            // This reuses the getDehumiAnion func and reads "enable", not the "Anion" key. Failure
            // rules are the same as in getDehumiElecHeatFN, so the result is -1 on any
            // JSONException.
            data.put("func" , "getDehumiAnion");
            data.put("deviceId" , deviceId);
            String states = iotService.getSdkNative().blinkGet(data.toString());
            JSONObject jsonState = new JSONObject(states);
            value = jsonState.getInt("enable");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    //获取水泵功能状态
    @Override
    public int getDehumiPumpFN(final String deviceId) {
        JSONObject data = new JSONObject();
        int value = -1;
        try {
            data.put("ver" , "1.0.3");
            // This reuses the getDehumiPump func and reads "enable", not the "PumpSet" key. It
            // returns -1 on any JSONException.
            data.put("func" , "getDehumiPump");
            data.put("deviceId" , deviceId);
            String states = iotService.getSdkNative().blinkGet(data.toString());
            JSONObject jsonState = new JSONObject(states);
            value = jsonState.getInt("enable");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /****************************************空气净化器***********************************************/
    //设置机器带电状态
    @Override
    public int setAirCleanerPower(String deviceId , int power , int sound) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , "1.0.3");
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
            data.put("ver", "1.0.3");
            data.put("func", "setAirCleanerHumi");
            data.put("deviceId", deviceId);
            // humidityValue is put as given. No range check is done here.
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
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.0.3");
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
            data.put("ver", "1.0.3");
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
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.0.3");
            data.put("func", "setAirCleanerTimerCtrl");
            data.put("deviceId", deviceId);
            data.put("power", power);
            // time is a String and is put as-is, with no format check here.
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
            data.put("ver", "1.0.3");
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
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.0.3");
            data.put("func", "setAirCleanerMode");
            data.put("deviceId", deviceId);
            // mode is a String, not an int, and is put without validation.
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
            data.put("ver", "1.0.3");
            data.put("func", "setAirCleanerSpeed");
            data.put("deviceId", deviceId);
            // speed is a String and is sent under "speed".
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
            data.put("ver", "1.0.3");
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
        // The air cleaner returns "Timing" as an int here, while getDehumiTime returns the same
        // key as a String.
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
        // Air quality is read from "AirCndPcnt" as a String.
        return getStringValue("getAirCleanerAirQuality", "AirCndPcnt", deviceId);
    }

    //获取实际湿度
    @Override
    public String getAirCleanerRelDehuVal(final String deviceId) {
        // Actual humidity is read from "Humi". getAirCleanerSetDehuVal below reads "HumidifyVal".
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
        // The humidify state is read from "HumidifySet".
        return getIntValue("getAirCleanerHumiStatus", "HumidifySet", deviceId);
    }

    //获取加湿轮故障
    @Override
    public String getAirCleanerHumiWheelErr(final String deviceId) {
        // The key is spelled "HumiWellErr" and is passed as-is.
        return getStringValue("getAirCleanerHumiWheelErr", "HumiWellErr", deviceId);
    }

    //获取缺水
    @Override
    public String getAirCleanerMachineLeanErr(final String deviceId) {
        // This reads "TankEmpty", whatever the method name says.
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

        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.0.3");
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
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.0.3");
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
            data.put("ver", "1.0.3");
            data.put("func", "setHotFanSpeed");
            data.put("deviceId", deviceId);
            // The hot fan sends its speed under "windSpeed", while setAirCleanerSpeed uses "speed"
            // for the same kind of parameter.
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
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.0.3");
            data.put("func", "setHotFanTimerCtrl");
            data.put("deviceId", deviceId);
            data.put("power", power);
            // time is sent unchanged, as in setAirCleanerTimerCtrl.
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
        // This also goes through blinkSet. The states are not returned here.
        JSONObject data = new JSONObject();

        try {
            data.put("ver", "1.0.3");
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
        // CO2 is read from "Co2Val" as a String.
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
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , "1.0.3");
            data.put("func" , "setPlantPower");
            data.put("deviceId" , deviceId);
            data.put("power" , power);
            // Plant setters take no sound argument and always send sound 0.
            data.put("sound" , 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

    // 设置灯光
    @Override
    public int setPlantLight(String deviceId , int light) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , "1.0.3");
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
            data.put("ver" , "1.0.3");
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
            data.put("ver" , "1.0.3");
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
            data.put("ver" , "1.0.3");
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
        // All eight values are sent unchecked. Hour and minute ranges and the layer index are not
        // validated in this class.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , "1.0.3");
            data.put("func" , "setPlantLightTimer");
            data.put("deviceId" , deviceId);
            // Current time and timer time both go into the same request as separate keys.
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
        // The plant variant sends sound 0 and has no sound argument.
        JSONObject data = new JSONObject();

        try {
            data.put("ver" , "1.0.3");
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
        // The light state is read from "Light" as an int.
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
        // The key is spelled "GetPm2_5" and is passed as-is.
        return getIntValue("getPlantPm25Value", "GetPm2_5", deviceId);
    }

    /***************************************烤箱*******************************************************/
    // 设置机器电源状态
    @Override
    public int setOvenPower(String deviceId , int power, int sound) {
        // The oven power setter does take a sound argument, unlike the plant setters.
        JSONObject data = new JSONObject();
        try {
            data.put("ver" , "1.0.3");
            data.put("func" , "setOvenPower");
            data.put("deviceId" , deviceId);
            data.put("power" , power);
            data.put("sound" , sound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  iotService.getSdkNative().blinkSet(data.toString());
    }

}
