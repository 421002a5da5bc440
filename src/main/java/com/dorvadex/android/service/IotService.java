/*
 * Runs the IoT SDK inside an Android service. Creating the service registers for network changes
 * and starts the native SDK, and clients that bind get an interface object built on this service.
 * Native results arrive as JSON in jniCallbackParse and are forwarded as a Message to the Handler
 * last passed to setHandler. Destroying the service stops the native SDK and ends the process.
 */
package com.dorvadex.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dorvadex.android.service.jnicall.SdkNative;

import org.json.JSONException;
import org.json.JSONObject;

public class IotService extends Service{
	private static final String TAG = "IotService";
	private static final String TAG_SUB = "[IotService] ";
	private IotServiceBinder serviceBinder = null;
	private NetworkChangedManager networkChangedManager = null;
	
	/**
	 * 定义一个处理消息的 handler，处理从java端传递过来的数据
	 */
	private Handler mHandler = null;
	/**
	 * 定义一个与sdk本地通信的类，可以与sdk 进行交互
	 */
	private SdkNative sdkNative = null;
	
	/**
	 * intent ACTION
	 */
	public static final String INTENT_ACTION_IOT_SERVICE = "com.dorvadex.android.service.IotService";
	
	
	/**
	 * Device data from IotService
	 */
	public static final int MSG_REFRESH_DEVICE_STATUS = 0x80;
	/**
	 * Bundle keys under which messageResult stores each field of a native result; a Handler that
	 * receives MSG_REFRESH_DEVICE_STATUS reads the fields back with these keys.
	 */
	public static final String DEVICE_ID = "deviceId";
	public static final String DEVICE_CMD = "deviceCmd";
	public static final String DEVICE_RESULT = "deviceResult";
	public static final String DEVICE_DATA = "deviceData";
	
	@Override
	public void onCreate() {
		Log.v(TAG, TAG_SUB + "onCreate");
		super.onCreate();
		
		if(null == networkChangedManager){
			Log.v(TAG, TAG_SUB + "start networkChangedManager ...");
			networkChangedManager = new NetworkChangedManager(this, this);
		}
		if(null != networkChangedManager){
			Log.v(TAG, TAG_SUB + "registerNetChangeBroadcast !");
			networkChangedManager.registerNetChangeBroadcast();
		}
		
		if(null == sdkNative){
			sdkNative = new SdkNative(this);
		}
		// Initialisation, start and callback registration run in this order on the one SdkNative
		// instance, which getSdkNative also returns to the network manager.
		sdkNative.nativeInitilize();
		sdkNative.startIotService("123456");
		sdkNative.nativeSetCallback();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The binder is created on the first bind and then reused, but each getServiceInterface
		// call builds a new IotSdk.
		if(null == this.serviceBinder){
			this.serviceBinder = new IotServiceBinder();
		}
		return this.serviceBinder;
	}
	
	public class IotServiceBinder extends Binder {
		public IIotSdk getServiceInterface(){
			return new IotSdk(IotService.this);
		}
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, TAG_SUB + "onDestroy");
		super.onDestroy();
		if(null != networkChangedManager){
			Log.v(TAG, TAG_SUB + "unRegisterNetChangeBroadcast !");
			networkChangedManager.unRegisterNetChangeBroadcast();
		}
		sdkNative.stopIotService();
		// Kills the current process right after the native SDK is stopped, so anything else
		// running in this process ends too.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Only one handler is kept, and a later call replaces the earlier one; until one is set,
	 * results from native code are dropped.
	 */
	public void setHandler(Handler handler){
		mHandler = handler;
	}
	
	private void messageResult(String deviceId, String cmd, String result, String data){
		Log.v(TAG, TAG_SUB + "messageResult service = " + this + " , handler = " + mHandler);
		if(null != mHandler){
			Message msg = new Message();
			msg.what = MSG_REFRESH_DEVICE_STATUS;
			Bundle bundle = new Bundle();
			bundle.putString(DEVICE_ID, deviceId);
			bundle.putString(DEVICE_CMD, cmd);
			bundle.putString(DEVICE_RESULT, result);
			bundle.putString(DEVICE_DATA, data);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 *  jni回调函数， 从 native 跳到java 代码中
	 * @return Callback to native
	 */
	public String jniCallbackParse(String json){
		// Always returns the empty string. A JSON string that lacks any of the CMD, deviceId,
		// Result or Data keys throws JSONException, whose stack trace is printed, and no message
		// is sent.
		String ret = "";
		try {
			JSONObject jb = new JSONObject(json);
			String cmdjson = jb.getString("CMD");
			String deviceId = jb.getString("deviceId");
			String result = jb.getString("Result");
			String data = jb.getString("Data");
			messageResult(deviceId, cmdjson, result, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public SdkNative getSdkNative(){
		if(null == sdkNative){
			sdkNative = new SdkNative(this);
		}
		return sdkNative;
	}
}
