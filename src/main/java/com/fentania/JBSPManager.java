/*
 * Static facade over one lazily created instance that holds the delegate, the host Activity and
 * the adapter list, and fans every command and lifecycle call out to each adapter in list order.
 * init must run before any forwarding call, because sdkArr stays null until then and the for loops
 * would throw NullPointerException. setDelegate must run before adapters report results, since
 * SdkObject calls methods on getDelegate() without a null check. Adapters reach the Activity and
 * the delegate only through the static getters here.
 */
package com.fentania;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

public final class JBSPManager {
	private static JBSPManager instance;

	private static JBSPManager getInstance() {
		if (instance == null) {
			instance = new JBSPManager();
		}
		return instance;
	}

	private JBSPManager() {
	}

	public static IJBSPDelegate getDelegate() {
		return getInstance().m_delegate;
	}

	public static Activity getActivity() {
		return getInstance().main_Activity;
	}

	public static void init(Activity main_Activity) {
		getInstance().main_Activity = main_Activity;
		// instance is non-null here because getInstance() on the line above created it. The null
		// check keeps a repeated init from rebuilding the adapter list, while the Activity is
		// replaced on every call.
		if(instance.sdkArr==null)instance.sdkArr = SdkCreator.create();

	}

	public static String getSPTag() {
		return JBSPConstant.JBSPTAG;
	}

	public static void setDelegate(IJBSPDelegate delegate) {
		getInstance().m_delegate = delegate;
	}

	/**
	 * Each command goes to every adapter, so with two adapters one login() starts two SDK logins
	 * and can lead to two loginResult callbacks.
	 */
	public static void login() {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.login();
	}

	public static void logout() {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.logout();
	}

	public static void sendPlayerInfo(String callType, String roleID, String roleName, String level, String vip, String power, String serverID, String serverName, Map<String,String> extendData) {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.sendPlayerInfo(callType, roleID, roleName, level, vip, power, serverID, serverName, extendData);
	}

	public static void pay(String businessID, String fee, String productID, String productName, String productDesc, String spProductID, String callbackURL, String roleID, String roleName, String level, String vip, String power, String serverID, String serverName, Map<String,String> extendData) {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.pay(businessID, fee, productID, productName, productDesc, spProductID, callbackURL, roleID, roleName, level, vip, power, serverID, serverName, extendData);
	}

	public static void customCommand(String command, Map<String,String> extendData) {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.customCommand(command, extendData);
	}

	public static void quit() {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.quit();
	}

	/**
	 * Lifecycle forwarders meant to be called from the host Activity's matching callbacks.
	 * SdkObject's defaults do nothing, so only adapters that override a hook react, and SdkUc
	 * overrides only onDestroy.
	 */
	public static void onCreate(Bundle savedInstanceState) {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onCreate(savedInstanceState);
	}

	public static void onStart()
	{
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onStart();
	}

	public static void onRestart()
	{
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onRestart();
	}

	public static void onResume() {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onResume();
	}

	public static void onPause() {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onPause();
	}

	public static void onStop() {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onStop();
	}

	public static void onDestroy() {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onDestroy();
	}

	public static void onNewIntent(Intent intent) {
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for(SdkObject sdk:getInstance().sdkArr)
			sdk.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * These three fields are the only shared state, and each adapter reads them through the static
	 * getters.
	 */
	private IJBSPDelegate m_delegate;
	private Activity main_Activity;
    private ArrayList<SdkObject> sdkArr;
}
