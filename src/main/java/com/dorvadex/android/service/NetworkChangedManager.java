/*
 * Tracks the device's network type from system broadcasts and reports it to the native SDK through
 * the owning IotService. The receiver handles three Wi‑Fi and connectivity actions, but only
 * connectivity intents change the stored status. Every intent, whatever its action, then triggers
 * updateNetStatus, which passes the stored status, plus the SSID when on Wi‑Fi, to
 * blinkUpdateNetStatus. Unregistering needs a prior registration and also drops the receiver.
 */
package com.dorvadex.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

public class NetworkChangedManager {
	private static final String 	TAG 			= "IotService";
	private static 	final String 	TAG_SUB 		= "[NetworkChangedManager] ";
	
	
	/**
	 * Status codes kept in networkStatus and passed to native code. The receiver only ever sets
	 * NULL, WIFI or 2G, so any mobile connection is reported as 2G.
	 */
	static final int STATUS_NULL		= 0;
	static final int STATUS_WIFI		= 1;
	static final int STATUS_2G			= 2;
	static final int STATUS_3G			= 3;	
	static final int STATUS_4G			= 4;	
	
	private Context							context 					= null;
	/**
	 * Static, so it is shared by all instances; each constructor replaces it with a new receiver,
	 * and unRegisterNetChangeBroadcast clears it.
	 */
	private static NetworkConnectChangedReceiver	networkConnectChangedReceiver = null;
	private int								networkStatus 				= STATUS_NULL;
	private IotService						baseService					= null;
	
	public NetworkChangedManager(Context context, IotService baseService) {
		this.context = context;
		this.baseService = baseService;
		networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
	}
	
	/**
	 * Registe broadcast on net change. 
	 */
	public void registerNetChangeBroadcast(){
		/**
		 * registe broadcast on network status changed
		 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(networkConnectChangedReceiver, intentFilter);
	}
	
	/**
	 * Non registe network changes 
	 */
	public void unRegisterNetChangeBroadcast(){
		context.unregisterReceiver(networkConnectChangedReceiver);
		networkConnectChangedReceiver = null;
	}
	
	/**
	 * Called only from the receiver's connectivity handling, so that path is the single writer of
	 * networkStatus.
	 */
	private void setNetworkStatus(int newStatus){
		Log.v(TAG, TAG_SUB + "setNetworkStatus : " + newStatus);
		this.networkStatus = newStatus;
	}
	
	/**
	 * Get network Status
	 * @return net work status
	 */
	public int getNetworkStatus(){
		return networkStatus;
	}
	
	/**
	 * notify network status changed
	 */
	public void updateNetStatus(int status){
		// The argument only chooses the branch; the value sent to native code is the stored
		// networkStatus, which the receiver also passes in as the argument. On Wi‑Fi the SSID of
		// the current connection is sent, and otherwise an empty string.
		if(this.STATUS_WIFI == status){
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String ssid = wifiInfo.getSSID();
			Log.i(TAG, TAG_SUB + "networkStatus : " + networkStatus + " , ssid : " + ssid);
			baseService.getSdkNative().blinkUpdateNetStatus(networkStatus, wifiInfo.getSSID());
		}
		else{
			Log.i(TAG, TAG_SUB + "networkStatus : " + networkStatus);
			baseService.getSdkNative().blinkUpdateNetStatus(networkStatus, "");
		}
	}
	
	/**
	 * network changed receiver 
	 */
 	class NetworkConnectChangedReceiver extends BroadcastReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {
			boolean isWifiConnected 	= false;
			boolean is3gConnected  		= false;
			int newNetStatus			= 0;
			boolean isNeedReconnect		= false;

			// For this action, disabled or disabling Wi‑Fi only sets a flag that is already false,
			// so the action changes no status and just logs the state.
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						0);
				Log.v(TAG, TAG_SUB + "wifiState : " + wifiState);
				switch (wifiState) {
				case WifiManager.WIFI_STATE_DISABLED:
					isWifiConnected = false;
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					isWifiConnected = false;
					break;
				default:
					break;
				}
			}

			// Wi‑Fi network-state intents set only the local newNetStatus; the stored status stays
			// as it was.
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
					.getAction())) {
				Parcelable parcelableExtra = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra) {
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					isWifiConnected = state == NetworkInfo.State.CONNECTED;
					if (isWifiConnected) {
						newNetStatus = NetworkChangedManager.this.STATUS_WIFI;
					} else {
						newNetStatus = NetworkChangedManager.this.STATUS_NULL;
					}
					Log.v(TAG, TAG_SUB + "wifiisConnected : "
							+ isWifiConnected);
				}
			}

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Wi‑Fi and mobile are queried separately, and a null NetworkInfo for either one
				// leaves its flag false.
				NetworkInfo mobNetInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (null != wifiNetInfo) {
					isWifiConnected = wifiNetInfo.isConnected();
				}
				if (null != mobNetInfo) {
					is3gConnected = mobNetInfo.isConnected();
				}

				Log.v(TAG, TAG_SUB + "wifi : "
						+ isWifiConnected
						+ " , 3g : "
						+ is3gConnected);
				NetworkInfo netInfo = intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				// Only connectivity intents change the stored status. A missing network-info extra
				// leaves it unchanged. The intent's network may be one that was lost while the other
				// stays connected, so either connected network counts.
				if (null != netInfo) { // 当前是否有网络连接
					if (NetworkInfo.State.CONNECTED == netInfo.getState() || isWifiConnected || is3gConnected) { // 是否有网络连接
						// Exactly one connected network decides the status: Wi‑Fi alone stores
						// STATUS_WIFI and mobile alone stores STATUS_2G. For example, wifi true
						// and mobile false stores 1. When both are connected, neither branch runs
						// and the stored status is kept.
						if (isWifiConnected && !is3gConnected) {
							if (NetworkChangedManager.this.STATUS_WIFI != newNetStatus) {
								Log.v(TAG, TAG_SUB + "isNeedReconnect on wifi : "
										+ isNeedReconnect);
								setNetworkStatus(STATUS_WIFI);
							}
						} else if (!isWifiConnected && is3gConnected) {
							if (NetworkChangedManager.this.STATUS_2G != newNetStatus) {
								Log.v(TAG, TAG_SUB + "isNeedReconnect on mobile : "
										+ isNeedReconnect);
								setNetworkStatus(STATUS_2G);
							}
						}
					} else {
						// 当前没有网络连接，
						setNetworkStatus(NetworkChangedManager.this.STATUS_NULL);
					}
				}
			}
			// Runs after every received intent, including the Wi‑Fi state actions and connectivity
			// intents without network info, so native code gets the current status again even when
			// nothing changed.
			updateNetStatus(NetworkChangedManager.this.getNetworkStatus());
		}
	}
}
