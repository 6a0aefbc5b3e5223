/*
 * Commands every SDK adapter must accept. SdkObject implements it, and JBSPManager forwards each
 * call unchanged to every adapter in its list. All methods return void, so outcomes come back only
 * through IJBSPDelegate.
 */
package com.fentania;

import java.util.Map;

public interface IJBSPProtocol
{
	public void login();
	public void logout();
    public void sendPlayerInfo(String callType, String roleID, String roleName, String level, String vip, String power, String serverID, String serverName, Map<String,String> extendData);
	public void pay(String businessID, String fee, String productID, String productName, String productDesc, String spProductID, String callbackURL, String roleID, String roleName, String level, String vip, String power, String serverID, String serverName, Map<String,String> extendData);
	public void customCommand(String command, Map<String,String> extendData);
    public void quit();
}
